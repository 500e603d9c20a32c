/*
 * Steps the activity's playlist back one entry, stores that path under the "recent" preference
 * key, reloads the player with the file and sets the toolbar title to its file name.
 */
package app.player.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

import java.io.File;

public final class PreviousClickListener implements View.OnClickListener {

    public final MaxVideoPlayerActivity activity;

    public PreviousClickListener(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
            // Moves only from index 1 or higher; at index 0 the click does nothing.
            if (activity.currentIndex > 0) {
                activity.currentIndex--;
                String prevPath = activity.playlist.get(activity.currentIndex).toString();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("recent", prevPath);
                editor.commit();
                activity.player.reset();
                activity.player.setSource(Uri.fromFile(new File(prevPath)));
                // Takes the text after the last slash: "/sdcard/b.mp4" gives "b.mp4", and a path
                // with no slash is shown whole.
                activity.player.getToolbar().setTitle(activity.playlist.get(activity.currentIndex).toString().substring(activity.playlist.get(activity.currentIndex).toString().lastIndexOf("/") + 1));
            }
    }

}
