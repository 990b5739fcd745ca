/*
 * Opens social and video services for the user: when the service's app is installed its launcher
 * is started, otherwise its website is opened through a view intent. Launch failures do not
 * propagate; they end in the generic message dialog from AppDialogs. openUrl lowercases an
 * all-uppercase scheme before building the intent, which then passes through startIntentSafely and
 * startIntentWithFlags.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog.AppDialogs;

public final class SocialLauncher {
    public static final SocialLauncher INSTANCE = new SocialLauncher();

    private SocialLauncher() {}

    /**
     * Catches failures from starting the activity, such as no app being able to handle the intent,
     * and shows the message dialog in their place.
     */
    private final void startIntentSafely(Activity activity, Intent intent) {
        try {
            startIntentWithFlags(activity, intent);
        } catch (Exception e) {
            AppDialogs.showMessageDialog(activity);
        }
    }

    public static final void openFacebook(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        if (PackageChecker.isFacebookInstalled(activity)) {
            launchPackage(activity, "com.facebook.katana");
        } else {
            openUrl(activity, "https://www.facebook.com");
        }
    }

    public static final void openInstagram(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        if (PackageChecker.isInstagramInstalled(activity)) {
            launchPackage(activity, "com.instagram.android");
        } else {
            openUrl(activity, "https://www.instagram.com");
        }
    }

    public static final void launchPackage(Context context, String packageName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
        try {
            // Any exception from looking up or starting the launch intent shows the message dialog
            // instead.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(launchIntent);
        } catch (Exception e) {
            AppDialogs.showMessageDialog(context);
        }
    }

    public static final void openTwitter(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        if (PackageChecker.isTwitterInstalled(activity)) {
            launchPackage(activity, "com.twitter.android");
        } else {
            openUrl(activity, "https://www.twitter.com");
        }
    }

    public static final void openUrl(Activity activity, String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        if (url == null) {
            return;
        }

        try {
            if (kotlin.text.StringsKt.startsWith(url, "HTTP://", false)) {
                String rest = url.substring(4);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
                url = "http" + rest;
            } else if (kotlin.text.StringsKt.startsWith(url, "HTTPS://", false)) {
                String rest = url.substring(5);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
                url = "https" + rest;
            }

            Uri parsed = Uri.parse(url);
            Intent browser = new Intent(Intent.ACTION_VIEW, parsed);
            INSTANCE.startIntentSafely(activity, browser);

        } catch (Exception e) {
            AppDialogs.showMessageDialog(activity);
        }
    }

    public static final void openYouTube(Activity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        if (PackageChecker.isYouTubeInstalled(activity)) {
            launchPackage(activity, "com.google.android.youtube");
        } else {
            openUrl(activity, "https://www.youtube.com");
        }
    }

    private final void startIntentWithFlags(Activity activity, Intent intent) {
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_DOCUMENT makes the launched activity appear as its own entry in
            // the recents list; a null intent is ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            activity.startActivity(intent);
        }
    }
}
