/*
 * Carries the album list and the flat image list from one load; the constructors store the given
 * list references without copying them.
 */
package app.gallery.model;

import java.io.Serializable;
import java.util.List;

public class PhotoGroup implements Serializable {
    public List<Album> albums;
    public List<ImageItem> items;

    public PhotoGroup() {
    }

    public PhotoGroup(List<Album> albums, List<ImageItem> items) {
        this.albums = albums;
        this.items = items;
    }

    public PhotoGroup(List<Album> albums, List<ImageItem> items, long lastModified) {
        this.albums = albums;
        this.items = items;
    }
}
