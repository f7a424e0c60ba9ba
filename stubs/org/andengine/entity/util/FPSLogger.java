package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

/** Stand-in for AndEngine (not available here): the frame-rate logger; logs nothing. */
public class FPSLogger implements IUpdateHandler {

	@Override
	public void onUpdate(final float pSecondsElapsed) {
	}
}
