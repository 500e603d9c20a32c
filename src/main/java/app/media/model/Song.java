package app.media.model;

/**
 * Plain data holder with no defaults; path and title stay null until assigned.
 */
public class Song {

    /**
     * The numeric fields start at 0 until assigned.
     */
    public long albumId;
    public long dateModified;
    public int durationMs;
    public String path;
    public long size;
    public String title;
}
