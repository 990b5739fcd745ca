/*
 * Checks the debug screens end to end: the main switch enables and opens each sub-screen, and the
 * ad, scan-library, sample-data and remote-config screens save their settings. Values are read
 * back after PrefsManager is reset, so they come from storage rather than from the instances the
 * screens wrote through. setUp resets the application, the preferences and the in-memory debug
 * flag, and the After method closes and clears the database singleton, so no test inherits state
 * from another.
 */
package com.simple.app.qrcodeqr.barcode.util.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import app.common2.PrefsManager;
import app.debug.DebugConfig;
import app.history.CreateHistoryHelper;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.data.db.AppDatabase;
import core.BaseApplication;
import scan.history.ScanHistoryHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugScreensTest {

    @Before
    public void setUp() {
        // Points the shared application at the Robolectric application before any screen or
        // preference helper uses it.
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        PrefsManager.setInstance(null);
        DebugConfig.setDebugOpen(false);
    }

    @After
    public void closeDatabase() {
        // Closes the database that the data screens open and then clears the singleton, so the
        // next test gets a new one instead of a closed instance.
        if (AppDatabase.getInstance() != null) {
            AppDatabase.getInstance().close();
        }
        AppDatabase.setInstance(null);
    }

    /** Clicks the view showing text, as a user would. */
    private static void clickText(View view, String text) {
        // Walks the view tree depth-first and clicks every TextView whose text equals text; it
        // does not stop at the first match, so duplicate labels would all be clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void clickText(Activity activity, int text) {
        // Resolves the string resource and searches from the decor view, which also reaches
        // buttons outside the content layout.
        clickText(activity.getWindow().getDecorView(), activity.getString(text));
    }

    /** Debug mode as read back from the stored preferences. */
    private static boolean storedDebugOpen() {
        // Clears both the cached preferences and the in-memory flag, so a true result can come
        // only from what was saved.
        PrefsManager.setInstance(null);
        DebugConfig.setDebugOpen(false);
        return DebugConfig.instance.loadDebugOpen();
    }

    @Test
    public void switchTurnsDebugModeOnAndOpensTheDebugScreens() {
        DebugQRsimpleActivity activity = Robolectric.buildActivity(DebugQRsimpleActivity.class).setup().get();
        // The ad screen button starts disabled while debug mode is off.
        assertFalse(activity.findViewById(R.id.tv_debug_ad).isEnabled());
        ((CompoundButton) activity.findViewById(R.id.sc_open_debug)).setChecked(true);
        assertTrue(storedDebugOpen());
        Object[][] cases = {
                {R.id.tv_debug_scan, DebugScanLibQRsimpleActivity.class},
                {R.id.tv_debug_view, DebugViewQRsimpleActivity.class},
                {R.id.tv_debug_data, DebugDataQRsimpleActivity.class},
                {R.id.tv_debug_server, DebugConfigQRsimpleActivity.class},
                {R.id.tv_debug_ad, DebugAdQRsimpleActivity.class},
        };
        for (Object[] c : cases) {
            View button = activity.findViewById((int) c[0]);
            assertTrue(button.isEnabled());
            button.performClick();
            // Each enabled button must start its own screen, one after another on the same
            // activity.
            assertEquals(((Class<?>) c[1]).getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void adScreenEditsTheAdUnitLists() {
        // Saved before the screen is built, so the screen opens with debug mode already on.
        DebugConfig.instance.saveDebugOpen(true);
        DebugAdQRsimpleActivity activity = Robolectric.buildActivity(DebugAdQRsimpleActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_is_debug_ad)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_main_banner)).setText("[\"b1\"]");
        ((EditText) activity.findViewById(R.id.et_interstitial)).setText("[\"i1\"]");
        // Apply writes the checkbox state and both JSON lists; the preference reset after it makes
        // the checks read from storage.
        clickText(activity, R.string.debug_apply);
        PrefsManager.setInstance(null);
        assertTrue(DebugConfig.AdDebug.instance.isAdDebugOpen());
        assertEquals("[\"b1\"]", DebugConfig.AdDebug.instance.getGlobalBannerUrl());
        assertEquals("[\"i1\"]", DebugConfig.AdDebug.instance.getInterstitialUrl());

        // Reset puts the default three-entry lists back, both in the banner field and in the
        // stored interstitial value.
        clickText(activity, R.string.debug_reset);
        assertEquals("[\"a-b-h\",\"a-b-m\",\"a-b-r\"]", ((EditText) activity.findViewById(R.id.et_main_banner)).getText().toString());
        assertEquals("[\"a-i-h\",\"a-i-m\",\"a-i-r\"]", DebugConfig.AdDebug.instance.getInterstitialUrl());
    }

    @Test
    public void scanLibScreenSwitchesScanLibraries() {
        DebugConfig.instance.saveDebugOpen(true);
        DebugScanLibQRsimpleActivity activity = Robolectric.buildActivity(DebugScanLibQRsimpleActivity.class).setup().get();
        CheckBox zxing = activity.findViewById(R.id.cb_scan_zxing);
        // The library checkboxes stay disabled until this screen's own switch is on.
        assertFalse(zxing.isEnabled());
        ((CompoundButton) activity.findViewById(R.id.sc_open_debug_scan_lib)).setChecked(true);
        assertTrue(zxing.isEnabled());
        zxing.setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_scan_gv)).setChecked(false);
        // Cleared so the three flags below are read from storage; zxing on and gv off must both
        // have been saved.
        PrefsManager.setInstance(null);
        assertTrue(DebugConfig.ScanDebug.instance.isScanLibOpen());
        assertTrue(DebugConfig.ScanDebug.instance.isZxingEnabled());
        assertFalse(DebugConfig.ScanDebug.instance.isGvEnabled());
    }

    @Test
    public void dataScreenAddsSampleHistory() throws Exception {
        // The helper the screen uses is a process singleton; other tests may have left one on a closed database.
        java.lang.reflect.Field helper = CreateHistoryHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        DebugDataQRsimpleActivity activity = Robolectric.buildActivity(DebugDataQRsimpleActivity.class).setup().get();
        clickText(activity, R.string.debug_add_create_history);
        // Runs the work queued on the main looper before the history is counted.
        ShadowLooper.idleMainLooper();
        // The add button inserts 20 sample entries, read back through a new helper.
        assertEquals(20, new CreateHistoryHelper(RuntimeEnvironment.getApplication()).getAllHistory().size());
    }

    @Test
    public void dataScreenAddsSampleScans() throws Exception {
        // Sets up the scan support first; without it the history count is not checked against a
        // prepared state.
        scanresult.ScanTestSupport.init();
        DebugDataQRsimpleActivity activity = Robolectric.buildActivity(DebugDataQRsimpleActivity.class).setup().get();
        clickText(activity, R.string.debug_add_scan_history);
        ShadowLooper.idleMainLooper();
        // The scan-history button adds 5 sample scans.
        assertEquals(5, new ScanHistoryHelper(RuntimeEnvironment.getApplication()).getHistory().size());
    }

    @Test
    public void serverScreenEditsTheRemoteConfig() {
        DebugConfigQRsimpleActivity activity = Robolectric.buildActivity(DebugConfigQRsimpleActivity.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_remote_config_open)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_remote_config)).setText("{\"ad_is_open_main_banner\":false}");
        // Save stores the open flag and the JSON text as written, with no reformatting.
        clickText(activity, R.string.debug_save);
        PrefsManager.setInstance(null);
        assertTrue(DebugConfig.RemoteConfigDebug.instance.isRemoteConfigOpen());
        assertEquals("{\"ad_is_open_main_banner\":false}", DebugConfig.RemoteConfigDebug.instance.getRemoteConfig());

        // The values screen shows the stored remote config as a "remote config: " line, which
        // proves the saved text is read back elsewhere.
        DebugViewQRsimpleActivity view = Robolectric.buildActivity(DebugViewQRsimpleActivity.class).setup().get();
        assertTrue(((TextView) view.findViewById(R.id.tv_debug_values)).getText().toString().contains("remote config: {\"ad_is_open_main_banner\":false}"));
    }
}
