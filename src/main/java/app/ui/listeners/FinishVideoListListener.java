/*
 * Click handler that finishes VideoListActivity, closing the screen and returning to the activity
 * below it in the task.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.VideoListActivity;

public final class FinishVideoListListener implements View.OnClickListener {
   public final VideoListActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.finish();
   }

   public FinishVideoListListener(VideoListActivity activity) {
      super();
      this.activity = activity;
   }
}
