/*
 * Advances the activity's playlist by one entry, stores the new path under the "recent" preference
 * key, reloads the player with that file and shows its file name as the toolbar title.
 */
package app.player.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

import java.io.File;

public final class NextClickListener implements View.OnClickListener {

    public final MaxVideoPlayerActivity activity;

    public NextClickListener(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
            // Moves only when a later entry exists: with 3 entries, indices 0 and 1 advance, index
            // 2 does nothing.
            if (activity.currentIndex < activity.playlist.size() - 1) {
                activity.currentIndex++;
                String nextPath = activity.playlist.get(activity.currentIndex).toString();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("recent", nextPath);
                // commit writes synchronously, so the path is stored before the player is reset.
                editor.commit();
                activity.player.reset();
                activity.player.setSource(Uri.fromFile(new File(nextPath)));
                // The title is the text after the last slash: "/sdcard/a.mp4" gives "a.mp4"; with
                // no slash lastIndexOf is -1 and the whole string is used.
                activity.player.getToolbar().setTitle(activity.playlist.get(activity.currentIndex).toString().substring(activity.playlist.get(activity.currentIndex).toString().lastIndexOf("/") + 1));
            }
    }

}
