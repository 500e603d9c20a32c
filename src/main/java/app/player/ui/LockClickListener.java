/*
 * Each click flips the player screen between locked and unlocked, choosing the branch from
 * activity.controlsLocked. Locking hides toolbar, shows innerToolbar, puts a lock icon on
 * buttonOrientation, fades in the lock overlay and calls lockControls; unlocking reverses the
 * toolbars, restores the orientation icon and calls showControls. OrientationClickListener clears
 * the same flag, so both listeners must keep toolbars and icon in step.
 */
package app.player.ui;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayer;
import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

/**
 * Toggles the lock state; controlsLocked is true while locked.
 */
public final class LockClickListener implements View.OnClickListener {

    public final MaxVideoPlayerActivity activity;

    public LockClickListener(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(@SuppressWarnings("unused") View v) {
            if (!activity.controlsLocked) {
                activity.toolbar.setVisibility(View.INVISIBLE);
                activity.innerToolbar.setVisibility(View.VISIBLE);
                activity.controlsLocked = true;
                activity.buttonOrientation.setImageResource(android.R.drawable.ic_lock_lock);

                // fade in the lock overlay
                MaxVideoPlayer player = activity.player;
                // Cancelling first stops a fade still running on the overlay so it cannot
                // overwrite the alpha set next.
                player.lockOverlay.animate().cancel();
                player.lockOverlay.setAlpha(0.0F);
                player.lockOverlay.setVisibility(View.VISIBLE);
                // setListener(null) drops any listener left on the view's animator from an earlier
                // animation, such as one that sets the overlay GONE at its end, which would
                // otherwise hide it when this fade-in finishes.
                player.lockOverlay.animate().alpha(1.0F).setListener(null).setInterpolator(new DecelerateInterpolator()).start();

                activity.player.lockControls();
            } else {
                activity.toolbar.setVisibility(View.VISIBLE);
                activity.innerToolbar.setVisibility(View.INVISIBLE);
                activity.controlsLocked = false;
                activity.buttonOrientation.setImageResource(android.R.drawable.ic_menu_always_landscape_portrait);

                // show the Controller
                activity.player.showControls();
            }
    }
}
