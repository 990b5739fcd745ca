package permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/** The camera permission of the feedback screen, over XXPermissions. */
public final class PermissionHelper {
    private static final String PREFS = "feedback_permissions";
    private static final String KEY_ASKED = "camera_asked";

    private PermissionHelper() {
    }

    /** True while the camera permission is not granted. */
    public static boolean shouldRequest(Activity activity) {
        return !XXPermissions.isGranted(activity, Manifest.permission.CAMERA);
    }

    /** Asked before and denied, and the platform will no longer ask. */
    public static boolean isPermanentlyDenied(Activity activity) {
        return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ASKED, false)
                && XXPermissions.isPermanentDenied(activity, Manifest.permission.CAMERA);
    }

    public static void request(Activity activity, PermissionCallback callback) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ASKED, true).apply();
        XXPermissions.with(activity).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                callback.onGranted(allGranted);
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                callback.onDenied(doNotAskAgain);
            }
        });
    }
}
