package util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer for the status pagers: resets each page to its plain place and size and hides
 * the pages that are wholly off screen.
 */
public class BaseTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Every property is set on each call, so nothing a page was given before carries over.
        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationX(0);
        page.setTranslationY(0);
        // Position is the page's offset in page widths; at -1 or below, or 1 or above, the page
        // lies wholly off screen and is hidden.
        page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
    }
}
