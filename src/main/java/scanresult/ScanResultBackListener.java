/*
 * Handles the feedback dialog that BaseScanResultActivity.finish shows when the page is left. The
 * primary button sets the page's back-pressed flag and sends a feedback email. On dismiss,
 * eligible users may get the rate dialog, and its DialogDismissListener finishes the page later.
 */
package scanresult;

import app.common2.FeedbackSender;
import app.common2.RateUsDialog;
import app.RemoteConfig;
import state.AdStatus;
import state.ConsentStatus2;
import app.callback.DialogCallback;

public final class ScanResultBackListener implements DialogCallback {
    final BaseScanResultActivity activity;

    ScanResultBackListener(BaseScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        BaseScanResultActivity.setBackPressedFlag(this.activity, true);
        FeedbackSender.sendFeedbackEmail(this.activity);
    }

    @Override
    public void onDismiss() {
        if (!ConsentStatus2.INSTANCE.isPurchased() && RemoteConfig.INSTANCE.getShowRateDialog() && !AdStatus.rateDialogBlocked && AdStatus.INSTANCE.getRateState() == AdStatus.RateState.Never) {
            RateUsDialog rateUsDialog = RateUsDialog.INSTANCE;
            // The rate dialog appears when shouldShowRateDialog returns false. In every other case
            // the page finishes at once below.
            if (!rateUsDialog.shouldShowRateDialog(this.activity)) {
                RateUsDialog.showDialogDefault(rateUsDialog, BaseScanResultActivity.getHostActivity(this.activity), false, false, null, null, RateUsDialog.RateSource.ScanResultOpinionDialog, new DialogDismissListener(this.activity), 30, null);
                return;
            }
        }
        this.activity.finish();
    }
}
