/*
 * Passes the clicked view to activity.showPopup, then posts activity.hideUiRunnable on uiHandler
 * to run 300 milliseconds later.
 */
package app.player.ui;

import android.view.View;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

public final class PopupClickListener implements View.OnClickListener {
    public final MaxVideoPlayerActivity activity;

    public PopupClickListener(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showPopup(view);
        activity.uiHandler.postDelayed(activity.hideUiRunnable, 300);
    }
}
