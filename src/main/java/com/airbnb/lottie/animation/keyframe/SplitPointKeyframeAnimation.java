// Declared in Lottie's package: BaseKeyframeAnimation's constructor, listeners and getValue(Keyframe, float) are package-private.
package com.airbnb.lottie.animation.keyframe;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Point animation whose x and y values come from two separate float animations.
 */
public class SplitPointKeyframeAnimation extends com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<PointF, PointF> {
    /**
     * Provides the x value; stepped by setProgress() and read through getValue(), getCurrentKeyframe() and getInterpolatedCurrentKeyframeProgress().
     */
    private final com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> xAnimation;
    /**
     * Counterpart of xAnimation for the y coordinate, stepped and read the same way.
     */
    private final com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> yAnimation;

    /**
     * When set, getValue asks it for the x coordinate instead of taking xAnimation's value;
     * setXValueCallback keeps it linked to this animation.
     */
    protected com.airbnb.lottie.value.LottieValueCallback<Float> xValueCallback;
    protected com.airbnb.lottie.value.LottieValueCallback<Float> yValueCallback;

    /**
     * Raw x and y from the two child animations as of the last setProgress; it is rebuilt only
     * there.
     */
    private final PointF point = new PointF();
    /**
     * Kept apart from point so callback results never overwrite the raw values that later getValue
     * calls fall back to.
     */
    private final PointF pointWithCallbackValues = new PointF();

    /**
     * Passes no keyframes of its own, since each coordinate is driven by its own animation.
     */
    public SplitPointKeyframeAnimation(com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> xAnimation, com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> yAnimation) {
        // With no keyframes, the base class cannot produce a value itself, which is why
        // setProgress and both getValue forms are overridden here.
        super(Collections.<com.airbnb.lottie.value.Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Fills the cached point before the first read, so getValue() never returns an unset point.
        setProgress(getProgress());
    }

    /**
     * Both child animations are stepped before point is rebuilt, so point always pairs x and y
     * from the same progress.
     */
    @Override public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        // Each child's getValue gives its value at the progress just set; point stores these
        // unchanged, so callbacks never leak into it.
        point.set(xAnimation.getValue(), yAnimation.getValue());
        // Entries of listeners are notified only after point is updated.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override public PointF getValue() {
        // Delegates with no keyframe and progress 0, so callbacks reached this way get 0 in both
        // slots the overload fills from its progress argument.
        return getValue(null, 0f);
    }

    /**
     * Ignores the keyframe argument. The same PointF pointWithCallbackValues is returned on every
     * call, so a caller that keeps the value must copy it.
     */
    @Override PointF getValue(com.airbnb.lottie.value.Keyframe<PointF> keyframe, float progress) {
        final Float xLocalizedValue;
        // Read once into a local, so the null check and the call below see the same callback
        // reference.
        final com.airbnb.lottie.value.LottieValueCallback<Float> xListener = this.xValueCallback;
        if (xListener != null) {
            // The keyframe the child's last setProgress landed in; when the child has none, the
            // callback is skipped and x falls back to point.
            com.airbnb.lottie.value.Keyframe<Float> xKeyframe = xAnimation.getCurrentKeyframe();
            if (xKeyframe != null) {
                // Progress within that keyframe after the child's interpolator; it goes to the
                // callback as its last argument.
                float xProgress = xAnimation.getInterpolatedCurrentKeyframeProgress();
                // With no end value, the keyframe's start value is used as both start and end.
                float endXFrame = xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame;
                // e.g. a keyframe with startFrame 10 and no endFrame passes 10 as both frames;
                // this method's progress fills two slots and xProgress the last.
                xLocalizedValue = xListener.getValueInternal(xKeyframe.startFrame, endXFrame, xKeyframe.startValue, xKeyframe.endValue, progress, progress, xProgress);
            } else {
                xLocalizedValue = null;
            }
        } else {
            xLocalizedValue = null;
        }

        final Float yLocalizedValue;
        // Mirrors the x branch, but reads the field directly instead of through a local.
        if (yValueCallback == null) {
            yLocalizedValue = null;
        } else {
            com.airbnb.lottie.value.Keyframe<Float> yKeyframe = yAnimation.getCurrentKeyframe();
            if (yKeyframe != null) {
                float yProgress = yAnimation.getInterpolatedCurrentKeyframeProgress();
                // Same end-frame fallback as for x.
                float endYFrame = yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame;
                yLocalizedValue = yValueCallback.getValueInternal(yKeyframe.startFrame,
                        endYFrame,
                     yKeyframe.startValue,
                     yKeyframe.endValue,
                     progress,
                    progress,
                    yProgress);
            }
            else
            {
                yLocalizedValue = null;
            }
        }

        // A missing callback or a null result falls back to the animation's own value held in point.
        if (xLocalizedValue == null) {
            // The y slot is set to 0 only for now; the block below always replaces it, so every
            // call writes both coordinates afresh.
            pointWithCallbackValues.set(point.x, 0f);
        } else {
            pointWithCallbackValues.set(xLocalizedValue, 0f);
        }

        if (yLocalizedValue == null) {
            // Keeps the x chosen above and takes y from point; e.g. x callback giving 5, no y
            // callback and point (10, 20) yields (5, 20).
            pointWithCallbackValues.set(pointWithCallbackValues.x, point.y);
        } else {
            pointWithCallbackValues.set(pointWithCallbackValues.x, yLocalizedValue);
        }
        return pointWithCallbackValues;
    }

    /**
     * Sets the callback for the x value. Its value takes precedence over the x animation's value.
     */
    public void setXValueCallback(com.airbnb.lottie.value.LottieValueCallback<Float> callback) {
        // Detaches the old callback before attaching the new one, so only one callback points at
        // this animation.
        if (this.xValueCallback != null) {
            this.xValueCallback.setAnimation(null);
        }
        this.xValueCallback = callback;
        if (callback != null) {
            callback.setAnimation(this);
        }
    }

    /**
     * Sets the callback for the y value. Its value takes precedence over the y animation's value.
     */
    public void setYValueCallback(com.airbnb.lottie.value.LottieValueCallback<Float> callback) {
        // Same detach-then-attach order as setXValueCallback.
        if (this.yValueCallback != null) {
            this.yValueCallback.setAnimation(null);
        }
        this.yValueCallback = callback;
        if (callback != null) {
            callback.setAnimation(this);
        }
    }
}
