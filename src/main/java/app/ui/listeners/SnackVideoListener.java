/*
 * Drawer item handler that passes the fixed package id com.status.snackvideo to
 * MainActivity.openPlayStore, then closes the start-side drawer.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;

public final class SnackVideoListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      activity.openPlayStore("com.status.snackvideo");
      this.activity.drawerLayout.closeDrawer(Gravity.START);
   }

   public SnackVideoListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
