/*
 * Shows the rating dialog from the rating library for a given source. showDialogDefault fills
 * masked-out arguments with defaults and then calls show. show records analytics, sets AdStatus's
 * from-scan flag, configures and shows a RateDialog, and hands results to a RateUsCallback built
 * from the same source and listener.
 */
package app.common2;

import android.app.Activity;
import android.content.Context;

import app.log.Logger;
import state.AdStatus;
import prefs.ThemeState;
import rating.RateChecker;
import rating.RateDialog;

public final class RateUsDialog {
    /**
     * Each constant's name() is appended to tracked event labels, so renaming one changes the
     * recorded data.
     */
    public enum RateSource {
        Scan,
        Setting,
        ScanResultOpinionDialog,
        WebViewBack;
    }

    public static final RateUsDialog INSTANCE = new RateUsDialog();

    private RateUsDialog() {}

    public interface DialogListener {
        void onFiveStar();

        void onShown();

        void onDismiss();

        /**
         * Static no-op bodies for onFiveStar and onShown; onDismiss has none.
         */
        final class DefaultImpls {
            public static void onFiveStar(DialogListener listener) {
            }

            public static void onShown(DialogListener listener) {
            }
        }
    }

    /**
     * Each set bit in mask restores the default for one parameter: 2 onlyCancel, 4 first, 8
     * showRateUs, 16 showCapturedImage, 32 from, 64 listener. For example, mask = 34 sets onlyCancel
     * to false and from to Setting.
     */
    public static void showDialogDefault(RateUsDialog instance, Activity activity, boolean onlyCancel, boolean first, Boolean showRateUs, Boolean showCapturedImage, RateSource from, DialogListener listener, int mask, Object marker) {
        if ((mask & 2) != 0) {
            onlyCancel = false;
        }
        if ((mask & 4) != 0) {
            first = ThemeState.INSTANCE.isFirstTime();
        }
        if ((mask & 8) != 0) {
            showRateUs = Boolean.TRUE;
        }
        if ((mask & 16) != 0) {
            showCapturedImage = Boolean.TRUE;
        }
        if ((mask & 32) != 0) {
            from = RateSource.Setting;
        }
        if ((mask & 64) != 0) {
            listener = null;
        }
        instance.show(activity, onlyCancel, first, showRateUs, showCapturedImage, from, listener);
    }

    public final boolean shouldShowRateDialog(Context context) {
        // Returns what RateChecker.hasRated reports for this context, and false for a null
        // context.
        return context != null ? new RateChecker().hasRated(context, true) : false;
    }

    public final void show(Activity activity, boolean onlyCancel, boolean first, Boolean showRateUs, Boolean showCapturedImage, RateSource from, DialogListener listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(from, "from");
        // Tracked before the try, so the event is counted even if building or showing the dialog
        // fails.
        EventTracker.ScoreEvent.INSTANCE.createScoreBundle("弹窗展示" + from.name());
        try {
            // Set before the dialog is built, and true only for the Scan source.
            AdStatus.INSTANCE.setFromScan(from == RateSource.Scan);
            RateDialog builder = new RateDialog(activity, onlyCancel, first);
            // A null value leaves the dialog's own setting untouched.
            if (showRateUs != null) {
                builder.setShowRateUs(showRateUs);
            }
            if (showCapturedImage != null) {
                builder.setShowCapturedImage(showCapturedImage);
            }
            builder.show(activity, new RateUsCallback(from, listener, activity));
            EventTracker.INSTANCE.trackItemEvent("一级评分弹窗展示");
            // Called after builder.show returns. Any exception from this point back to the start
            // of the try is only logged.
            if (listener != null) {
                listener.onShown();
            }
        } catch (Exception e) {
            Logger.INSTANCE.log(e, "RateUsUtil");
        }
    }
}
