/*
 * Lists video folders, each with a title and a pluralized count, using one row layout for all.
 * Each bind attaches a VideoFolderClickListener with the row position. That listener uses the
 * position to index its fragment's own folder lists, so those lists must stay in the same order as
 * the list given here.
 */
package app.media.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.media.model.VideoItem;
import app.media.model.VideoFolder;

import java.util.ArrayList;

public class FolderListAdapter extends RecyclerView.Adapter<FolderListAdapter.FolderViewHolder> {

    /**
     * Count noun shown after each number, such as "video".
     */
    public String unit;
    public ArrayList<VideoFolder> folders = new ArrayList();
    public FolderListener listener;


    public FolderListAdapter(Activity context , ArrayList<VideoFolder> infoList,String unit , ArrayList<ArrayList<VideoItem>> itemList,FolderListener listener) {
        // The given list is used as is, so changes to it show after a notify call.
        folders = infoList ;
        this.unit = unit ;
        this. listener = listener;

    }


    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.movie_list_row, viewGroup, false);
        return new FolderViewHolder(view);
    }


    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, int position) {
        VideoFolder folderInfo = folders.get(position);
        folderViewHolder.title.setText(folderInfo.title);

            // An "s" is added for every count except 1: with unit "video", 1 gives "1 video",
            // while 0 and 3 give "0 videos" and "3 videos".
            String suffix = " " + unit;
            if (folderInfo.videoCount != 1) {
                suffix += "s";
            }
            folderViewHolder.count.setText(folderInfo.videoCount + suffix);

        folderViewHolder.itemView.setOnClickListener(new VideoFolderClickListener(this, position));
    }


    @Override
    public int getItemCount() {
        return folders.size();
    }


    public class FolderViewHolder extends RecyclerView.ViewHolder {

        public TextView title, count;

        public FolderViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.folder_name);
            count = view.findViewById(R.id.no_of_videos);
        }
    }

    public interface FolderListener {

    }

}
