/*
 * Binds music albums into RecyclerView rows and sends taps to AlbumClickListener. getItemViewType
 * picks one view type for every row from layoutType, and onCreateViewHolder inflates the grid or
 * list row for that type. onBindViewHolder fills the holder's text views, loads album art with
 * Glide and attaches a click listener that carries the album and its position. The size column
 * depends on columnCount, a public field callers set directly. The adapter reads the list passed
 * to its constructor, so changes to that list show once the owner calls a notify method.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvoza.hdmaxplayer.R;

import app.media.model.MusicAlbum;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows albums as a grid or a list. Items are MusicAlbum objects held in an Object list.
 */
public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    public List<Object> albums = new ArrayList();
    /**
     * With the default of 4, onBindViewHolder blanks the size and date columns; any other value
     * shows a formatted total size.
     */
    public int columnCount = 4;
    public List<Object> originalAlbums;
    public Context context;
    /**
     * 0 selects the grid row for every item; any other value selects listViewType.
     */
    public int layoutType;
    /**
     * AlbumClickListener casts this to MusicFragment, so a non-null listener must be that
     * fragment.
     */
    public AlbumListener listener;
    /**
     * View type id of the list row; grid rows use 0.
     */
    public int listViewType = 1;

    /**
     * The parent is passed with attachToRoot false so the row gets the RecyclerView's layout
     * params without being attached here; RecyclerView attaches it itself.
     */
    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
       if (i==0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_album, viewGroup, false);
            return new AlbumViewHolder(view);
        }

        if (i==listViewType) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_album, viewGroup, false);
            return new AlbumViewHolder(view);
        }

        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AlbumViewHolder albumViewHolder, int i) {
        // Every element must be a MusicAlbum, or this cast throws.
        MusicAlbum album = (MusicAlbum) albums.get(i);
        albumViewHolder.albumName.setText(album.groupName);
        albumViewHolder.songCount.setText("" + album.items.size());
        albumViewHolder.albumType.setText("Songs");
        // With 4 columns, size and date are blanked. Otherwise totalSize is formatted as a byte
        // size.
        if (columnCount==4){
            albumViewHolder.albumSize.setText("");
            albumViewHolder.lastModified.setText("");
        }else {
            String txt = "";
            // Example: 1,536,000 bytes gives a log base 1024 of about 2.05, so digitGroups is 2
            // and the value is 1,536,000 / 1,048,576 ≈ 1.46, shown as "1.5 MB"; 500 bytes stays in
            // group 0 as "500 B".
            long bytes = album.totalSize;
            // Zero or negative sizes skip the logarithm, which is undefined or negative for them.
            if (bytes <= 0) {
                txt = "0";
            } else {
                String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
                double d = (double) bytes;
                // The truncated log base 1024 of the size picks the unit index.
                int digitGroups = (int) (Math.log10(d) / Math.log10(1024.0d));
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(new DecimalFormat("#,##0.#").format(((double) bytes) / Math.pow(1024.0d, (double) digitGroups)));
                stringBuilder.append(" ");
                stringBuilder.append(units[digitGroups]);
                txt = stringBuilder.toString();
            }
            albumViewHolder.albumSize.setText(txt);
        }

        StringBuilder albumartUri = new StringBuilder();
        // Album art is requested by the album's groupId from the media store's album-art content
        // URI. The placeholder shows while the image loads, and DiskCacheStrategy.ALL caches both
        // the source and the resized image.
        Glide.with(context).load(Uri.parse(albumartUri.append("content://media/external/audio/albumart/").append(album.groupId).toString())).apply(new RequestOptions().placeholder(R.drawable.ic_music_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)).into(albumViewHolder.thumbnail);

        // The position is captured at bind time; AlbumClickListener uses it to pace interstitial
        // ads.
        albumViewHolder.itemView.setOnClickListener(new app.media.adapter.AlbumClickListener(this, album, i));
    }

    /**
     * Every row gets the same type, so switching layouts needs layoutType changed and the rows
     * rebound.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.layoutType == 0) {
            Log.e("GRID ", "0");
            return 0;
        }
        Log.e("LIST ", "" + listViewType);
        return listViewType;
    }



    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    /**
     * The same list becomes both albums and originalAlbums, so both fields see later changes to
     * it.
     */
    public AlbumAdapter(Context context, List<Object> albums,
                        boolean init, AlbumListener listener, int layoutType) {
        this.originalAlbums  = albums;
        this.albums  = albums;
        this.context = context;
        this.listener = listener;
        this.layoutType = layoutType;
    }

    /**
     * Views are looked up once per inflated row, so both row layouts must define all these ids or
     * the setText calls in onBindViewHolder fail.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView albumName,albumSize, songCount,albumType,lastModified;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.albumImage);
            this.albumName = itemView.findViewById(R.id.albumName);
            this.albumSize = itemView.findViewById(R.id.albumSize);
            this.songCount = itemView.findViewById(R.id.imageCount);
            this.albumType = itemView.findViewById(R.id.albumType);
            this.lastModified = itemView.findViewById(R.id.albumLastModifiy);
        }
    }


    public interface AlbumListener {

    }
}
