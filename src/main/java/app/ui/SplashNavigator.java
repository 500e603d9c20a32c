/*
 * Runnable that leaves the splash screen: it starts MusicDataService, opens MainActivity, then
 * finishes the splash activity so Back does not return to it.
 */
package app.ui;

import android.content.Intent;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.Helper.MusicDataService;
import com.pelvoza.hdmaxplayer.SplashActivity;

public final class SplashNavigator implements Runnable {
   public final SplashActivity activity;

   @Override
   public final void run() {
      activity.startService(new Intent(activity, MusicDataService.class));
      activity.startActivity(new Intent(activity, MainActivity.class));
      activity.finish();
   }

   public SplashNavigator(SplashActivity activity) {
      this.activity = activity;
   }
}
