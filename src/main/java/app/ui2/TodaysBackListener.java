/*
 * Closes today's quote screen on click by calling finish on the activity it was constructed with;
 * nothing else runs.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

public final class TodaysBackListener implements View.OnClickListener {
    public final TodaysQuotesActivity activity;

    public TodaysBackListener(TodaysQuotesActivity todaysQuotesActivity) {
        this.activity = todaysQuotesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.finish();
    }
}
