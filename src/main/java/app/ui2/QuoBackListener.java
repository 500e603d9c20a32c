/*
 * Closes the category screen on click by calling finish on the activity it was constructed with;
 * nothing else runs.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;

public final class QuoBackListener implements View.OnClickListener {
    public final QuoCategoryActivity activity;

    public QuoBackListener(QuoCategoryActivity quoCategoryActivity) {
        this.activity = quoCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.finish();
    }
}
