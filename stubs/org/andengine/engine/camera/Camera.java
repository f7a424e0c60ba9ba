package org.andengine.engine.camera;

/**
 * Stand-in for AndEngine (not available here): the camera only keeps its size, which the stand-in
 * activity uses to map touches on its surface view to scene coordinates.
 */
public class Camera {

	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}
}
