/*
 * Pairs an Android context with the asset loader for classes that build their own label textures.
 */
package app.cardgame;

import android.content.Context;

import com.lambtongames.game.AssetLoader;

/** What the text quads need to make their textures. */
public final class GameContext {
	public final Context context;
	public final AssetLoader assets;

	public GameContext(final Context context, final AssetLoader assets) {
		this.context = context;
		this.assets = assets;
	}
}
