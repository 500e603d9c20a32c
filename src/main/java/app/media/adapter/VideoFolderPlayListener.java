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
        VideoListAdapter owner = this.owner;
        int position = this.position;
        VideoListActivity vla = (VideoListActivity) owner.listener;
        // The list is rebuilt on every tap. The activity's index field serves as the loop counter
        // and ends equal to the list size.
        vla.pathList = new ArrayList<>();
        vla.index = 0;
        while (vla.index < vla.videoItems.size()) {
            vla.pathList.add(vla.videoItems.get(vla.index).path);
            vla.index++;
        }

        Intent intent = new Intent(vla.getApplicationContext(), MaxVideoPlayerActivity.class);
        intent.putExtra("path", vla.videoItems.get(position).path);
        intent.putExtra("list", vla.pathList);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        vla.startActivity(intent);

    }

}
