package org.andengine.input.sensor.acceleration;

/** Stand-in for AndEngine (not available here): an accelerometer listener. */
public interface IAccelerationListener {

	void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	void onAccelerationChanged(AccelerationData pAccelerationData);
}
