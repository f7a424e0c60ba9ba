// Stand-in for the thunderrise Android animations library (not available here): turns the view once
// around its vertical axis per duration, repeating as asked.
package com.thunderrise.animations;

import android.animation.ObjectAnimator;
import android.view.View;

public class FlipAnimation {
    private View view;
    private long duration;
    private int repeatCount;

    public static FlipAnimation create() {
        return new FlipAnimation();
    }

    public FlipAnimation with(View view) {
        this.view = view;
        return this;
    }

    public FlipAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    // Animation.INFINITE and ValueAnimator.INFINITE are both -1.
    public FlipAnimation setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public void start() {
        ObjectAnimator flip = ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, 360f);
        flip.setDuration(duration);
        flip.setRepeatCount(repeatCount);
        flip.start();
    }
}
