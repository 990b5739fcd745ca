package app.common2;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import core.BaseApplication;
import prefs.ThemeState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        PrefsManager.setInstance(null);
    }

    private Locale localeScreensGet() {
        LanguageHelper helper = LanguageHelper.INSTANCE;
        Context wrapped = helper.wrapContext(context, helper.getLanguageIndex(context));
        return wrapped.getResources().getConfiguration().getLocales().get(0);
    }

    @Test
    public void switchingLanguageChangesTheLocaleScreensGet() {
        LanguageHelper.INSTANCE.setLanguage(context, LanguageHelper.Language.JA);
        assertEquals("ja", localeScreensGet().getLanguage());

        LanguageHelper.INSTANCE.setLanguage(context, LanguageHelper.Language.FA);
        assertEquals(22, ThemeState.INSTANCE.getLanguageIndex());
        assertEquals("fa", localeScreensGet().getLanguage());
    }

    @Test
    public void withoutAChoiceTheDeviceLanguageDecides() {
        String[][] cases = {
                // device locale, expected index
                {"de-DE", "3"},
                {"zh-CN", "20"},
                {"zh-HK", "21"},
                {"id-ID", "10"},
                {"xx-XX", "0"},
        };
        for (String[] c : cases) {
            context.getResources().getConfiguration().setLocale(Locale.forLanguageTag(c[0]));
            assertEquals(c[0], Integer.parseInt(c[1]), LanguageHelper.INSTANCE.getLanguageIndex(context));
        }
    }
}
