/*
 * Lists recent status images and videos from a fixed external-storage directory in a two-column
 * grid. loadStatuses fills a caller-given list: it takes files changed within the last day, drops
 * names already present in the download folder, sorts them and keeps only image or video files.
 * onCreateView loads on the main thread at creation. A swipe refresh reloads on the main thread,
 * then starts LoadStatusesTask, which loads again in the background, marks saved items and copies
 * the result into the statuses list. statusDirectory is static, so every instance shares it.
 */
package status.saver.browse;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvoza.hdmaxplayer.R;

import java.io.File;
import java.io.FileFilter;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.status.ui.StatusAdapter;
import file.sort.FileDateComparator;
import model.StatusItem;
import util.PlaybackCallbacks;
import util.StatusUtils;

public class StatusListFragment extends BaseStatusFragment
        implements PlaybackCallbacks {

    public RecyclerView recyclerView;
    public StatusAdapter adapter;
    public static File statusDirectory;
    public ArrayList<StatusItem> statuses = new ArrayList<>();
    public SwipeRefreshLayout refreshLayout;
    public View emptyView;
    public int statusType;

    @Override
    @SuppressLint("WrongConstant")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mx_new_status_fragment_stat_layout, container, false);

        // Defaults to status type 5 when the argument is absent; only type 5 resolves the
        // directory and collects files in loadStatuses.
        statusType = getArguments().getInt("status_a", 5);

        recyclerView = view.findViewById(R.id.recyclerViewStatus);
        emptyView = view.findViewById(R.id.layoutEmpty);
        refreshLayout = view.findViewById(R.id.swipeToRefresh);

        //adapter
        adapter = new StatusAdapter(getActivity(), loadStatuses(statusType, this.statuses), statusType);

        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new StatusRefreshListener());

        view.findViewById(R.id.txtBtnOpenWhatsApp).setBackgroundResource(StatusUtils.getSelectableBackgroundForVersion(getActivity()));
        view.findViewById(R.id.txtBtnOpenWhatsApp).setOnClickListener(new OpenWhatsAppListener());

        return view;
    }

    /**
     * Clears the given list first, so any caller's contents are lost; the result is that same
     * list, refilled.
     */
    public static ArrayList<StatusItem> loadStatuses(int statusType, ArrayList<StatusItem> statuses) {
        statuses.clear();

        try {
            // For other types statusDirectory keeps whatever value an earlier call left.
            if (statusType == 5)
                statusDirectory = getStatusDirectory();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        if (statusDirectory.exists() && statusDirectory.isDirectory()) {
            ArrayList<File> files = new ArrayList<>();
            if (statusType == 5) {
                // Files are kept only if modified within a day of the current time.
                final File[] statusFiles = statusDirectory.listFiles(
                        new RecentFileFilter(System.currentTimeMillis()));
                ArrayList<File> statusList = new ArrayList<>(Arrays.asList(statusFiles));
                // The download folder sits under the external storage root, in Pictures/Status
                // Downloader.
                File statusDownloadDir = new File(
                        Environment.getExternalStorageDirectory() + File.separator
                                + "Pictures" + File.separator
                                + "Status Downloader" + File.separator);

                File[] downloadedFiles = null;
                // The folder is created when it is missing. If mkdirs fails, downloadedFiles stays null and
                // nothing is filtered out.
                if (statusDownloadDir.exists() || statusDownloadDir.isDirectory()) {
                    downloadedFiles = statusDownloadDir.listFiles();
                } else {
                    if (statusDownloadDir.mkdirs()) {
                        downloadedFiles = statusDownloadDir.listFiles();
                    }
                }
                // leave out statuses already present in the download folder
                ArrayList<File> alreadySaved = new ArrayList<>();
                // Matching is by file name only, comparing every status with every downloaded
                // file; 30 statuses against 10 downloads is 300 comparisons.
                if (downloadedFiles != null)
                    for (File file : statusList)
                        for (File file2 : downloadedFiles)
                            if (file.getName().equals(file2.getName()))
                                alreadySaved.add(file);

                // removeAll matches with File.equals, so it removes the same File objects
                // collected above.
                statusList.removeAll(alreadySaved);
                files.addAll(statusList);
            }

            // Types other than 5 reach this point with an empty list and return an empty result.
            Collections.sort(files, FileDateComparator.REVERSE_ORDER);

            StatusItem statusItem;
            for (File file : files) {
                String filePath = file.getAbsolutePath();
                // The type is guessed from the file name alone; a name guessed as image/jpeg
                // becomes type 1, a type starting with "video" becomes type 2, and names with no
                // guess are skipped.
                String mimeType = URLConnection.guessContentTypeFromName(filePath);
                boolean isImage = mimeType != null && mimeType.startsWith("image");
                if (isImage) {
                    statusItem = new StatusItem(1, file.getAbsolutePath(), file.getName());
                } else {
                    mimeType = URLConnection.guessContentTypeFromName(filePath);
                    boolean isVideo = mimeType != null && mimeType.startsWith("video");
                    if (!isVideo)
                        continue;
                    statusItem = new StatusItem(2, file.getAbsolutePath(), file.getName());
                }
                statuses.add(statusItem);
            }
        }

        return statuses;
    }

    public static File getStatusDirectory() {
        // Builds a fixed path under the external storage root without checking that it exists.
        return new File(Environment.getExternalStorageDirectory()
                + File.separator + "WhatsApp" + File.separator + "Media" + File.separator + ".Statuses");
    }

    // accepts files modified at most one day before the given time
    public static class RecentFileFilter implements FileFilter {
        public final long cutoffTime;

        public RecentFileFilter(long cutoffTime) {
            this.cutoffTime = cutoffTime;
        }

        @Override
        public boolean accept(File pathname) {
            // A file modified 25 hours before cutoffTime gives a difference above INTERVAL_DAY
            // (86,400,000 ms) and is rejected; a future timestamp gives a negative difference and
            // is accepted.
            long timeDiff = cutoffTime - pathname.lastModified();
            return timeDiff <= AlarmManager.INTERVAL_DAY;
        }
    }

    public class StatusRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Reloads on the main thread and replaces the adapter and layout manager, then hides
            // the spinner at once; the task started below repeats the load and adds the saved
            // marks.
            refreshLayout.setRefreshing(true);
            adapter = new StatusAdapter(getActivity(), loadStatuses(statusType, statuses), statusType);
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            new LoadStatusesTask().execute();
        }
    }

    public class OpenWhatsAppListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            StatusUtils.openWhatsApp(getActivity());
        }
    }

    public class LoadStatusesTask extends AsyncTask<Void, Void, ArrayList<StatusItem>> {
        @Override
        public ArrayList<StatusItem> doInBackground(Void... voids) {
            // A new list is filled off the main thread; onPostExecute moves it into the shown one.
            ArrayList<StatusItem> loaded = new ArrayList<>();
            try {
                // loadStatuses also writes the static statusDirectory from this background thread.
                loadStatuses(statusType, loaded);
                if (statusType == 5) {
                    for (StatusItem statusModel : loaded) {
                        File file = new File(statusModel.filePath);
                        // Marks an item as saved when StatusUtils.statusExists reports its file name.
                        // Only type 5 gets this marking.
                        if (StatusUtils.statusExists(file.getName()))
                            statusModel.selected = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return loaded;
        }

        @Override
        public void onPostExecute(ArrayList<StatusItem> loaded) {
            super.onPostExecute(loaded);
            // The adapter shares the statuses list, which changes here on the main thread before
            // the change notification.
            statuses.clear();
            statuses.addAll(loaded);
            adapter.notifyDataSetChanged();
            // Stops the spinner, which onRefresh has already turned off.
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void pausePlayback() {
    }

    @Override
    public void prepareVideo() {
    }

}
