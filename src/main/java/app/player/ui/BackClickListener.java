/*
 * Forwards a click on whatever view it is attached to into the activity's onBackPressed, so the
 * button runs the activity's own back handling.
 */
package app.player.ui;

import android.view.View;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

public final class BackClickListener implements View.OnClickListener {

    public final MaxVideoPlayerActivity activity;

    public BackClickListener(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
        activity.onBackPressed();
    }

}
