// Stand-in for the CircleProgressView library (not available here): hears animation state changes.
package at.grabner.circleprogress;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
