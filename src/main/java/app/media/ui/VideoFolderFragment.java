/*
 * Lists the device's videos grouped by the folder that holds each file. onCreateView builds
 * folders and folderItems through loadVideos before handing both lists to FolderListAdapter, and
 * the two are filled together so entry i of folders describes the videos in entry i of
 * folderItems. The MediaStore query runs on the thread that creates the view.
 */
package app.media.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.media.adapter.FolderListAdapter;
import app.media.model.VideoItem;
import app.media.model.VideoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * First page of the main pager: the device's videos from MediaStore grouped by folder. folders
 * and folderItems share their index; folderTapCount counts folder taps for the interstitial.
 */
public class VideoFolderFragment extends Fragment implements FolderListAdapter.FolderListener {

    public RecyclerView recyclerView;
    public ArrayList<VideoFolder> folders = new ArrayList<>();
    public ArrayList<ArrayList<VideoItem>> folderItems = new ArrayList<>();
    public int folderTapCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_folder, container, false);
        recyclerView = view.findViewById(R.id.rv_video_folders);
        // Must run before the adapter is built: the adapter is given these same list objects, and
        // nothing here notifies it of later changes.
        loadVideos();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new FolderListAdapter(getActivity(), folders, "video", folderItems, this));
        return view;
    }

    /**
     * Reads every video, newest first, and groups them by the folder that holds the file. Folders
     * keep the order of their newest video.
     */
    public void loadVideos() {
        // Cleared so a second call, such as when the view is recreated, does not append duplicate
        // folders.
        folders.clear();
        folderItems.clear();
        LinkedHashMap<String, ArrayList<VideoItem>> videosByFolder = new LinkedHashMap<>();

        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION};

        Cursor query = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
        if (query != null) {
            // Column indexes follow the projection: 0 path, 1 title, 2 size in bytes, 3 duration
            // in milliseconds.
            while (query.moveToNext()) {
                File folder = new File(query.getString(0)).getParentFile();
                VideoItem video = new VideoItem();
                video.title = query.getString(1);
                video.path = query.getString(0);
                video.folderName = folder.getName();
                video.fileSize = query.getLong(2);
                video.durationMs = query.getInt(3);

                // Keyed by the parent's full path, so two folders with the same name in different
                // places stay separate; the LinkedHashMap keeps first-seen order, which with the
                // DESC sort is the order of each folder's newest video.
                ArrayList<VideoItem> videos = videosByFolder.get(folder.getPath());
                if (videos == null) {
                    videos = new ArrayList<>();
                    videosByFolder.put(folder.getPath(), videos);
                }
                videos.add(video);
            }
            query.close();
        }

        for (String folderPath : videosByFolder.keySet()) {
            ArrayList<VideoItem> videos = videosByFolder.get(folderPath);
            VideoFolder folder = new VideoFolder();
            folder.title = new File(folderPath).getName();
            folder.path = folderPath;
            // Replaces VideoFolder's default count of 1. Example: rows a/x.mp4, b/y.mp4, a/z.mp4,
            // newest first, give folder a with 2 videos, then b with 1.
            folder.videoCount = videos.size();
            folders.add(folder);
            folderItems.add(videos);
        }
    }
}
