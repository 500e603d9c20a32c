/*
 * Click handler that finishes ViewerPicActivity, closing the screen and returning to the activity
 * below it in the task.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

public final class FinishViewerListener implements View.OnClickListener {
   public final ViewerPicActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.finish();
   }

   public FinishViewerListener(ViewerPicActivity activity) {
      super();
      this.activity = activity;
   }
}
