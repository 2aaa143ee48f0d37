/*
 * Pairs a texture with the asset path it will be loaded from; AssetLoader.load creates these and
 * queues them in pending.
 */
package com.lambtongames.game;

/** A texture waiting to be loaded from an asset. */
public final class TextureRequest {
	public final Texture texture;
	public final String resource;

	public TextureRequest(final Texture texture, final String resource) {
		this.texture = texture;
		this.resource = resource;
	}
}
