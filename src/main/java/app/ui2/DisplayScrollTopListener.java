/*
 * Scrolls the display screen's list back to its first item with animation when the top button is
 * clicked. It goes through the activity's layoutManager and its recyclerView, with target position
 * 0 being the first adapter position.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.DisplayQuoActivity;

public final class DisplayScrollTopListener implements View.OnClickListener {
    public final DisplayQuoActivity activity;

    public DisplayScrollTopListener(DisplayQuoActivity displayQuoActivity) {
        this.activity = displayQuoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DisplayQuoActivity displayQuoActivity = activity;
        // Passes null and 0 through to smoothScrollToPosition together with recyclerView.
        displayQuoActivity.layoutManager.smoothScrollToPosition(displayQuoActivity.recyclerView, null, 0);
    }
}
