package app.ui2;

import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

import i.e.b.a.a.r;

/**
 * Ad callback with an empty body; the activity argument is not kept.
 */
public class TodaysQuotesAdCallback extends r.a {
    public TodaysQuotesAdCallback(TodaysQuotesActivity todaysQuotesActivity) {
    }

    @Override
    public void a() {
    }
}
