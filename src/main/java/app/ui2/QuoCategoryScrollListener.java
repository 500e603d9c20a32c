package app.ui2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;

/**
 * Shows or hides the category screen's top button as the grid scrolls.
 */
public class QuoCategoryScrollListener extends RecyclerView.OnScrollListener {
    public final QuoCategoryActivity activity;

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public QuoCategoryScrollListener(QuoCategoryActivity quoCategoryActivity) {
        this.activity = quoCategoryActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        QuoCategoryActivity quoCategoryActivity = activity;
        FrameLayout frameLayout = quoCategoryActivity.topButton;
        GridLayoutManager gridLayoutManager = quoCategoryActivity.layoutManager;
        // the top button shows once the first completely visible item is past position 5
        int firstVisible = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
        // No completely visible item gives -1, which hides
        // the button; position 6 or later shows it.
        frameLayout.setVisibility(firstVisible <= 5 ? View.GONE : View.VISIBLE);
    }
}
