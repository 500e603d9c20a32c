package app.media.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvoza.hdmaxplayer.R;

import i.e.b.a.e.a.f5;

/**
 * Fills a VideoListAdapter row's placeholder with a freshly loaded native ad.
 */
public final class NativeAdLoadedListener implements i.e.b.a.a.u.k_2.a {
    public final VideoListAdapter owner;
    public final Context context;
    public final VideoListAdapter.VideoViewHolder holder;

    public NativeAdLoadedListener(VideoListAdapter owner, Context context, VideoListAdapter.VideoViewHolder holder) {
        this.owner = owner;
        this.context = context;
        this.holder = holder;
    }

    @Override
    public final void f(i.e.b.a.a.u.k_2 nativeAd) {
        // a() is called on the ad the adapter already holds before it is replaced, so the adapter
        // keeps only one ad reference.
        if (this.owner.adConfig!=null){
            this.owner.adConfig.a();
        }
        this.owner.adConfig = nativeAd;
        VideoListAdapter vla = this.owner;
        Context context = this.context;
        VideoListAdapter.VideoViewHolder holder = this.holder;
        RelativeLayout ll;

        // The layout is inflated without a parent and attached to the holder's placeholder at the
        // end.
        ll =  (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ad_creation, null);
        UnifiedNativeAdView adView = ll.findViewById(R.id.unified);

        CardView aCard = ll.findViewById(R.id.card);
        // Asset views are registered before setNativeAd is called, so the ad knows which views
        // display each asset.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView)adView.getHeadlineView()).setText(nativeAd.e());

        // When an asset is missing, body, call to action, star rating and advertiser become
        // INVISIBLE and keep their space. Icon, price and store become GONE and collapse.
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(nativeAd.d());
        }

        // The icon is read from the concrete f5 type. An ad of any other class would throw
        // ClassCastException here.
        f5 adImpl = (f5) nativeAd;
        if (adImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(adImpl.c.b_3);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.f() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.f());
        }

        if (nativeAd.h() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.h());
        }

        if (nativeAd.g() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating((nativeAd.g().floatValue()));
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This is called only after every asset view has been filled.
        adView.setNativeAd(nativeAd);
        i.e.b.a.a.r videoController = nativeAd.i();
        // A listener is attached only when a() on the controller returns true.
        if (videoController.a()) {
            videoController.b(new NoOpAdListener(vla));
        }
        // Any failure while attaching the ad view is swallowed, so the placeholder may end up
        // empty.
        try {
            holder.adPlaceholder.removeAllViews();
            holder.adPlaceholder.addView(ll);
        } catch (Exception e) {
        }
    }
}
