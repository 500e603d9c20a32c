package app.media.model;

import java.util.ArrayList;

/**
 * Groups Song entries; items stays null until assigned, so callers must check before
 * iterating.
 */
public class MusicAlbum {

    /**
     * No constructor: groupId and totalSize start at 0, groupName at null.
     */
    public long groupId;
    public String groupName;
    public long totalSize;
    public ArrayList<Song> items;
}
