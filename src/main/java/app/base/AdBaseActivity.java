/*
 * Base class for ad-showing activities. It keeps the banner, native, app-open, interstitial and
 * rewarded ad objects in static fields that every instance shares, so one set of ads lasts across
 * screens. onCreate creates the banner and native ads on first use when remote config and AdHelper
 * allow it. tryLoadInterstitialAd fills one of the two full-screen slots, and
 * tryShowInterstitialAd shows whichever slot is loaded. Once a purchase is recorded, the bind,
 * load and show paths tear down the ads they handle instead of using them.
 */
package app.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import adcore.AdRegistry;
import adcore.AdResultCallback;

import app.ads.AdBase;
import app.ads.BannerAd;
import ads.AdHelper.InterstitialAd;
import app.common2.EventTracker;
import app.common2.LanguageHelper;
import app.RemoteConfig;
import app.debug.DebugConfig;
import app.log.LogFile;
import app.log.Logger;

import app.state.PurchaseManager;
import prefs.ThemeState;

import email.EmailHelper;

import com.simple.app.qrcodeqr.barcode.base.EntranceCrashHandleQRsimpleActivity;

import ads.AdHelper;

import app.ui.WindowUtils;

import kotlin.Unit;

public abstract class AdBaseActivity extends BaseActivity {
    /**
     * Single shared accessor. Its private constructor makes this the only instance.
     */
    public static final AdAccessor settings = new AdAccessor();

    @SuppressLint("StaticFieldLeak")
    private static AdHelper.BannerAd bannerAd;

    @SuppressLint("StaticFieldLeak")
    private static AdHelper.LanguageAd appOpenAd;

    @SuppressLint("StaticFieldLeak")
    private static AdHelper.NativeAd nativeAd;

    private static AdHelper.RewardedAd rewardedAd;

    private static AdHelper.InterstitialAd interstitialAd;

    /**
     * Current ad placement. It starts as NO and is reset to NO each time a full-screen ad is
     * shown.
     */
    private static AdScene adScene = AdScene.NO;

    private static boolean adsEnabled;

    /**
     * Where an ad is being requested from. NO means no particular placement.
     */
    public enum AdScene {
        NO,

        MainQRsimpleActivity,
        Favorite,
        BatchList,
        BaseCreate,
        CreateHistory,
        CreateClipboard,
    }

    public static final void setAdsEnabled(boolean enabled) {
        AdBaseActivity.adsEnabled = enabled;
    }

    public static final void setAdScene(AdScene scene) {
        AdBaseActivity.adScene = scene;
    }

    public static final AdHelper.BannerAd getBannerAd() {
        return bannerAd;
    }

    public static final AdHelper.LanguageAd getAppOpenAd() {
        return appOpenAd;
    }

    public static final AdHelper.RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public static final AdHelper.NativeAd getNativeAd() {
        return nativeAd;
    }

    public static final AdScene getAdScene() {
        return adScene;
    }

    public static final AdHelper.InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public static final void setAppOpenAd(AdHelper.LanguageAd appOpenAd) {
        AdBaseActivity.appOpenAd = appOpenAd;
    }

    protected final AdBaseActivity asAdActivity() {
        return this;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate inflates the layout and runs initViews and initData, so a failure
        // in any subclass setup lands here. The activity logs it, opens the crash-handling screen,
        // finishes, and returns before any purchase, stats or ad work.
        try {
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            LogFile.logToFile(this, "Base entrance page onCreate crash!");
            EntranceCrashHandleQRsimpleActivity.companion.start(this);
            finish();
            return;
        }
        if (!(PurchaseManager.INSTANCE.isPurchased() && DebugConfig.instance.isDebuggable())) {
            PurchaseManager.INSTANCE.showPurchase(this);
        }
        // Page statistics are keyed by the runtime simple class name, so each subclass reports
        // under its own name.
        EventTracker.PageEvent.INSTANCE.createPageStatBundle(getClassName());

        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        if (remoteConfig.getAdIsOpenMainBanner()) {
            // Created only once across all activities. Later onCreate calls reuse the static
            // instance until bindBannerAd clears it, after which the next qualifying onCreate
            // builds a new one.
            if (bannerAd == null && AdHelper.isAdEnabled()) {
                bannerAd = new AdHelper.BannerAd(this);
            }
        }
        if (remoteConfig.getAdIsOpenResultBanner()) {
            // The native ad follows the same create-once rule, gated by the result-banner flag
            // instead of the main-banner flag.
            if (nativeAd == null && AdHelper.isAdEnabled()) {
                nativeAd = new AdHelper.NativeAd(this);
            }
        }
    }

    protected final AdBaseActivity asBaseActivity() {
        return this;
    }

    protected final String getClassName() {
        return this.getClass().getSimpleName();
    }

    /**
     * True when either full-screen slot has finished loading, matching the two cases
     * tryShowInterstitialAd can show.
     */
    public final boolean isAdReady() {
        return (interstitialAd != null && interstitialAd.isLoaded()) || (rewardedAd != null && rewardedAd.isLoaded());
    }


    /**
     * Instance-style wrapper that forwards to the static getters and setters, reached through
     * settings.
     */
    public static final class AdAccessor {
        public final AdHelper.BannerAd getBannerAd() {
            return AdBaseActivity.getBannerAd();
        }

        public final AdHelper.LanguageAd getAppOpenAd() {
            return AdBaseActivity.getAppOpenAd();
        }

        public final AdHelper.RewardedAd getRewardedAd() {
            return AdBaseActivity.getRewardedAd();
        }

        public final AdHelper.NativeAd getNativeAd() {
            return AdBaseActivity.getNativeAd();
        }

        public final AdScene getAdScene() {
            return AdBaseActivity.getAdScene();
        }

        public final AdHelper.InterstitialAd getInterstitialAd() {
            return AdBaseActivity.getInterstitialAd();
        }

        public final void setAppOpenAd(AdHelper.LanguageAd appOpenAd) {
            AdBaseActivity.setAppOpenAd(appOpenAd);
        }

        public final void setAdsEnabled(boolean enabled) {
            AdBaseActivity.setAdsEnabled(enabled);
        }

        public final void setAdScene(AdScene scene) {
            AdBaseActivity.setAdScene(scene);
        }

        private AdAccessor() {
        }
    }

    /**
     * Failures while building the config or registering are logged and swallowed, so the caller
     * carries on without the promoter.
     */
    protected final void initPromoter() {
        try {
            EmailHelper.PromoterConfig config = new EmailHelper.PromoterConfig();
            config.url = "https://config";
            // Production mode is the inverse of the debug build flag.
            config.production = !DebugConfig.instance.isDebuggable();
            config.publisherId = "pub-0000000000000000";
            config.darkMode = ThemeState.INSTANCE.isDarkMode();

            EmailHelper.init(this, config);
            // The registered callback does nothing and just returns Unit, as Kotlin function types
            // require.
            AdRegistry.INSTANCE.register(this, () -> Unit.INSTANCE);
        } catch (Exception e) {
            Logger.INSTANCE.log(e, "init PromoterServer");
        }
    }
    /**
     * On API levels below 23 this does nothing.
     */
    public final void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            if (window != null) {
                // Let the content draw behind a transparent status bar
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(9472);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                View decorView = window.getDecorView();
                ThemeState themeState = ThemeState.INSTANCE;
                // Dark icons are requested for both bars whenever the theme is light, so they stay
                // readable over the transparent background.
                WindowUtils.setLightStatusBar(decorView, !themeState.isDarkMode());
                View navView = window.getDecorView();
                WindowUtils.setLightNavigationBar(navView, !themeState.isDarkMode());
            }
        }

    }

    /**
     * For a paying user, the container is hidden and the shared banner is destroyed and cleared,
     * so no page shows it. Otherwise the existing banner is shown in the container. Nothing
     * happens when no banner was created or the container is null.
     */
    public final void bindBannerAd(LinearLayout adContainer) {
        if (PurchaseManager.INSTANCE.isPurchased()) {
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
            BannerAd banner = bannerAd;
            if (banner != null) {
                banner.destroy(this);
            }

            bannerAd = null;
        } else if (adContainer != null) {
            BannerAd banner = bannerAd;
            if (banner != null) {
                banner.showIn(this, adContainer);
            }
        }

    }
    /**
     * Fills at most one full-screen slot per call, and purchased users get both slots cleared. A
     * splash request with the splash flag on, and no rewarded ad already loaded, creates the
     * interstitial if needed and loads it. Otherwise, with the result flag on and no interstitial
     * loaded, the rewarded slot is filled. For example, splashAd false with only the result flag
     * on loads the rewarded slot. A slot that is already loaded is left alone and keeps its
     * listener.
     */
    public final void tryLoadInterstitialAd(AdBaseActivity activity, boolean splashAd, AdResultCallback listener) {
        if (PurchaseManager.INSTANCE.isPurchased()) {
            InterstitialAd ad = interstitialAd;
            if (ad != null) {
                ad.clear();
            }

            interstitialAd = null;
            ad = rewardedAd;
            if (ad != null) {
                ad.clear();
            }

            rewardedAd = null;
        } else if (RemoteConfig.INSTANCE.getAdIsOpenSplashInterstitial() && splashAd && (rewardedAd == null || !rewardedAd.isLoaded())) {
            if (interstitialAd == null) {
                // Built with this activity, but loaded with the activity argument.
                interstitialAd = new AdHelper.InterstitialAd(this);
            }

            if (interstitialAd == null || !interstitialAd.isLoaded()) {
                AdBase base = interstitialAd;
                if (base != null) {
                    base.setListener(listener);
                }

                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    ad.load(activity);
                }
            }

        } else if (RemoteConfig.INSTANCE.getAdIsOpenResultInterstitial() && (interstitialAd == null || !interstitialAd.isLoaded())) {
            if (rewardedAd == null) {
                rewardedAd = new AdHelper.RewardedAd(this);
            }

            if (rewardedAd == null || !rewardedAd.isLoaded()) {
                InterstitialAd ad = rewardedAd;
                if (ad != null) {
                    ad.setListener(listener);
                }

                ad = rewardedAd;
                if (ad != null) {
                    ad.load(activity);
                }
            }
        }
    }
    /**
     * Returns true only when an ad was handed to show. The interstitial slot wins when both are
     * loaded, and the listener is attached before showing so it receives the result.
     */
    public final boolean tryShowInterstitialAd(AdBaseActivity activity, AdResultCallback listener) {
        InterstitialAd ad;
        if (PurchaseManager.INSTANCE.isPurchased()) {
            ad = interstitialAd;
            if (ad != null) {
                ad.clear();
            }

            interstitialAd = null;
            ad = rewardedAd;
            if (ad != null) {
                ad.clear();
            }

            rewardedAd = null;
            return false;
        } else if (interstitialAd != null && interstitialAd.isLoaded()) {
            AdBase base = interstitialAd;
            if (base != null) {
                base.setListener(listener);
            }

            // The scene is reset before showing, so the next request starts from NO.
            adScene = AdScene.NO;
            ad = interstitialAd;
            if (ad != null) {
                ad.show(activity);
            }

            return true;
        } else if (rewardedAd != null && rewardedAd.isLoaded()) {
            AdBase base = rewardedAd;
            if (base != null) {
                base.setListener(listener);
            }

            adScene = AdScene.NO;
            ad = rewardedAd;
            if (ad != null) {
                ad.show(activity);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context base = newBase;
        if (newBase != null) {
            LanguageHelper helper = LanguageHelper.INSTANCE;
            base = helper.wrapContext(newBase, helper.getLanguageIndex(newBase));
        }
        super.attachBaseContext(base);
    }
}
