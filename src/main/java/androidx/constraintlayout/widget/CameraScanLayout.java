/*
 * Draws a square scan frame over the camera view's children, plus an optional line sweeping down
 * through it. dispatchDraw paints after the children so the overlay stays on top. The frame is
 * worked out from the current size on every draw, so size changes need no extra handling. start
 * creates the animator whose updates store the line's position and request redraws, and detaching
 * from the window cancels it.
 */
package androidx.constraintlayout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * The camera tab's root: a ConstraintLayout that draws the scan frame over its children and, once
 * started, a scan line moving down through the frame.
 */
public class CameraScanLayout extends ConstraintLayout {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float lineFraction;

    public CameraScanLayout(Context context) {
        this(context, null);
    }

    public CameraScanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are given in dp and scaled by density so they look the same on every
        // screen.
        float density = getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * density);
        framePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setColor(Color.rgb(0x1D, 0x6F, 0xE0));
        setWillNotDraw(false);
    }

    /** Starts (or restarts) the scan line animation. */
    public void start() {
        // The old animator is cancelled first, so repeated calls never leave two animators driving
        // lineFraction.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            lineFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The frame's side is two thirds of the shorter side. On a 1080x1920 view it is 720, with
        // left 180 and top 400, which puts it above center.
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 3f;
        canvas.drawRect(left, top, left + size, top + size, framePaint);
        // The line appears only after start; before that, only the frame is drawn.
        if (animator != null) {
            float y = top + size * lineFraction;
            canvas.drawLine(left, y, left + size, y, linePaint);
        }
    }
}
