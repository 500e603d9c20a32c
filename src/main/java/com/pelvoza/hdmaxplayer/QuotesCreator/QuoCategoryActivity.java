package com.pelvoza.hdmaxplayer.QuotesCreator;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.ads.AdHelper;
import app.quotes.list.CategoryAdapter;
import app.ui2.OpenMoreAppListener;
import app.ui2.QuoBackListener;
import app.ui2.QuoCategoryScrollListener;
import app.ui2.QuoSearchWatcher;
import app.ui2.QuoScrollTopListener;
import app.ui2.RotatingBannerTask;
import data.quotes.Category;
import data.quotes.QuoteDatabase;

import java.util.ArrayList;

/**
 * The quote categories from the quotes database in a grid, with a search box, a back-to-top
 * button, a banner rotating through other apps every three seconds, and the entries to liked
 * quotes, today's quote and more apps.
 */
public class QuoCategoryActivity extends BaseActivity {

    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryList;
    public GridLayoutManager layoutManager;
    public FrameLayout topButton;
    /**
     * Main looper, so the banner task runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept so that onDestroy can remove this same instance.
     */
    public Runnable adTimerTask;
    // how many banner entries have been shown in the current cycle of three
    public int selectedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quo_category_layout);

        categoryList = findViewById(R.id.rv_quo_category);
        topButton = findViewById(R.id.btnTop);
        // Two columns.
        layoutManager = new GridLayoutManager(this, 2);
        categoryList.setLayoutManager(layoutManager);
        // Categories are read once, synchronously, when the screen is created; they are not
        // reloaded later.
        categoryAdapter = new CategoryAdapter(this, getCategories());
        categoryList.setAdapter(categoryAdapter);
        categoryList.addOnScrollListener(new QuoCategoryScrollListener(this));
        // The listener reads layoutManager and categoryList at click time; both are set above.
        topButton.setOnClickListener(new QuoScrollTopListener(this));

        ((EditText) findViewById(R.id.editText)).addTextChangedListener(new QuoSearchWatcher(this));
        findViewById(R.id.imgBack).setOnClickListener(new QuoBackListener(this));
        findViewById(R.id.iv_quo_more_apps).setOnClickListener(new OpenMoreAppListener(this));
        findViewById(R.id.tv_quo_liked).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(QuoCategoryActivity.this, LikedQuoActivity.class);
                // The title is carried in the "title" extra; the receiving screen has to use the
                // same key.
                intent.putExtra("title", getString(R.string.quo_liked));
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_quo_today).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(QuoCategoryActivity.this, TodaysQuotesActivity.class));
            }
        });

        // Rotates every 3000 ms through the banner image, text and container passed here.
        adTimerTask = new RotatingBannerTask(this, 3000, findViewById(R.id.iv_quo_banner),
                findViewById(R.id.tv_quo_banner), findViewById(R.id.rl_quo_banner));
        // post runs the first rotation on the next loop pass, not after a delay.
        handler.post(adTimerTask);
    }

    @Override
    protected void onDestroy() {
        // the banner task reschedules itself, so it is stopped with the screen
        handler.removeCallbacks(adTimerTask);
        super.onDestroy();
    }

    /**
     * The categories in the quotes database, as id and name.
     */
    public ArrayList<Category> getCategories() {
        SQLiteDatabase db = new QuoteDatabase(this).getReadableDatabase();
        ArrayList<Category> categories = new ArrayList<>();
        // Ordered by _id so that the grid order is stable; columns 0 and 1 are _id and name as
        // selected.
        Cursor cursor = db.rawQuery("SELECT _id, name FROM category ORDER BY _id", null);
        while (cursor.moveToNext()) {
            Category category = new Category();
            category.id = cursor.getString(0);
            category.name = cursor.getString(1);
            categories.add(category);
        }
        cursor.close();
        // The database is closed after each call, so every call opens it again.
        db.close();
        return categories;
    }

    /**
     * Opens the store page of the given package.
     */
    public void openPlayStore(String packageName) {
        // The store link prefix and the package name are joined with no separator.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AdHelper.STORE_LINK + packageName)));
    }
}
