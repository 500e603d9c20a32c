/*
 * Lists the quotes marked as liked, fetched from QuoteDatabase.getLikedQuotes, using the same
 * layout, adapter and window setup as DisplayQuoActivity and an optional "title" extra with its
 * first letter capitalized. Each liked quote becomes a Summary row and the list goes to
 * QuotesAdapter in one call. Back, scroll and scroll-to-top actions are delegated to listener
 * objects built with this activity.
 */
package com.pelvoza.hdmaxplayer.QuotesCreator;

import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.ui2.LikedBackListener;
import app.ui2.LikedScrollListener;
import app.ui2.LikedScrollTopListener;
import app.ui2.ToastTask;
import app.quotes.list.QuotesAdapter;
import data.quotes.Quote;
import data.quotes.QuoteDatabase;
import widget.listener.ItemListener;
import data.model.Summary;

import java.util.ArrayList;
import java.util.List;

public class LikedQuoActivity extends BaseActivity implements ItemListener {
    public TextView titleView;
    public ImageView backImage;
    /**
     * Holds the simple class name, "LikedQuoActivity".
     */
    public String tag = getClass().getSimpleName();
    public QuotesAdapter adapter;
    public LinearLayoutManager layoutManager;
    public CardView topButton;
    public RecyclerView recyclerView;
    public String title = "";
    public Rect itemRect = new Rect();
    /**
     * Filled from its own getLikedQuotes call; the adapter rows are built from the separate result
     * in quotesList, not from this field.
     */
    public ArrayList<Quote> likedQuotes=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_main_layout);
        // Below API 23 the status bar is colored black explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        titleView = findViewById(R.id.tvTitle);
        // The liked list comes from the local database, so it loads with or without a network.
        if (!isNetworkConnected()) {
            String msg = getString(R.string.strNoInternet);
            // Already on the UI thread, so runOnUiThread runs the toast task immediately.
            runOnUiThread(new ToastTask(LikedQuoActivity.this, msg));
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String title = getIntent().getStringExtra("title");
            this.title = title;
            // Only a non-null, non-empty title replaces the layout's own heading text.
            if (this.title != null && !this.title.isEmpty())
                titleView.setText(capitalizeFirstLetter(this.title));
        }

        // This activity is the ItemListener, and its empty onItemClick leaves row clicks without
        // effect.
        adapter = new QuotesAdapter(LikedQuoActivity.this, this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.rvDetail);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        QuoteDatabase quoteDatabase = new QuoteDatabase(this);

        likedQuotes.addAll(new QuoteDatabase(this).getLikedQuotes());



        ArrayList<Quote> quotesList=quoteDatabase.getLikedQuotes();

        List<Summary> list = new ArrayList<>();
        // Each liked quote becomes a Summary row as in DisplayQuoActivity, with the ad slot's
        // null at index 1 once there are two or more.
        for (int quoteIndex = 0; quoteIndex < quotesList.size(); quoteIndex++) {
            Summary summary = new Summary();
            // a null entry is inserted at position 1 of the list
            if (quoteIndex==1){
                list.add(null);
            }
            summary.setQuoteText(quotesList.get(quoteIndex).getText());
            summary.setLiked(quotesList.get(quoteIndex).getLiked());
            summary.setQuoteId(quotesList.get(quoteIndex).getId());
            list.add(summary);
        }
        // The adapter gets the list once, after every row is added; with no liked quotes it gets
        // an empty list.
        adapter.SetItems(list);
        // The logged size counts the null row, so three liked quotes log 4.
        Log.e("Tag","Sizeee  "+list.size());

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        backImage = findViewById(R.id.imgBack);
        // Same rvDetail view as above, so the scroll listener joins the configured list.
        recyclerView = findViewById(R.id.rvDetail);
        topButton = findViewById(R.id.btnTop);

        backImage.setOnClickListener(new LikedBackListener(this));

        recyclerView.addOnScrollListener(new LikedScrollListener(this));

        topButton.setOnClickListener(new LikedScrollTopListener(this));

    }

    /**
     * "love" becomes "Love"; a null or empty title throws inside the try before the result is
     * replaced.
     */
    private String capitalizeFirstLetter(String title) {
        String resultString = title;
        try {
            String temp = title.substring(0, 1).toUpperCase() + title.substring(1);
            resultString = temp;
        } catch (Exception exception) {
            // the title is kept unchanged
        }

        return resultString;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 99 the storage write permission is checked again on API 23 and above.
        if (requestCode == 99) {
            String[] permissionTemp = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                for (int i = 0; i < permissionTemp.length; ++i) {
                    if (ContextCompat.checkSelfPermission(LikedQuoActivity.this,
                            permissionTemp[i]) == PackageManager.PERMISSION_GRANTED) {
                        break;
                    }
                }
        }
    }

    @Override
    public void onItemClick(View view, int i) {

    }
}
