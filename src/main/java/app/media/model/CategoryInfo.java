package app.media.model;

/**
 * Plain data holder with no defaults; name and path stay null until assigned.
 */
public class CategoryInfo {

    public long startTime;
    public long endTime;
    public int status;
    public String name;
    public long size;
    public String path;
}
