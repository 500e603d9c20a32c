/*
 * Click handler that starts MoreAppActivity from the StatusSeverClickActivity it holds; the intent
 * is built with the application context, but the held activity is what launches it.
 */
package status.saver.browse;

import android.content.Intent;
import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

public final class MoreAppsClickListener implements View.OnClickListener {

    public final StatusSeverClickActivity activity;
    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), MoreAppActivity.class));
    }


    public MoreAppsClickListener(StatusSeverClickActivity activity) {
        this.activity = activity;
    }

}
