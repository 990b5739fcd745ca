/*
 * Loads and shows one app open ad at a time. loadAd requests an ad unless a request is pending or
 * a cached ad is still fresh, and its load callback stores the ad, its load time and a paid-event
 * hook. show only displays a cached ad younger than four hours, and the showing flag blocks a
 * second show. A load failure, dismissal, show failure or show exception goes through destroy,
 * which clears the ad so the next loadAd fetches a new one, and nothing here reloads
 * automatically.
 */
package app.ads;

import adcore.AdRegistry;
import adcore.AdResultCallback;
import config.ServerConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public abstract class AppOpenAdController extends AdBase {

    /**
     * Set just before show and cleared only by destroy, so it stays true from the show call until
     * a dismiss, failure or exception.
     */
    private boolean showing;


    private AppOpenAd appOpenAd;

    private long loadedTime;

    private boolean isAdAvailable() {
        return appOpenAd != null && isLoadedWithinHours(4);
    }

    /**
     * Compares elapsed wall-clock time with the limit using a strict less-than. With hours = 4 the
     * limit is 14,400,000 ms, so an ad loaded 3 h 59 m ago (14,340,000 ms) is still available and
     * one loaded exactly 4 h ago is not.
     */
    private boolean isLoadedWithinHours(final long hours) {
        long dateDifference = (new Date()).getTime() - this.loadedTime;
        long numMilliSecondsPerHour = 3600000;
        return dateDifference < (numMilliSecondsPerHour * hours);
    }

    /**
     * Resets both flags and drops the cached ad reference without calling into the SDK object;
     * load failures, dismissals and show errors all route here.
     */
    public final void destroy(Context context) {
        try {
            showing = false;
            setLoading(false);
            appOpenAd = null;
            AdRegistry.INSTANCE.log(context, getAdName() + " :destroy");
        } catch (Throwable e) {
            e.printStackTrace();
            AdRegistry.INSTANCE.logError(context, e);
        }
    }


    /**
     * Loads with the application context rather than the activity, so the pending request and its
     * callbacks do not hold the activity.
     */
    public void load(Activity activity) {
        final Context context = activity.getApplicationContext();
        loadAd(context);
    }

    public final void loadAd(final Context context) {
        if (isLoading()) {
            // Do not load while already loading an ad.
            return;
        }
        // A cached ad that is still under four hours old is kept; an older one is replaced by this
        // request.
        if (isAdAvailable()) {
            return;
        }

        AdRegistry.INSTANCE.log(context, getAdName() + " start load .");
        setLoading(true);
        AdRequest.Builder builder = new AdRequest.Builder();
        // With non-personalized consent, the AdMob network extra npa=1 asks for non-personalized
        // ads.
        if (ServerConfig.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        final AdRequest adRequest = builder.build();
        AppOpenAd.load(context,
                getAdUnitId(context),
                adRequest, 1, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // The time is taken here, at load completion, so the four-hour window
                        // starts when the ad arrived.
                        appOpenAd = ad;
                        setLoading(false);
                        loadedTime = System.currentTimeMillis();
                        {
                            AdResultCallback l = getListener();
                            if (l != null) {
                                l.onAdLoaded(context);
                            }
                        }
                        AdRegistry.INSTANCE.log(context, getAdName() + " onAdLoaded .");
                        // Each paid event of this ad is reported with format OPEN and the adapter
                        // class from the ad's response info.
                        ad.setOnPaidEventListener(adValue -> {
                            trackPaidEvent(context, adValue,
                                    getAdUnitId(context),
                                    ad.getResponseInfo().getMediationAdapterClassName(),
                                    "OPEN");
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        setLoading(false);
                        // destroy also clears showing and any previous ad, leaving the controller
                        // ready for a fresh loadAd.
                        destroy(context);

                        {
                            AdResultCallback l = getListener();
                            if (l != null) {
                                l.onAdLoadFailed(loadAdError.getMessage());
                            }
                        }
                        AdRegistry.INSTANCE.log(context, getAdName() + " onAdFailedToLoad: code: " + loadAdError.getCode() + loadAdError.getMessage());
                    }
                });
    }


    public final void show(final Activity activity) {
        final Context context = activity.getApplicationContext();

        if (showing) {
            AdRegistry.INSTANCE.log(context, getAdName() + " The app open ad is already showing.");
            return;
        }
        if (!isAdAvailable()) {
            AdRegistry.INSTANCE.log(context, getAdName() + " The app open ad is not ready yet.");
            return;
        }

        AdRegistry.INSTANCE.log(context, getAdName() + " Will show ad.");
        AppOpenAd appOpenAd = this.appOpenAd;
        if (appOpenAd != null) {
            // The callback is attached before show so every full-screen event of this ad reaches
            // the listener.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                public void onAdClicked() {
                    AdResultCallback l = getListener();
                    if (l != null) {
                        l.onAdClicked();
                    }
                    AdRegistry.INSTANCE.log(context, getAdName() + " onAdClicked.");
                }

                // Dismissal clears the ad through destroy before telling the listener, so a
                // listener that calls loadAd from onAdClosed starts a new request.
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    destroy(context);
                    AdRegistry.INSTANCE.log(context, getAdName() + " onAdDismissedFullScreenContent.");
                    {
                        AdResultCallback l = getListener();
                        if (l != null) {
                            l.onAdClosed();
                        }
                    }
                }


                // A failed show is reported to the listener as onAdClosed, not as a false show
                // result.
                public void onAdFailedToShowFullScreenContent(final AdError adError) {
                    // Called when fullscreen content failed to show.
                    destroy(context);
                    AdRegistry.INSTANCE.log(context, getAdName() + " onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    {
                        AdResultCallback l = getListener();
                        if (l != null) {
                            l.onAdClosed();
                        }
                    }
                }

                public void onAdImpression() {
                    {
                        AdResultCallback l = getListener();
                        if (l != null) {
                            l.onAdImpression();
                        }
                    }
                    AdRegistry.INSTANCE.log(context, getAdName() + " onAdImpression.");
                }

                public void onAdShowedFullScreenContent() {
                    AdRegistry.INSTANCE.log(context, getAdName() + " onAdShowedFullScreenContent.");
                    {
                        AdResultCallback l = getListener();
                        if (l != null) {
                            l.onAdShowResult(true);
                        }
                    }
                }
            });
        }
        try {
            AdRegistry.INSTANCE.log(context, getAdName() + " :show");
            // showing is set before the SDK call so a second show made while this one is on screen
            // is rejected; if show throws, destroy resets it.
            showing = true;
            AppOpenAd currentAd = this.appOpenAd;
            if (currentAd != null) {
                currentAd.show(activity);
            }
        } catch (Exception e) {
            AdRegistry.INSTANCE.logError(context, e);
            destroy(context);
        }
    }

}
