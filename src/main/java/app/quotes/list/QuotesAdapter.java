package app.quotes.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelvoza.hdmaxplayer.R;

import app.media.adapter.NativeAdLoadedListener;

import data.model.Summary;
import data.quotes.QuoteDatabase;
import widget.listener.ItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds quote rows, each a Summary holding the quote text, the quote id and the
 * liked flag; a null entry becomes a native ad slot. The like button stores the flag in the quotes
 * database.
 */
public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.QuoteHolder> {
    public Context context;
    public ItemListener listener;
    /**
     * Starts empty so getItemCount is 0 before SetItems is called.
     */
    public List<Summary> items = new ArrayList<>();

    public QuotesAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void SetItems(List<Summary> items) {
        // The list is kept as passed, not copied; its null entries become ad slots.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * View type 1 for a quote and 0 for the null ad slot.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position) != null ? 1 : 0;
    }

    @Override
    public QuoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 uses the ad layout; 1 uses the quote layout.
        int layout = viewType == 0 ? R.layout.quotes_ad_item : R.layout.quotes_item;
        return new QuoteHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final QuoteHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            final FrameLayout placeholder = holder.adPlaceholder;
            // A new ad request goes out on every bind of an ad row, including rebinds after
            // scrolling back.
            new AdLoader.Builder(context, "YOUR_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                            // The placeholder captured at bind is filled when the load completes,
                            // even if the holder has been rebound to another ad row by then.
                            showNativeAd(context, nativeAd, placeholder);
                        }
                    })
                    .build()
                    .loadAd(new AdRequest.Builder().build());
            // Ad rows have no quote views to bind.
            return;
        }
        final Summary summary = items.get(position);
        holder.quoteView.setText(summary.quoteText);
        // Only a liked value of 1 shows the filled star; any other value shows the empty one.
        holder.likeView.setImageResource(summary.liked == 1 ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        holder.likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position is read at click time, so a row that moved still updates the right
                // item; it is -1 if the row is gone.
                toggleLike(summary, holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Flips the quote's liked flag and stores it with the time of the change, which orders the
     * liked list newest first.
     */
    public void toggleLike(Summary summary, int position) {
        // 1 becomes 0; any other value becomes 1.
        int liked = summary.liked == 1 ? 0 : 1;
        SQLiteDatabase db = new QuoteDatabase(context).getWritableDatabase();
        // Runs on the calling thread, opening and closing the database on every tap.
        db.execSQL("UPDATE quotes SET liked=?, utp=? WHERE _id=?", new Object[]{liked, System.currentTimeMillis(), summary.quoteId});
        db.close();
        // The in-memory flag changes only after the write returns.
        summary.liked = liked;
        notifyItemChanged(position);
    }

    /**
     * Shows a loaded native ad in the placeholder.
     */
    public static void showNativeAd(Context context, UnifiedNativeAd nativeAd, FrameLayout placeholder) {
        // Cleared first so the placeholder holds one ad.
        placeholder.removeAllViews();
        placeholder.addView(NativeAdLoadedListener.fillAdView(context, nativeAd));
    }

    /**
     * Holds the views of a quote row, or the placeholder of the ad slot.
     */
    public class QuoteHolder extends RecyclerView.ViewHolder {
        public TextView quoteView;
        public ImageView likeView;
        public FrameLayout adPlaceholder;

        public QuoteHolder(View view) {
            super(view);
            quoteView = view.findViewById(R.id.tv_quote);
            likeView = view.findViewById(R.id.iv_quo_like);
            // Each holder looks up all three ids; those missing from its layout stay null.
            adPlaceholder = view.findViewById(R.id.fl_adplaceholder);
        }
    }
}
