/*
 * Click handler for the status tab, the mirror of SavedTabClickListener. It sets the status label
 * and icon to black and the saved ones to gray, then shows a new StatusListFragment with the value
 * 5. It shares the activity's selectedTab counter with the saved tab, advancing it and wrapping 3
 * to 0, but the colors and the fragment are the same either way.
 */
package status.saver.browse;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvoza.hdmaxplayer.R;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

public final class StatusTabClickListener implements View.OnClickListener {


    public final StatusSeverClickActivity activity;
    @Override
    public final void onClick(View view) {
        StatusListFragment statusFragment;
        activity.selectedTab++;
        if (activity.selectedTab == 3) {
            activity.selectedTab = 0;
            activity.savedText.setTextColor(activity.getResources().getColor(R.color.gray_text));
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.black));
            activity.statusImage.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.MULTIPLY);
            activity.savedImage.setColorFilter(ContextCompat.getColor(activity, R.color.gray_text), PorterDuff.Mode.MULTIPLY);
            statusFragment = new StatusListFragment();
        } else {
            activity.savedText.setTextColor(activity.getResources().getColor(R.color.gray_text));
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.black));
            activity.statusImage.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.MULTIPLY);
            activity.savedImage.setColorFilter(ContextCompat.getColor(activity, R.color.gray_text), PorterDuff.Mode.MULTIPLY);
            statusFragment = new StatusListFragment();
        }

        // Called once after either branch, so every click passes a fresh StatusListFragment to
        // showFragment.
        activity.showFragment(statusFragment,5);
    }


    public StatusTabClickListener(StatusSeverClickActivity activity) {
        this.activity = activity;
    }

}
