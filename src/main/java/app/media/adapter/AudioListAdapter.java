/*
 * Adapts a list that mixes Song entries and null entries to a RecyclerView, giving each null
 * position a native ad row and each song a row with album art, title, size, duration and date.
 * getItemViewType maps an entry to code 0 or 1, onCreateViewHolder inflates ad_view or
 * audio_video_list_item for that code, and onBindViewHolder fills the holder by the same code. Ad
 * rows build and send a new AdLoader request on every bind, handing this adapter and the holder to
 * AudioNativeAdListener and the adapter to FallbackAdListener. Song rows are filled through three
 * static formatting helpers and get a RingtoneEditClickListener tied to their position.
 */
package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.media.model.Song;

import com.pelvoza.hdmaxplayer.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AudioItemListener listener;
    /**
     * Positions index this list directly, and a null element marks an ad slot rather than a song.
     */
    public List<Song> items;
    public Context context;

    public UnifiedNativeAd adConfig;

    /**
     * The raw List is stored unchecked, so a non-Song, non-null element only fails with
     * ClassCastException when its row is bound.
     */
    public AudioListAdapter(Context context, List items,
                            AudioItemListener listener,
                            int gridType) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Code 0 means an ad slot and 1 a song row; onCreateViewHolder and onBindViewHolder switch
        // on these same two codes.
        Object o = items.get(position);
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
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.ad_view, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.audio_video_list_item, parent, false);
                break;
        }
        // Both layouts share one holder type; any id missing from the inflated layout leaves the
        // matching holder field null.
        holder = new AudioViewHolder(view);
        return holder;
    }

    /**
     * Each bind of an ad slot starts a fresh native ad request, including rebinds after scrolling,
     * while song rows read the Song at the same position.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AudioViewHolder audioHolder = (AudioViewHolder) holder;
        // Switches on the holder's stored view type, so a null item always takes the ad branch and
        // never reaches the Song cast.
        switch (audioHolder.getItemViewType()) {
            //Native Ad View
            case 0:
                AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID");
                // The holder is passed in so the ad listener works on this row's views.
                AudioNativeAdListener nativeAdListener = new AudioNativeAdListener(AudioListAdapter.this, audioHolder);
                adLoaderBuilder.forUnifiedNativeAd(nativeAdListener);
                VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                // Video assets inside the native ad start without sound.
                videoOptionsBuilder.setStartMuted(true);
                NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptionsBuilder.build()).build();
                adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
                FallbackAdListener fallbackAdListener = new FallbackAdListener(this);
                adLoaderBuilder.withAdListener(fallbackAdListener);
                AdLoader adLoader = adLoaderBuilder.build();

                // addTestDevice marks requests from the given device as test requests.
                AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
                adLoader.loadAd(adRequest);
                break;
            //Audio Data View
            case 1:
                final Song audioInfo = items.get(position);

                // The album-art URI is keyed by the albumId field; if that field holds no album
                // id, the placeholder drawable is shown instead.
                Uri uri = Uri.parse("content://media/external/audio/albumart/" + audioInfo.albumId);
                Glide.with(context)
                        .load(uri)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.music)
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .into(audioHolder.iconView);

                audioHolder.nameView.setText(audioInfo.title);
                audioHolder.sizeView.setText(getFileSize(audioInfo.size));
                audioHolder.durationView.setText(getDuration(audioInfo.durationMs));
                audioHolder.dateView.setText(getFileDate(audioInfo.dateModified));
                // The listener captures the position at bind time, not the row's later adapter
                // position.
                audioHolder.itemView.setOnClickListener(new RingtoneEditClickListener(AudioListAdapter.this, position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Picks the unit from the base-1024 logarithm: 1536 bytes gives log ≈ 1.06, so digitGroups is
     * 1 and 1536/1024 = 1.5 prints "1.5 KB". Non-positive sizes return "0" with no unit, and
     * 1024^5 bytes or more gives digitGroups 5, which is past the last unit and throws
     * ArrayIndexOutOfBoundsException.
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
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 gives 1 h, 2 min, 5 s and
     * prints "01:02:05", while 65,000 has no hour part and prints "01:05". Ten hours or more print
     * unpadded, as in "12:00:00".
     */
    private static String getDuration(long duration) {
        int hours = (int) (duration / 3600000L);
        long remainder = duration % 3600000L;
        // The cast applies before the division, which is safe because the remainder is below
        // 3,600,000 and fits an int.
        int minutes = (int) remainder / 60000;
        int seconds = (int) (remainder % 60000L / 1000L);
        String hourPart;
        if (hours < 10 && hours != 0) {
            hourPart = "0" + hours + ":";
        } else if (hours < 10) {
            hourPart = "";
        } else {
            hourPart = hours + ":";
        }
        String minutePart = minutes < 10 ? "0" + minutes : minutes + "";
        String secondPart = seconds < 10 ? "0" + seconds : "" + seconds;
        return hourPart + minutePart + ":" + secondPart;
    }

    // the stored date is in seconds
    private static String getFileDate(long seconds) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(seconds * 1000L));
    }

    /**
     * Declares no methods; the adapter only stores the instance it is given.
     */
    public interface AudioItemListener {
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        public TextView dateView;
        public FrameLayout adPlaceholder;
        public TextView durationView;

        public AudioViewHolder(View view) 
        {
            super(view);
            iconView = view.findViewById(R.id.icon);
            nameView = view.findViewById(R.id.file_name);
            sizeView = view.findViewById(R.id.file_size);
            durationView = view.findViewById(R.id.fileDuration);
            dateView = view.findViewById(R.id.file_created);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }


}
