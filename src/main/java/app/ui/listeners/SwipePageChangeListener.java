/*
 * Page listener for the swipe viewer that reacts only to page selection. It shows a one-based
 * counter against the size of the shared pendingPhotos list and does not store the page in
 * activity.position.
 */
package app.ui.listeners;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import app.media.ui.PhotoGalleryFragment;
import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;

public class SwipePageChangeListener implements ViewPager.OnPageChangeListener {

    public final SwipeAlbumActivity activity;

    public SwipePageChangeListener(SwipeAlbumActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){ }

    @Override
    public void onPageScrollStateChanged(int state){ }

    @Override
    public void onPageSelected(int position){
        // Pages are zero-based, so selecting page 0 of 12 photos shows 1/12.
        int pos = position + 1;
        Log.d("Poss  ", "" + pos);
        this.activity.tv_title.setText( pos+ "/" + PhotoGalleryFragment.pendingPhotos.size());
    }
}
