/*
 * Turns a list of VideoItem entries into ad rows and video rows for a RecyclerView.
 * getItemViewType yields code 0 or 1, onCreateViewHolder inflates ad_view_lyrical or
 * video_list_item for that code and wraps both in VideoViewHolder, and onBindViewHolder switches
 * on the holder's stored code. Each bind of an ad row builds an AdLoader whose
 * NativeAdLoadedListener is given this adapter, the activity and the holder, with
 * AdFailureListener logging failures. Video rows get a Glide thumbnail when no image is set,
 * title, size and duration text, and a VideoFolderPlayListener holding the position.
 */
package app.media.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.VideoItem;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelvoza.hdmaxplayer.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Same pattern as the audio list, where null entries become ad slots and VideoItem entries become
 * video rows.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor overwrites the null, and getItemCount and getItemViewType dereference it, so
     * passing a null list fails at the first layout pass.
     */
    public ArrayList<VideoItem> items = null;
    public VideoItemListener listener;
    public UnifiedNativeAd adConfig;
    public Activity activity;

    public VideoListAdapter(Activity activity,
                            ArrayList<VideoItem> items,
                            VideoItemListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        VideoItem o = items.get(position);
        return o != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // getItemViewType only returns 0 or 1, so view is always assigned before the holder is
        // built.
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder videoHolder = (VideoViewHolder) holder;

        // Switching on the holder's stored code keeps null entries away from the VideoItem
        // dereference in case 1.
        switch (videoHolder.getItemViewType()) {
            //Native Ad View
            case 0:
                Log.e("Tag","native_ad " + position);
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID");
                // The listener is handed this row's holder together with the adapter and activity.
                NativeAdLoadedListener nativeAdListener = new NativeAdLoadedListener(VideoListAdapter.this, activity, videoHolder);
                adLoaderBuilder.forUnifiedNativeAd(nativeAdListener);
                NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
                VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                // Video assets inside the native ad start without sound.
                videoOptionsBuilder.setStartMuted(true);
                optionsBuilder.setVideoOptions(videoOptionsBuilder.build());
                NativeAdOptions nativeAdOptions = optionsBuilder.build();
                adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
                // Load failures reach AdFailureListener, which only logs the error code.
                AdFailureListener failureListener = new AdFailureListener(this);
                adLoaderBuilder.withAdListener(failureListener);
                AdLoader adLoader = adLoaderBuilder.build();

                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                AdRequest adRequest = requestBuilder.build();
                adLoader.loadAd(adRequest);
                break;
            //Video Data View
            case 1:
                final VideoItem videoInfo = items.get(position);

                // Glide loads the file at path, center-cropped, only when image is null; otherwise
                // the icon view is left untouched here.
                if (videoInfo.image == null) {
                    Glide.with(activity)
                            .load(videoInfo.path)
                            .centerCrop()
                            .into(videoHolder.iconView);
                }
                Log.e("Tag"," Video path  - " + videoInfo.path);
                videoHolder.titleView.setText(videoInfo.title);
                // Selecting the title lets a marquee ellipsize scroll it, if the layout enables
                // marquee.
                videoHolder.titleView.setSelected(true);

                // The fileSize field is formatted as a byte size here.
                videoHolder.sizeView.setText(" Size: " + getFileSize(videoInfo.fileSize));

                videoHolder.durationView.setText(getDuration(videoInfo.durationMs));
                // The listener captures the position at bind time, not the row's later adapter
                // position.
                videoHolder.itemView.setOnClickListener(new VideoFolderPlayListener(VideoListAdapter.this, position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Same base-1024 scheme as the audio list: 5,242,880 bytes gives log ≈ 2.23, so digitGroups is
     * 2 and the text is "5 MB", and 1,234 bytes prints "1.2 KB". Non-positive sizes return "0"
     * with no unit.
     */
    private static String getFileSize(long size) {
        if (size <= 0L) {
            return "0";
        }
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Pads every field to two digits and shows hours only when positive: 3,725,000 ms prints
     * "01:02:05", 65,000 prints "01:05" and 36,000,000 prints "10:00:00".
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

    /**
     * Declares no methods; the adapter only stores the instance it is given.
     */
    public interface VideoItemListener {
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView sizeView;
        public TextView durationView;
        public RelativeLayout adPlaceholder;

        public VideoViewHolder(View view) 
        {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            sizeView = view.findViewById(R.id.txtSize);
            durationView = view.findViewById(R.id.txtduration);
            iconView = view.findViewById(R.id.imgIcon);
            // The same id is read as a RelativeLayout here, so a view of another type under that
            // id throws ClassCastException on assignment.
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }
}
