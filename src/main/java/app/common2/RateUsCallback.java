/*
 * Receives results from the rating dialog and turns them into analytics events, rate results in
 * AdStatus and calls on the optional DialogListener. A low rating opens a feedback email instead
 * of notifying the listener.
 */
package app.common2;

import android.app.Activity;

import app.download.RateListener;
import state.AdStatus;

/**
 * Maps rating outcomes onto listener callbacks: onFiveStars counts as a five-star result and
 * onLowRating as a bad one.
 */
public final class RateUsCallback implements RateListener {
    final RateUsDialog.RateSource source;
    final RateUsDialog.DialogListener listener;
    final Activity activity;

    /**
     * listener may be null, and each callback checks it before calling.
     */
    RateUsCallback(RateUsDialog.RateSource from, RateUsDialog.DialogListener listener, Activity activity) {
        this.source = from;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onShown() {

    }

    /**
     * A cancel is reported to the listener as a dismiss.
     */
    @Override
    public void onCancelled() {
        RateUsDialog.DialogListener dialogListener = this.listener;
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }

    @Override
    public void onFailed(Throwable error) {
    }

    @Override
    public void onFiveStars(int stars) {
        EventTracker.INSTANCE.trackItemEvent("一级评分五星");
        // The score label joins the star count, fixed text and the source's enum name.
        EventTracker.ScoreEvent.INSTANCE.createScoreBundle(stars + "弹窗展示" + source.name());
        AdStatus.INSTANCE.recordRateResult(AdStatus.RateResult.FiveStar);
        RateUsDialog.DialogListener dialogListener = this.listener;
        if (dialogListener != null) {
            dialogListener.onFiveStar();
        }
    }

    @Override
    public void onLowRating(int stars) {
        EventTracker.ScoreEvent.INSTANCE.createScoreBundle(stars + "弹窗展示" + source.name());
        AdStatus.INSTANCE.recordRateResult(AdStatus.RateResult.Bad);
        // Unlike a five-star result, a low rating makes no call to the listener.
        FeedbackSender.sendFeedbackEmail(activity);
    }

    @Override
    public void onFinished(String first, String second, String third) {
    }

}
