package app.ui.listeners;

import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

/**
 * Turns on the select-all flag and leaves the viewer's selection mode: the title bar shows, the
 * selection bar and the bottom menu go.
 */
public final class ViewerShowControlsListener implements View.OnClickListener {
   public final ViewerPicActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.allSelected = true;
      this.activity.setSelectionMode(View.VISIBLE, View.GONE, View.GONE, false);
   }

   public ViewerShowControlsListener(ViewerPicActivity activity) {
      super();
      this.activity = activity;
   }
}
