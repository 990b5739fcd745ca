/*
 * Drives XXPermissions against a Robolectric activity and checks what its callback reports. Each
 * test makes a request with the shared callback, then answer() plays the platform's reply to the
 * last request. The callback turns every report into one string in results, and the test compares
 * that list in order. The rationale flag set on the package manager before a request decides, by
 * the expected strings, whether a denial comes back as never=false or never=true.
 */
package com.hjq.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.simple.app.qrcodeqr.barcode.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** A request goes to the platform, and the callback reports what the platform answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class XXPermissionsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private AppCompatActivity activity;
    /**
     * One string per callback call, in call order; JUnit makes a new test object for each test, so
     * each test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();
    private final OnPermissionCallback callback = new OnPermissionCallback() {
        @Override
        public void onGranted(List<String> permissions, boolean allGranted) {
            results.add("granted " + permissions + " all=" + allGranted);
        }

        @Override
        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
            results.add("denied " + permissions + " never=" + doNotAskAgain);
        }
    };

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on the unstarted activity so it is in place when setup() runs onCreate.
        controller.get().setTheme(R.style.lightTheme);
        activity = controller.setup().get();
    }

    /**
     * Needs a request already made, or request is null. grants[i] answers requestedPermissions[i],
     * and granted ones are also granted to the application first, so a permission check after the
     * answer finds them held. Example: answer(GRANTED, DENIED) after asking for CAMERA and STORAGE
     * grants only CAMERA and delivers both results.
     */
    private void answer(int... grants) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        for (int i = 0; i < grants.length; i++) {
            if (grants[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
            }
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
    }

    @Test
    public void reportsWhatThePlatformAnswers() {
        int granted = PackageManager.PERMISSION_GRANTED;
        int denied = PackageManager.PERMISSION_DENIED;
        XXPermissions.with(activity).permission(CAMERA).request(callback);
        answer(granted);
        // Rationale true, then false: the expected strings show never=false for the first denial
        // and never=true for the second.
        for (boolean rationale : new boolean[]{true, false}) {
            shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
            XXPermissions.with(activity).permission(STORAGE).request(callback);
            answer(denied);
        }
        assertEquals(List.of("granted [" + CAMERA + "] all=true",
                "denied [" + STORAGE + "] never=false",
                "denied [" + STORAGE + "] never=true"), results);
    }

    @Test
    public void partlyGrantedRequestReportsBothParts() {
        XXPermissions.with(activity).permission(CAMERA, STORAGE).request(callback);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of("granted [" + CAMERA + "] all=false", "denied [" + STORAGE + "] never=true"), results);
    }

    @Test
    public void grantedPermissionIsReportedWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        XXPermissions.with(activity).permission(CAMERA).request(callback);
        // No request reached the platform, yet the callback has already run, so a held permission
        // is reported at once.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(List.of("granted [" + CAMERA + "] all=true"), results);
    }
}
