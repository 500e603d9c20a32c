/*
 * Opens MoreAppActivity from the category screen when the bound view is clicked. The explicit
 * intent is built with the application context and started from the category activity itself.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;

public final class OpenMoreAppListener implements View.OnClickListener {
    public final QuoCategoryActivity activity;

    public OpenMoreAppListener(QuoCategoryActivity quoCategoryActivity) {
        this.activity = quoCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MoreAppActivity.class));
    }
}
