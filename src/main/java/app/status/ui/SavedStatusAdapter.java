/*
 * RecyclerView adapter over a caller-supplied list of SavedStatusItem. Each bind sets the row's
 * type icon, loads a thumbnail with Glide, and attaches new listeners that hold this adapter and
 * the item or position. Those listeners and their tasks use the public fields directly. Tasks
 * remove entries from statuses, context feeds toasts and intents, mode 6 switches the download
 * button to sharing, and disabled blocks the share actions.
 */
package app.status.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvoza.hdmaxplayer.R;

import java.io.File;
import java.util.ArrayList;

import model.SavedStatusItem;
import util.StatusUtils;

public class SavedStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The save and delete tasks check this for null after the list empties, and cast it to
     * StatusFragment.NoOpAdapterListener.
     */
    public SavedStatusCallback callback;
    public Context context;
    /**
     * While true, SavedShareListener and mode 6 sharing in SavedShareOrSaveListener ignore clicks;
     * it starts as false.
     */
    public boolean disabled = false;
    /**
     * Compared with 6 in this adapter and its listeners, and forwarded to the detail activity as
     * the status extra.
     */
    public int mode;
    /**
     * Shared by reference with the tasks that remove items from it; any change to it must be
     * followed by a notify call.
     */
    public ArrayList<SavedStatusItem> statuses;

    /**
     * Caches the row's views, found by id in the inflated mx_list_item_saved_1_layout, so bind
     * does no lookups.
     */
    public static class SavedViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLayout;
        public ImageView deleteButton;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView statusImage;
        public ImageView videoImage;

        public SavedViewHolder(View view) {
            super(view);
            this.mainLayout = view.findViewById(R.id.main);
            this.deleteButton = view.findViewById(R.id.imgDeleteSavedStatus);
            this.downloadButton = view.findViewById(R.id.imgDownloadShare);
            this.shareButton = view.findViewById(R.id.imgShareSavedWhatsApp);
            this.statusImage = view.findViewById(R.id.imgStatus);
            this.videoImage = view.findViewById(R.id.txtVideoImage);
        }
    }

    /**
     * Has no methods; it only marks a listener, which the tasks cast to
     * StatusFragment.NoOpAdapterListener.
     */
    public interface SavedStatusCallback {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SavedViewHolder savedViewHolder = (SavedViewHolder) holder;
        // RecyclerView supplies a position below getItemCount, so get stays in range while the
        // list matches the last notify.
        SavedStatusItem savedStatusItem = this.statuses.get(position);
        // A fileType of 2 gets the video overlay icon, and any other value gets the gallery icon.
        if (savedStatusItem.fileType == 2) {
            savedViewHolder.videoImage.setImageResource(R.drawable.video);
        } else {
            savedViewHolder.videoImage.setImageResource(R.drawable.ic_gallery_ew);
        }
        // Glide loads the thumbnail from a file URI built from filePath and center-crops it to the
        // image view.
        Glide.with(this.context).load(Uri.fromFile(new File(savedStatusItem.filePath))).centerCrop().into(savedViewHolder.statusImage);
        // In mode 6 the download button becomes a share button and the separate share button is
        // shown; otherwise that button is hidden with INVISIBLE, which keeps its layout space.
        if (this.mode == 6) {
            savedViewHolder.downloadButton.setImageResource(R.drawable.share_select);
            savedViewHolder.shareButton.setVisibility(View.VISIBLE);
        } else {
            savedViewHolder.shareButton.setVisibility(View.INVISIBLE);
            // The button saves, so it shows the download icon whatever the item's saved flag, as
            // in StatusAdapter.
            savedViewHolder.downloadButton.setImageResource(R.drawable.download_big_select);
        }
        // The delete button is always GONE, although it still gets a listener.
        savedViewHolder.deleteButton.setVisibility(View.GONE);
        // Listeners are created again on every bind, so a recycled row never keeps the item or
        // position of the row it showed before.
        savedViewHolder.downloadButton.setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(this.context));
        savedViewHolder.downloadButton.setOnClickListener(new SavedShareOrSaveListener(this, savedStatusItem, savedViewHolder));
        savedViewHolder.deleteButton.setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(this.context));
        savedViewHolder.deleteButton.setOnClickListener(new DeleteSavedStatusListener(this, savedStatusItem));
        savedViewHolder.shareButton.setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(this.context));
        savedViewHolder.shareButton.setOnClickListener(new SavedShareListener(this, savedStatusItem));
        savedViewHolder.mainLayout.setBackgroundResource(StatusUtils.getSelectableBackground(this.context));
        // The position is captured at this bind; after a removal, notifyDataSetChanged rebinds
        // rows so the captured position is renewed.
        savedViewHolder.mainLayout.setOnClickListener(new SavedDetailsListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies layout params.
        return new SavedViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mx_list_item_saved_1_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.statuses.size();
    }

    /**
     * Keeps the caller's list reference, so the caller and this adapter see the same removals.
     */
    public SavedStatusAdapter(Context context, ArrayList<SavedStatusItem> statuses, int mode) {
        this.context = context;
        this.statuses = statuses;
        this.mode = mode;
    }
}
