package org.andengine.input.sensor.acceleration;

/** Stand-in for AndEngine (not available here): accelerometer values (nothing registers the sensor here). */
public class AccelerationData {

	private float mX;
	private float mY;

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}
}
