package util;

/**
 * Page callbacks of the status details pagers: load and start a video page, pause it when it
 * leaves the screen. Neither takes arguments nor returns a value.
 */
public interface PlaybackCallbacks {
    public void prepareVideo();
    public void pausePlayback();
}
