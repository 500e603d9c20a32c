/*
 * Click handler for the saved tab. It sets the saved label and icon to black and the status ones
 * to gray, then passes a new StatusFragment to showFragment with the value 6. selectedTab is
 * advanced on every click and wraps from 3 back to 0, but both branches end with the same colors
 * and fragment, so only the counter differs between them.
 */
package status.saver.browse;

import android.graphics.PorterDuff;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelvoza.hdmaxplayer.R;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

public final class SavedTabClickListener implements View.OnClickListener {
    public final StatusSeverClickActivity activity;
    @Override
    public final void onClick(View view) {

        // Example: from 2 the counter becomes 3 and is reset to 0; from 0 it becomes 1 and stays
        // there. StatusTabClickListener advances the same counter.
        activity.selectedTab++;
        if (activity.selectedTab == 3) {
            activity.selectedTab = 0;
            activity.savedText.setTextColor(activity.getResources().getColor(R.color.black));
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.gray_text));
            StatusFragment statusFragment = new StatusFragment();
          activity.showFragment(statusFragment,6);
            activity.statusImage.setColorFilter(ContextCompat.getColor(activity, R.color.gray_text), PorterDuff.Mode.MULTIPLY);
            activity.savedImage.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.MULTIPLY);

        } else {
            activity.savedText.setTextColor(activity.getResources().getColor(R.color.black));
            activity.statusText.setTextColor(activity.getResources().getColor(R.color.gray_text));
            activity.statusImage.setColorFilter(ContextCompat.getColor(activity, R.color.gray_text), PorterDuff.Mode.MULTIPLY);
            activity.savedImage.setColorFilter(ContextCompat.getColor(activity, R.color.black), PorterDuff.Mode.MULTIPLY);
            StatusFragment statusFragment = new StatusFragment();

            activity.showFragment(statusFragment,6);
        }


    }


    public SavedTabClickListener(StatusSeverClickActivity activity) {
        this.activity = activity;
    }

}
