/*
 * Checks whether particular apps are installed, so callers can decide whether to offer an action
 * that opens one of them. Every method is a stateless static check that passes the Context on to
 * PackageChecker. Most pass a fixed package name to isPackageInstalled, while four call dedicated
 * PackageChecker methods that hold their package names themselves. No state is kept, so the checks
 * can be called in any order and from any screen that has a Context.
 */
package actions;

import android.content.Context;

import app.ui2.PackageChecker;

/** Whether the app that opens a kind of link is installed, by its package name. */
public final class AppInstallChecker {
    private AppInstallChecker() {
    }

    /**
     * Nothing is cached here, so each call checks again, and a caller that keeps the boolean sees
     * the install state of that moment only.
     */
    public static boolean isWhatsAppInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "com.whatsapp");
    }

    public static boolean isInstagramInstalled(Context context) {
        return PackageChecker.isInstagramInstalled(context);
    }

    public static boolean isFacebookInstalled(Context context) {
        return PackageChecker.isFacebookInstalled(context);
    }

    public static boolean isTwitterInstalled(Context context) {
        return PackageChecker.isTwitterInstalled(context);
    }

    public static boolean isYoutubeInstalled(Context context) {
        return PackageChecker.isYouTubeInstalled(context);
    }

    public static boolean isViberInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "com.viber.voip");
    }

    public static boolean isPaypalInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "com.paypal.android.p2pmobile");
    }

    public static boolean isSpotifyInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "com.spotify.music");
    }

    public static boolean isLineInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "jp.naver.line.android");
    }

    public static boolean isGoogleDocInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "com.google.android.apps.docs.editors.docs");
    }

    public static boolean isMicrosoftOfficeInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "com.microsoft.office.officehubrow");
    }

    public static boolean isGooglePlayInstalled(Context context) {
        return PackageChecker.isPackageInstalled(context, "com.android.vending");
    }
}
