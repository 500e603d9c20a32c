package app.media.adapter;

import android.view.View;

import app.media.gallery.ImageItem;

/**
 * A long press outside selection mode flips the item's selected flag. It does not turn selection
 * mode on.
 */
public final class MediaItemLongClickListener implements View.OnLongClickListener {
    public final MediaFolderAdapter adapter;
    public final ImageItem item;
    public final int position;
    public MediaItemLongClickListener(MediaFolderAdapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        MediaFolderAdapter mfa = this.adapter;
        ImageItem imageItem = this.item;
        int pos = this.position;
        boolean selected = imageItem.selected;
        if (!mfa.selectionMode) {
            imageItem.selected = !selected;
            mfa.mediaFolders.set(pos,imageItem);
        }
        // Returning false leaves the event unconsumed, so the normal click can still fire.
        return false;
    }
}
