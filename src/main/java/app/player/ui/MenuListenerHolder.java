package app.player.ui;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

import h.b.h.o0;

/**
 * Implements o0.a and keeps the activity it was created for.
 */
public final class MenuListenerHolder implements o0.a {

    public final MaxVideoPlayerActivity activity;

    public MenuListenerHolder(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

}
