/*
 * Holds a MaxVideoPlayerActivity in a final field set once by the constructor.
 */
package app.player.ui;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

public final class ActivityHolder {

    public final MaxVideoPlayerActivity activity;

    public ActivityHolder(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

}
