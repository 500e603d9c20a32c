/*
 * Opens the store page for the package id below through the activity's openPlayStore when clicked;
 * RotatingBannerTask attaches it on its first banner entry.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;

public final class VideoMakerListener implements View.OnClickListener {
    public final QuoCategoryActivity activity;

    public VideoMakerListener(QuoCategoryActivity quoCategoryActivity) {
        this.activity = quoCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.openPlayStore("com.mvbit.mvbitvideostatus");
    }
}
