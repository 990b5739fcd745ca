/*
 * Opens each of the app's dialog builders on a themed AppCompatActivity and checks what is shown
 * and which callbacks fire. shown idles the main looper and returns the latest dialog after
 * asserting it is visible, click taps a view and idles again so dismissal and callbacks have run,
 * and text reads a TextView by id. One DialogCallback appends primary, secondary and dismiss to
 * calls, which each check clears or reads in order.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.callback.DialogCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.simple.app.qrcodeqr.barcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogsTest {
    private AppCompatActivity activity;
    private final List<String> calls = new ArrayList<>();
    private final DialogCallback callback = new DialogCallback() {
        @Override
        public void onPrimaryClick() {
            calls.add("primary");
        }

        @Override
        public void onSecondaryClick() {
            calls.add("secondary");
        }

        @Override
        public void onDismiss() {
            calls.add("dismiss");
        }
    };

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.lightTheme);
        activity = controller.setup().get();
    }

    /**
     * Idling first lets a dialog whose show was posted reach the screen before getLatestDialog is
     * read.
     */
    private Dialog shown() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Each two-button dialog reports the tapped button once, then its dismissal once. */
    @Test
    public void buttonDialogsReportEachTapOnce() {
        // Each entry opens one two-button dialog with the given callback; titles holds the
        // matching title per index, so both lists must keep the same order.
        List<Consumer<DialogCallback>> dialogs = List.of(
                cb -> TwoButtonDialogs.showTwoButtonDialog(activity, cb),
                cb -> ActionDialogs.showActionDialog(activity, cb),
                cb -> StatusDialogs.showStatusDialog(activity, false, cb),
                cb -> StatusDialogs.showResetDialog(activity, false, cb));
        int[] titles = {R.string.dialog_feedback_title, R.string.dialog_delete_message, R.string.dialog_status_title, R.string.dialog_status_title};
        for (int i = 0; i < dialogs.size(); i++) {
            // Every dialog is opened fresh for each button, because a tap dismisses it.
            for (int button : new int[]{R.id.primary_button, R.id.secondary_button}) {
                calls.clear();
                dialogs.get(i).accept(callback);
                Dialog dialog = shown();
                // isShown also requires every ancestor of the button to be visible.
                assertTrue(dialog.findViewById(R.id.primary_button).isShown());
                assertEquals(activity.getString(titles[i]), visibleTextOf(dialog, titles[i]));
                click(dialog, button);
                assertFalse(dialog.isShowing());
                // The tapped button is reported before the dismissal, and each exactly once.
                assertEquals(List.of(button == R.id.primary_button ? "primary" : "secondary", "dismiss"), calls);
            }
        }
    }

    /**
     * Searches the whole decor view for the text, so the check does not depend on which view id
     * each dialog uses for its title; at least one match is required.
     */
    private String visibleTextOf(Dialog dialog, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        return ((TextView) found.get(0)).getText().toString();
    }

    @Test
    public void statusDialogsShowTheTextOfTheirFlag() {
        StatusDialogs.showStatusDialog(activity, true, callback);
        assertEquals(activity.getString(R.string.dialog_status_enabled), text(shown(), R.id.status_text));
        // Goes through the default-argument entry point with mask 6, which marks the flag and
        // callback as defaulted, so the true passed here is ignored and the dialog shows the
        // disabled text with no callback.
        StatusDialogs.showResetDialog$default(activity, true, null, 6, null);
        Dialog reset = shown();
        assertEquals(activity.getString(R.string.dialog_status_disabled), text(reset, R.id.status_text));
        assertEquals(activity.getString(R.string.dialog_reset_message), text(reset, R.id.reset_message));
    }

    @Test
    public void resetDialogPrimarySharesTheApp() {
        StatusDialogs.showResetDialog(activity, false, callback);
        click(shown(), R.id.primary_button);
        // The share chooser is started from the application context, so it is read from the
        // application's shadow.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must end with id= followed by the app's own package name.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void htmlDialogShowsStyledTipsAndReportsOnlyDismissal() {
        // showHtmlDialog returns the dialog it shows, and null when given no activity.
        Dialog dialog = HtmlDialogs.showHtmlDialog(activity, callback);
        assertEquals(dialog, shown());
        assertTrue(text(dialog, R.id.html_text_one).startsWith("Point the camera"));
        // The HTML is rendered, so no raw bold tags remain in the text.
        assertFalse(text(dialog, R.id.html_text_two).contains("<b>"));
        click(dialog, R.id.primary_button);
        // With no secondary action, the primary tap reports only the dismissal.
        assertEquals(List.of("dismiss"), calls);
        assertNull(HtmlDialogs.showHtmlDialog(null, callback));
    }

    @Test
    public void shareStepsDialogStripsTheStepNumbers() {
        ShareStepsDialogs.showShareStepsDialog(activity);
        Dialog dialog = shown();
        // Each step keeps the space that followed its removed number, so the expected text starts
        // with a space.
        assertEquals(" Tap the share option in any app", text(dialog, R.id.step_one_text));
        assertEquals(" Choose \"Generate QR code\" in the list", text(dialog, R.id.step_two_text));
        click(dialog, R.id.primary_button);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogsShowTheirMessages() {
        AppDialogs.showMessageDialog(activity);
        Dialog message = shown();
        assertEquals(activity.getString(R.string.dialog_no_app_message), text(message, android.R.id.message));
        AppDialogs.showConfirmDialog(activity);
        assertEquals(activity.getString(R.string.dialog_confirm_message), text(shown(), android.R.id.message));
    }

    @Test
    public void feedbackDialogOkOpensTheFeedbackMail() {
        AppDialogs.showFeedbackDialog(activity);
        Dialog dialog = shown();
        assertEquals(activity.getString(R.string.dialog_feedback_message), text(dialog, android.R.id.message));
        // button1 is the positive button of a platform alert dialog; tapping it starts a SENDTO
        // mail intent from the application context and closes the dialog.
        click(dialog, android.R.id.button1);
        Intent mail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void centeredDialogIsBuiltUnshownAndNotCancelable() {
        // Built from a null second argument and left unshown; showing it is up to the caller.
        AppCompatDialog dialog = CenteredDialogs.createCenteredDialog(activity, null);
        assertNotNull(dialog);
        assertFalse(dialog.isShowing());
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(dialog).isCancelable());
        // A null activity yields no dialog.
        assertNull(CenteredDialogs.createCenteredDialog(null, null));
    }

    @Test
    public void exitSheetBindsItsContentAndReportsButtonsOnce() {
        for (int button : new int[]{R.id.primary_button, R.id.secondary_button}) {
            calls.clear();
            // onContentReady must run before any button, with inflated content that contains the
            // ad slot view.
            BottomSheetDialog sheet = BottomSheetDialogs.showBottomSheet(activity, new BottomSheetDialogs.SheetListener() {
                @Override
                public void onContentReady(View view) {
                    calls.add(view.findViewById(R.id.ll_ad_view) != null ? "content" : "no content");
                }

                @Override
                public void onPrimaryClick() {
                    calls.add("primary");
                }

                @Override
                public void onSecondaryClick() {
                    calls.add("secondary");
                }
            });
            assertEquals(sheet, shown());
            click(sheet, button);
            assertFalse(sheet.isShowing());
            // Content is bound once, then the tapped button is reported once; the sheet reports no
            // separate dismissal.
            assertEquals(List.of("content", button == R.id.primary_button ? "primary" : "secondary"), calls);
        }
    }
}
