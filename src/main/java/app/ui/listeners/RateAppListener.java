/*
 * Drawer item handler that passes the app's own package name to MainActivity.openPlayStore, then
 * closes the start-side drawer.
 */
package app.ui.listeners;

import android.view.Gravity;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;

public final class RateAppListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      activity.openPlayStore(activity.getPackageName());
      this.activity.drawerLayout.closeDrawer(Gravity.START);
   }

   public RateAppListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
