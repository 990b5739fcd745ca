/*
 * Builds and shows the rating dialog and reports the outcome to a RateListener. Submitting stores
 * the star count where RateChecker reads it, so later checks see the rating. A submit reports
 * onFiveStars or onLowRating, and any other dismissal reports onCancelled. onShown fires right
 * after the dialog appears.
 */
package rating;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.simple.app.qrcodeqr.barcode.R;

import app.download.RateListener;

/**
 * The rate dialog: five stars and a rate button. Five stars open the app's store page and report
 * onFiveStars(5); fewer report onLowRating(stars); closing it unrated reports onCancelled.
 */
public final class RateDialog {
    private final boolean onlyCancel;
    private final boolean first;
    private boolean showRateUs = true;
    private boolean showCapturedImage = true;

    /** onlyCancel: only the dialog's cancel button closes it. first: the dialog's first showing. */
    public RateDialog(Activity activity, boolean onlyCancel, boolean first) {
        this.onlyCancel = onlyCancel;
        this.first = first;
    }

    public void setShowRateUs(boolean showRateUs) {
        this.showRateUs = showRateUs;
    }

    public void setShowCapturedImage(boolean showCapturedImage) {
        this.showCapturedImage = showCapturedImage;
    }

    public void show(Activity activity, RateListener listener) {
        AppCompatDialog dialog = new AppCompatDialog(activity);
        dialog.setContentView(R.layout.dialog_rate_us);
        // With onlyCancel, back press and outside taps do nothing, leaving the cancel and submit
        // buttons as the only ways out.
        dialog.setCancelable(!onlyCancel);
        TextView title = dialog.findViewById(R.id.tv_rate_title);
        title.setText(first ? R.string.rate_title_first : R.string.rate_title);
        title.setVisibility(showRateUs ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.iv_rate_image).setVisibility(showCapturedImage ? View.VISIBLE : View.GONE);
        RatingBar ratingBar = dialog.findViewById(R.id.rb_rate);
        View submit = dialog.findViewById(R.id.tv_rate_submit);
        // Submit turns on once at least one star is chosen and off again at zero.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> submit.setEnabled(rating >= 1));
        // A one-element array lets both lambdas share a mutable flag.
        boolean[] rated = {false};
        submit.setOnClickListener(v -> {
            // The cast drops fractions, so 4.5 stars counts as 4, which is a low rating.
            int stars = (int) ratingBar.getRating();
            // Set before dismiss so the dismiss listener sees it and skips onCancelled.
            rated[0] = true;
            activity.getSharedPreferences(RateChecker.PREFS, Context.MODE_PRIVATE).edit().putInt(RateChecker.KEY_STARS, stars).apply();
            dialog.dismiss();
            // Only a full five stars opens the store page.
            if (stars == 5) {
                openStore(activity);
                listener.onFiveStars(stars);
            } else {
                listener.onLowRating(stars);
            }
        });
        // Cancel only dismisses; onCancelled comes from the dismiss listener below, as it does for
        // a back press.
        dialog.findViewById(R.id.tv_rate_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (!rated[0]) {
                listener.onCancelled();
            }
        });
        dialog.show();
        listener.onShown();
    }

    private static void openStore(Activity activity) {
        try {
            // Tries the store app's market: link first, and falls back to the web page when no app
            // handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
