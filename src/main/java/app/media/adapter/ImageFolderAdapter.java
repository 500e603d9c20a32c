/*
 * Shows photo folders as grid or list rows and filters them by name. photoFolders keeps the full
 * list and filteredFolders the shown one; both start as the same list, and getFilter replaces
 * filteredFolders. Binding, counting and clicks all go through filteredFolders. Each row loads its
 * first image with Glide as the thumbnail and gives ImageFolderClickListener the folder itself,
 * not only its position.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.gallery.model.Album;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageFolderAdapter extends RecyclerView.Adapter<ImageFolderAdapter.ImageFolderViewHolder> implements Filterable {
    /**
     * Full list that every filter pass searches.
     */
    public List<Album> photoFolders;
    /**
     * List currently shown; publishResults replaces it after each filter pass.
     */
    public List<Album> filteredFolders;
    public Context context;
    /**
     * Type id used for list rows when viewMode is not 0.
     */
    public int viewType=1;
    /**
     * 0 shows grid rows; any other value shows list rows of type viewType.
     */
    public int viewMode = 0;
    public ImageFolderListener listener;

    @Override
    public ImageFolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        View view;
        // Type 0 inflates the grid folder row; every other type inflates the list row.
        if (itemViewType==0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gallery_folder, viewGroup, false);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_listview_gallery_folder, viewGroup, false);
        }
        return new ImageFolderViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ImageFolderViewHolder viewHolder, int position) {
       final Album folder=filteredFolders.get(position);
       final int i=position;

       // The first image is the thumbnail, so each folder must hold at least one image or this get
       // throws.
       Glide.with(context).load(folder.images.get(0).path).into(viewHolder.thumbnail);
        viewHolder.folderName.setText(folder.bucketName);
        viewHolder.itemCount.setText(new StringBuilder().append("").append(folder.images.size()).append(" Photos").toString());
        viewHolder.itemView.setOnClickListener(new app.media.adapter.ImageFolderClickListener(this, i, folder));


    }

    /**
     * Every row gets the same type, chosen by viewMode.
     */
    @Override
    public int getItemViewType(int position) {
        if (viewMode==0)
            return 0;

        int viewType = this.viewType;
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A null filteredFolders is caught here and counted as 0 rows.
        try {
            return filteredFolders.size();
        }catch (Exception e){
            return 0;
        }

    }


    /**
     * Both lists start as the same list, so the unfiltered state needs no copy.
     */
    public ImageFolderAdapter(Context context, List<Album> photoFolders, ImageFolderListener listener, int viewMode) {
        this.photoFolders = photoFolders;
        this.filteredFolders = photoFolders;
        this.context = context;
        this.viewMode = viewMode;
        this.listener = listener;
    }

    public class ImageFolderViewHolder extends RecyclerView.ViewHolder  {

        public ImageView thumbnail;
        public TextView folderName, itemCount;

        public ImageFolderViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_media);
            folderName = itemView.findViewById(R.id.tv_folder);
            itemCount = itemView.findViewById(R.id.tv_items);

        }
    }

    public interface ImageFolderListener {

    }
    @Override
    public Filter getFilter() {
        return new Filter()
        {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // This runs on a worker thread, so it only builds the list; publishResults sets
                // filteredFolders on the main thread.
                String charSequenceString = charSequence.toString();
                List<Album> result;
                // An empty query restores the full list.
                if(charSequenceString.isEmpty())
                {
                    result = photoFolders;
                }else {
                    ArrayList<Album> filteredList= new ArrayList<>();
                    for (Album folder:photoFolders){
                        // Matching is a case-insensitive substring test: "cam" matches "Camera"
                        // and "My CAMERA Roll".
                        if(folder.bucketName.toLowerCase().contains(charSequenceString.toLowerCase())||folder.bucketName.contains(charSequence)){
                            filteredList.add(folder);
                        }
                    }
                    result=filteredList;
                }

                Filter.FilterResults filterResults= new Filter.FilterResults();
                filterResults.values=result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                filteredFolders = (ArrayList<Album>)filterResults.values;
                // Rebinds all rows, because the whole list was replaced.
                notifyDataSetChanged();
            }
        };
    }


}
