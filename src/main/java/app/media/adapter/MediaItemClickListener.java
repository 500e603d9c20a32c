/*
 * Handles a tap on an image thumbnail. In selection mode it flips the item's selected flag and
 * refreshes the grid; otherwise it only reports the tap. Both branches cast the adapter's listener
 * to ViewerPicActivity and call its onItemClick.
 */
package app.media.adapter;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

import app.gallery.model.ImageItem;

public final class MediaItemClickListener implements View.OnClickListener {
    public final MediaFolderAdapter adapter;
    public final ImageItem item;
    public final int position;
    public MediaItemClickListener(MediaFolderAdapter adapter, ImageItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        MediaFolderAdapter folderAdapter = this.adapter;
        ImageItem imageItem = this.item;
        int pos = this.position;
        // This is computed before the branch, so outside selection mode the activity gets the
        // value a selection would set while the item itself stays unchanged.
        boolean newSelected = !imageItem.selected;
        if (folderAdapter.selectionMode) {
            imageItem.selected = newSelected;
            folderAdapter.imageItems.set(pos,imageItem);
            ((ViewerPicActivity) folderAdapter.listener).onItemClick(view, pos, imageItem.path, folderAdapter.selectionMode, newSelected);
            // A full refresh makes each row's check mark match its flag.
            folderAdapter.notifyDataSetChanged();
        } else {
            ((ViewerPicActivity) folderAdapter.listener).onItemClick(view, pos, imageItem.path, folderAdapter.selectionMode, newSelected);
        }
    }
}
