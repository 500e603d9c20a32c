package app.media.model;

/**
 * Plain data holder; videoCount starts at 1, other fields at empty or zero.
 */
public class VideoFolder {

    public String title = "";
    /**
     * Starts at 1, not 0, so a folder built without a count shows one video.
     */
    public int videoCount = 1;
    public String path = "";
    public long lastUpdated = 0;
    public int position = 0;
}
