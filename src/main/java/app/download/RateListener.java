package app.download;

/**
 * Listener interface for rate dialog events
 */
public interface RateListener {
    /**
     * Called when the dialog is shown
     */
    void onShown();

    /**
     * Called when five stars are given
     */
    void onFiveStars(int stars);

    /**
     * Not called by the rate dialog
     */
    void onFinished(String path, String name, String message);

    /**
     * Not called by the rate dialog
     */
    void onFailed(Throwable throwable);

    /**
     * Called when the dialog is closed without a rating
     */
    void onCancelled();

    /**
     * Called when fewer than five stars are given
     */
    void onLowRating(int stars);
}
