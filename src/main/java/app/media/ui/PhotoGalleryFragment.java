package app.media.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.gallery.handler.HandlerBase;
import app.gallery.handler.LoaderCallback;
import app.gallery.loader.MediaLoaderCallbacks;
import app.gallery.model.Album;
import app.gallery.model.ImageItem;
import app.gallery.model.PhotoGroup;
import app.media.adapter.ImageFolderAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Photos tab: the device's images grouped by folder (MediaStore bucket), filtered by the search
 * field. A folder tap (ImageFolderClickListener) opens its grid in ViewerPicActivity.
 */
public class PhotoGalleryFragment extends Fragment implements ImageFolderAdapter.ImageFolderListener {
    /**
     * Images of the folder last tapped; ViewerPicActivity and SwipeAlbumActivity read this list.
     */
    public static List<ImageItem> pendingPhotos = new ArrayList<>();
    /**
     * Counts folder taps, for the interstitial shown on some of them.
     */
    public int folderTapCount;
    public RecyclerView recyclerView;
    public EditText searchText;
    public ImageFolderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_gallery_frg, container, false);
        recyclerView = view.findViewById(R.id.rv_photo_folders);
        searchText = view.findViewById(R.id.et_search_photos);
        // Two folder columns, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        searchText.addTextChangedListener(new SearchWatcher());

        // initLoader reuses an existing loader with id 0, so a recreated view can receive the last
        // result again.
        LoaderManager.getInstance(this).initLoader(0, null, new PhotoLoaderCallbacks(getActivity(), new LoaderCallback() {
            @Override
            public void handle(PhotoGroup result) {
                // A new adapter starts unfiltered, even if the search field already holds text.
                adapter = new ImageFolderAdapter(getActivity(), result.albums, PhotoGalleryFragment.this, 0);
                recyclerView.setAdapter(adapter);
            }
        }));
        return view;
    }

    /**
     * Filters the folders by name as the search text changes.
     */
    public class SearchWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter is null until the loader delivers; typing before that filters nothing.
            if (adapter != null) {
                adapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Reads the rows of MediaCursorLoader (id, path, bucket id, bucket name, name, size, date),
     * groups them by bucket in cursor order and hands the PhotoGroup to the LoaderCallback.
     */
    public static class PhotoLoaderCallbacks extends MediaLoaderCallbacks {
        public PhotoLoaderCallbacks(android.content.Context context, HandlerBase handler) {
            super(context, handler);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // LinkedHashMap keeps folders in the order of each one's first image in the cursor.
            LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
            ArrayList<ImageItem> items = new ArrayList<>();
            // An empty cursor still hands on a PhotoGroup, with no folders and no items.
            if (cursor.moveToFirst()) {
                do {
                    // Columns by index (0 id, 1 path, 4 name, 5 size, 6 date) must match the
                    // loader's projection order.
                    ImageItem item = new ImageItem(cursor.getInt(0), cursor.getString(1), cursor.getString(4),
                            cursor.getLong(5), cursor.getLong(6));
                    // Grouped by bucket id, not name, so two folders with the same name stay
                    // apart; the name comes from a bucket's first row.
                    String bucketId = cursor.getString(2);
                    Album album = albums.get(bucketId);
                    if (album == null) {
                        album = new Album();
                        album.bucketId = bucketId;
                        album.bucketName = cursor.getString(3);
                        albums.put(bucketId, album);
                    }
                    album.images.add(item);
                    // items holds every image across all buckets, in cursor order.
                    items.add(item);
                } while (cursor.moveToNext());
            }
            ((LoaderCallback) handler).handle(new PhotoGroup(new ArrayList<>(albums.values()), items));
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    }
}
