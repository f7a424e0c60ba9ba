package org.andengine.input.sensor.acceleration;

/** Stand-in for AndEngine (not available here): accelerometer values, set by the engine
 * from each sensor event. */
public class AccelerationData {

	private float mX;
	private float mY;

	public void setValues(final float[] pValues) {
		mX = pValues[0];
		mY = pValues[1];
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
