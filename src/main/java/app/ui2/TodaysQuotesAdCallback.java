/*
 * Ignores the activity it is given and does nothing when an ad video ends.
 */
package app.ui2;

import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

import com.google.android.gms.ads.VideoController;

public class TodaysQuotesAdCallback extends VideoController.VideoLifecycleCallbacks {
    public TodaysQuotesAdCallback(TodaysQuotesActivity todaysQuotesActivity) {
    }

    @Override
    public void onVideoEnd() {
    }
}
