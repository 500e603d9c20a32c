/*
 * Click handler that finishes MusicListFromFrgActivity, closing the screen and returning to the
 * activity below it in the task.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MusicListFromFrgActivity;

public final class FinishMusicListListener implements View.OnClickListener {
   public final MusicListFromFrgActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.finish();
   }

   public FinishMusicListListener(MusicListFromFrgActivity activity) {
      super();
      this.activity = activity;
   }
}
