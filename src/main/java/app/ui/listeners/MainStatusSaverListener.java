/*
 * Drawer item handler that closes the start-side drawer, then opens StatusSeverClickActivity.
 * Unlike StatusSaverListener, it makes no AdHelper call first.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

public final class MainStatusSaverListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.drawerLayout.closeDrawer(Gravity.START);
      // The intent is built from the application context but started through the activity.
      this.activity.startActivity(new Intent(this.activity.getApplicationContext(), StatusSeverClickActivity.class));
   }

   public MainStatusSaverListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
