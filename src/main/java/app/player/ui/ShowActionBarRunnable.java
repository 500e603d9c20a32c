/*
 * Shows the activity's action bar when run; getActionBar returns null when the activity has none,
 * and then nothing happens.
 */
package app.player.ui;

import android.app.ActionBar;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

public final class ShowActionBarRunnable implements Runnable {

    public final MaxVideoPlayerActivity activity;

    public ShowActionBarRunnable(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ActionBar bar = activity.getActionBar();
        if (bar != null) {
            bar.show();
        }
    }

}
