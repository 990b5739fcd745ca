/*
 * Checks how RemoteConfig resolves its values: in-app defaults with no server data, or a JSON
 * string supplied through the debug settings. override turns on the global debug switch and the
 * remote-config switch, stores the JSON, then reloads, so every value read afterwards comes from
 * that JSON. RemoteConfig and DebugConfig are singletons shared across tests, so setup marks the
 * build debuggable and teardown puts values and switches back.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.common2.PrefsManager;
import app.debug.DebugConfig;
import core.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigTest {

    @Before
    public void setUp() throws Exception {
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        // Drops any PrefsManager instance left by an earlier test.
        PrefsManager.setInstance(null);
        // the debug override is for debuggable builds
        app.debug.DebugConfigTest.setDebuggable(true);
    }

    @After
    public void restoreDefaults() throws Exception {
        // Reloads true for both flags before the switch goes off, since turning the switch off
        // here reloads nothing.
        override("{\"show_rate\":true,\"use_amazon_api\":true}");
        DebugConfig.instance.saveDebugOpen(false);
        app.debug.DebugConfigTest.setDebuggable(false);
    }

    private static void override(String json) {
        DebugConfig.instance.saveDebugOpen(true);
        DebugConfig.RemoteConfigDebug.instance.setRemoteConfigOpen(true);
        DebugConfig.RemoteConfigDebug.instance.setRemoteConfig(json);
        // Values are read when loadRemoteConfig runs, not when the JSON is stored, so this call
        // must come last.
        RemoteConfig.INSTANCE.loadRemoteConfig();
    }

    @Test
    public void withoutServerValuesTheInAppDefaultsApply() {
        RemoteConfig.INSTANCE.loadRemoteConfig();

        assertTrue(RemoteConfig.INSTANCE.getShowRateDialog());
        assertEquals(30_000L, RemoteConfig.INSTANCE.getSplashAdTimeout());
        assertEquals("0", RemoteConfig.INSTANCE.getCountryCode());
        assertEquals(30, RemoteConfig.INSTANCE.getAdMaxCacheMinutes());
    }

    @Test
    public void debugJsonOverridesTheValues() {
        override("{\"show_rate\":false,\"use_amazon_api\":false,\"ad_splash_load_timeout\":5000,"
                + "\"country_code\":\"JP\",\"ad_cache_minutes\":10}");

        assertFalse(RemoteConfig.INSTANCE.getShowRateDialog());
        assertFalse(RemoteConfig.INSTANCE.getUseAmazonApi());
        assertEquals(5000L, RemoteConfig.INSTANCE.getSplashAdTimeout());
        assertEquals("JP", RemoteConfig.INSTANCE.getCountryCode());
        assertEquals(10, RemoteConfig.INSTANCE.getAdMaxCacheMinutes());
        // Writes the defaults back for the three keys that the teardown JSON does not set.
        override("{\"show_rate\":true,\"use_amazon_api\":true,\"ad_splash_load_timeout\":30000,"
                + "\"country_code\":\"0\",\"ad_cache_minutes\":30}");
    }

    @Test
    public void debugJsonIsIgnoredWhileTheDebugSwitchIsOff() {
        DebugConfig.RemoteConfigDebug.instance.setRemoteConfigOpen(true);
        DebugConfig.RemoteConfigDebug.instance.setRemoteConfig("{\"show_rate\":false}");
        // The global switch goes off last, so loading ignores the stored JSON and show_rate keeps
        // its default of true.
        DebugConfig.instance.saveDebugOpen(false);

        RemoteConfig.INSTANCE.loadRemoteConfig();

        assertTrue(RemoteConfig.INSTANCE.getShowRateDialog());
    }
}
