/*
 * Hosts SettingFragment in HostActivity and checks every settings row: switches and choices
 * written to stored preferences, dark mode and language changes, and rows that open screens,
 * dialogs or mail. setUp resets shared singletons (FileProvider roots, the BaseApplication
 * application, PrefsManager, PurchaseManager) before creating the host, so no test inherits
 * another's state. click finds a row by type, scrolls it into view, taps its child view and
 * returns the adapter item, so the test can read the row's new state. reloaded drops the
 * PrefsManager instance so checks read what was stored, not what is cached.
 */
package app.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.common2.PrefsManager;
import app.state.PurchaseManager;
import core.BaseApplication;
import prefs.ThemeState;

import com.alvatia.feedback.FeedbackActivity;
import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.MainQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.page.setting.FAQrQRsimpleActivity;
import com.simple.app.qrcodeqr.barcode.util.debug.DebugQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingFragmentTest {
    /**
     * Host created in setUp; started intents are read from its shadow.
     */
    private FragmentActivity activity;
    /**
     * The settings list; dialog tests point it at the dialog's own list instead.
     */
    private ListView list;

    /** A host that AppCompat does not recreate when the night mode changes. */
    public static class HostActivity extends FragmentActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the fragment's views inflate with it.
            setTheme(R.style.lightTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Roots cached by an earlier test would point at that test's data directory.
        com.alvatia.feedback.FeedbackActivityTest.forgetFileProviderRoots();
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        // A null instance makes the next access build a new PrefsManager from stored values.
        PrefsManager.setInstance(null);
        // Unpaid state is assumed by the row checks: row 0 must be the remove-ads offer.
        PurchaseManager.INSTANCE.setPurchased(false);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingFragment()).commitNow();
        list = activity.findViewById(R.id.setting_list);
    }

    /**
     * Linear search over the adapter by row type; a missing type fails the test with the type
     * named instead of returning a bad index.
     */
    private int position(SettingItem.ItemType type) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SettingItem) list.getAdapter().getItem(i)).getType() == type) {
                return i;
            }
        }
        throw new AssertionError("no row " + type);
    }

    private SettingItem click(SettingItem.ItemType type) {
        int pos = position(type);
        // setSelection scrolls the row into view, so that a child view exists for it after the
        // looper runs.
        list.setSelection(pos);
        ShadowLooper.idleMainLooper();
        // getChildAt counts from the first visible row, hence the subtraction: row 12 with row 10
        // first visible is child 2.
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
        ShadowLooper.idleMainLooper();
        // The item is read again after the click so isChecked shows the toggled state.
        return (SettingItem) list.getAdapter().getItem(pos);
    }

    /** A fresh read of the stored settings, as after a restart. */
    private static ThemeState reloaded() {
        PrefsManager.setInstance(null);
        return ThemeState.INSTANCE;
    }

    @Test
    public void listsItsRows() {
        List<SettingItem.ItemType> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SettingItem.ItemType type = ((SettingItem) list.getAdapter().getItem(i)).getType();
            // Rows with no type are skipped, so the typed rows must match ItemType.values() one to
            // one and in enum order.
            if (type != null) {
                types.add(type);
            }
        }
        assertEquals(List.of(SettingItem.ItemType.values()), types);
        // Row 0 carries the "Save 50%" value while unpaid.
        assertEquals("Save 50%", ((SettingItem) list.getAdapter().getItem(0)).getValue());
    }

    @Test
    public void beepAndAutoCopySwitchesPersist() {
        boolean beep = ThemeState.INSTANCE.getBeepEnabled();
        // The current beep value is read first, so the test holds whatever the default is: a click
        // must flip it in the row and in storage.
        assertEquals(!beep, click(SettingItem.ItemType.Beep).isChecked());
        assertEquals(!beep, reloaded().getBeepEnabled());
        // AutoCopy is expected off at the start, so one click turns it on.
        assertTrue(click(SettingItem.ItemType.AutoCopy).isChecked());
        assertTrue(reloaded().isAutoCopyEnabled());
    }

    @Test
    public void searchEngineChoicePersists() {
        click(SettingItem.ItemType.SearchEngine);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        list = dialog.getListView();
        // The item view comes from the adapter because the dialog's list may have no laid-out
        // children; index 2 must store "DuckDuckGo" and close the dialog.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals("DuckDuckGo", reloaded().getSearchEngine());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void darkModeSwitchesTheTheme() throws Exception {
        // AppCompat recreates every live AppCompatActivity on a night mode change, also those other
        // tests in this JVM left behind; forget them.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        click(SettingItem.ItemType.DarkMode);
        // Idling for 200 ms lets the posted night mode change run before the checks.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(reloaded().isDarkMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // a new main screen draws the night window
        android.app.Activity main = Robolectric.buildActivity(MainQRsimpleActivity.class).setup().get();
        // A screen created after the change must have the night window background colour.
        assertEquals(0xFF121212, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
        click(SettingItem.ItemType.DarkMode);
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // Follow-system is restored so later tests in this JVM do not start in a forced mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void languageDialogChangesTheLanguage() {
        click(SettingItem.ItemType.Language);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        list = dialog.getListView();
        // Index 3 must be stored and applied to the host's configuration, so its strings resolve
        // in that language.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(3, reloaded().getLanguageIndex());
        assertEquals(app.common2.LanguageHelper.INSTANCE.localeForIndex(3).getLanguage(),
                activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Sprache", activity.getString(R.string.language_options));
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        // With a debuggable build the Version row opens the debug screen.
        app.debug.DebugConfigTest.setDebuggable(true);
        Object[][] cases = {
                {SettingItem.ItemType.FAQ, FAQrQRsimpleActivity.class.getName()},
                {SettingItem.ItemType.Feedback, FeedbackActivity.class.getName()},
                {SettingItem.ItemType.Version, DebugQRsimpleActivity.class.getName()},
        };
        for (Object[] c : cases) {
            click((SettingItem.ItemType) c[0]);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // The row type is the assertion message, so a failure names the row.
            assertEquals(c[0].toString(), c[1], started.getComponent().getClassName());
        }
        // a release build keeps the debug screen closed
        app.debug.DebugConfigTest.setDebuggable(false);
        click(SettingItem.ItemType.Version);
        // With debuggable off a Version tap starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(SettingItem.ItemType.Privacy);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // Privacy is reached by a SENDTO mail intent, not a screen.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:contact@privacy.example", mail.getDataString());
    }

    @Test
    public void rateUsOpensTheRateDialog() {
        click(SettingItem.ItemType.RateUs);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The rate dialog is recognised by its rating bar rb_rate.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rb_rate));
    }

    @Test
    public void removeAdsLeavesTheBillingStandInUnpaid() {
        click(SettingItem.ItemType.RemoveAd);
        // Tapping RemoveAd does not mark the app as purchased.
        assertFalse(PurchaseManager.INSTANCE.isPurchased());
        // onResume is called by hand to rebuild the rows; row 0 must still be the RemoveAd offer.
        activity.getSupportFragmentManager().getFragments().get(0).onResume();
        assertEquals(SettingItem.ItemType.RemoveAd, ((SettingItem) list.getAdapter().getItem(0)).getType());
    }
}
