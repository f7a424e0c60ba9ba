package org.andengine.engine.handler.timer;

/** Stand-in for AndEngine (not available here): called back by a TimerHandler. */
public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
