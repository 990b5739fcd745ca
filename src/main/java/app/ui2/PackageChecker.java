/*
 * Tells whether an app with a given package name is installed on the device. Each named helper
 * passes one fixed package name to isPackageInstalled, which scans the full list of installed
 * packages from the package manager and compares names exactly. A null name, no match or any error
 * gives false.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.log.Logger;

import java.util.List;

public final class PackageChecker {
    public static final PackageChecker INSTANCE = new PackageChecker();

    private PackageChecker() {}

    public static final boolean isEmailInstalled(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The named helpers differ only in the package name they check; the context is needed
        // because the package manager comes from it.
        return isPackageInstalled(context, "com.android.email");
    }

    public static final boolean isFacebookInstalled(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return isPackageInstalled(context, "com.facebook.katana");
    }

    public static final boolean isGmailInstalled(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return isPackageInstalled(context, "com.google.android.gm");
    }

    public static final boolean isInstagramInstalled(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return isPackageInstalled(context, "com.instagram.android");
    }

    public static final boolean isTwitterInstalled(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return isPackageInstalled(context, "com.twitter.android");
    }

    public static final boolean isYouTubeInstalled(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        return isPackageInstalled(context, "com.google.android.youtube");
    }

    /**
     * Returns true only on an exact, case-sensitive match; errors thrown by the package manager
     * are logged rather than propagated, so callers see false.
     */
    public static final boolean isPackageInstalled(Context context, String packageName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        try {
            if (packageName != null) {
                // Flags 0 lists only installed packages, not those uninstalled with their data kept.
                List<PackageInfo> packages = context.getPackageManager()
                        .getInstalledPackages(0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packages,
                        "context.packageManager.g…GET_UNINSTALLED_PACKAGES)");
                // Linear scan over every installed package that stops at the first match, so cost
                // grows with the number of installed apps.
                for (PackageInfo installedPackage : packages) {
                    String name = installedPackage.packageName;
                    boolean noName = false;
                    // Entries with a null or empty package name are skipped and never count as a
                    // match.
                    if (name == null || name.length() == 0) {
                        noName = true;
                    }
                    if (!noName && kotlin.jvm.internal.Intrinsics.areEqual(packageName, installedPackage.packageName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Logger.log$default(Logger.instance, e, null, 1, null);
        }
        return false;
    }
}
