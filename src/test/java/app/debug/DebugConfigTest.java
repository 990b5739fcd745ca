/*
 * Checks how DebugConfig's global switch gates its sub-switches: the ad and scan-library switches
 * report on only when both they and the global switch are on, while the remote-config switch
 * follows its own value alone. setDebuggable is shared with other suites to set DebugConfig's
 * private static debuggable field.
 */
package app.debug;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.common2.PrefsManager;
import core.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugConfigTest {

    /** Stands for the build's debuggable flag, which is read once when DebugConfig loads. */
    public static void setDebuggable(boolean debuggable) throws Exception {
        java.lang.reflect.Field field = DebugConfig.class.getDeclaredField("debuggable");
        field.setAccessible(true);
        // The target is null because the field is static; setAccessible is needed because it is
        // private.
        field.setBoolean(null, debuggable);
    }

    @Before
    public void setUp() {
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        PrefsManager.setInstance(null);
    }

    @Test
    public void adAndScanLibSwitchesNeedTheGlobalSwitchButRemoteConfigDoesNot() {
        // Each row sets all three sub-switches to the same value, so the expected columns show
        // only how the global switch combines with each one.
        boolean[][] cases = {
                // global, each switch, ad debug, scan lib, remote config
                {false, true, false, false, true},
                {true, true, true, true, true},
                {true, false, false, false, false},
        };
        for (boolean[] c : cases) {
            DebugConfig.instance.saveDebugOpen(c[0]);
            DebugConfig.AdDebug.instance.setAdDebugOpen(c[1]);
            DebugConfig.ScanDebug.instance.setScanLibOpen(c[1]);
            DebugConfig.RemoteConfigDebug.instance.setRemoteConfigOpen(c[1]);
            String row = "global " + c[0] + ", switch " + c[1];
            assertEquals(row, c[2], DebugConfig.AdDebug.instance.isAdDebugOpen());
            assertEquals(row, c[3], DebugConfig.ScanDebug.instance.isScanLibOpen());
            assertEquals(row, c[4], DebugConfig.RemoteConfigDebug.instance.isRemoteConfigOpen());
        }
        // Resets the global switch so later tests start with it off.
        DebugConfig.instance.saveDebugOpen(false);
    }
}
