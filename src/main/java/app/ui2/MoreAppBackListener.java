/*
 * Closes the more-apps screen on click by calling finish on the activity it was constructed with;
 * nothing else runs.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;

public final class MoreAppBackListener implements View.OnClickListener {
    public final MoreAppActivity activity;

    public MoreAppBackListener(MoreAppActivity moreAppActivity) {
        this.activity = moreAppActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.finish();
    }
}
