package app.media.adapter;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

import app.gallery.model.ImageItem;

/**
 * A long press outside selection mode flips the item's selected flag and turns selection mode on.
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
        MediaFolderAdapter folderAdapter = this.adapter;
        ImageItem imageItem = this.item;
        int pos = this.position;
        boolean selected = imageItem.selected;
        if (!folderAdapter.selectionMode) {
            imageItem.selected = !selected;
            folderAdapter.imageItems.set(pos,imageItem);
            ViewerPicActivity activity = (ViewerPicActivity) folderAdapter.listener;
            activity.setSelectionMode(View.GONE, View.VISIBLE, View.VISIBLE, true);
            activity.onItemClick(view, pos, imageItem.path, true, imageItem.selected);
        }
        // Returning true consumes the event, so the normal click does not fire as well.
        return true;
    }
}
