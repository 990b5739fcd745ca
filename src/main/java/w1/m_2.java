package w1;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Point animation whose x and y values come from two separate float animations.
 */
public class m_2 extends a_2<PointF, PointF> {
    /**
     * Provides the x value; stepped by m() and read through h(), b() and d().
     */
    private final a_2<Float, Float> k;
    private final a_2<Float, Float> l;

    protected g2.c_2<Float> m;
    protected g2.c_2<Float> n;

    private final PointF i = new PointF();
    private final PointF j = new PointF();

    /**
     * Passes no keyframes of its own, since each coordinate is driven by its own animation.
     */
    public m_2(a_2<Float, Float> xAnimation, a_2<Float, Float> yAnimation) {
        super(Collections.<g2.a_2<PointF>>emptyList());
        this.k = xAnimation;
        this.l = yAnimation;
        // Fills the cached point i before the first read, so h() never returns an unset point.
        m(f());
    }

    /**
     * Both child animations are stepped before i is rebuilt, so i always pairs x and y from the
     * same progress.
     */
    @Override public void m(float progress) {
        k.m(progress);
        l.m(progress);
        i.set(k.h(), l.h());
        // The loop index i shadows the PointF field i; entries of a are notified only after i is
        // updated.
        for (int i = 0; i < a.size(); i++) {
            a.get(i).c();
        }
    }

    @Override public PointF h() {
        return i(null, 0f);
    }

    /**
     * Ignores the keyframe argument. The same PointF j is returned on every call, so a caller that
     * keeps the value must copy it.
     */
    @Override PointF i(g2.a_2<PointF> keyframe, float progress) {
        final Float xLocalizedValue;
        final g2.c_2<Float> xListener = this.m;
        if (xListener != null) {
            g2.a_2<Float> xKeyframe = k.b();
            if (xKeyframe != null) {
                float xProgress = k.d();
                // With no end value, the keyframe's start value is used as both start and end.
                float endXFrame = xKeyframe.h == null ? xKeyframe.g : xKeyframe.h;
                xLocalizedValue = xListener.b(xKeyframe.g, endXFrame, xKeyframe.b, xKeyframe.c, progress, progress, xProgress);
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
            g2.a_2<Float> yKeyframe = l.b();
            if (yKeyframe != null) {
                float yProgress = l.d();
                float endYFrame = yKeyframe.h == null ? yKeyframe.g : yKeyframe.h;
                yLocalizedValue = n.b(yKeyframe.g,
                        endYFrame,
                     yKeyframe.b,
                     yKeyframe.c,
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
    public void r(g2.c_2<Float> callback) {
        // Detaches the old callback before attaching the new one, so only one callback points at
        // this animation.
        if (this.m != null) {
            this.m.c(null);
        }
        this.m = callback;
        if (callback != null) {
            callback.c(this);
        }
    }

    /**
     * Sets the callback for the y value. Its value takes precedence over the y animation's value.
     */
    public void s(g2.c_2<Float> callback) {
        if (this.n != null) {
            this.n.c(null);
        }
        this.n = callback;
        if (callback != null) {
            callback.c(this);
        }
    }
}
