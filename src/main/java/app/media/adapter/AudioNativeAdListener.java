package app.media.adapter;

import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Fills an AudioListAdapter ad row's placeholder with a freshly loaded native ad.
 */
public final class AudioNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final AudioListAdapter owner;
    public final AudioListAdapter.AudioViewHolder holder;

    public AudioNativeAdListener(AudioListAdapter owner, AudioListAdapter.AudioViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The ad the adapter already holds is destroyed before it is replaced.
        if (owner.adConfig != null) {
            // adConfig is one field per adapter, so a load for any ad row destroys the ad held for
            // every row.
            owner.adConfig.destroy();
        }
        owner.adConfig = nativeAd;
        View adView = NativeAdLoadedListener.fillAdView(owner.context, nativeAd);
        VideoController videoController = nativeAd.getVideoController();
        // Video lifecycle callbacks are attached only when the ad carries video.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new FallbackAdCallback(owner));
        }
        // Cleared first so a rebound holder shows only the new ad.
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(adView);
    }
}
