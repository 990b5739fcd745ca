/*
 * Checks that dark mode, the search engine, the language index and the debug switch are written to
 * storage and not only kept in memory. After setting them, the test drops the cached PrefsManager
 * and turns the in-memory debug flag off, then expects every value back. setUp binds the
 * Robolectric application to BaseApplication and clears PrefsManager, so every test starts without
 * a cached instance.
 */
package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.common2.PrefsManager;
import app.debug.DebugConfig;
import core.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsRestartTest {

    @Before
    public void setUp() {
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        PrefsManager.setInstance(null);
    }

    @Test
    public void settingsSurviveALossOfTheProcessState() {
        ThemeState.INSTANCE.setDarkMode(true);
        ThemeState.INSTANCE.setSearchEngine("Ecosia");
        ThemeState.INSTANCE.setLanguageIndex(8);
        DebugConfig.instance.saveDebugOpen(true);

        // What a new process starts from: no cached preferences, no in-memory debug switch.
        PrefsManager.setInstance(null);
        DebugConfig.setDebugOpen(false);

        assertTrue(ThemeState.INSTANCE.isDarkMode());
        assertEquals("Ecosia", ThemeState.INSTANCE.getSearchEngine());
        assertEquals(8, ThemeState.INSTANCE.getLanguageIndex());
        // loadDebugOpen must return true from what saveDebugOpen stored, since the in-memory flag
        // was set false just above.
        assertTrue(DebugConfig.instance.loadDebugOpen());
    }
}
