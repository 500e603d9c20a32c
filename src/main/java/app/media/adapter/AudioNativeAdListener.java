package app.media.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvoza.hdmaxplayer.R;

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
            owner.adConfig.destroy();
        }
        owner.adConfig = nativeAd;
        View ll = LayoutInflater.from(owner.context).inflate(R.layout.ad_creation, null);
        UnifiedNativeAdView adView = ll.findViewById(R.id.unified);
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        show(adView.getBodyView(), nativeAd.getBody(), View.INVISIBLE);
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        show(adView.getPriceView(), nativeAd.getPrice(), View.GONE);
        show(adView.getStoreView(), nativeAd.getStore(), View.GONE);
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        show(adView.getAdvertiserView(), nativeAd.getAdvertiser(), View.INVISIBLE);

        adView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getVideoController();
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new FallbackAdCallback(owner));
        }
        holder.adPlaceholder.removeAllViews();
        holder.adPlaceholder.addView(ll);
    }

    /** Shows the text in the view, or hides the view with the given visibility when there is none. */
    private static void show(View view, String text, int hidden) {
        if (text == null) {
            view.setVisibility(hidden);
        } else {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(text);
        }
    }
}
