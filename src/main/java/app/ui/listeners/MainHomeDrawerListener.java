/*
 * Drawer Home item handler. It moves the main pager to page 0, calls resetTabs, highlights the
 * videos tab in black and then closes the start-side drawer.
 */
package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.R;

public final class MainHomeDrawerListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      int selectedColor = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black);
      this.activity.viewPager.setCurrentItem(0);
      // resetTabs runs before the highlight, so the videos indicator, label and icon set below are
      // what remain for this tab.
      this.activity.resetTabs();
      this.activity.videosIndicator.setVisibility(View.VISIBLE);
      this.activity.videosLabel.setTextColor(this.activity.getResources().getColor(R.color.black));
      this.activity.videosIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
      this.activity.drawerLayout.closeDrawer(Gravity.START);
   }

   public MainHomeDrawerListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
