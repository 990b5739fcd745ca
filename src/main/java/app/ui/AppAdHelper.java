/*
 * Shows a launch dialog before another app opens a result, and reports the outcome to one
 * listener. onAdReady follows the show, onAdDismissed follows any close, and onAdFailed follows
 * any error while building or showing the dialog. The chosen enum constant's name is put into the
 * dialog text.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Hands an "Open" over to an installed app: a dialog names the app that will open the result and
 * holds a slot for an ad (ll_ad_view). Closing the dialog lets the caller run the open; when the
 * dialog cannot be shown the caller opens the link in the browser instead.
 */
public final class AppAdHelper {

    private AppAdHelper() {
    }

    public enum AppTarget {
        WhatsApp, Instagram, Facebook, Twitter, Youtube, Viber, Paypal, Spotify, Line, GoogleDoc,
        MicrosoftOffice, GooglePlay
    }

    public interface AppAdListener {
        /** The dialog could not be shown. */
        void onAdFailed();

        /** The dialog's view is shown; its ll_ad_view may take an ad. */
        void onAdReady(View view);

        /** The dialog was closed. */
        void onAdDismissed();

        final class DefaultImpls {
            private DefaultImpls() {
            }

            /**
             * Does nothing with the listener it is given; it serves as the empty body of
             * onAdDismissed.
             */
            public static void onAdDismissed(AppAdListener listener) {
            }
        }
    }

    public static void showAd(Activity activity, AppAdListener listener, AppTarget target) {
        try {
            // Throwing here sends a missing or finishing activity down the same onAdFailed path as
            // any other error.
            if (activity == null || activity.isFinishing()) {
                throw new IllegalStateException("no activity to show the dialog");
            }
            // No parent is passed, because the view becomes the dialog's content.
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_app_launch, null, false);
            ((TextView) view.findViewById(R.id.tv_app_name)).setText(activity.getString(R.string.scan_open_with, target.name()));
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(view);
            view.findViewById(R.id.tv_open).setOnClickListener(v -> dialog.dismiss());
            // The Open button and every other way of closing the dialog all end here, so
            // onAdDismissed fires once for each close.
            dialog.setOnDismissListener(d -> listener.onAdDismissed());
            dialog.show();
            listener.onAdReady(view);
        } catch (Exception e) {
            listener.onAdFailed();
        }
    }
}
