/*
 * Checks the scan entry points of MainQRsimpleActivity: a picked picture, a shared picture, a
 * picture with no code, and the camera tab without permission. ScanTestSupport.init() runs before
 * each test, and ScanTestSupport.picture(text) supplies the image files. awaitStarted polls until
 * the result screen is started, and the result's JSON extra is then parsed back to read the
 * decoded text.
 */
package com.simple.app.qrcodeqr.barcode.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;
import com.simple.app.qrcodeqr.barcode.page.result.ScanResulQRsimpleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import model.ResultDetail;
import scanresult.ScanTestSupport;

/** Codes from a picked or shared picture open their result; without camera permission the tab asks again or opens the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanEntryTest {

    @Before
    public void setUp() throws Exception {
        ScanTestSupport.init();
    }

    /** The decoding runs off the main thread; waits for the screen it opens. */
    private static Intent awaitStarted(Activity activity) throws Exception {
        // Up to 100 rounds of idling and a 50 ms sleep, about 5 s of real time, before failing
        // with AssertionError.
        for (int i = 0; i < 100; i++) {
            ScanTestSupport.idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Drops started intents for other screens, including ones with no component, so only
            // the result screen ends the wait.
            while (next != null && !ScanResulQRsimpleActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("no result screen");
    }

    @Test
    public void pickedAndSharedPicturesOpenTheirResult() throws Exception {
        File picked = ScanTestSupport.picture("picked code");
        MainQRsimpleActivity main = Robolectric.buildActivity(MainQRsimpleActivity.class).setup().get();
        // the gallery's answer to the camera tab's pick request (101)
        main.onActivityResult(101, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The decoded text travels as JSON in the ik_scan_result_json extra; parsing it back gives
        // the text the picture was made with.
        assertEquals("picked code", ResultDetail.Companion.parse(awaitStarted(main).getStringExtra("ik_scan_result_json")).getText());

        File shared = ScanTestSupport.picture("shared code");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        // The share arrives with the creating intent, so no onActivityResult call is needed, and
        // the result is marked as coming from Share.
        MainQRsimpleActivity fromShare = Robolectric.buildActivity(MainQRsimpleActivity.class, send).setup().get();
        Intent result = awaitStarted(fromShare);
        assertEquals("shared code", ResultDetail.Companion.parse(result.getStringExtra("ik_scan_result_json")).getText());
        assertEquals("Share", result.getStringExtra("ik_scan_from"));
    }

    @Test
    public void sharedPictureWithoutCodeThenAsksForTheCamera() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ScanTestSupport.picture()));
        MainQRsimpleActivity main = Robolectric.buildActivity(MainQRsimpleActivity.class, send).setup().get();
        // the "not found" toast ends the decoding
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ScanTestSupport.idle();
        }
        // The toast is awaited for up to 100 rounds of 50 ms, and its message must be
        // qr_code_not_found.
        assertEquals(main.getString(R.string.qr_code_not_found), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString());
        // After the failed decode, the camera permission has been asked for.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutCameraPermissionTheTabAsksAgainOrOpensSettings() {
        MainQRsimpleActivity main = Robolectric.buildActivity(MainQRsimpleActivity.class).setup().get();
        main.selectTab(MainQRsimpleActivity.TabType.NoCamera);
        ScanTestSupport.idle();
        // never asked or refused for good: the steps to the settings
        TextView allow = main.findViewById(R.id.tv_allow);
        // With no rationale to show, the button reads open_settings and leads to this app's
        // details page in the system settings.
        assertEquals(main.getString(R.string.open_settings), allow.getText().toString());
        allow.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // onResume is called directly on each fragment so the no-permission page re-reads the
        // rationale flag and relabels the button.
        main.getSupportFragmentManager().getFragments().forEach(f -> f.onResume());
        assertEquals(main.getString(R.string.allow), allow.getText().toString());
        allow.performClick();
        // Now the same button asks for CAMERA again instead of opening the settings.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }
}
