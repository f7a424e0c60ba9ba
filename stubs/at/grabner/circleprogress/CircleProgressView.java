// Stand-in for the CircleProgressView library (not available here): a plain ring with a centre text whose
// value is animated with a ValueAnimator; listeners hear the value and the animation state.
package at.grabner.circleprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {

    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float value;
    private String text = "";
    private TextMode textMode = TextMode.PERCENT;
    private boolean unitVisible;
    private ValueAnimator animator;
    private OnProgressChangedListener progressListener;
    private AnimationStateChangedListener stateListener;

    /**
     * attrs reach only View here; the stroke, colours and text size are fixed, whereas the library
     * styles the ring from its own XML attributes.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public void setOnAnimationStateChangedListener(AnimationStateChangedListener listener) {
        stateListener = listener;
    }

    // This ring never spins, so there is no spinning text to show.
    public void setShowTextWhileSpinning(boolean show) {
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    public void setUnitVisible(boolean unitVisible) {
        this.unitVisible = unitVisible;
        invalidate();
    }

    // Moves the value (0..100) to valueTo over duration ms; ANIMATING while it runs, then IDLE.
    public void setValueAnimated(float valueTo, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, valueTo);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                if (progressListener != null) {
                    progressListener.onProgressChanged(value);
                }
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAnimationState(AnimationState.IDLE);
            }
        });
        setAnimationState(AnimationState.ANIMATING);
        animator.start();
    }

    private void setAnimationState(AnimationState state) {
        if (stateListener != null) {
            stateListener.onAnimationStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ringBounds, -90, 360 * value / 100f, false, ringPaint);
        String shown = textMode == TextMode.TEXT ? text : Math.round(value) + (unitVisible ? "%" : "");
        canvas.drawText(shown, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
