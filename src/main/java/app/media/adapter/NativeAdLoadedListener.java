/*
 * Receives a loaded native ad for a VideoListAdapter row and puts it on screen.
 * onUnifiedNativeAdLoaded stores the ad in the adapter's adConfig, builds its view with
 * fillAdView, attaches a video callback when the ad has video, and swaps the view into the
 * holder's placeholder. fillAdView is static: it inflates the ad layout and registers each asset
 * view with the UnifiedNativeAdView. It then fills or hides each asset by whether the ad supplies
 * it and binds the ad last.
 */
package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvoza.hdmaxplayer.R;

public final class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoListAdapter owner;
    public final Context context;
    /**
     * Row holder whose placeholder receives the ad view.
     */
    public final VideoListAdapter.VideoViewHolder holder;

    public NativeAdLoadedListener(VideoListAdapter owner, Context context, VideoListAdapter.VideoViewHolder holder) {
        this.owner = owner;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        // The ad the adapter already holds is destroyed before it is replaced, so the adapter
        // keeps only one ad reference.
        if (this.owner.adConfig!=null){
            this.owner.adConfig.destroy();
        }
        this.owner.adConfig = nativeAd;
        // The view is fully built before the holder is touched.
        RelativeLayout adLayout = fillAdView(context, nativeAd);
        VideoController videoController = nativeAd.getVideoController();
        // A listener is attached only when the ad has video content.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new NoOpAdListener(this.owner));
        }
        // Any failure while swapping views is caught and dropped; the ad stays stored in adConfig
        // either way.
        try {
            // Old views are removed so the placeholder holds only one ad view at a time.
            holder.adPlaceholder.removeAllViews();
            holder.adPlaceholder.addView(adLayout);
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the native ad layout and fills its asset views from the ad.
     */
    public static RelativeLayout fillAdView(Context context, UnifiedNativeAd nativeAd) {
        RelativeLayout adLayout;

        // Inflated without a parent, so the root's layout_ attributes are dropped, and addView
        // later gives it the placeholder's default layout params.
        adLayout =  (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ad_creation, null);
        UnifiedNativeAdView adView = adLayout.findViewById(R.id.unified);

        // Asset views are registered before their content is set, so the getters below return
        // these same views.
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView)adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // When missing, body, call-to-action, star rating and advertiser become INVISIBLE and keep
        // their space, while icon, price and store become GONE and collapse.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating arrives as a Double and is converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating((nativeAd.getStarRating().floatValue()));
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset is registered and filled, so the SDK binds the ad to those
        // views.
        adView.setNativeAd(nativeAd);
        return adLayout;
    }
}
