package org.andengine.engine.handler;

/** Stand-in for AndEngine (not available here): something run on every engine tick. */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
