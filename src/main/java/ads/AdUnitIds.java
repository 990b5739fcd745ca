/*
 * Maps each ad placement kind and the caller's premium flag to an ad unit id string. Every getter
 * picks one of two fixed keys by isUserPremium, wraps that key and the context in a new PrefsSetA,
 * PrefsSetB, PrefsSetC or PrefsSetD object, and returns its getName(). No state is kept between
 * calls, so each call builds a fresh object.
 */
package ads;

import android.content.Context;

import prefs.PrefsSetA;
import prefs.PrefsSetB;
import prefs.PrefsSetC;
import prefs.PrefsSetD;

public class AdUnitIds {

    /**
     * The true branch takes the first key of the pair and the false branch the second. The
     * rewarded, interstitial, banner, native, adaptive banner and inline banner getters all follow
     * this pattern.
     */
    public static String getRewardedAdUnitId(Context context, boolean isUserPremium) {
        if (isUserPremium) {
            return new PrefsSetD(context, "YOUR_AD_UNIT_ID_1").getName();
        } else {
            return new PrefsSetD(context, "YOUR_AD_UNIT_ID_2").getName();
        }
    }

    public static String getInterstitialAdUnitId(Context context, boolean isUserPremium) {
        if (isUserPremium) {
            return new PrefsSetC(context, "YOUR_AD_UNIT_ID_3").getName();
        } else {
            return new PrefsSetC(context, "YOUR_AD_UNIT_ID_4").getName();
        }
    }

    public static String getBannerAdUnitId(Context context,boolean isUserPremium) {
        if (isUserPremium) {
            return new PrefsSetB(context, "YOUR_AD_UNIT_ID_5").getName();
        } else {
            return new PrefsSetB(context, "YOUR_AD_UNIT_ID_6").getName();
        }
    }

    public static String getNativeAdUnitId(Context context, boolean isUserPremium) {
        if (isUserPremium) {
            return new PrefsSetA(context, "YOUR_AD_UNIT_ID_7").getName();
        } else {
            return new PrefsSetA(context, "YOUR_AD_UNIT_ID_8").getName();
        }
    }

    /**
     * Uses the same PrefsSetC keys as the interstitial and adaptive banner getters, but in the
     * opposite order, so a premium user gets the key those getters hand to non-premium users.
     */
    public static String getAppOpenAdUnitId(Context context, boolean isUserPremium) {
        if (isUserPremium) {
            return new PrefsSetC(context, "YOUR_AD_UNIT_ID_4").getName();
        } else {
            return new PrefsSetC(context, "YOUR_AD_UNIT_ID_3").getName();
        }
    }

    public static String getAdaptiveBannerAdUnitId(Context context, boolean isUserPremium) {
        if (isUserPremium) {
            return new PrefsSetC(context, "YOUR_AD_UNIT_ID_3").getName();
        } else {
            return new PrefsSetC(context, "YOUR_AD_UNIT_ID_4").getName();
        }
    }

    public static String getInlineBannerAdUnitId(Context context, boolean isUserPremium) {
        if (isUserPremium) {
            return new PrefsSetB(context, "YOUR_AD_UNIT_ID_9").getName();
        } else {
            return new PrefsSetB(context, "YOUR_AD_UNIT_ID_10").getName();
        }
    }

}
