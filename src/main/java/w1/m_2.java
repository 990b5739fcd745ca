// Declared in Lottie's package: BaseKeyframeAnimation's constructor, listeners and getValue(Keyframe, float) are package-private.
package com.airbnb.lottie.animation.keyframe;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Point animation whose x and y values come from two separate float animations.
 */
public class m_2 extends com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<PointF, PointF> {
    /**
     * Provides the x value; stepped by setProgress() and read through getValue(), getCurrentKeyframe() and getInterpolatedCurrentKeyframeProgress().
     */
    private final com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> k;
    private final com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> l;

    protected com.airbnb.lottie.value.LottieValueCallback<Float> m;
    protected com.airbnb.lottie.value.LottieValueCallback<Float> n;

    private final PointF i = new PointF();
    private final PointF j = new PointF();

    /**
     * Passes no keyframes of its own, since each coordinate is driven by its own animation.
     */
    public m_2(com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> xAnimation, com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.<com.airbnb.lottie.value.Keyframe<PointF>>emptyList());
        this.k = xAnimation;
        this.l = yAnimation;
        // Fills the cached point i before the first read, so getValue() never returns an unset point.
        setProgress(getProgress());
    }

    /**
     * Both child animations are stepped before i is rebuilt, so i always pairs x and y from the
     * same progress.
     */
    @Override public void setProgress(float progress) {
        k.setProgress(progress);
        l.setProgress(progress);
        i.set(k.getValue(), l.getValue());
        // The loop index i shadows the PointF field i; entries of listeners are notified only after i is
        // updated.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override public PointF getValue() {
        return getValue(null, 0f);
    }

    /**
     * Ignores the keyframe argument. The same PointF j is returned on every call, so a caller that
     * keeps the value must copy it.
     */
    @Override PointF getValue(com.airbnb.lottie.value.Keyframe<PointF> keyframe, float progress) {
        final Float xLocalizedValue;
        final com.airbnb.lottie.value.LottieValueCallback<Float> xListener = this.m;
        if (xListener != null) {
            com.airbnb.lottie.value.Keyframe<Float> xKeyframe = k.getCurrentKeyframe();
            if (xKeyframe != null) {
                float xProgress = k.getInterpolatedCurrentKeyframeProgress();
                // With no end value, the keyframe's start value is used as both start and end.
                float endXFrame = xKeyframe.endFrame == null ? xKeyframe.startFrame : xKeyframe.endFrame;
                xLocalizedValue = xListener.getValueInternal(xKeyframe.startFrame, endXFrame, xKeyframe.startValue, xKeyframe.endValue, progress, progress, xProgress);
            } else {
                xLocalizedValue = null;
            }
        } else {
            xLocalizedValue = null;
        }

        final Float yLocalizedValue;
        if (n == null) {
            yLocalizedValue = null;
        } else {
            com.airbnb.lottie.value.Keyframe<Float> yKeyframe = l.getCurrentKeyframe();
            if (yKeyframe != null) {
                float yProgress = l.getInterpolatedCurrentKeyframeProgress();
                float endYFrame = yKeyframe.endFrame == null ? yKeyframe.startFrame : yKeyframe.endFrame;
                yLocalizedValue = n.getValueInternal(yKeyframe.startFrame,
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

        // A missing callback or a null result falls back to the animation's own value held in i.
        if (xLocalizedValue == null) {
            j.set(i.x, 0f);
        } else {
            j.set(xLocalizedValue, 0f);
        }

        if (yLocalizedValue == null) {
            j.set(j.x, i.y);
        } else {
            j.set(j.x, yLocalizedValue);
        }
        return j;
    }

    /**
     * Sets the callback for the x value. Its value takes precedence over the x animation's value.
     */
    public void setXValueCallback(com.airbnb.lottie.value.LottieValueCallback<Float> callback) {
        // Detaches the old callback before attaching the new one, so only one callback points at
        // this animation.
        if (this.m != null) {
            this.m.setAnimation(null);
        }
        this.m = callback;
        if (callback != null) {
            callback.setAnimation(this);
        }
    }

    /**
     * Sets the callback for the y value. Its value takes precedence over the y animation's value.
     */
    public void setYValueCallback(com.airbnb.lottie.value.LottieValueCallback<Float> callback) {
        if (this.n != null) {
            this.n.setAnimation(null);
        }
        this.n = callback;
        if (callback != null) {
            callback.setAnimation(this);
        }
    }
}
