/*
 * RecyclerView adapter over a caller-supplied list of StatusItem, using
 * mx_list_item_saved_show_layout for each row. Each bind shows a video or gallery icon, loads a
 * Glide thumbnail, and attaches new listeners. The download layout and the main layout both open
 * the detail activity. The download button saves, or shares in mode 6, and there are separate
 * delete and share buttons. The listeners and tasks read context, mode and statuses directly, and
 * the tasks remove items from statuses.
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

import model.StatusItem;
import util.StatusUtils;

public class StatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Same list object the caller passed in; the tasks remove from it and then call
     * notifyDataSetChanged.
     */
    public ArrayList<StatusItem> statuses;
    /**
     * Mode 6 turns the download button into sharing and shows the share button; the value also
     * goes to the detail activity.
     */
    public int mode;

    /**
     * Holds the row's views, including rl_download, which only this adapter's layout provides.
     */
    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout downloadLayout;
        public RelativeLayout mainLayout;
        public ImageView deleteButton;
        public ImageView downloadButton;
        public ImageView shareButton;
        public ImageView statusImage;
        public ImageView videoImage;

        public StatusViewHolder(View view) {
            super(view);
            this.downloadLayout = view.findViewById(R.id.rl_download);
            this.mainLayout = view.findViewById(R.id.main);
            this.deleteButton = view.findViewById(R.id.imgDeleteSavedStatus);
            this.downloadButton = view.findViewById(R.id.imgDownloadShare);
            this.shareButton = view.findViewById(R.id.imgShareSavedWhatsApp);
            this.statusImage = view.findViewById(R.id.imgStatus);
            this.videoImage = view.findViewById(R.id.txtVideoImage);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder statusViewHolder = (StatusViewHolder) holder;
        StatusItem statusItem = this.statuses.get(position);
        // A fileType of 2 shows the video icon, and every other type shows the gallery icon.
        if (statusItem.fileType == 2) {
            statusViewHolder.videoImage.setImageResource(R.drawable.video);
        } else {
            statusViewHolder.videoImage.setImageResource(R.drawable.ic_gallery_ew);
        }
        // Thumbnail comes from the item's file path, center-cropped by Glide.
        Glide.with(this.context).load(Uri.fromFile(new File(statusItem.filePath))).centerCrop().into(statusViewHolder.statusImage);
        // In mode 6 the share button is VISIBLE and the download icon becomes share; otherwise
        // the share button is INVISIBLE.
        if (this.mode == 6) {
            statusViewHolder.downloadButton.setImageResource(R.drawable.share_select);
            statusViewHolder.shareButton.setVisibility(View.VISIBLE);
        } else {
            statusViewHolder.shareButton.setVisibility(View.INVISIBLE);
            statusViewHolder.downloadButton.setImageResource(R.drawable.download_big_select);
        }
        // PlayerDetailsListener here and PlayerOpenListener on the main layout send identical
        // extras, so both start the same activity at this position.
        statusViewHolder.downloadLayout.setOnClickListener(new PlayerDetailsListener(this, position));
        statusViewHolder.downloadButton.setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(this.context));
        statusViewHolder.downloadButton.setOnClickListener(new ShareOrSaveListener(this, statusItem, statusViewHolder));
        statusViewHolder.deleteButton.setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(this.context));
        // This bind never changes the delete button's visibility, so whatever the layout sets for
        // it stays in effect.
        statusViewHolder.deleteButton.setOnClickListener(new DeleteStatusListener(this, statusItem));
        statusViewHolder.shareButton.setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(this.context));
        statusViewHolder.shareButton.setOnClickListener(new ShareStatusListener(this, statusItem));
        statusViewHolder.mainLayout.setBackgroundResource(StatusUtils.getSelectableBackground(this.context));
        // The captured position stays correct because each removal calls notifyDataSetChanged,
        // which rebinds the rows.
        statusViewHolder.mainLayout.setOnClickListener(new PlayerOpenListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row and the parent only supplies layout
        // params.
        return new StatusViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mx_list_item_saved_show_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so any change to it needs a notify call to
        // keep RecyclerView consistent.
        return this.statuses.size();
    }

    public StatusAdapter(Context context, ArrayList<StatusItem> statuses, int mode) {
        this.context = context;
        this.statuses = statuses;
        this.mode = mode;
    }
}
