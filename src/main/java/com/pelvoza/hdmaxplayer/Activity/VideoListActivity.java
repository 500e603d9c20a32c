/*
 * Shows the videos of one folder in a vertical RecyclerView, reading the list from the serialized
 * "FOLDER_ITEMS" extra. The items are copied into displayItems with a null entry inserted at index
 * 2, and the adapter gets this activity as its VideoItemListener. When displayItems ends up empty,
 * the empty message is shown instead of the list.
 */
package com.pelvoza.hdmaxplayer.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.media.adapter.VideoListAdapter;
import app.ui.listeners.FinishVideoListListener;
import app.media.model.VideoItem;

import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity implements VideoListAdapter.VideoItemListener {

    public RecyclerView recyclerView;
    public ImageView backIcon;
    public ArrayList itemList;
    public int itemPosition;
    /**
     * The intent extra replaces this initial list in onCreate.
     */
    public ArrayList<VideoItem> folderItems = new ArrayList<>();
    public ArrayList<VideoItem> displayItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_list_layout);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        backIcon = findViewById(R.id.iv_back);
        recyclerView = findViewById(R.id.rv_video_list);

        backIcon.setOnClickListener(new FinishVideoListListener(VideoListActivity.this));

       folderItems = (ArrayList<VideoItem>) getIntent().getSerializableExtra("FOLDER_ITEMS");
        // The extra must hold at least one item, since get(0) throws on an empty list.
        String title = folderItems.get(0).folderName;

        // A null entry is inserted before the third item
        for (int i = 0; i < folderItems.size(); i++) {
            // For items A, B, C, D the display list becomes A, B, null, C, D. With only two items,
            // no null is added.
            if (i == 2)
                displayItems.add(null);
            displayItems.add(folderItems.get(i));
        }
        // The empty branch applies only when the copied list has no entries.
        if (displayItems != null && displayItems.size() > 0) {
            findViewById(R.id.empty_message).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            VideoListAdapter mAdapter = new VideoListAdapter(VideoListActivity.this , displayItems, this );
            recyclerView.setAdapter(mAdapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            // A LinearLayoutManager lays the rows out in one vertical column.
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            recyclerView.setVisibility(View.GONE);
            findViewById(R.id.empty_message).setVisibility(View.VISIBLE);
        }
    }
}
