package com.lambtongames.game;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A stand-in for the device's OpenGL ES (GL10), which Robolectric lacks. Calls do nothing but are
 * counted by method name; glGenTextures hands out increasing ids from 1.
 */
public final class GlStandIn {
	public final Map<String, Integer> calls = new ConcurrentHashMap<>();
	public final GL10 gl;
	private int lastId;

	public GlStandIn() {
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
			final String name = method.getName();
			if (method.getDeclaringClass() == Object.class) {
				return name.equals("equals") ? proxy == args[0] : name.equals("hashCode") ? System.identityHashCode(proxy) : "GlStandIn";
			}
			calls.merge(name, 1, Integer::sum);
			if (name.equals("glGenTextures")) {
				final int[] ids = (int[]) args[1];
				for (int i = 0; i < (Integer) args[0]; i++) {
					ids[(Integer) args[2] + i] = ++lastId;
				}
			}
			final Class<?> type = method.getReturnType();
			// Every int query gives 0 and glGetString gives null, where a real GL10 returns actual
			// values; glGetError's 0 reads as GL_NO_ERROR.
			return type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null;
		});
	}

	/** A fresh stand-in's GL. */
	public static GL10 create() {
		return new GlStandIn().gl;
	}

	/** How often the named GL method was called. */
	public int count(final String name) {
		return calls.getOrDefault(name, 0);
	}
}
