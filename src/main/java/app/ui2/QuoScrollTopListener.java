/*
 * Scrolls the category grid back to position 0 with animation when the top button is clicked,
 * through the activity's layoutManager and categoryList. It pairs with the scroll listener that
 * shows the button once the grid moves past its first items.
 */
package app.ui2;

import android.view.View;

import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;

public final class QuoScrollTopListener implements View.OnClickListener {
    public final QuoCategoryActivity activity;

    public QuoScrollTopListener(QuoCategoryActivity quoCategoryActivity) {
        this.activity = quoCategoryActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuoCategoryActivity quoCategoryActivity = activity;
        // Passes null and 0 through to smoothScrollToPosition together with categoryList.
        quoCategoryActivity.layoutManager.smoothScrollToPosition(quoCategoryActivity.categoryList, null, 0);
    }
}
