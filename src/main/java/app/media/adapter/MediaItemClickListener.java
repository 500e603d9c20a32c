package app.media.adapter;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

import app.gallery.model.ImageItem;

/**
 * Tap on a media thumbnail. In selection mode it toggles the item's selected flag before notifying
 * the activity.
 */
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
        MediaFolderAdapter mfa = this.adapter;
        ImageItem imageItem = this.item;
        int pos = this.position;
        // This is computed before any change, so both branches pass the would-be new state.
        boolean s = !imageItem.selected;
        if (mfa.selectionMode) {
            imageItem.selected = s;
            mfa.mediaFolders.set(pos,imageItem);
            ((ViewerPicActivity) mfa.listener).onItemClick(view, pos, imageItem.path, mfa.selectionMode, s);
            // All rows are rebound so the check marks follow the flags.
            mfa.notifyDataSetChanged();
        } else {
            ((ViewerPicActivity) mfa.listener).onItemClick(view, pos, imageItem.path, mfa.selectionMode, s);
        }
    }
}
