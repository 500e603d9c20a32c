package app.ui2;

import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

import i.e.b.a.a.c;

/**
 * Ad listener whose callbacks do nothing; the activity argument is not kept.
 */
public class TodaysQuotesAdListener extends c {
    public TodaysQuotesAdListener(TodaysQuotesActivity todaysQuotesActivity) {
    }

    @Override
    public void u(int code) {
    }
}
