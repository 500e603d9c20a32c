/*
 * Holds one image's file path, display name and modification time, plus a selection flag that both
 * constructors start at false.
 */
package app.gallery.model;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
    public String name;
    public long date;
    public boolean selected;

    public ImageItem() {
        selected = false;
    }

    public ImageItem(int id, String imagePath, String imageName, long size, long dateModified) {
        path = imagePath;
        name = imageName;
        date = dateModified;
        selected = false;
    }
}
