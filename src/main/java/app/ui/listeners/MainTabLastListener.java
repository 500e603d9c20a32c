package app.ui.listeners;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.R;

/**
 * Click handler for the tab bound to page 2; highlights indicator2, label2 and icon2.
 */
public final class MainTabLastListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      int selectedColor = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.black);
      this.activity.viewPager.setCurrentItem(2);
      // Reset first so the previously selected tab loses its highlight.
      this.activity.resetTabs();
      this.activity.indicator2.setVisibility(View.VISIBLE);
      this.activity.label2.setTextColor(this.activity.getResources().getColor(R.color.black));
      this.activity.icon2.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
   }

   public MainTabLastListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
