package app.media.adapter;

import com.google.android.gms.ads.VideoController;

/**
 * Video callback whose onVideoEnd() does nothing. The adapter argument is ignored.
 */
public class FallbackAdCallback extends VideoController.VideoLifecycleCallbacks {
    public FallbackAdCallback(AudioListAdapter adapter) {
    }

    @Override
    public void onVideoEnd() {
    }
}
