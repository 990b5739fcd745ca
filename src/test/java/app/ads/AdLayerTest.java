/*
 * Exercises the AdHelper slot classes against an ad backend whose every load fails with no fill.
 * Each test attaches one AdResultCallback that appends each callback to events, idles the main
 * looper so queued load results are delivered, then compares the recorded order. The cases cover
 * showing before anything loaded, loading again after a failure, empty banner and native slots,
 * and the purchase flag that turns ads off.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import adcore.AdResultCallback;
import ads.AdHelper;
import app.state.PurchaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app's ad slots over the Mobile Ads stand-in, whose every load reports no fill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdLayerTest {
    private Activity activity;
    private final List<String> events = new ArrayList<>();
    /**
     * Shared recorder; onAdLoadFailed forwards to the base implementation after recording.
     */
    private final AdResultCallback listener = new AdResultCallback() {
        @Override
        public void onAdLoaded(Context context) {
            events.add("loaded");
        }

        @Override
        public void onAdLoadFailed(String message) {
            events.add("failed: " + message);
            super.onAdLoadFailed(message);
        }

        @Override
        public void onLoadingChanged(boolean loading) {
            events.add("loading " + loading);
        }

        @Override
        public void onAdShowResult(boolean shown) {
            events.add("shown " + shown);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        PurchaseManager.INSTANCE.setPurchased(false);
    }

    @Test
    public void appOpenAdSkipsShowWhileNoneLoaded() {
        AdHelper.AppOpenAd ad = new AdHelper.AppOpenAd(activity);
        ad.setListener(listener);
        // Showing an app-open ad before any load records no event, unlike the rewarded case below,
        // which records shown false.
        ad.show(activity);
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        ad.show(activity);
        assertEquals(List.of("failed: No fill.", "loading false"), events);
    }

    @Test
    public void interstitialReportsNothingToShowAndCanLoadAgainAfterNoFill() {
        // A RewardedAd held as an InterstitialAd, so the show and load contract is checked through
        // the parent type.
        AdHelper.InterstitialAd ad = new AdHelper.RewardedAd(activity);
        ad.setListener(listener);
        ad.show(activity);
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        assertFalse(ad.isLoaded());
        ad.load(activity);
        ShadowLooper.idleMainLooper();
        // Two full failure pairs show that a failed load leaves the ad free to load again instead
        // of staying in a loading state.
        assertEquals(List.of("shown false", "failed: No fill.", "loading false", "failed: No fill.", "loading false"), events);
    }

    @Test
    public void bannerSlotStaysEmptyOnNoFillAndCanLoadAgain() {
        AdHelper.BannerAd banner = new AdHelper.BannerAd(activity);
        banner.setListener(listener);
        LinearLayout slot = new LinearLayout(activity);
        banner.loadInto(activity, slot);
        ShadowLooper.idleMainLooper();
        // No ad view is added on no fill, and a second loadInto into the same slot still runs a
        // full load.
        assertEquals(0, slot.getChildCount());
        assertFalse(banner.isLoaded());
        banner.loadInto(activity, slot);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failed: No fill.", "loading false", "failed: No fill.", "loading false"), events);
    }

    @Test
    public void nativeBannerLeavesItsSlotAloneOnNoFill() {
        AdHelper.NativeAd nativeAd = new AdHelper.NativeAd(activity);
        nativeAd.setListener(listener);
        LinearLayout slot = new LinearLayout(activity);
        nativeAd.loadAdInto(activity, slot);
        ShadowLooper.idleMainLooper();
        assertFalse(nativeAd.isAdLoaded());
        assertEquals(0, slot.getChildCount());
        // Only the prefix is pinned: the native failure message carries error code 3 followed by
        // further text.
        assertTrue(events.get(0).startsWith("failed: NativeAd::onAdFailedToLoad errorCode:3"));
    }

    @Test
    public void adsAreOffOnlyForPaidUsers() {
        assertTrue(AdHelper.isAdEnabled());
        // Reset in tearDown, so later tests see ads enabled again.
        PurchaseManager.INSTANCE.setPurchased(true);
        assertFalse(AdHelper.isAdEnabled());
    }
}
