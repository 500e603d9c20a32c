/*
 * Closes the quote display screen when the bound view is clicked, by calling finish on the
 * activity passed at construction; nothing else runs.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.DisplayQuoActivity;

public final class DisplayFinishListener implements View.OnClickListener {
    public final DisplayQuoActivity activity;

    public DisplayFinishListener(DisplayQuoActivity displayQuoActivity) {
        this.activity = displayQuoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.finish();
    }
}
