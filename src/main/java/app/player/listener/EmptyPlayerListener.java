/*
 * Implements every PlayerEventListener callback as a no-op, so an instance can stand in wherever a
 * listener is required and a subclass can override only the events it needs.
 */
package app.player.listener;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayer;

import app.player.ui.PlayerEventListener;

/**
 * Not abstract, so it can be created directly when no player events need handling.
 */
public class EmptyPlayerListener implements PlayerEventListener {

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onError(MaxVideoPlayer player, Exception e) {

    }

    @Override
    public void onPrepared(MaxVideoPlayer player) {

    }

    @Override
    public void onCompletion(MaxVideoPlayer player) {

    }

    @Override
    public void onStart(MaxVideoPlayer player) {

    }

    @Override
    public void onPlayingChanged(MaxVideoPlayer player, boolean playing) {

    }

    @Override
    public void onPause(MaxVideoPlayer player) {

    }

    @Override
    public void onStop(MaxVideoPlayer player) {

    }

}
