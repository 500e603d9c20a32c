package app.media.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.VideoListActivity;
import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

import java.util.ArrayList;

/**
 * Plays one video and passes every path in the list, so the player can move between videos.
 */
public final class VideoFolderPlayListener implements View.OnClickListener {
    public final VideoListAdapter owner;
    public final int position;
    public VideoFolderPlayListener(VideoListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        VideoListActivity listActivity = (VideoListActivity) owner.listener;
        // The list is rebuilt on every tap from the folder's items, which hold no ad slot. The
        // activity's position field serves as the loop counter and ends equal to the list size.
        listActivity.itemList = new ArrayList<>();
        listActivity.itemPosition = 0;
        while (listActivity.itemPosition < listActivity.folderItems.size()) {
            listActivity.itemList.add(listActivity.folderItems.get(listActivity.itemPosition).path);
            listActivity.itemPosition++;
        }

        Intent intent = new Intent(listActivity.getApplicationContext(), MaxVideoPlayerActivity.class);
        // position counts the adapter's rows, ad slot included, so it indexes displayItems.
        intent.putExtra("path", listActivity.displayItems.get(position).path);
        intent.putExtra("list", listActivity.itemList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        listActivity.startActivity(intent);

    }

}
