/*
 * Configures FeedbackActivity through FeedbackActivity.Launcher and checks the mail intent built
 * on Send: recipient, subject, body from the typed text and chosen reason, and attachments from
 * configured files plus gallery photos. setUp clears FileProvider roots, builds a core.Config with
 * a log URI under its authority, and hands it to the Launcher before creating the activity.
 * Helpers type text, tap a reason row, and attach a photo by answering the gallery pick with a
 * file. One test clears the shared config and passes only intent extras, and the others check the
 * Send button's text rule and the missing-reason warning.
 */
package com.alvatia.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.simple.app.qrcodeqr.barcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackActivityTest {
    private FeedbackActivity activity;
    /**
     * Configured attachment, expected as the first stream in the mail unchanged.
     */
    private Uri logUri;


    /** FileProvider keeps each authority's roots for the process; each test has its own data dir. */
    public static void forgetFileProviderRoots() throws Exception {
        // The private static cache is reached by reflection and cleared; other test classes call
        // this before touching FileProvider too.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        Application app = RuntimeEnvironment.getApplication();
        core.Config config = new core.Config(app);
        config.setRecipient("feedback@mail.example");
        config.setSubject("Feedback on QR Scanner");
        config.setLocale(Locale.ENGLISH);
        // Built from the config's own authority, so it matches what the activity passes on.
        logUri = Uri.parse("content://" + config.getAuthority() + "/feedback_cache/crash.log");
        config.setAttachments(Collections.singletonList(logUri));
        // Must run before the activity is created.
        FeedbackActivity.Launcher.configure(config);
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText(text);
    }

    private void clickReason(int position) {
        RecyclerView reasons = activity.findViewById(R.id.rv_feedback_reason);
        // Measured and laid out, so findViewHolderForAdapterPosition finds a holder for the row.
        reasons.measure(1000, 1000);
        reasons.layout(0, 0, 1000, 1000);
        reasons.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private void attachGalleryPhoto() throws Exception {
        activity.findViewById(R.id.rv_feedback_photo).measure(1000, 1000);
        // onAddPhoto opens a bottom sheet; its gallery entry starts an ACTION_GET_CONTENT pick for
        // a result.
        activity.onAddPhoto();
        BottomSheetDialog picker = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_photo_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The bytes are arbitrary; only the URI that comes out of the mail is checked.
        File image = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Answers the pick with RESULT_OK and the file URI, as the gallery would.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    }

    @Test
    public void sendsReasonsTextAndPhotoAsEmailWithAttachments() throws Exception {
        clickReason(1);
        // Typed text comes first in the body, then a blank line, then the reason label.
        type("The scanner crashes on start");
        // a photo from the gallery
        attachGalleryPhoto();

        activity.findViewById(R.id.tv_feedback_submit).performClick();

        // Send starts a chooser; the actual mail intent is carried in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback on QR Scanner", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The scanner crashes on start\n\nToo many ads", mail.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The configured log plus the one photo.
        assertEquals(2, files.size());
        assertEquals(logUri, files.get(0));
        // The gallery file is served again as a content URI of the feedback FileProvider under
        // feedback_cache, keeping its file name.
        assertEquals("content://com.simple.app.qrcodeqr.barcode.feedback.fileprovider/feedback_cache/shot.png", files.get(1).toString());

        // a second Send attaches the same files, the photo once
        activity.findViewById(R.id.tv_feedback_submit).performClick();
        mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(2, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void extrasWithoutSubjectOrFilesStillSendToTheAddressWithPhotos() throws Exception {
        // as after the process was recreated: no shared config, only the intent's extras
        FeedbackActivity.Launcher.configure(null);
        // Only "email" and "authority" extras: no subject and no configured files.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("email", "feedback@mail.example")
                .putExtra("authority", new core.Config(RuntimeEnvironment.getApplication()).getAuthority());
        activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        clickReason(0);
        type("The scanner crashes on start");
        attachGalleryPhoto();
        activity.findViewById(R.id.tv_feedback_submit).performClick();

        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the photo is attached, since no files were configured.
        assertEquals(1, mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void submitNeedsSixCharactersOfTrimmedText() {
        View submit = activity.findViewById(R.id.tv_feedback_submit);
        // "hello" has 5 characters and "  hello  " trims to 5, so both stay disabled; "hello!"
        // reaches 6; empty stays disabled.
        String[][] cases = {{"hello", "false"}, {"  hello  ", "false"}, {"hello!", "true"}, {"", "false"}};
        for (String[] c : cases) {
            type(c[0]);
            // The typed text is the assertion message, so a failure names the case.
            assertEquals(c[0], Boolean.parseBoolean(c[1]), submit.isEnabled());
        }
    }

    @Test
    public void submitWithoutReasonShowsWarningAndSendsNothing() {
        type("The scanner crashes on start");
        activity.findViewById(R.id.tv_feedback_submit).performClick();
        // Without a reason the warning is shown and no intent is started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_feedback_warning).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        clickReason(0);
        // Picking a reason hides the warning again.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_feedback_warning).getVisibility());
    }
}
