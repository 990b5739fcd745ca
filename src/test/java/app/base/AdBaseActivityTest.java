/*
 * Runs AdBaseActivity subclasses under Robolectric to check its shared ad slots and its crash
 * handling. open sets the app theme on the unstarted activity, before setup inflates the layout,
 * then drives it through creation so initViews binds the banner slot. The banner, interstitial and
 * rewarded ads are read through static getters on AdBaseActivity, so one screen's loads are
 * visible to the next test and the purchase flag must be reset after the paid-user test.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import adcore.AdResultCallback;
import app.state.PurchaseManager;
import core.BaseApplication;

import com.google.android.gms.ads.AdView;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.base.EntranceCrashHandleQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdBaseActivityTest {
    /** A screen whose layout holds a banner slot, bound in initViews as the app's screens do. */
    public static class BannerScreen extends AdBaseActivity {
        LinearLayout slot;

        @Override
        public int getLayoutResId() {
            return R.layout.bottom_sheet_exit;
        }

        @Override
        public void initViews() {
            slot = findViewById(R.id.ll_ad_view);
        }

        @Override
        public void initData() {
        }
    }

    /**
     * Throws from initViews so onCreate fails and the crash path can be observed.
     */
    public static class BrokenScreen extends BannerScreen {
        @Override
        public void initViews() {
            throw new IllegalStateException("broken layout");
        }
    }

    @Before
    public void setUp() {
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
    }

    private static <T extends AdBaseActivity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen);
        controller.get().setTheme(R.style.lightTheme);
        return controller.setup();
    }

    @Test
    public void screenOpensWithItsLayoutAndAnEmptyBannerSlot() {
        BannerScreen screen = open(BannerScreen.class).get();
        assertNotNull(screen.slot);
        // The shared banner is loaded, fails with no fill, then is bound to this screen's slot;
        // any AdView children placed in the slot must be empty.
        AdBaseActivity.getBannerAd().load(screen);
        ShadowLooper.idleMainLooper();
        screen.bindBannerAd(screen.slot);
        assertFalse(screen.isFinishing());
        for (int i = 0; i < screen.slot.getChildCount(); i++) {
            assertEquals(0, ((AdView) screen.slot.getChildAt(i)).getChildCount());
        }
        assertFalse(screen.tryShowInterstitialAd(screen, null));
    }

    @Test
    public void paidUserGetsNoBannerAndNoFullScreenAd() {
        BannerScreen screen = open(BannerScreen.class).get();
        PurchaseManager.INSTANCE.setPurchased(true);
        // The finally block restores the shared purchase flag even when an assertion fails.
        try {
            screen.bindBannerAd(screen.slot);
            assertEquals(View.GONE, screen.slot.getVisibility());
            assertNull(AdBaseActivity.getBannerAd());
            List<String> events = new ArrayList<>();
            // For a paid user the load request is dropped before any ad is made: the interstitial
            // getter stays null and no failure callback fires.
            screen.tryLoadInterstitialAd(screen, true, failures(events, "InterstitialAd"));
            ShadowLooper.idleMainLooper();
            assertFalse(screen.tryShowInterstitialAd(screen, null));
            assertNull(AdBaseActivity.getInterstitialAd());
            assertTrue(events.isEmpty());
        } finally {
            PurchaseManager.INSTANCE.setPurchased(false);
        }
    }

    @Test
    public void splashPathLoadsAnInterstitialAndResultPathARewardedAd() {
        BannerScreen screen = open(BannerScreen.class).get();
        List<String> events = new ArrayList<>();
        // The boolean picks the slot: true loads the interstitial of the splash path, false the
        // rewarded ad of the result path; each reports its own failure, in call order.
        screen.tryLoadInterstitialAd(screen, true, failures(events, "InterstitialAd"));
        screen.tryLoadInterstitialAd(screen, false, failures(events, "RewardedAd"));
        ShadowLooper.idleMainLooper();
        assertNotNull(AdBaseActivity.getInterstitialAd());
        assertNotNull(AdBaseActivity.getRewardedAd());
        assertEquals(List.of("InterstitialAd", "RewardedAd"), events);
        // Both ad objects exist yet neither loaded, so the screen is not ad-ready and show returns
        // false.
        assertFalse(screen.isAdReady());
        assertFalse(screen.tryShowInterstitialAd(screen, null));
    }

    /**
     * Records only load failures, tagged with the slot name so the order of the two slots can be
     * asserted.
     */
    private static AdResultCallback failures(List<String> events, String slot) {
        return new AdResultCallback() {
            @Override
            public void onAdLoadFailed(String message) {
                events.add(slot);
            }
        };
    }

    @Test
    public void crashInOnCreateOpensTheCrashScreen() {
        BrokenScreen screen = open(BrokenScreen.class).get();
        // The failing onCreate leaves the activity finishing and starts the crash screen as its
        // next activity.
        assertTrue(screen.isFinishing());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(EntranceCrashHandleQRsimpleActivity.class.getName(), started.getComponent().getClassName());
    }
}
