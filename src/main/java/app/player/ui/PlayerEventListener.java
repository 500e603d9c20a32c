/*
 * Declares the playback events a listener can receive: buffering progress, errors, preparation,
 * completion, start, pause, stop and play-state changes; each callback except onBufferingUpdate
 * receives the player.
 */
package app.player.ui;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayer;

public interface PlayerEventListener {

    public void onBufferingUpdate(int bufferingProgress);
    public void onError(MaxVideoPlayer player, Exception e);
    public void onPrepared(MaxVideoPlayer player);
    public void onCompletion(MaxVideoPlayer player);
    public void onStart(MaxVideoPlayer player);
    public void onPlayingChanged(MaxVideoPlayer player, boolean isPlaying);
    public void onPause(MaxVideoPlayer player);
    public void onStop(MaxVideoPlayer player);

}
