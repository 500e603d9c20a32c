/*
 * Listens for ad load failures and ignores them; the constructor's activity argument is not
 * stored.
 */
package app.ui2;

import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

import com.google.android.gms.ads.AdListener;

public class TodaysQuotesAdListener extends AdListener {
    public TodaysQuotesAdListener(TodaysQuotesActivity todaysQuotesActivity) {
    }

    @Override
    public void onAdFailedToLoad(int code) {
    }
}
