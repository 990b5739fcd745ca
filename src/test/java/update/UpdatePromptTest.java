/*
 * Checks under Robolectric when UpdatePrompt.checkUpdate shows the update dialog and how it
 * changes the stored "later" count. The dialog is shown on a plain Activity, and the stored update
 * info names version 13. Each test goes through check, which writes the stored version and the
 * later count into ServerConfig before the call. check returns the dialog only if one is still
 * showing afterwards. The tests then compare whether a prompt appeared and what count ServerConfig
 * holds.
 */
package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.simple.app.qrcodeqr.barcode.R;

import config.ServerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdatePromptTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Every test compares its stored version against this update_ver of 13: a stored 12 is
        // older, and a stored 13 is equal.
        ServerConfig.saveUpdateinfoCode(activity, "{\"package\":\"com.example.newer\",\"type\":1,"
                + "\"update_ver\":13,\"url_market\":\"market://details?id=com.example.newer\","
                + "\"info\":\"Faster scanning\",\"title\":\"\"}");
    }

    private Dialog check(int storedVersion, int laterCount) {
        ServerConfig.saveUpdateVersion(activity, storedVersion);
        ServerConfig.saveUpdateLaterCount(activity, laterCount);
        new UpdatePrompt().checkUpdate(activity, false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so only one still showing counts as a
        // prompt.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void offersTheUpdateWhenTheStoredInfoIsNewer() {
        Dialog dialog = check(12, 0);

        assertNotNull(dialog);
        AlertDialog alert = (AlertDialog) dialog;
        assertEquals(activity.getString(R.string.update_now),
                alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog passes button clicks to its listener through a main-thread message, so the
        // looper must idle before the saved count is read.
        shadowOf(Looper.getMainLooper()).idle();
        // "Later" starts the postpone cycle.
        assertEquals(1, ServerConfig.getUpdateLaterCount(activity));
    }

    @Test
    public void noPromptWhenTheUpdateIsNotNewer() {
        // A stored 13 equals update_ver 13, so it is not older and no dialog may show.
        assertNull(check(13, 0));
    }

    @Test
    public void postponedChecksCountUpAndPromptAgainOnTheSixth() {
        // Only a count of 6 brings the prompt back and leaves the count at 6. Counts 1 and 5 rise
        // by one with no prompt, and 7 stays 7 with no prompt.
        int[][] cases = {
                // later count before, prompt shown (1/0), later count after
                {1, 0, 2},
                {5, 0, 6},
                {6, 1, 6},
                {7, 0, 7},
        };
        for (int[] c : cases) {
            // Without this, the dialog from the count-6 case would still be the latest and still
            // showing, and it would pass for the next case's prompt.
            ShadowDialog.reset();
            Dialog dialog = check(12, c[0]);
            assertEquals("count " + c[0], c[1] == 1, dialog != null);
            assertEquals("count " + c[0], c[2], ServerConfig.getUpdateLaterCount(activity));
        }
    }
}
