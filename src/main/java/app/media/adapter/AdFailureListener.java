package app.media.adapter;

import android.util.Log;

/**
 * Only logs the load failure code, and the adapter argument is ignored.
 */
public class AdFailureListener extends i.e.b.a.a.c {

    public AdFailureListener(VideoListAdapter adapter) {
    }

    @Override
    public void u(int i) {
        Log.e("Tag","onAdFailedToLoad " + i);
    }
}
