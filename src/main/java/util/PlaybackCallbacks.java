package util;

/**
 * Dismiss and retry callbacks. Neither takes arguments nor returns a value.
 */
public interface PlaybackCallbacks {
    public void onDismiss();
    public void onRetry();
}
