/*
 * Checks the rating dialog's outcome for each kind of answer. setUp clears file-provider roots and
 * preferences, starts a themed activity and shows the dialog from the settings source with a
 * listener that records shown, five-star and dismiss calls. rate sets stars on the rating bar and
 * taps submit; the tests then read the rate state saved in AdStatus, the intent started next and
 * whether the dialog should be offered again.
 */
package app.common2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alvatia.feedback.FeedbackActivity;
import com.simple.app.qrcodeqr.barcode.R;

import core.BaseApplication;
import state.AdStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RateUsDialogTest {
    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Clears file-provider roots recorded by other tests before the feedback path builds its
        // attachment URI.
        com.alvatia.feedback.FeedbackActivityTest.forgetFileProviderRoots();
        BaseApplication.Companion.setApplication(RuntimeEnvironment.getApplication());
        PrefsManager.setInstance(null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.lightTheme);
        activity = controller.setup().get();
        RateUsDialog.INSTANCE.show(activity, false, true, true, true, RateUsDialog.RateSource.Setting, new RateUsDialog.DialogListener() {
            @Override
            public void onFiveStar() {
                calls.add("fiveStar");
            }

            @Override
            public void onShown() {
                calls.add("shown");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
    }

    private Dialog rate(int stars) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_rate)).setRating(stars);
        dialog.findViewById(R.id.tv_rate_submit).performClick();
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStoreAndAreRecorded() {
        Dialog dialog = rate(5);
        assertFalse(dialog.isShowing());
        assertEquals(AdStatus.RateState.FiveStar, AdStatus.INSTANCE.getRateState());
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The store intent targets a market URI built from this app's own package name.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertEquals(List.of("shown", "fiveStar"), calls);
        // A five-star answer keeps the dialog eligible, while the low rating below turns it off.
        assertTrue(RateUsDialog.INSTANCE.shouldShowRateDialog(activity));
    }

    @Test
    public void lowRatingIsRecordedAndOpensFeedbackWithTheLog() {
        rate(2);
        assertEquals(AdStatus.RateState.Bad, AdStatus.INSTANCE.getRateState());
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // Feedback goes out with a fixed address and subject, and the first attachment is the
        // crash log under cache/crash, exposed through the app's file provider.
        assertEquals("feedback@mail.example", feedback.getStringExtra("email"));
        assertEquals("Feedback on QR Scanner", feedback.getStringExtra("subject"));
        ArrayList<Uri> files = feedback.getParcelableArrayListExtra("fileList");
        assertEquals("content://com.simple.app.qrcodeqr.barcode.fileprovider/cache/crash/crash.log", files.get(0).toString());
        // A low rating neither counts as five stars nor calls onDismiss.
        assertEquals(List.of("shown"), calls);
        assertFalse(RateUsDialog.INSTANCE.shouldShowRateDialog(activity));
    }

    @Test
    public void closingUnratedReportsDismiss() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submit stays disabled until a rating is chosen, so only cancel can close an unrated
        // dialog.
        assertFalse(dialog.findViewById(R.id.tv_rate_submit).isEnabled());
        dialog.findViewById(R.id.tv_rate_cancel).performClick();
        // Idles the main looper so any posted dismiss callback has run before the calls are
        // compared; the rate state stays Never.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown", "dismiss"), calls);
        assertEquals(AdStatus.RateState.Never, AdStatus.INSTANCE.getRateState());
    }
}
