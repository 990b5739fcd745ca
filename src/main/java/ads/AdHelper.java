/*
 * Ties each of the app's ad slots to a name and an ad unit id by subclassing the shared app.ads
 * loaders and controllers. Each subclass overrides only getAdName and getAdUnitId. The unit id
 * comes from AdUnitIds together with the premium state, which is read from PurchaseManager on
 * every call rather than cached. isAdEnabled lets callers skip ad work entirely for users who have
 * bought premium.
 */
package ads;

import android.content.Context;

import app.ads.AppOpenAdController;
import app.ads.InterstitialAdController;
import app.ads.NativeBannerLoader;
import app.ads.NativeCardLoader;
import app.state.PurchaseManager;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * The app's ad slots over app/ads, each with its name and unit id. Ads run only for users who have
 * not bought premium.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public static boolean isAdEnabled() {
        // The state is read live, so a purchase made during the session turns ads off at the next
        // check.
        return !PurchaseManager.INSTANCE.isPurchased();
    }

    private static boolean isPremium() {
        return PurchaseManager.INSTANCE.isPurchased();
    }

    public static class BannerAd extends app.ads.BannerAd {
        public BannerAd(Context context) {
        }

        @Override
        protected String getAdName() {
            return "BannerAd";
        }

        @Override
        protected String getAdUnitId(Context context) {
            // isPremium is passed so that AdUnitIds can choose the id for the purchase state at
            // the time of the request.
            return AdUnitIds.getBannerAdUnitId(context, isPremium());
        }
    }

    /** The native banner of the result screens. */
    public static class NativeAd extends NativeBannerLoader {
        public NativeAd(Context context) {
            // Uses the same layout and unit id as ExitNativeAd; the two slots differ only in their
            // names.
            super(R.layout.ad_native_banner);
        }

        @Override
        protected String getAdName() {
            return "NativeAd";
        }

        @Override
        protected String getAdUnitId(Context context) {
            return AdUnitIds.getNativeAdUnitId(context, isPremium());
        }
    }

    /** The native banner of the main screen's exit sheet. */
    public static class ExitNativeAd extends NativeBannerLoader {
        /**
         * Everything matches NativeAd except the name, which is what keeps the exit sheet's slot
         * apart.
         */
        public ExitNativeAd(Context context) {
            super(R.layout.ad_native_banner);
        }

        @Override
        protected String getAdName() {
            return "ExitNativeAd";
        }

        @Override
        protected String getAdUnitId(Context context) {
            return AdUnitIds.getNativeAdUnitId(context, isPremium());
        }
    }

    public static class InterstitialAd extends InterstitialAdController {
        public InterstitialAd(Context context) {
        }

        @Override
        protected String getAdName() {
            return "InterstitialAd";
        }

        @Override
        protected String getAdUnitId(Context context) {
            return AdUnitIds.getInterstitialAdUnitId(context, isPremium());
        }
    }

    /** Shown in the interstitial's place on the result path, under its own unit id. */
    public static class RewardedAd extends InterstitialAd {
        /**
         * Inherits all interstitial behavior; overriding the name and the unit id is what makes
         * this a separate slot.
         */
        public RewardedAd(Context context) {
            super(context);
        }

        @Override
        protected String getAdName() {
            return "RewardedAd";
        }

        @Override
        protected String getAdUnitId(Context context) {
            // Only the unit id differs from the parent, so the rewarded unit is loaded through the
            // interstitial controller.
            return AdUnitIds.getRewardedAdUnitId(context, isPremium());
        }
    }

    public static class AppOpenAd extends AppOpenAdController {
        public AppOpenAd(Context context) {
        }

        @Override
        protected String getAdName() {
            return "AppOpenAd";
        }

        @Override
        protected String getAdUnitId(Context context) {
            return AdUnitIds.getAppOpenAdUnitId(context, isPremium());
        }
    }

    /**
     * The native card of the language screen: the splash preloads it into AdBaseActivity's shared
     * slot and the language screen attaches it.
     */
    public static class LanguageAd extends NativeCardLoader {
        public LanguageAd(Context context) {
            // A card loader that reuses the banner layout. It shares the native unit id with the
            // other native slots and is told apart only by the name LanguageNativeAd.
            super(R.layout.ad_native_banner);
        }

        @Override
        protected String getAdName() {
            return "LanguageNativeAd";
        }

        @Override
        protected String getAdUnitId(Context context) {
            return AdUnitIds.getNativeAdUnitId(context, isPremium());
        }
    }
}
