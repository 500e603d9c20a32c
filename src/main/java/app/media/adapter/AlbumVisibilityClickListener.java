/*
 * Toggles the bottom menu of a SwipeAlbumActivity when a photo page is tapped; the pager adapter's
 * listener must be that activity, and the position is only logged.
 */
package app.media.adapter;

import android.util.Log;
import android.view.View;

import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;

public final class AlbumVisibilityClickListener implements View.OnClickListener {
    public final PhotoPagerAdapter owner;
    public final int position;
    public AlbumVisibilityClickListener(PhotoPagerAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        PhotoPagerAdapter owner = this.owner;
        int i = this.position;
        // The cast fails at tap time if the listener is any other type.
        SwipeAlbumActivity swipeAlbumActivity = (SwipeAlbumActivity)owner.listener;
        Log.d("Tag", "position "+i);
        // A visible bar is hidden (GONE); a bar in any other state
        // is shown.
        swipeAlbumActivity.bottomMenu.setVisibility((swipeAlbumActivity.bottomMenu.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
    }
}
