package app.media.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.VideoListActivity;

import app.ads.AdHelper;
import app.media.model.VideoFolder;
import app.media.ui.VideoFolderFragment;

/**
 * Click handler for one row of the video folder list. It opens that folder's videos in
 * VideoListActivity.
 */
public final class VideoFolderClickListener implements View.OnClickListener {
    public final FolderListAdapter adapter;
    public final int position;
    public VideoFolderClickListener(FolderListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        FolderListAdapter fla = this.adapter;
        int i = this.position;
        VideoFolderFragment vff = (VideoFolderFragment) fla.listener;
        // The counter lives on the fragment, so ads follow the total number of folder taps rather
        // than taps on this row.
        vff.folderIndex = vff.folderIndex + 1;
        // An interstitial is requested on the 2nd, 4th and 7th folder tap, and the count starts
        // again after the 7th.
        if (vff.folderIndex == 2 || vff.folderIndex == 4 || vff.folderIndex == 7) {
            AdHelper.loadInterstitialAd(vff.getActivity());

            if (vff.folderIndex == 7) vff.folderIndex = 0;
        }
        // Create intent and pass videos to VideoListActivity
        VideoFolder folderInfo = vff.folders.get(i);

        Intent intent = new Intent(vff.getActivity(), VideoListActivity.class);
        intent.putExtra("FOLDER_NAME", folderInfo.title);
        intent.putExtra("FOLDER_PATH", folderInfo.path);
        intent.putExtra("FOLDER_ITEMS", vff.folderItems.get(i));
        // Request code 1002 lets the fragment recognise this result in onActivityResult.
        vff.startActivityForResult(intent, 1002);
    }
}
