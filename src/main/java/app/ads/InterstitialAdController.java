/*
 * Loads and shows one AdMob interstitial at a time. load requests an ad unless one is pending or
 * already held, and its callback keeps the ad and hooks paid events with format INTERSTITIAL. show
 * attaches a full-screen callback and displays the held ad. The ad is released through clear only
 * when it is dismissed or fails to show, after which load can fetch the next one. Listener
 * callbacks are looked up at each event, and nothing here reloads automatically.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public abstract class InterstitialAdController extends AdBase {


    private InterstitialAd interstitial;

    private long lastShownTime;

    /**
     * Detaches the full-screen callback before dropping the ad, so the released ad's later events
     * no longer reach this controller. It also clears the loading flag so load can run again.
     */
    public final void clear() {
        try {
            InterstitialAd it = interstitial;
            if (it != null) {
                it.setFullScreenContentCallback(null);
            }
            interstitial = null;
            setLoading(false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * True from a successful load until clear; a shown ad stays loaded until it is dismissed or
     * fails to show.
     */
    public boolean isLoaded() {
        return interstitial != null;
    }


    public void load(final Activity activity) {
        if (isLoading()) {
            return;
        }
        // A held ad blocks a new request, even one that has been shown but not yet dismissed.
        if (isLoaded()) {
            return; // already loaded no need to reload
        }
        final Context context = activity.getApplicationContext();
        String adUnitId = getAdUnitId(context);
        AdRequest.Builder builder = new AdRequest.Builder();

        // Non-personalized consent adds the AdMob extra npa=1 to the request.
        if (ServerConfig.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        // Set before InterstitialAd.load so a second load call made while the request is pending
        // returns early.
        setLoading(true);

        try {
            InterstitialAd.load(context, adUnitId, builder.build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    setLoading(false);
                    interstitial = interstitialAd;
                    {
                        AdResultCallback l = getListener();
                        if (l != null) {
                            l.onAdLoaded(context);
                        }
                    }
                    AdRegistry.INSTANCE.log(context, getAdName() + " onAdLoaded");
                    // The paid-event hook reads the adapter class from the response info of this
                    // ad.
                    interstitialAd.setOnPaidEventListener(adValue -> {
                        trackPaidEvent(context,
                                adValue, getAdUnitId(context),
                                interstitialAd.getResponseInfo().getMediationAdapterClassName(),
                                "INTERSTITIAL");
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    setLoading(false);
                    // clear resets the loading flag and drops any held ad, and the listener is
                    // told after that, so it may call load again from onAdLoadFailed.
                    clear();
                    {
                        AdResultCallback l = getListener();
                        if (l != null) {
                            l.onAdLoadFailed(loadAdError.getMessage());
                        }
                    }
                    AdRegistry.INSTANCE.log(context, getAdName() + " onAdFailedToLoad errorCode " +
                            loadAdError.getCode() + " " + loadAdError.getMessage());
                }
            });
        } catch (Exception e) {
            // Only a synchronous exception from the load call lands here; the listener gets
            // onAdLoadFailed with the exception message, which may be null.
            setLoading(false);
            e.printStackTrace();
            {
                AdResultCallback l = getListener();
                if (l != null) {
                    l.onAdLoadFailed(e.getMessage());
                }
            }
        }
        // Logged on every call that passes the guards, whether the request started or threw.
        AdRegistry.INSTANCE.log(context, getAdName() + " load");
    }


    public final void show(final Activity activity) {
        final Context context = activity.getApplicationContext();

        // With no ad held, the listener gets a false show result at once and no request is
        // started.
        if (interstitial == null) {
            AdResultCallback l = getListener();
            if (l != null) {
                l.onAdShowResult(false); // not loaded - nothing to show
            }
            return;
        }
        setLoading(false);
        try {
            InterstitialAd interstitial = this.interstitial;
            if (interstitial != null) {
                interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {

                    public void onAdClicked() {
                        AdResultCallback l = getListener();
                        if (l != null) {
                            l.onAdClicked();
                        }
                        AdRegistry.INSTANCE.log(context, getAdName() + " onAdClicked");
                    }

                    // Dismissal records the time, releases the ad through clear, then reports
                    // onAdClosed, so the listener can start the next load from that callback.
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        lastShownTime = System.currentTimeMillis();

                        clear();
                        {
                            AdResultCallback l = getListener();
                            if (l != null) {
                                l.onAdClosed();
                            }
                        }
                        AdRegistry.INSTANCE.log(context, getAdName() + " close -> onAdDismissedFullScreenContent");
                    }

                    // A failed show is handled like a dismissal and reported as onAdClosed, not as
                    // a false show result.
                    public void onAdFailedToShowFullScreenContent(
                            AdError adError) {
                        // Called when fullscreen content failed to show.
                        lastShownTime = System.currentTimeMillis();
                        clear();
                        {
                            AdResultCallback l = getListener();
                            if (l != null) {
                                l.onAdClosed();
                            }
                        }
                        AdRegistry.INSTANCE.log(context,
                                getAdName() + " close -> onAdFailedToShowFullScreenConten " +
                                        adError.getCode() + " " + adError.getMessage());
                    }

                    public void onAdImpression() {
                        {
                            AdResultCallback l = getListener();
                            if (l != null) {
                                l.onAdImpression();
                            }
                        }
                        AdRegistry.INSTANCE.log(context, getAdName() + " onAdImpression");
                    }

                    // A true show result is reported only when the SDK confirms the ad is on
                    // screen, not when show is called.
                    public void onAdShowedFullScreenContent() {
                        {
                            AdResultCallback l = getListener();
                            if (l != null) {
                                l.onAdShowResult(true);
                            }
                        }
                        AdRegistry.INSTANCE.log(context, getAdName() + " show -> onAdShowedFullScreenContent");
                    }
                });
            } else {
                return;
            }
            interstitial.show(activity);
        } catch (Exception e) {
            // An exception from the callback setup or from show reports a false show result but
            // keeps the ad held, so show can be called with it again.
            e.printStackTrace();

            {
                AdResultCallback l = getListener();
                if (l != null) {
                    l.onAdShowResult(false);
                }
            }
        }
    }
}
