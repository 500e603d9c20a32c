/*
 * Drawer item handler that closes the start-side drawer first, then opens QuoCategoryActivity. The
 * intent is built from the application context but started by the activity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;

public final class QuoteCategoryListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      this.activity.drawerLayout.closeDrawer(Gravity.START);
      this.activity.startActivity(new Intent(this.activity.getApplicationContext(), QuoCategoryActivity.class));
   }

   public QuoteCategoryListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
