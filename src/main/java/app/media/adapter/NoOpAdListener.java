/*
 * Video lifecycle callback for native ad video that does nothing when playback ends.
 */
package app.media.adapter;

import com.google.android.gms.ads.VideoController;

public class NoOpAdListener extends VideoController.VideoLifecycleCallbacks {

    public NoOpAdListener(VideoListAdapter adapter) {
    }

    @Override
    public void onVideoEnd() {
    }
}
