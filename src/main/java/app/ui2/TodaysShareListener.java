/*
 * Starts a share from today's quote screen. It sets the activity's pendingShare flag and then
 * calls saveScreenshot with the clicked view, so the flag is already set when saveScreenshot runs.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

public final class TodaysShareListener implements View.OnClickListener {
    public final TodaysQuotesActivity activity;

    public TodaysShareListener(TodaysQuotesActivity todaysQuotesActivity) {
        this.activity = todaysQuotesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TodaysQuotesActivity todaysQuotesActivity = activity;
        todaysQuotesActivity.pendingShare = true;
        todaysQuotesActivity.saveScreenshot(view);
    }
}
