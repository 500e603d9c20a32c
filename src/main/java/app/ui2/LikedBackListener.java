/*
 * Closes the liked-quotes screen on click by calling finish on the activity it was constructed
 * with; nothing else runs.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.LikedQuoActivity;

public class LikedBackListener implements View.OnClickListener {
    public final LikedQuoActivity activity;

    public LikedBackListener(LikedQuoActivity likedQuoActivity) {
        this.activity = likedQuoActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        activity.finish();
    }
}
