/*
 * Checks the crash screen's dialog and its two buttons. open() builds the activity, takes the
 * dialog it shows on creation and checks the message. Each test then presses a button, idles the
 * looper so the click's posted work runs, and reads the started intent and whether the activity is
 * finishing.
 */
package com.simple.app.qrcodeqr.barcode.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.alvatia.feedback.FeedbackActivity;
import com.simple.app.qrcodeqr.barcode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The crash screen offers a reinstall and a feedback mail, and closes after either. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EntranceCrashHandleTest {
    /**
     * Set by open(); the tests read its started intents and its finishing state.
     */
    private EntranceCrashHandleQRsimpleActivity activity;

    private AlertDialog open() {
        ActivityController<EntranceCrashHandleQRsimpleActivity> controller = Robolectric.buildActivity(EntranceCrashHandleQRsimpleActivity.class);
        controller.get().setTheme(R.style.lightTheme);
        activity = controller.setup().get();
        // The latest dialog is the one the activity shows during setup(); the cast is to the
        // platform AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Program corrupted, please reinstall the app from Google Play.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void installOpensThePlayStorePage() {
        AlertDialog dialog = open();
        assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is aimed at the Play Store app by package, and at the details page of this
        // app's own package.
        assertEquals("com.android.vending", intent.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), intent.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "bn")
    public void bengaliShowsTheEnglishTexts() {
        // Under the bn qualifier the button still reads the English text.
        assertEquals("Install", open().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void feedbackOpensTheFeedbackScreen() {
        AlertDialog dialog = open();
        assertEquals("Feedback", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Matched by the class name of the explicit intent's component.
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
