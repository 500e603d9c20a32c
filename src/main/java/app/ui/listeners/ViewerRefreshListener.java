/*
 * Click handler that asks the picture viewer activity to redo its view through refreshView. It
 * holds no state besides the activity.
 */
package app.ui.listeners;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

public final class ViewerRefreshListener implements View.OnClickListener {
   public final ViewerPicActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.refreshView();
   }

   public ViewerRefreshListener(ViewerPicActivity activity) {
      super();
      this.activity = activity;
   }
}
