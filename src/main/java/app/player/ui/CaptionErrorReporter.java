/*
 * Reacts to a caption error by resetting the activity player's playback, then showing a long toast
 * with the error message and the subtitle path; lineNumber is accepted but not shown.
 */
package app.player.ui;

import android.widget.Toast;

import com.pelvoza.hdmaxplayer.MaxPlayer.WawSubtitle.WawCaptionsView;
import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

public
class CaptionErrorReporter implements WawCaptionsView.CaptionsListener {

    public final MaxVideoPlayerActivity activity;

    public CaptionErrorReporter(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    public void reportError(Throwable e, String subtitlePath, int lineNumber) {
        activity.player.resetPlayback();
        // A null message shows as "null".
        Toast.makeText(activity, e.getMessage() + " path:" + subtitlePath, Toast.LENGTH_LONG).show();
    }
}
