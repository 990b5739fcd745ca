/*
 * Decides when an app-open ad is loaded and shown as the user moves between screens and as the app
 * returns to the foreground. Activity callbacks keep currentActivity pointing at the started or
 * resumed activity and clear it on any destroy. Each resume loads an ad and each process-level
 * ON_START shows one, both gated by the same shouldShowAd checks. When the remote switch or the ad
 * setting turns ads off, the ad object is destroyed and dropped. It is created only in the
 * constructor, so it stays null for the rest of the process.
 */
package com.simple.app.qrcodeqr.barcode.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.AppOpenAdController;
import app.RemoteConfig;
import app.log.LogUtil;

import com.alvatia.feedback.FeedbackActivity;
import com.simple.app.qrcodeqr.barcode.App;
import com.simple.app.qrcodeqr.barcode.page.MainQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.SplashQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.AmazonQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.CreateResultQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.result.ScanResulQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.setting.FAQrQRsimpleActivity;

import ads.AdHelper;

public final class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final App application;
    /**
     * Null when ads were off at construction or after shouldShowAd released it; each use is
     * null-checked.
     */
    private AdHelper.AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * Suppresses one show: set through setReturningFromAd and cleared after each process ON_START.
     */
    private boolean isReturningFromAd;

    public AppOpenManager(App application) {
        this.application = application;
        // The ad object exists only if both ad settings are on when the manager is built.
        if (AdHelper.isAdEnabled() && RemoteConfig.getAdOpenAdShow()) {
            this.appOpenAd = new AdHelper.AppOpenAd(application);
        }
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Returns true only when the remote switch is on, ads are enabled, no ad is being returned
     * from, and the current activity is non-null and not splash, feedback or the ad SDK's
     * activity. If banner-page display is off, the activity must also not be one of the five
     * listed pages. Turning ads off here also destroys and nulls the ad.
     */
    private final boolean shouldShowAd() {
        if (RemoteConfig.getAdOpenAdShow()) {
            if (!AdHelper.isAdEnabled()) {
                // When ads are disabled, the ad is released only while an activity is tracked.
                if (this.currentActivity != null) {
                    AppOpenAdController appOpenAd = this.appOpenAd;
                    if (appOpenAd != null) {
                        appOpenAd.destroy(this.application);
                    }
                    this.appOpenAd = null;
                }
                LogUtil.logLong("Lifecycle  isShowAd FALSE", "ad_log");
                return false;
            } else if (this.isReturningFromAd) {
                LogUtil.logLong("AppOpenAd back，don't show OpenAd", "ad_log");
                return false;
            } else {
                boolean show = true;
                Activity activity = this.currentActivity;
                if (activity == null || (activity instanceof SplashQRsimpleActivity) || (activity instanceof FeedbackActivity)) {
                    show = false;
                }
                // Compares by class name to rule out the ad SDK's own full-screen activity.
                if ("com.google.android.gms.ads.AdActivity".equals(activity != null ? activity.getLocalClassName() : null)) {
                    show = false;
                }
                if (!RemoteConfig.getAdOpenAdShowOnBannerPage()) {
                    Activity activity2 = this.currentActivity;
                    // A null activity also returns false here.
                    if (activity2 == null || ((activity2 instanceof MainQRsimpleActivity) ||
                            (activity2 instanceof FAQrQRsimpleActivity) ||
                            (activity2 instanceof ScanResulQRsimpleActivity) ||
                            (activity2 instanceof CreateResultQRsimpleActivity) ||
                            (activity2 instanceof AmazonQRsimpleActivity))) {

                        LogUtil.logLong("有Banner的页面不展示", "ad_log");
                        return false;
                    }
                }
                // For example, on MainQRsimpleActivity with banner-page display allowed and all
                // switches on, show stays true.
                return show;
            }
        } else {
            AppOpenAdController appOpenAd = this.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.destroy(this.application);
            }
            this.appOpenAd = null;
            LogUtil.logLong("Lifecycle   showOpenAd FALSE", "ad_log");
            return false;
        }
    }

    /**
     * currentActivity is read again after shouldShowAd, because that call may have released the ad
     * but does not change the activity.
     */
    private final void showAdIfAvailable() {
        LogUtil.logLong("Lifecycle   showAdIfAvailable", "ad_log");
        if (this.currentActivity != null && shouldShowAd()) {
            LogUtil.logLong("Lifecycle   loadOrShowAd", "ad_log");
            Activity activity = this.currentActivity;
            if (activity != null) {
                AppOpenAdController appOpenAd = this.appOpenAd;
                if (appOpenAd != null) {
                    appOpenAd.show(activity);
                }
            }
        }
    }

    public final void setReturningFromAd(boolean returningFromAd) {
        this.isReturningFromAd = returningFromAd;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // Cleared for any destroyed activity, even one that is not the tracked one; the next start
        // or resume sets it again.
        this.currentActivity = null;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        LogUtil.logLong("isFirstOpen = " + App.Companion.isFirstOpen(), "isFirstOpen");
        this.currentActivity = activity;
        // Loading uses the same checks as showing, so no ad is fetched on screens where it could
        // not be shown.
        if (shouldShowAd()) {
            AppOpenAdController appOpenAd = this.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.load(activity);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        this.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        // The show runs before the flag is cleared, so returning from an ad blocks exactly this
        // one foreground show.
        showAdIfAvailable();
        this.isReturningFromAd = false;
    }
}
