/*
 * Builds intents for the settings page, mail, sharing and opening screens, and sends all of them
 * through startIntent. startIntent makes a non-activity context usable and logs any failure
 * instead of throwing it. Sharing always goes through a system chooser.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.log.Logger;

/** Intents the app starts to share, to mail feedback and to open other screens. */
public final class ShareHelper {
    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    /** Opens this app's page in the system settings, where permissions can be granted. */
    public static void openAppSettings(Activity activity) {
        // The package URI selects this app's own details page.
        startIntent(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Starts a mail to the feedback address. */
    public static void openFeedback(Activity activity) {
        startIntent(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@mail.example")));
    }

    /** Shares the link to this app in the Play Store. */
    public static void shareQrCode(Context context) {
        // The shared text is a Play Store link built from this context's package name.
        shareText(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is shown on every share, and its title is null.
        startIntent(context, Intent.createChooser(intent, null));
    }

    public static void startActivity(Activity activity, Class<?> activityClass) {
        startIntent(activity, new Intent(activity, activityClass));
    }

    /** A missing handler or a stopped context is logged, not thrown. */
    private static void startIntent(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so an application context also works here. When sharing, the flag goes on the
                // chooser intent itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.instance.log(e, "ShareHelper");
        }
    }
}
