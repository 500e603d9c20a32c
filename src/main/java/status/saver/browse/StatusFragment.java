/*
 * Shows status files in a two-column grid. onCreateView builds the list synchronously from the
 * file system, and every onResume then clears it and reloads it through LoadStatusTask and
 * StatusUtils.loadStatuses. The mode argument, 5 by default, picks the source: in mode 5 the files
 * come from StatusUtils.getWhatsAppStatusDir, limited to the last 24 hours and minus names already
 * in the download folder; in other modes the download folder itself is listed. Files are kept only
 * when their name maps to an image or video type.
 */
package status.saver.browse;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvoza.hdmaxplayer.R;

import app.status.ui.SavedStatusAdapter;
import file.sort.FileDateComparator;
import model.SavedStatusItem;
import util.StatusUtils;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StatusFragment extends BaseStatusFragment {

    public View emptyView;

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mx_t__status_fragment_status_layout, container, false);
        // getArguments() must return a bundle, so the fragment needs arguments set before it is
        // attached; a missing key reads as mode 5.
        this.mode = getArguments().getInt("status_a", 5);

        setHasOptionsMenu(true);
        recyclerView = view.findViewById(R.id.recyclerViewStatus);
        emptyView = view.findViewById(R.id.layoutEmpty);
        swipeRefresh = view.findViewById(R.id.swipeToRefresh);
        FragmentActivity activity = getActivity();
        int currentMode = mode;

        statuses.clear();
        statusDirectory = getStatusDirectory();
        // When the download folder can't be found or created, nothing is listed and the grid
        // starts empty.
        if (statusDirectory != null && statusDirectory.exists() && statusDirectory.isDirectory()) {
            List<File> files = new ArrayList<>();
            List<File> statusFiles;
            if (currentMode == 5) {
                File statusDir = StatusUtils.getWhatsAppStatusDir();
                long currentTime = System.currentTimeMillis();
                // Keeps files changed within the last 24 hours of now; a folder that can't be listed
                // gives none.
                File[] listed = statusDir.listFiles(new RecentFileFilter(currentTime));
                List<File> recentFiles = listed == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(listed));
                statusFiles = recentFiles;
                // Recent statuses that already have a same-named copy in the download folder are
                // removed.
                File[] downloadedFiles = getStatusDirectory().listFiles();
                List<File> alreadySaved = new ArrayList<>();

                // The nested loop compares every pair of names, for example 30 recent files
                // against 200 downloads is 6000 comparisons; a null listing skips this filter
                // entirely.
                if (downloadedFiles != null)
                for (File statusFile : recentFiles) {
                    for (File downloadedFile : downloadedFiles) {
                        if (statusFile.getName().equals(downloadedFile.getName())) {
                            alreadySaved.add(statusFile);
                        }
                    }
                }

                recentFiles.removeAll(alreadySaved);
            } else {
                // listFiles() returns null on an I/O error, which leaves the list empty.
                File[] listed = statusDirectory.listFiles();
                statusFiles = listed == null ? new ArrayList<File>() : Arrays.asList(listed);
            }

            files.addAll(statusFiles);
            Collections.sort(files, FileDateComparator.REVERSE_ORDER);

            for (File file : files) {
                // Types are guessed from the file name alone: image types become item type 1 and
                // video types type 2, and a name with no image or video type is skipped.
                String type = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
                SavedStatusItem item;
                if (type != null && type.startsWith("image")) {
                    String path = file.getAbsolutePath();
                    String name = file.getName();
                    item = new SavedStatusItem(1, path, name);
                } else {
                    String videoType = URLConnection.guessContentTypeFromName(file.getAbsolutePath());
                    if (videoType == null || !videoType.startsWith("video")) {
                        continue;
                    }

                    String path = file.getAbsolutePath();
                    String name = file.getName();
                    item = new SavedStatusItem(2, path, name);
                }

                statuses.add(item);
            }
        }

        // The adapter receives this same statuses list object, so later clear, addAll and
        // notifyDataSetChanged calls change what the grid shows.
        adapter = new SavedStatusAdapter(activity, statuses, mode);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));

        swipeRefresh.setOnRefreshListener(new RefreshListener());
        view.findViewById(R.id.txtBtnOpenWhatsApp).setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(this.getActivity()));
        view.findViewById(R.id.txtBtnOpenWhatsApp).setOnClickListener(new OpenWhatsAppListener());
        adapter.callback = new NoOpAdapterListener();

        return view;
    }
    public class NoOpAdapterListener implements SavedStatusAdapter.SavedStatusCallback {
    }


    /**
     * Hides the empty view and clears the shown rows at once, then starts a LoadStatusTask that
     * refills the list and stops the spinner. It needs the views set in onCreateView, so it can
     * run only after that.
     */
    public final void refreshStatuses() {
        emptyView.setVisibility(View.INVISIBLE);
        swipeRefresh.setRefreshing(true);
        this.statuses.clear();
        adapter.notifyDataSetChanged();
        new LoadStatusTask().execute();
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            StatusFragment.this.refreshStatuses();
        }
    }

    public class OpenWhatsAppListener implements View.OnClickListener {
        @Override
        public void onClick(View it) {
            StatusUtils.openWhatsApp(StatusFragment.this.getActivity());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the list built synchronously there is replaced by the
        // task's result each time the fragment resumes.
        refreshStatuses();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SavedStatusAdapter statusAdapter = adapter;
        statusAdapter.disabled = false;
        statusAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so it is shared by every instance; onCreateView sets it from getStatusDirectory, and
     * it is null when the folder can't be created.
     */
    public static File statusDirectory;
    public int mode;
    public ArrayList<SavedStatusItem> statuses = new ArrayList<>();
    public SavedStatusAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Raw AsyncTask: doInBackground returns an ArrayList<SavedStatusItem> and onPostExecute casts
     * it back, so the two methods must agree on that type.
     */
    public class LoadStatusTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            // Filled off the main thread; onPostExecute puts it in the list the adapter shows.
            ArrayList<SavedStatusItem> loaded = new ArrayList<>();
            try {
                // Any exception is printed, and whatever loaded holds at that point is still
                // returned.
                StatusUtils.loadStatuses(mode, loaded);
                if(mode == 5) {
                    for( SavedStatusItem item : loaded) {
                        // In mode 5, an item whose file name already exists among saved statuses
                        // is marked selected; the match is by name only.
                        if (StatusUtils.statusExists(new File(item.filePath).getName())) {
                            item.selected = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return loaded;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Clears again because another refresh may have filled the list since this one
            // started, so each result replaces the list rather than appending to it.
            statuses.clear();
            statuses.addAll((ArrayList<SavedStatusItem>) result);
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Returns the Status Downloader folder under Pictures on external storage, creating it when
     * missing. It returns null only when nothing exists at that path and mkdirs fails; a plain
     * file already at that path is returned as it is.
     */
    public static File getStatusDirectory() {
        String separator = File.separator;
        File file = new File(Environment.getExternalStorageDirectory() + separator + "Pictures" + separator + "Status Downloader" + separator);
        if (!file.exists() && !file.isDirectory() && !file.mkdirs()) {
            file = null;
        }

        return file;
    }

    // Accepts files modified within the last 24 hours before the cutoff
    public static class RecentFileFilter implements FileFilter {
        public final long cutoff;

        @Override
        public boolean accept(File file) {
            // Example: 24 h is 86,400,000 ms, so a file modified 25 hours before the cutoff has a
            // gap of 90,000,000 ms and is rejected. A file stamped later than the cutoff has a
            // negative gap and is kept, while a missing file reports lastModified 0 and is
            // rejected.
            return this.cutoff - file.lastModified() <= 24L * 60 * 60 * 1000;
        }

        public RecentFileFilter(long cutoff) {
            this.cutoff = cutoff;
        }
    }
}
