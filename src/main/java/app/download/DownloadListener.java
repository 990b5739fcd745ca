package app.download;

/**
 * Listener interface for download events
 */
public interface DownloadListener {
    /**
     * Called when download starts
     */
    void onStarted();

    /**
     * Called when download progress updates
     */
    void onProgress(int progress);

    /**
     * Called when download completes successfully
     */
    void onFinished(String path, String name, String message);

    /**
     * Called when download fails
     */
    void onFailed(Throwable throwable);

    /**
     * Called when download is cancelled
     */
    void onCancelled();

    /**
     * Called when download is being retried
     */
    void onRetry(int attempt);
}
