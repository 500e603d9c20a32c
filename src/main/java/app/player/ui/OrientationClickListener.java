/*
 * Serves a button with two roles: while controls are locked a click unlocks them, otherwise it
 * flips the requested screen orientation between portrait and landscape. Unlocking mirrors
 * LockClickListener's unlock path on the toolbars, flag and icon, but fades the player's bottomBar
 * in and calls unlockControls instead of showControls.
 */
package app.player.ui;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

public final class OrientationClickListener implements View.OnClickListener {

    public final MaxVideoPlayerActivity activity;

    public OrientationClickListener(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
            // Unlocking takes precedence, so a click while locked never rotates the screen; a
            // further click is needed for that.
            if (activity.controlsLocked) {
                activity.toolbar.setVisibility(View.VISIBLE);
                activity.innerToolbar.setVisibility(View.INVISIBLE);
                activity.controlsLocked = false;
                activity.buttonOrientation.setImageResource(android.R.drawable.ic_menu_always_landscape_portrait);

                // fade the bottom bar back in
                activity.player.bottomBar.animate().cancel();
                activity.player.bottomBar.setAlpha(0.0F);
                activity.player.bottomBar.setVisibility(View.VISIBLE);
                // Starts from the zero alpha set above; translationY 0 returns the bar to its
                // laid-out position if it was moved, and setListener(null) drops any listener left
                // on the animator from an earlier animation.
                activity.player.bottomBar.animate().alpha(1.0F).translationY(0.0F).setListener(null)
                        .setInterpolator(new DecelerateInterpolator()).start();

                activity.player.unlockControls();
            } else if (activity.landscapeRequested) {
                // landscapeRequested is the landscape flag: true means landscape was
                // last requested.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.landscapeRequested = false;
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // The flag flips with each request, so successive clicks alternate landscape and
                // portrait.
                activity.landscapeRequested = true;
            }
    }

}
