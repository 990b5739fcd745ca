/*
 * Manages one anchored adaptive AdMob banner view. loadInto creates the AdView, sizes it to the
 * screen width and requests an ad, and once the ad loads it attaches the view to the given
 * container through showIn. Later calls reuse the loaded view instead of requesting again. The
 * loading flag covers the pending request while the banner field marks that a view exists, so both
 * must be clear for a new request to start. The listener is looked up at each event, and paid
 * events are reported with format BANNER.
 */
package app.ads;

import adcore.AdRegistry;
import adcore.AdResultCallback;
import config.ServerConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Anchored adaptive banner. It is created fresh on each loadInto and reused until destroy or a
 * failed load.
 */
public abstract class BannerAd extends AdBase {


    private AdView banner;


    /**
     * Converts the screen width from pixels to density-independent units, truncating, so 1080 px
     * at density 2.75 gives 392 dp. The SDK derives the banner height for the current orientation
     * from that width, and both the pixel and dp sizes are logged.
     */
    private AdSize createAdSize(Activity activity) {
        Context context = activity.getApplicationContext();
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        AdRegistry.INSTANCE.log(context,
                adSize.getWidthInPixels(context) + " # " +
                        adSize.getHeightInPixels(context));
        AdRegistry.INSTANCE.log(context,
                adSize.getWidth() + " # " + adSize.getHeight());
        return adSize;
    }


    /**
     * Releases the view through AdView.destroy, then drops the reference so isLoaded turns false;
     * the loading flag is cleared even if this throws.
     */
    public void destroy(Context context) {
        try {
            setLoading(false);
            AdView adView = banner;
            if (adView != null) {
                adView.destroy();
            }
            banner = null;
            AdRegistry.INSTANCE.log(context, getAdName() + ":destroy");
        } catch (Exception e) {
            setLoading(false);
            AdRegistry.INSTANCE.logError(context, e);
        }
    }


    /**
     * True from the moment an AdView is created until destroy or a failed load. Whether a request
     * is still pending is tracked separately by isLoading.
     */
    public boolean isLoaded() {
        return banner != null;
    }


    /**
     * Loads without a container, so the view is only attached later by loadInto with a container
     * or by showIn.
     */
    public void load(final Activity activity) {
        loadInto(activity, null);
    }


    public final void loadInto(final Activity activity, final ViewGroup container) {
        final Context context = activity.getApplicationContext();
        if (context == null) {
            return;
        }
        if (isLoading()) {
            return;
        }
        // Reaching here with a view means its request has finished, so the view is only moved into
        // the new container and no request is made.
        if (isLoaded()) {
            if (container != null) {
                showIn(context, container);
            }
            return; // already loaded no need to reload
        }

        // The listener captures context and container, so the container passed to the loadInto
        // that started the request is the one the banner joins when it loads.
        final AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                setLoading(false);
                super.onAdLoaded();
                if (container != null) {
                    showIn(context, container);
                }
                {
                    AdResultCallback l = getListener();
                    if (l != null) {
                        l.onAdLoaded(context);
                    }
                }
                AdRegistry.INSTANCE.log(context, getAdName() + ":onAdLoaded");
                final BannerAd bannerAd = BannerAd.this;
                // The paid-event hook is attached only after a successful load, and it reads the
                // banner field again at each event, so if the view has been dropped since then the
                // adapter name is reported as null.
                AdView banner = bannerAd.banner;
                if (banner != null) {
                    banner.setOnPaidEventListener(adValue -> {
                        String adUnitId = bannerAd.getAdUnitId(context);
                        ResponseInfo responseInfo;
                        AdView currentBanner = bannerAd.banner;
                        String adapterClassName;
                        if (currentBanner != null && (responseInfo = currentBanner.getResponseInfo()) != null) {
                            adapterClassName = responseInfo.getMediationAdapterClassName();
                        } else {
                            adapterClassName = null;
                        }
                        bannerAd.trackPaidEvent(context, adValue, adUnitId, adapterClassName, "BANNER");
                    });
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdRegistry.INSTANCE.log(context, getAdName() + ":onAdClicked");
                AdResultCallback l = getListener();
                if (l != null) {
                    l.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (getListener() != null) {
                    getListener().onAdClosed();
                }
                AdRegistry.INSTANCE.log(context, getAdName() + ":onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                {
                    // The listener hears of the failure before the loading flag and view are
                    // cleared, so a loadInto called from this callback returns early without a new
                    // request.
                    AdResultCallback l = getListener();
                    if (l != null) {
                        l.onAdLoadFailed(loadAdError.getMessage());
                    }
                }
                setLoading(false);
                // The failed view is dropped, so a later loadInto requests a new one.
                banner = null;
                AdRegistry.INSTANCE.log(context, getAdName() + ":onAdFailedToLoad errorCode " + loadAdError.getCode() + " " + loadAdError.getMessage());
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                {
                    AdResultCallback l = getListener();
                    if (l != null) {
                        l.onAdImpression();
                    }
                }
                AdRegistry.INSTANCE.log(context, getAdName() + "::onAdImpression");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                AdRegistry.INSTANCE.log(context, getAdName() + ":onAdOpened");
            }
        };
        try {
            // The field is set before the request so isLoaded turns true at once; the loading flag
            // is set only after loadAd returns.
            AdView adView = new AdView(context);
            banner = adView;
            adView.setAdUnitId(getAdUnitId(context));
            adView.setAdSize(createAdSize(activity));
            AdRequest.Builder builder = new AdRequest.Builder();

            // Non-personalized consent adds the AdMob extra npa=1 to the request.
            if (ServerConfig.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            adView.setAdListener(listener);
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);

            setLoading(true);
        } catch (Throwable exception) {
            // Any failure while building or sending the request, including one from createAdSize,
            // destroys the new view and leaves both flags cleared.
            AdRegistry.INSTANCE.logError(context, exception);
            destroy(context);
            setLoading(false);
        }
    }

    /**
     * Moves the banner into parent: it empties the banner's current parent of all its children,
     * then empties parent, adds the view and reports a true show result. With no banner it does
     * nothing and reports nothing, and any exception destroys the banner and reports false.
     */
    public final void showIn(Context context, ViewGroup parent) {
        try {
            AdView adView = banner;
            if (adView != null) {
                ViewParent oldParent = adView.getParent();
                if (oldParent != null) {
                    ((ViewGroup) oldParent).removeAllViews();
                }
                parent.removeAllViews();
                parent.addView(adView);
                AdResultCallback l = getListener();
                if (l != null) {
                    l.onAdShowResult(true);
                }
            }
        } catch (Exception e) {
            AdRegistry.INSTANCE.logError(context, e);
            destroy(context);
            {
                AdResultCallback l = getListener();
                if (l != null) {
                    l.onAdShowResult(false);
                }
            }
        }
    }

}
