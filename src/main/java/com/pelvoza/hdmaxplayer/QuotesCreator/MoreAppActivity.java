/*
 * Shows a list of other apps, requested through a MoreAppsService built by ApiClient, with the
 * response handed to a MoreAppCallback that receives this activity. Row clicks go to a
 * MoreAppItemClickListener attached to the list through ItemClickSupport, and the back image uses
 * a MoreAppBackListener.
 */
package com.pelvoza.hdmaxplayer.QuotesCreator;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import net.ellazo.ApiClient;
import net.ellazo.MoreAppsService;
import app.ui2.MoreAppBackListener;
import app.ui2.MoreAppCallback;
import app.ui2.MoreAppItemClickListener;
import widget.clicksupport.ItemClickSupport;

public class MoreAppActivity extends AppCompatActivity {

    public ImageView backImage;

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window without a status bar.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.more_apps_layout);
        backImage = findViewById(R.id.img_back);
        recyclerView = findViewById(R.id.recy_more_apps);
        // Reuses an ItemClickSupport already stored as the view's tag under item_click_support and
        // creates one only when none is there; setting listener replaces any earlier one.
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null)
            itemClickSupport = new ItemClickSupport(recyclerView);
        itemClickSupport.listener = new MoreAppItemClickListener(this);
        //for back button click
        backImage.setOnClickListener(new MoreAppBackListener(this));

        //calling api
        try {
            // Only exceptions thrown while building or enqueuing the call reach this catch; the
            // call's own result is left to MoreAppCallback.
            ApiClient.getClient().create(MoreAppsService.class).fetchMoreApps().enqueue(new MoreAppCallback(this));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("Tag","Exception--"+ex.getMessage());
        }
    }


}
