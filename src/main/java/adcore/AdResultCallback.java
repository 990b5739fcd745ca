/*
 * Reports one ad slot's events to a screen through overridable hooks. A subclass that overrides
 * onAdLoaded or onAdLoadFailed must call super, or onLoadingChanged(false) is no longer sent.
 */
package adcore;

import android.content.Context;

/**
 * What one ad slot reports to the screen that set it as listener. Screens override only the
 * events they need. A finished load, successful or not, also reports that loading stopped.
 */
public abstract class AdResultCallback {
    public void onAdLoaded(Context context) {
        onLoadingChanged(false);
    }

    public void onAdLoadFailed(String message) {
        onLoadingChanged(false);
    }

    public void onLoadingChanged(boolean loading) {
    }

    /** shown is false when there was nothing to show or attaching the ad failed. */
    public void onAdShowResult(boolean shown) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
