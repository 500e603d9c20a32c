/*
 * Rotates a promotional banner through three entries on a repeating timer. Each run first posts
 * the activity's adTimerTask on the activity's handler after delayMillis. It then advances the
 * activity's shared selectedCount and sets the icon, the label and the container's click listener
 * to match the new value.
 */
package app.ui2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;
import com.pelvoza.hdmaxplayer.R;

public final class RotatingBannerTask implements Runnable {
    public final QuoCategoryActivity activity;
    public final RelativeLayout container;
    public final int delayMillis;
    public final ImageView icon;
    public final TextView label;

    public RotatingBannerTask(QuoCategoryActivity quoCategoryActivity, int delayMillis, ImageView imageView, TextView textView, RelativeLayout relativeLayout) {
        this.activity = quoCategoryActivity;
        this.delayMillis = delayMillis;
        this.icon = imageView;
        this.label = textView;
        this.container = relativeLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QuoCategoryActivity quoCategoryActivity = activity;
        int delay = delayMillis;
        ImageView imageView = icon;
        TextView textView = label;
        RelativeLayout relativeLayout = container;
        // Scheduling comes before the update, so the next tick is queued even when this run
        // returns early on an out-of-range count.
        quoCategoryActivity.handler.postDelayed(quoCategoryActivity.adTimerTask, delay);
        // selectedCount lives on the activity, so the position carries across runs. It cycles 1,
        // 2, 3 and back again, because 3 resets it to 0 and the next run gives 1.
        int count = quoCategoryActivity.selectedCount + 1;
        quoCategoryActivity.selectedCount = count;
        View.OnClickListener listener;
        if (count == 1) {
            imageView.setImageResource(R.drawable.ic_center_focus_strong_black_24dp);
            textView.setText("Mvbit video maker");
            listener = new VideoMakerListener(quoCategoryActivity);
        } else if (count == 2) {
            imageView.setImageResource(R.drawable.ic_center_focus_strong_black_24dp);
            textView.setText("HD Video Player");
            listener = new VideoPlayerListener(quoCategoryActivity);
        } else if (count == 3) {
            quoCategoryActivity.selectedCount = 0;
            imageView.setImageResource(R.drawable.ic_center_focus_strong_black_24dp);
            textView.setText("Snack Video Pro");
            listener = new SnackVideoListener(quoCategoryActivity);
        } else {
            return;
        }
        relativeLayout.setOnClickListener(listener);
    }
}
