/*
 * Sets the player's lockOverlay to GONE when an animation it listens to ends, so a faded-out
 * overlay stops taking layout space and touches.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayer;

public class HideLockOverlayListener extends AnimatorListenerAdapter {
    public final MaxVideoPlayer player;

    public HideLockOverlayListener(MaxVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View lockOverlay = player.lockOverlay;

        // When lockOverlay is null, the end of the animation changes nothing.
        if (lockOverlay != null) {
            lockOverlay.setVisibility(View.GONE);
        }
    }

}
