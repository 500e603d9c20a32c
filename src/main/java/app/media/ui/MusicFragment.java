package app.media.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.Helper.MusicDataService;
import com.pelvoza.hdmaxplayer.R;

import app.media.adapter.AlbumAdapter;

/**
 * Music tab: the albums MusicDataService found, shown once the service has loaded them. A stored
 * gridtype of 1 (the default) gives a list, any other value a grid.
 */
public class MusicFragment extends Fragment implements AlbumAdapter.AlbumListener {

    public RecyclerView recyclerView;
    public AlbumAdapter adapter;
    /** Album taps counted by AlbumClickListener to space out interstitials. */
    public int albumTapCount;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Checks every half second until the service has loaded, then shows the albums. */
    public final Runnable waitForAlbums = new Runnable() {
        @Override
        public void run() {
            // Polls on the main looper every 500 ms with no limit; it stops only when data arrives
            // or the view is destroyed.
            if (MusicDataService.dataLoaded) {
                showAlbums();
            } else {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.music_fragment_layout, container, false);
        recyclerView = view.findViewById(R.id.rv_albums);
        // The first check runs at once, so albums already loaded show with no delay.
        waitForAlbums.run();
        return view;
    }

    public void showAlbums() {
        int gridType = PreferenceManager.getDefaultSharedPreferences(requireContext()).getInt("gridtype", 1);
        // The last argument is 1 for list and 0 for grid, using the same test as the layout choice
        // below.
        adapter = new AlbumAdapter(getActivity(), MusicDataService.albums, true, this, gridType == 1 ? 1 : 0);
        if (gridType == 1) {
            // List mode forces one column; grid mode uses whatever columnCount the adapter set.
            adapter.columnCount = 1;
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), adapter.columnCount));
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // Stops polling; otherwise showAlbums could run after the view is gone, and requireContext
        // throws once the fragment is detached.
        handler.removeCallbacks(waitForAlbums);
        super.onDestroyView();
    }
}
