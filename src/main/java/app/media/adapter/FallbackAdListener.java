/*
 * Ad listener that ignores load failures; the adapter argument is not kept.
 */
package app.media.adapter;

import com.google.android.gms.ads.AdListener;

public class FallbackAdListener extends AdListener {
    public FallbackAdListener(AudioListAdapter adapter) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
