package org.andengine.input.touch;

/** Stand-in for AndEngine (not available here): a touch, down or not. */
public class TouchEvent {

	private final boolean mActionDown;

	public TouchEvent(final boolean pActionDown) {
		mActionDown = pActionDown;
	}

	public boolean isActionDown() {
		return mActionDown;
	}
}
