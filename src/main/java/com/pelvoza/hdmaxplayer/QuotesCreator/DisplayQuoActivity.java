/*
 * Shows the quotes of one category, chosen by the intent's "id" extra, in a RecyclerView, headed
 * by the "title" extra with its first letter capitalized. onCreate reads the matching rows from
 * QuoteDatabase in random order, copies each into a Quote and then into a Summary, and hands the
 * list to QuotesAdapter with a null placeholder after the first item. Back, scroll and
 * scroll-to-top behavior come from listener objects that receive this activity.
 */
package com.pelvoza.hdmaxplayer.QuotesCreator;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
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

import app.ui2.DisplayFinishListener;
import app.ui2.DisplayScrollListener;
import app.ui2.DisplayScrollTopListener;
import app.ui2.ToastTask;
import app.quotes.list.QuotesAdapter;
import data.quotes.Quote;
import data.quotes.QuoteDatabase;
import widget.listener.ItemListener;
import data.model.Summary;

import java.util.ArrayList;
import java.util.List;

public class DisplayQuoActivity extends BaseActivity implements ItemListener {

    public TextView titleView;
    public ImageView backImage;
    /**
     * Holds the simple class name, "DisplayQuoActivity".
     */
    public String tag = getClass().getSimpleName();
    public QuotesAdapter adapter;
    public LinearLayoutManager layoutManager;
    public CardView topButton;
    public RecyclerView recyclerView;
    public String title = "";
    public Rect itemRect = new Rect();
    /**
     * Stays null without extras; String.valueOf then binds the text "null" as the query argument.
     */
    public String categoryId;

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
        // Without a network a toast is shown; the quotes still load from the local database.
        if (!isNetworkConnected()) {
            String msg = getString(R.string.strNoInternet);
            // Called on the UI thread already, so runOnUiThread runs the toast task at once.
            runOnUiThread(new ToastTask(DisplayQuoActivity.this, msg));
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This local shadows the field until it is copied across.
            String title = getIntent().getStringExtra("title");

            categoryId = getIntent().getStringExtra("id");
            this.title = title;
            if (this.title != null && !this.title.isEmpty())
                titleView.setText(capitalizeFirstLetter(this.title));
        }

        // This activity is passed as the ItemListener; its onItemClick is empty, so clicks on rows
        // do nothing here.
        adapter = new QuotesAdapter(DisplayQuoActivity.this, this);
        // false keeps the normal item order.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = findViewById(R.id.rvDetail);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        QuoteDatabase quoteDatabase = new QuoteDatabase(this);

        SQLiteDatabase db = quoteDatabase.getReadableDatabase();
        ArrayList<Quote> quotesList = new ArrayList<>();
        // The join adds each quote's category name as category_name, the ? is bound to categoryId,
        // and RANDOM() reshuffles the order each time the screen is created.
        Cursor cursor = db.rawQuery("SELECT quotes.*, category.name as category_name FROM quotes JOIN category ON category._id = quotes.category_id WHERE category_id=? ORDER BY RANDOM()", new String[]{String.valueOf(categoryId)});

        // moveToFirst is false when nothing matches, which leaves quotesList and the adapter list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                Quote quote = new Quote();
                // getColumnIndex gives -1 for a missing column and the getter then throws, so
                // every column named here must exist in the result.
                quote.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                quote.setCategoryId(cursor.getString(cursor.getColumnIndex("category_id")));
                quote.setCategoryName(cursor.getString(cursor.getColumnIndex("category_name")));
                quote.setText(cursor.getString(cursor.getColumnIndex("quote")));
                quote.setLiked(cursor.getInt(cursor.getColumnIndex("liked")));
               quote.setUtp(cursor.getString(cursor.getColumnIndex("utp")));
                quotesList.add(quote);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before its database.
        cursor.close();
        db.close();

        // Three quotes give [s0, null, s1, s2] with size 4; a single quote gives no null entry.
        List<Summary> list = new ArrayList<>();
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
            adapter.SetItems(list);
        }

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        backImage = findViewById(R.id.imgBack);
        // Looks up the same rvDetail view again, so the listeners attach to the list already set
        // up above.
        recyclerView = findViewById(R.id.rvDetail);
        topButton = findViewById(R.id.btnTop);

        backImage.setOnClickListener(new DisplayFinishListener(this));

        recyclerView.addOnScrollListener(new DisplayScrollListener(this));

        topButton.setOnClickListener(new DisplayScrollTopListener(this));

    }

    /**
     * "life" becomes "Life" and "a" becomes "A", because substring(1) of a one-character string is
     * empty; a null or empty title throws inside the try.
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
                    if (ContextCompat.checkSelfPermission(DisplayQuoActivity.this,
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
