/*
 * Click handler that calls AdHelper.loadInterstitialAd with the activity and then starts
 * StatusSeverClickActivity in the same click. Unlike MainStatusSaverListener, it closes no drawer.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdHelper;
import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

public final class StatusSaverListener implements View.OnClickListener {
   public final MainActivity activity;

   @Override
   public final void onClick(View it) {
      AdHelper.loadInterstitialAd(this.activity);
      this.activity.startActivity(new Intent(this.activity.getApplicationContext(), StatusSeverClickActivity.class));
   }

   public StatusSaverListener(MainActivity activity) {
      super();
      this.activity = activity;
   }
}
