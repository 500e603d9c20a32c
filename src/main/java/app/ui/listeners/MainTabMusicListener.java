/*
 * Tab click handler that switches the main pager and restyles the tab bar in one step. Unlike the
 * drawer handlers, it does not close the drawer.
 */
package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.R;

/**
 * Click handler for the tab bound to page 2; highlights musicIndicator, musicLabel and musicIcon.
 */
public final class MainTabMusicListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      int selectedColor = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black);
      this.activity.viewPager.setCurrentItem(2);
      // resetTabs runs before the music views are styled, so whatever it applies to them is
      // overwritten here.
      this.activity.resetTabs();
      this.activity.musicIndicator.setVisibility(View.VISIBLE);
      this.activity.musicLabel.setTextColor(this.activity.getResources().getColor(R.color.black));
      this.activity.musicIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
   }

   public MainTabMusicListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
