package app.media.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.CategoryInfo;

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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Binds a list of audio entries to rows; a null entry in the list becomes a native ad slot instead
 * of an audio row.
 */
public class AudioListAdapter extends RecyclerView.e {
    public AudioItemListener listener;
    public List<CategoryInfo> items;
    public Context context;

    public i.e.b.a.a.u.k_2 adConfig;

    public AudioListAdapter(Context context, List items,
                            AudioItemListener listener,
                            int adPosition) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * View type 1 for a real entry and 0 for a null placeholder; the holder factory and the bind
     * step both switch on these two values.
     */
    @Override
    public int c(int position) {
        Object o = items.get(position);
        return o != null ? 1 : 0;
    }

    @Override
    public RecyclerView.b0 e(ViewGroup parent, int viewType) {
        RecyclerView.b0 holder = null;
        View view = null;

        // Any other view type leaves view null, and the holder constructor would then fail on
        // findViewById.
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
        // Both layouts share one holder class, so fields whose ids are missing from the inflated
        // layout stay null.
        holder = new AudioViewHolder(view);
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void d(RecyclerView.b0 holder, int position) {
        AudioViewHolder videoHolder = (AudioViewHolder) holder;
        // Switches on the holder's stored view type, so a null item always takes the ad branch and
        // never reaches the CategoryInfo cast.
        switch (videoHolder.f) {
            //Native Ad View
            case 0:
                l0.g(context, "context cannot be null");
                pl2 clientBuilder = zl2.j.b;
                za adapterCreator = new za();
                lm2 adLoaderBuilder = (lm2) new wl2(clientBuilder, context, "YOUR_NATIVE_AD_UNIT_ID", adapterCreator)
                        .b(context, false);
                AudioNativeAdListener nativeAdListener = new AudioNativeAdListener(AudioListAdapter.this, videoHolder);
                try {
                    adLoaderBuilder.a6(new o5(nativeAdListener));
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.O1("Failed to add google native ad listener", ex);
                }
                i.e.b.a.a.u.d.a optionsBuilder = new i.e.b.a.a.u.d.a();
                i.e.b.a.a.s.a videoOptionsBuilder = new i.e.b.a.a.s.a();
                videoOptionsBuilder.a = true;
                optionsBuilder.e = videoOptionsBuilder.a();
                i.e.b.a.a.u.d nativeAdOptions = optionsBuilder.a();
                try {
                    adLoaderBuilder.L1(new u2(nativeAdOptions));
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.O1("Failed to specify native ad options", ex);
                }
                FallbackAdListener fallbackAdListener = new FallbackAdListener(this);
                try {
                    adLoaderBuilder.H5(new vk2(fallbackAdListener));
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.O1("Failed to set AdListener.", ex);
                }
                // If building fails, adLoader stays null and the load call below throws a
                // NullPointerException that the RemoteException handler does not catch.
                i.e.b.a.a.d adLoader;
                try {
                    adLoader = new i.e.b.a.a.d(context, adLoaderBuilder.x1());
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.K1("Failed to build AdLoader.", ex);
                    adLoader = null;
                }

                // A fresh ad request is issued on every bind, so scrolling an ad row back into
                // view loads another ad.
                jo2 requestBuilder = new jo2();
                requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
                go2 adRequest = new go2(requestBuilder);
                try {
                    adLoader.b.n1(cl2.a(adLoader.a_4, adRequest));
                } catch (RemoteException ex) {
                    i.e.b.a.a.w.a.K1("Failed to load ad.", ex);
                }
                break;
            //Audio Data View
            case 1:
                final CategoryInfo audioInfo = (CategoryInfo) items.get(position);

                // The album-art URI is keyed by the startTime field; if that field holds no album
                // id, the placeholder drawable is shown instead.
                Uri uri = Uri.parse("content://media/external/audio/albumart/" + audioInfo.startTime);
                i.c.a.b.e(context)
                        .k(uri)
                        .a(new i.c.a.q.f()
                                .l(R.drawable.music)
                                .g(i.c.a.m.u.k_2.a_4))
                        .E(videoHolder.iconView);

                videoHolder.nameView.setText(audioInfo.path);
                videoHolder.sizeView.setText(getFileSize(audioInfo.size));
                videoHolder.durationView.setText(getDuration(audioInfo.status));
                videoHolder.dateView.setText(getFileDate(audioInfo.endTime));
                // The click listener captures the bind-time position, which goes stale if items
                // are inserted or removed without rebinding.
                videoHolder.a_4.setOnClickListener(new RingtoneEditClickListener(AudioListAdapter.this, position));
                break;
        }
    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * Scales by powers of 1024 and shows one optional decimal, e.g. 1536 gives "1.5 KB".
     * Non-positive sizes print "0" with no unit. Values of 1024^5 or more index past the units
     * array.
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
     * Takes milliseconds. Hours show only when nonzero, padded to two digits, e.g. 3723000 gives
     * "01:02:03" and 65000 gives "01:05".
     */
    private static String getDuration(long duration) {
        int hours = (int) (duration / 3600000L);
        long remainder = duration % 3600000L;
        // The cast applies before the division, so a remainder is always under 3600000 and fits in
        // an int.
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
        // Scales seconds to milliseconds for Date. A new formatter is made on each call and uses
        // the default locale and time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(seconds * 1000L));
    }

    public interface AudioItemListener {
    }

    /**
     * Holds the views for both the ad and the audio row layouts.
     */
    public class AudioViewHolder extends RecyclerView.b0 {

        public ImageView iconView;
        public TextView nameView;
        public TextView sizeView;
        public TextView dateView;
        public FrameLayout adPlaceholder;
        public TextView durationView;

        public AudioViewHolder(View view) 
        {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.icon);
            nameView = (TextView) view.findViewById(R.id.file_name);
            sizeView = (TextView) view.findViewById(R.id.file_size);
            durationView = (TextView) view.findViewById(R.id.fileDuration);
            dateView = (TextView) view.findViewById(R.id.file_created);
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }


}
