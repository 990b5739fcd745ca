/*
 * Walks the app's start as the launcher runs it, then checks the main screen's behaviour by the
 * activities each step starts. show() builds and fully sets up the activity an intent names, then
 * idles. next() takes the following intent from the application's started-activity queue, so tests
 * chain show(next()) screen by screen. Consent and language state live in ConsentStatus2.INSTANCE,
 * and a test sets them before showing the main screen.
 */
package com.simple.app.qrcodeqr.barcode.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.simple.app.qrcodeqr.barcode.App;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.ScanResulQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import app.base.AdBaseActivity;
import app.common2.PrefsManager;
import app.create.CreateFragment;
import app.permission.CameraScanFragment;
import app.permission.NoPermissionFragment;
import app.setting.SettingFragment;
import app.ui.history.HistoryFragment;
import prefs.InstallTimeTracker;
import state.ConsentStatus2;

/** The start of the app, as the launcher runs it, and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshPreferences() {
        // The preferences holder is a process-wide singleton: drop the previous test's.
        PrefsManager.setInstance(null);
    }

    /** Creates and shows the activity the intent names, then lets its posted and background work run. */
    private static Activity show(Intent intent) throws Exception {
        // The intent must carry a component; the class is loaded by its name.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() throws InterruptedException {
        // 10 rounds of 500 ms looper time and 20 ms of real sleep give 5 s for posted delays and
        // at least 200 ms for background threads.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private Intent next() {
        // Consumes one intent per call and returns null when none is left, so each call moves on
        // through the started screens.
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private static Class<?> classOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    private static Fragment shownFragment(FragmentActivity activity) {
        // Returns the first fragment in the manager's list that is not hidden, or null; tabs are
        // told apart by which fragment is shown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void firstStartRunsWelcomeSplashLanguageChoiceThenMainOnScanTab() throws Exception {
        assertTrue(app instanceof App);
        Activity welcome = show(launcher());
        assertTrue(welcome instanceof WelcomeQRsimpleActivity);
        // The welcome screen finishes itself once it has started the splash.
        assertTrue(welcome.isFinishing());
        Intent splash = next();
        assertEquals(SplashQRsimpleActivity.class, classOf(splash));
        show(splash);
        Intent language = next();
        assertEquals(SelectLanguageQRsimpleActivity.class, classOf(language));
        Activity choice = show(language);
        choice.findViewById(R.id.iv_start).performClick();
        // Tapping start records the language as chosen before main is started.
        assertTrue(ConsentStatus2.INSTANCE.isLanguageSelected());
        Intent main = next();
        assertEquals(MainQRsimpleActivity.class, classOf(main));
        MainQRsimpleActivity activity = (MainQRsimpleActivity) show(main);
        // The scan tab is the selected one, shown by its blue text colour.
        assertEquals(activity.getColor(R.color.blue_0188FE),
                ((TextView) activity.findViewById(R.id.tv_tab_scan)).getCurrentTextColor());
    }

    @Test
    public void secondStartSkipsTheLanguageChoice() throws Exception {
        // Accepted consent makes the splash go straight to main, without the language choice.
        ConsentStatus2.INSTANCE.setAccepted(true);
        show(launcher());
        show(next());
        assertEquals(MainQRsimpleActivity.class, classOf(next()));
    }

    @Test
    public void launchCountGrowsByOnePerStart() {
        int count = InstallTimeTracker.store.getLaunchCount();
        // Calling onCreate again counts as one more start in the static launch store.
        app.onCreate();
        assertEquals(count + 1, InstallTimeTracker.store.getLaunchCount());
    }

    @Test
    public void tabsShowTheirFragmentsAndScanWithoutCameraShowsNoPermissionPage() throws Exception {
        ConsentStatus2.INSTANCE.setAccepted(true);
        MainQRsimpleActivity main = (MainQRsimpleActivity) show(new Intent(app, MainQRsimpleActivity.class));
        // The scan tab asked for the camera; the user says no.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // Answers the scan tab's request with a single denial.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(NoPermissionFragment.class, shownFragment(main).getClass());
        // tabs[i] is expected to show fragments[i].
        int[] tabs = {R.id.view_tab_history, R.id.view_tab_create, R.id.view_tab_setting};
        Class<?>[] fragments = {HistoryFragment.class, CreateFragment.class, SettingFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(fragments[i], shownFragment(main).getClass());
        }
    }

    @Test
    public void backOnScanTabOpensTheExitSheet() throws Exception {
        ConsentStatus2.INSTANCE.setAccepted(true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainQRsimpleActivity main = (MainQRsimpleActivity) show(new Intent(app, MainQRsimpleActivity.class));
        assertEquals(CameraScanFragment.class, shownFragment(main).getClass());
        // A volume key keeps its own action.
        Dialog before = ShadowDialog.getLatestDialog();
        // false means the key is not consumed, and no new dialog appears.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Back is consumed: a sheet with the exit FAQ button shows and the activity stays.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.tv_exit_faq_button));
        assertFalse(main.isFinishing());
    }

    @Test
    public void sharedImageOpensItsResult() throws Exception {
        // Encodes a URL as a 240×240 QR matrix and paints it pixel for pixel: set bits black (0),
        // others white (0xFFFFFF).
        BitMatrix matrix = new MultiFormatWriter().encode("https://example.com/shared", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File png = new File(app.getCacheDir(), "shared.png");
        ImageIO.write(image, "png", png);
        Intent share = new Intent(Intent.ACTION_SEND).setClass(app, MainQRsimpleActivity.class)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(png));
        Activity main = show(share);
        Intent result = null;
        // Up to 50 rounds of idle(), each 5 s of looper time, until the decoding starts some
        // activity; the first one started must be the result screen.
        for (int i = 0; i < 50 && result == null; i++) {
            idle();
            result = next();
        }
        assertEquals(ScanResulQRsimpleActivity.class, classOf(result));
        // The main screen finishes once it has handed the share on.
        assertTrue(main.isFinishing());
    }

    @Test
    public void splashInterstitialWithoutFillOpensMain() throws Exception {
        ConsentStatus2.INSTANCE.setAccepted(true);
        Activity splash = show(new Intent(app, SplashQRsimpleActivity.class));
        // An interstitial object exists but has not loaded, and the splash still finishes and
        // opens main.
        assertNotNull(AdBaseActivity.getInterstitialAd());
        assertFalse(AdBaseActivity.getInterstitialAd().isLoaded());
        assertTrue(splash.isFinishing());
        assertEquals(MainQRsimpleActivity.class, classOf(next()));
    }

    @Test
    public void backFromTheLoadingSplashOpensNothingLater() throws Exception {
        ConsentStatus2.INSTANCE.setAccepted(true);
        // Created, with the ad's answer and the timeout still to come.
        Activity splash = Robolectric.buildActivity(SplashQRsimpleActivity.class).create().get();
        splash.onBackPressed();
        // 60 s of looper time lets every pending delay run, and still no screen may start.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertNull(next());
    }

    @Test
    public void mainScreenOffersTheUpdateFromTheServerConfig() throws Exception {
        File config = new File(app.getCacheDir(), "server.json");
        java.nio.file.Files.writeString(config.toPath(), "{\"updateinfo\":{\"package\":\"com.example.newer\","
                + "\"type\":1,\"update_ver\":13,\"url_market\":\"market://details?id=com.example.newer\"}}");
        // The property is set only around app.onCreate(), so the config is loaded there and later
        // tests see none.
        System.setProperty("server.config", config.getPath());
        app.onCreate();
        System.clearProperty("server.config");
        ConsentStatus2.INSTANCE.setAccepted(true);
        // Everything main starts on showing is drained, so the next() after the click returns the
        // update's intent. The latest dialog is the update offer, and its positive button opens
        // the url_market link.
        show(new Intent(app, MainQRsimpleActivity.class));
        while (next() != null) ;
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.example.newer", next().getDataString());
    }

    @Test
    public void appOpenAdWithoutFillLeavesMainShown() throws Exception {
        ConsentStatus2.INSTANCE.setAccepted(true);
        // The controller is kept to drive main through background and foreground.
        ActivityController<MainQRsimpleActivity> controller =
                Robolectric.buildActivity(MainQRsimpleActivity.class).setup();
        idle();
        // Drops what main started on showing, so the final check sees only what the return to the
        // foreground starts.
        next();
        // To the background and back: the process start asks the app-open ad to show.
        controller.pause().stop();
        idle();
        controller.restart().start().resume();
        idle();
        assertNotNull(App.getAppOpenManager());
        // With no ad filled, nothing is started and main stays up.
        assertNull(next());
        assertFalse(controller.get().isFinishing());
    }
}
