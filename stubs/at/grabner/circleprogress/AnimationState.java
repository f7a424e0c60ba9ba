// Stand-in for the CircleProgressView library (not available here): the animation states the app switches on.
package at.grabner.circleprogress;

public enum AnimationState {
    IDLE,
    ANIMATING,
    START_ANIMATING_AFTER_SPINNING,
    SPINNING,
    END_SPINNING
}
