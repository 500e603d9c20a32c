/*
 * Shares the app's store link from the drawer: onClick sends plain text with the app name as
 * subject and the text AdHelper.getShareText builds, through a chooser titled "Share via", then
 * closes the start-side drawer.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.R;

import app.ads.AdHelper;

/**
 * Shares this app's store link through a chooser, then closes the start-side drawer.
 */
public final class ShareClickListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      Intent share = new Intent(Intent.ACTION_SEND);
      share.setType("text/plain");
      share.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.app_name));
      share.putExtra(Intent.EXTRA_TEXT, AdHelper.getShareText(this.activity, this.activity.getString(R.string.app_name)));
      this.activity.startActivity(Intent.createChooser(share, "Share via"));
      // Closed after the chooser starts, so the drawer is shut on return.
      this.activity.drawerLayout.closeDrawer(Gravity.START);
   }

   public ShareClickListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
