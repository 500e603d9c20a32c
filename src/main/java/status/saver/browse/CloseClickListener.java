/*
 * Click handler that finishes the StatusSeverClickActivity it was built with, closing that screen
 * from whatever view it is attached to.
 */
package status.saver.browse;

import android.view.View;

import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

public final class CloseClickListener implements View.OnClickListener {


    public final StatusSeverClickActivity activity;
    @Override
    public final void onClick(View view) {
        activity.finish();
    }

    public CloseClickListener(StatusSeverClickActivity activity) {
        this.activity = activity;
    }

}
