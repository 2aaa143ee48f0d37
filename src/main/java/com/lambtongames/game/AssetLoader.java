/*
 * Returns Texture objects at once and defers their upload. load records a TextureRequest in
 * pending and counts it in queued, both under queueLock. Because load may add requests from any
 * thread, whatever drains pending must hold queueLock too. load only ever increments queued.
 */
package com.lambtongames.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.opengles.GL10;

/** Queues textures from the assets; the GL thread loads the pending requests. */
public final class AssetLoader {
	public final Context context;
	public final GL10 gl;
	public final Semaphore queueLock = new Semaphore(1);
	/** TextureRequests not yet loaded, oldest first. */
	public final ArrayList pending = new ArrayList();
	/** Textures ever queued. */
	public int queued;

	public AssetLoader(final Context context, final GL10 gl) {
		this.context = context;
		this.gl = gl;
	}

	/** A texture that the GL thread will load from assetPath. */
	public Texture load(final String assetPath) {
		final Texture texture = new Texture(this);
		// Uninterruptible, so an interrupt never drops a request; the lock covers only the add and
		// the count.
		queueLock.acquireUninterruptibly();
		pending.add(new TextureRequest(texture, assetPath));
		queued++;
		queueLock.release();
		return texture;
	}
}
