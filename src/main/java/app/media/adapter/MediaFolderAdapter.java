/*
 * Shows the images of one folder as thumbnails with multi-selection. Each ImageItem carries its
 * own selected flag. selectionMode decides whether binding keeps or clears that flag.
 * MediaItemClickListener flips the flag in selection mode, MediaItemLongClickListener starts
 * selection, and getSelectedItems collects the flagged items. The listener is the hosting activity
 * that receives item clicks.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.gallery.model.ImageItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MediaFolderAdapter extends RecyclerView.Adapter<MediaFolderAdapter.MediaFolderViewHolder> {
    public List<ImageItem> imageItems;
    /**
     * While false, binding clears the selected flag of each item it shows.
     */
    public boolean selectionMode=false;
    public Context context;
    public MediaFolderListener listener;

    @Override
    public MediaFolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_view_media_folder, viewGroup, false);
        return new MediaFolderViewHolder(view);
    }

    /**
     * Walks all items in order and returns a new list of the flagged ones; an empty result means
     * nothing is selected.
     */
    public ArrayList<ImageItem> getSelectedItems() {
        ArrayList<ImageItem>selectedItems=new ArrayList<>();
        for (int i=0; i<imageItems.size();i++){
            if (imageItems.get(i).selected){
                selectedItems.add(imageItems.get(i));
            }
        }

        return selectedItems;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MediaFolderViewHolder mediaViewHolder, final int i) {
        final ImageItem imageItem = imageItems.get(i);

        Glide.with(context).load(imageItem.path).into(mediaViewHolder.thumbnail);
        // Only rows that are bound lose their flag here; items not yet on screen keep theirs until
        // they are bound.
        if (!selectionMode) {
            imageItem.selected = false;
            imageItems.set(i,imageItem);
            mediaViewHolder.checkBox.setVisibility(View.GONE);
        } else {
            // In selection mode the check mark follows the item's flag.
            mediaViewHolder.checkBox.setVisibility(imageItem.selected ? View.VISIBLE : View.GONE);
        }

        // New listeners are made on every bind so each one captures the current item and position.
        mediaViewHolder.itemView.setOnClickListener(new app.media.adapter.MediaItemClickListener(this, imageItem, i));
        mediaViewHolder.itemView.setOnLongClickListener(new app.media.adapter.MediaItemLongClickListener(this, imageItem, i));
    }

    @Override
    public int getItemCount() {
        return imageItems.size();
    }

    /**
     * The list is used directly, so flag changes made here and by the listeners land on the
     * caller's items.
     */
    public MediaFolderAdapter(Context context, List<ImageItem> imageItems, boolean selectionMode, MediaFolderListener listener) {
        this.imageItems = imageItems;
        this.context = context;
        this.selectionMode = selectionMode ;
        this.listener = listener;
    }

    public class MediaFolderViewHolder extends RecyclerView.ViewHolder  {

        public ImageView thumbnail;
        public ImageView checkBox;

        public MediaFolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_media);
            TextView folderName = itemView.findViewById(R.id.tv_folder);
            TextView itemCount = itemView.findViewById(R.id.tv_items);
            checkBox = itemView.findViewById(R.id.cb_multi_selection);

        }
    }

    /**
     * Receives the tapped view, its position and image path, whether selection mode is on, and the
     * selected state the tap produces.
     */
    public interface MediaFolderListener{
        void onItemClick(View view, int position, String mPath, boolean inSelectionMode, boolean isChecked);
    }

}
