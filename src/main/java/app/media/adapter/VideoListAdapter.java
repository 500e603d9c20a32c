package app.media.adapter;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.QuoteCard;

import com.pelvoza.hdmaxplayer.R;

import i.e.b.a.a.x.b.l0;
import i.e.b.a.e.a.cl2;
import i.e.b.a.e.a.go2;
import i.e.b.a.e.a.jo2;
import i.e.b.a.e.a.lm2;
import i.e.b.a.e.a.o5;
import i.e.b.a.e.a.pl2;
import i.e.b.a.e.a.u2;
import i.e.b.a.e.a.vk2;
import i.e.b.a.e.a.wl2;
import i.e.b.a.e.a.za;
import i.e.b.a.e.a.zl2;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Same pattern as the audio list, where null entries become ad slots and QuoteCard entries become
 * video rows.
 */
public class VideoListAdapter extends RecyclerView.e {
    public ArrayList<QuoteCard> items = null;
    public VideoItemListener listener;
    public i.e.b.a.a.u.k_2 adConfig;
    public Activity activity;

    public VideoListAdapter(Activity activity,
                            ArrayList<QuoteCard> items,
                            VideoItemListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int c(int position) {
        QuoteCard o = items.get(position);
        return o != null ? 1 : 0;
    }

    @Override
    public RecyclerView.b0 e(ViewGroup parent, int viewType) {
        RecyclerView.b0 holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.ad_view_lyrical, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.video_list_item, parent, false);
                break;
        }
        holder = new VideoViewHolder(view);
        return holder;
    }

    @Override
    public void d(RecyclerView.b0 holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;

        switch (videoHolder.f) {
            //Native Ad View
            case 0:
                // Logs every ad bind with its position, which helps trace repeated ad loads while
                // scrolling.
                Log.e("Tag","native_ad " + position);
                l0.g(activity, "context cannot be null");
                pl2 clientBuilder = zl2.j.b;
                za adapterCreator = new za();
                lm2 adLoaderBuilder = (lm2) new wl2(clientBuilder, activity, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator)
                        .b(activity, false);
                NativeAdLoadedListener nativeAdListener = new NativeAdLoadedListener(VideoListAdapter.this, activity, videoHolder);
                try {
                    adLoaderBuilder.a6(new o5(nativeAdListener));
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.O1("Failed to add google native ad listener", ex);
                }
                i.e.b.a.a.a0.a.a_2 optionsBuilder = new i.e.b.a.a.a0.a.a_2();
                i.e.b.a.a.s.a videoOptionsBuilder = new i.e.b.a.a.s.a();
                videoOptionsBuilder.a = true;
                optionsBuilder.d = videoOptionsBuilder.a();
                i.e.b.a.a.a0.a nativeAdOptions = optionsBuilder.a();
                // Stays null if the build below throws, and the load call then throws
                // NullPointerException.
                i.e.b.a.a.d adLoader = null;
                try {
                    // The options parcel is built by hand from the options fields, and video
                    // options are wrapped only when they are present.
                    i.e.b.a.a.s videoOptions = nativeAdOptions.e;
                    u2 optionsParcel = new u2(4, nativeAdOptions.a, -1, nativeAdOptions.c, nativeAdOptions.d,
                            videoOptions != null ? new i.e.b.a.e.a.s(videoOptions) : null,
                            nativeAdOptions.f, nativeAdOptions.b);
                    adLoaderBuilder.L1(optionsParcel);
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.O1("Failed to specify native ad options", ex);
                }
                AdFailureListener failureListener = new AdFailureListener(this);
                try {
                    adLoaderBuilder.H5(new vk2(failureListener));
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.O1("Failed to set AdListener.", ex);
                }
                try {
                    adLoader = new i.e.b.a.a.d(activity, adLoaderBuilder.x1());
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.K1("Failed to build AdLoader.", ex);
                }

                jo2 requestBuilder = new jo2();
                requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
                go2 adRequest = new go2(requestBuilder);
                try {
                    adLoader.b.n1(cl2.a(adLoader.a_4, adRequest));
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.K1("Failed to load ad.", ex);
                }
                break;
            //Video Data View
            case 1:
                final QuoteCard videoInfo = (QuoteCard) items.get(position);

                // A thumbnail is loaded only when image is null, so a recycled row with a non-null
                // image keeps its previous icon.
                if (videoInfo.image == null) {
                    i.c.a.b.c(activity).c(activity)
                            .l(videoInfo.author)
                            .b()
                            .E(videoHolder.iconView);
                }
                Log.e("Tag"," Video path  - " + videoInfo.author);
                videoHolder.titleView.setText(videoInfo.text);
                // Selecting the title lets a marquee-configured TextView scroll.
                videoHolder.titleView.setSelected(true);

                // The timestamp field is formatted as a byte size here.
                videoHolder.sizeView.setText(" Size: " + getFileSize(videoInfo.timestamp));

                videoHolder.durationView.setText(getDuration(videoInfo.likes));
                videoHolder.a_4.setOnClickListener(new VideoFolderPlayListener(VideoListAdapter.this, position));
                break;
        }
    }

    @Override
    public int a() {
        return items.size();
    }

    private static String getFileSize(long size) {
        if (size <= 0L) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Takes milliseconds as an int, so it is limited to about 24.8 days. Hours appear only when
     * above zero, e.g. 3723000 gives "01:02:03" and 65000 gives "01:05".
     */
    private static String getDuration(int duration) {
        int remainder = duration % 3600000;
        int minutes = remainder / 60000;
        int seconds = remainder % 60000 / 1000;
        int hours = duration / 3600000;
        return hours > 0
                ? String.format("%02d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }

    public interface VideoItemListener {
    }

    public class VideoViewHolder extends RecyclerView.b0 {

        public ImageView iconView;
        public TextView titleView;
        public TextView sizeView;
        public TextView durationView;
        public RelativeLayout adPlaceholder;

        public VideoViewHolder(View view) 
        {
            super(view);
            titleView = (TextView) view.findViewById(R.id.txtTitle);
            sizeView = (TextView) view.findViewById(R.id.txtSize);
            durationView = (TextView) view.findViewById(R.id.txtduration);
            iconView = (ImageView) view.findViewById(R.id.imgIcon);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }
}
