/*
 * Shows or hides the liked screen's back-to-top button as its list scrolls, reading the activity's
 * layoutManager and setting its topButton. Only onScrolled does anything; the scroll-state
 * callback is empty.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.QuotesCreator.LikedQuoActivity;

public class LikedScrollListener extends RecyclerView.OnScrollListener {
    public final LikedQuoActivity activity;

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public LikedScrollListener(LikedQuoActivity likedQuoActivity) {
        this.activity = likedQuoActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        this.activity.layoutManager.getChildCount();
        this.activity.layoutManager.getItemCount();
        this.activity.layoutManager.findFirstVisibleItemPosition();
        // The check runs on every scroll event in either direction, so scrolling back until the
        // last visible position is 3 or less hides the button again.
        LikedQuoActivity likedQuoActivity = this.activity;
        // Shown once the last visible position exceeds 3, otherwise gone; for example 4 shows it.
        likedQuoActivity.topButton.setVisibility(likedQuoActivity.layoutManager.findLastVisibleItemPosition() > 3 ? View.VISIBLE : View.GONE);
    }
}
