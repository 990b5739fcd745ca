/* Replacement for XXPermissions (com.github.getActivity:XXPermissions, not served here): its result callback. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** allGranted is false when some of the requested permissions were denied. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** doNotAskAgain is true when the platform will no longer show its request for them. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
