/*
 * Tab click handler that moves the main pager to page 1, then highlights the photos tab's
 * indicator, label and icon in black.
 */
package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.R;

public final class MainTabPhotosListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      int selectedColor = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black);
      this.activity.viewPager.setCurrentItem(1);
      // resetTabs comes before the photos views are styled, so whatever it applies to them is
      // overwritten here.
      this.activity.resetTabs();
      this.activity.photosIndicator.setVisibility(View.VISIBLE);
      this.activity.photosLabel.setTextColor(this.activity.getResources().getColor(R.color.black));
      this.activity.photosIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
   }

   public MainTabPhotosListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
