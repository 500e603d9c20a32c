package app.ui.listeners;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

/**
 * Turns on the select-all flag and switches the viewer's selection mode with the values 0, 8, 8
 * and false.
 */
public final class ViewerShowControlsListener implements View.OnClickListener {
   public final ViewerPicActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.allSelected = true;
      this.activity.setSelectionMode(0, 8, 8, false);
   }

   public ViewerShowControlsListener(ViewerPicActivity activity) {
      super();
      this.activity = activity;
   }
}
