/*
 * Scrolls the liked screen's list back to its first item with animation when the top button is
 * clicked, through the activity's layoutManager and recyclerView.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.LikedQuoActivity;

public class LikedScrollTopListener implements View.OnClickListener {
    public final LikedQuoActivity activity;

    public LikedScrollTopListener(LikedQuoActivity likedQuoActivity) {
        this.activity = likedQuoActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        LikedQuoActivity likedQuoActivity = activity;
        // Passes null and 0 through to smoothScrollToPosition together with recyclerView.
        likedQuoActivity.layoutManager.smoothScrollToPosition(likedQuoActivity.recyclerView, null, 0);
    }
}
