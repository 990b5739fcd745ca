package permissions;

/** Answer to a camera permission request. */
public interface PermissionCallback {
    void onGranted(boolean granted);

    void onDenied(boolean permanentlyDenied);
}
