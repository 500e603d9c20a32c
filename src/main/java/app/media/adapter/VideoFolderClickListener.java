/*
 * Opens a video folder's list screen and paces interstitial ads. The adapter's listener is cast to
 * VideoFolderFragment. That fragment's folderTapCount persists between taps, and its folders and
 * folderItems lists are indexed by the tapped position. VideoListActivity is started for a result
 * with request code 1002.
 */
package app.media.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.VideoListActivity;

import app.ads.AdHelper;
import app.media.model.VideoFolder;
import app.media.ui.VideoFolderFragment;

public final class VideoFolderClickListener implements View.OnClickListener {
    public final FolderListAdapter adapter;
    public final int position;
    public VideoFolderClickListener(FolderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        FolderListAdapter folderAdapter = this.adapter;
        int i = this.position;
        VideoFolderFragment folderFragment = (VideoFolderFragment) folderAdapter.listener;
        folderFragment.folderTapCount = folderFragment.folderTapCount + 1;
        // An interstitial is requested on the 2nd, 4th and 7th folder tap, and the count starts
        // again after the 7th.
        if (folderFragment.folderTapCount == 2 || folderFragment.folderTapCount == 4 || folderFragment.folderTapCount == 7) {
            AdHelper.loadInterstitialAd(folderFragment.getActivity());

            if (folderFragment.folderTapCount == 7) folderFragment.folderTapCount = 0;
        }
        // Create intent and pass videos to VideoListActivity
        VideoFolder folderInfo = folderFragment.folders.get(i);

        Intent intent = new Intent(folderFragment.getActivity(), VideoListActivity.class);
        intent.putExtra("FOLDER_NAME", folderInfo.title);
        intent.putExtra("FOLDER_PATH", folderInfo.path);
        // The folder's items travel inside the intent, so their type must be one an Intent extra
        // can hold.
        intent.putExtra("FOLDER_ITEMS", folderFragment.folderItems.get(i));
        folderFragment.startActivityForResult(intent, 1002);
    }
}
