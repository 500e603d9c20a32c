package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.QuotesCreator.LikedQuoActivity;

/**
 * Toggles the liked screen's top button as the list scrolls.
 */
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
        // Results of these three calls are discarded.
        this.activity.layoutManager.y();
        this.activity.layoutManager.J();
        this.activity.layoutManager.k1();
        LikedQuoActivity likedQuoActivity = this.activity;
        String tag = likedQuoActivity.tag;
        // Shown (0) once m1() exceeds 3, otherwise GONE (8); for example 4 shows it.
        likedQuoActivity.topButton.setVisibility(likedQuoActivity.layoutManager.m1() > 3 ? 0 : 8);
    }
}
