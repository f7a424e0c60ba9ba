package org.andengine.engine.options;

/** Stand-in for AndEngine (not available here): screen orientations (only the one used). */
public enum ScreenOrientation {
	PORTRAIT_SENSOR
}
