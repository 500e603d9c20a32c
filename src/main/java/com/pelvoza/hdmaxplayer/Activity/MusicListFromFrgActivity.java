/*
 * Shows the songs of one album, titled with the album name from the extra_album_name intent extra.
 * Songs are read from the static musicList, which has to be set before this activity starts. They
 * are copied into listItems with a null entry inserted, then handed to AudioListAdapter with this
 * activity as its item listener. The saved gridtype preference decides whether they appear as a
 * list or a three-column grid.
 */
package com.pelvoza.hdmaxplayer.Activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.media.adapter.AudioListAdapter;
import app.media.model.Song;
import app.ui.listeners.FinishMusicListListener;

import java.util.ArrayList;

public class MusicListFromFrgActivity extends AppCompatActivity implements AudioListAdapter.AudioItemListener {
    public RecyclerView recyclerView;
    public AudioListAdapter adapter;
    public static ArrayList<Song> musicList;
    public ArrayList<Song> listItems = new ArrayList<Song>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_layout);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        // Any exception during setup, including one from a null musicList, is only logged, and the
        // screen is left without an adapter.
        try {
            recyclerView = findViewById(R.id.rv_music);
            ImageView finishButton = findViewById(R.id.iv_back);
            finishButton.setOnClickListener(new FinishMusicListListener(this));
            TextView albumName = findViewById(R.id.tv_title);
            albumName.setText(this.getIntent().getStringExtra("extra_album_name"));
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            this.recyclerView.setLayoutManager(mLayoutManager);
            // gridtype defaults to 1 when unset, which gives a vertical list. Any other value
            // gives a three-column vertical grid, and the same value is passed on to the adapter.
            int gridType = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("gridtype", 1);
            if (gridType == 1) {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
            } else {
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), 3, GridLayoutManager.VERTICAL, false));
            }
            // After the second song is added the size is 2, so a null goes in at index 2. The size
            // then stays above 2, so only one null is ever added. For example, three songs give
            // [s0, s1, null, s2], and with fewer than two songs no null is added.
            for (int i = 0; i < musicList.size(); i++) {
                this.listItems.add(musicList.get(i));
                if (listItems.size() == 2) {
                    this.listItems.add(null);
                }
            }

            Log.d("musicList ", "" + this.listItems.size());
            this.adapter = new AudioListAdapter(this, this.listItems, this, gridType);
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e) {
            Log.d("Exception ", "" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
