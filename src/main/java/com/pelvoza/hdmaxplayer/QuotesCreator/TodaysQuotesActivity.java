package com.pelvoza.hdmaxplayer.QuotesCreator;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelvoza.hdmaxplayer.R;

import app.quotes.list.QuotesAdapter;
import app.ui2.CopyQuoteListener;
import app.ui2.MediaScanListener;
import app.ui2.TodaysBackListener;
import app.ui2.TodaysQuotesAdCallback;
import app.ui2.TodaysQuotesAdListener;
import app.ui2.TodaysShareListener;
import data.quotes.Quote;
import data.quotes.QuoteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Shows the day's quote from the quotes database (the day of the year picks it); copies it with
 * the store link, and saves a picture of its card under Pictures/Quotes and shares it.
 */
public class TodaysQuotesActivity extends BaseActivity {
    /** Read by the media scan callback; it carries no meaning of its own. */
    public static int DEFAULT_FLAG = 0;
    public QuoteDatabase dbHelper;
    public Quote quote;
    // set by the share button so the saved picture is sent once written
    public boolean pendingShare = false;
    public View quoteCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The quote is looked up on the main thread before the layout is filled, so tv_quote never
        // shows empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.todays_quotes_layout);
        dbHelper = new QuoteDatabase(this);
        // getTodaysQuoteId runs first, as the argument; it closes its own database handle before
        // getQuote is called.
        quote = dbHelper.getQuote(getTodaysQuoteId());
        ((TextView) findViewById(R.id.tv_quote)).setText(quote.text);
        quoteCard = findViewById(R.id.card);

        findViewById(R.id.imgBack).setOnClickListener(new TodaysBackListener(this));
        findViewById(R.id.iv_copy).setOnClickListener(new CopyQuoteListener(this));
        findViewById(R.id.ic_share).setOnClickListener(new TodaysShareListener(this));

        // The placeholder is final so the ad callback can fill it after onCreate has returned.
        final FrameLayout placeholder = findViewById(R.id.fl_adplaceholder);
        new AdLoader.Builder(this, "YOUR_NATIVE_AD_UNIT_ID")
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        QuotesAdapter.showNativeAd(TodaysQuotesActivity.this, nativeAd, placeholder);
                        VideoController videoController = nativeAd.getVideoController();
                        // Lifecycle callbacks are only set for ads that carry video; other native
                        // ads need none.
                        if (videoController.hasVideoContent()) {
                            videoController.setVideoLifecycleCallbacks(new TodaysQuotesAdCallback(TodaysQuotesActivity.this));
                        }
                    }
                })
                .withAdListener(new TodaysQuotesAdListener(this))
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * The id of the quote at the day of the year, counting round the quotes in id order.
     */
    private int getTodaysQuoteId() {
        // This handle is closed here after the one query, so the method leaves no database open.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT _id FROM quotes ORDER BY _id", null);
        // 0 is returned when the cursor cannot move to the position.
        int id = 0;
        // DAY_OF_YEAR counts from 1, so January 1 picks the second row and the first row comes
        // round when the day number is a multiple of the count. With 10 quotes, day 45 gives
        // position 5, the sixth id.
        if (cursor.moveToPosition(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % cursor.getCount())) {
            id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Draws the quote card into a PNG under Pictures/Quotes, has the media scanner index it and,
     * when a share is pending, sends it through the FileProvider.
     */
    public void saveScreenshot(View view) {
        // The card must already be laid out; Bitmap.createBitmap throws for a width or height of
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(quoteCard.getWidth(), quoteCard.getHeight(), Bitmap.Config.ARGB_8888);
        quoteCard.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Quotes");
        folder.mkdirs();
        // The millisecond timestamp makes each save a new file, so earlier pictures stay.
        File file = new File(folder, "quote_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write returns before the share, so pendingShare stays set for the next
            // save.
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, MediaScanListener.INSTANCE);
        if (pendingShare) {
            // Cleared before sending, so only the save that was asked for is shared.
            pendingShare = false;
            // This authority must match a FileProvider declared for the package, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".com.file.filemanager.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The receiving app gets read access to this one content uri only through this flag.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.quo_share_via)));
        }
    }
}
