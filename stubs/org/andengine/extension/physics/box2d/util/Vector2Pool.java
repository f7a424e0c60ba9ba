package org.andengine.extension.physics.box2d.util;

import java.util.ArrayList;

import com.badlogic.gdx.math.Vector2;

/** Stand-in for AndEngine's Box2D extension (not available here): a pool of libGDX Vector2s. */
public class Vector2Pool {

	private static final ArrayList<Vector2> POOL = new ArrayList<Vector2>();

	public static synchronized Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector2 = POOL.isEmpty() ? new Vector2() : POOL.remove(POOL.size() - 1);
		return vector2.set(pX, pY);
	}

	public static synchronized void recycle(final Vector2 pVector2) {
		POOL.add(pVector2);
	}
}
