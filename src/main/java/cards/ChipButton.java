/*
 * The constructor stores neither the asset loader nor the number, so an instance holds no state.
 */
package cards;

import com.lambtongames.game.AssetLoader;

/** A chip button that nothing here draws (only GameComponents, which nothing creates, makes it). */
public final class ChipButton {
	public ChipButton(final AssetLoader assets, final int n) {
	}
}
