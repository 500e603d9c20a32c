/*
 * Receives a playback progress value together with the total duration.
 */
package app.player.ui;

public interface ProgressChangeListener {

    public void onProgressChanged(int progress, int duration);
}
