package app.media.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Plain data holder for one video; empty-string defaults keep text fields non-null unless
 * reassigned.
 */
public class VideoItem implements Serializable {

    /**
     * Default serialized form: renaming or retyping a field changes it, and copies serialized
     * before no longer read back.
     */
    public String title = "";
    public String path = "";
    public String folderName = "";
    public long fileSize = 0;
    public int durationMs = 0;
    /**
     * Serializable does not cover Bitmap, so serializing a video with an image set fails.
     */
    public Bitmap image = null;
}
