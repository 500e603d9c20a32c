/*
 * Logs the error code under the tag "Tag" whenever a native ad request fails to load.
 */
package app.media.adapter;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

public class AdFailureListener extends AdListener {

    public AdFailureListener(VideoListAdapter adapter) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("Tag","onAdFailedToLoad " + errorCode);
    }
}
