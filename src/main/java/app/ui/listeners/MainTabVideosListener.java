/*
 * Tab click handler that moves the main pager to page 0 and highlights the videos tab in black.
 * MainHomeDrawerListener does the same steps and also closes the drawer.
 */
package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.R;

public final class MainTabVideosListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      int selectedColor = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black);
      this.activity.viewPager.setCurrentItem(0);
      // resetTabs precedes the styling below so the videos views keep the selected look.
      this.activity.resetTabs();
      this.activity.videosIndicator.setVisibility(View.VISIBLE);
      this.activity.videosLabel.setTextColor(this.activity.getResources().getColor(R.color.black));
      this.activity.videosIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
   }

   public MainTabVideosListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
