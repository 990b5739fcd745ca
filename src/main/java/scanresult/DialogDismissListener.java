/*
 * Rate-dialog listener that finishes the result page when the dialog is dismissed, and keeps the
 * interface defaults for the five-star and shown callbacks.
 */
package scanresult;

import app.common2.RateUsDialog;

public final class DialogDismissListener implements RateUsDialog.DialogListener {
    final BaseScanResultActivity activity;

    DialogDismissListener(BaseScanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFiveStar() {
        RateUsDialog.DialogListener.DefaultImpls.onFiveStar(this);
    }

    @Override
    public void onShown() {
        RateUsDialog.DialogListener.DefaultImpls.onShown(this);
    }

    @Override
    public void onDismiss() {
        this.activity.finish();
    }
}
