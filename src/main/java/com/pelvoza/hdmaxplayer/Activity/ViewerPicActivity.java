/*
 * Shows the photos in the shared list PhotoGalleryFragment.pendingPhotos as a three-column grid,
 * ordered once in onCreate from two stored preferences. A tap outside selection mode opens
 * SwipeAlbumActivity at the tapped position. In selection mode a tap only updates a counter shown
 * in a label. setSelectionMode switches between the main header and the selection header with its
 * bottom menu, and the back key leaves selection mode before it closes the screen. The five action
 * buttons and the select-all icon all work through the static adapter, so they need onCreate to
 * have run and this instance to still own that adapter.
 */
package com.pelvoza.hdmaxplayer.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.R;

import app.gallery.model.ImageItem;
import app.media.adapter.MediaFolderAdapter;
import app.ui.listeners.DateComparator;
import app.ui.listeners.FinishViewerListener;
import app.ui.listeners.ViewerShowControlsListener;
import app.ui.listeners.ViewerRefreshListener;
import app.media.ui.PhotoGalleryFragment;
import app.ads.AdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ViewerPicActivity extends AppCompatActivity implements MediaFolderAdapter.MediaFolderListener, LoaderManager.LoaderCallbacks, View.OnClickListener {
    public ImageView backButton;
    /**
     * Counts taps made outside selection mode and is never reset, so it reaches 3 only once per
     * instance.
     */
    public int clickCount;
    public ImageView moreButton;
    public TextView mTitle;
    public RecyclerView mediaList;
    /**
     * Static, so it is shared with any other instance; it is reassigned on every onCreate and
     * cleared when the instance it belongs to is destroyed.
     */
    public static MediaFolderAdapter adapter;
    /**
     * Only the exact value "Asce" gives ascending order; every other value, including the default
     * "Dese", reverses the comparator.
     */
    public String sortOrder;
    public RelativeLayout mLayoutMain, mLayoutSelection, bottomMenu;
    public String saveDirectory;
    public LinearLayout lockLayout, shareLayout, copyLayout, cutLayout, deleteLayout;
    public ImageView backSelectionButton;
    public TextView selectionLabel;
    public ImageView selectAllIcon;
    public boolean allSelected=true;
    /**
     * Kept up incrementally by taps, set from the adapter on select-all, and reset to zero only
     * when selection mode is left.
     */
    public int selectedCount;

    /**
     * The three visibilities go, in order, to the main header, the selection header and the bottom
     * menu. Leaving (flagToSet false) zeroes the count, while entering keeps whatever count is
     * already there. The adapter is redrawn so its items pick up the new mode, which means the
     * static adapter must not be null when this runs.
     */
    public final void setSelectionMode(int mainVisibility, int selectionVisibility, int bottomVisibility, boolean flagToSet) {
        if (!flagToSet)
            selectedCount = 0;

        adapter.selectionMode = flagToSet;
        adapter.notifyDataSetChanged();

        mLayoutMain.setVisibility(mainVisibility);
        mLayoutSelection.setVisibility(selectionVisibility);
        bottomMenu.setVisibility(bottomVisibility);
    }

    @Override
    public void onItemClick(View view, int position , String mPath, boolean inSelectionMode, boolean isChecked) {
        Log.d("onItemClick"," "+position);

        // In selection mode a tap only adjusts the count using the checked state from the adapter;
        // nothing here keeps it from going below zero or drifting from the adapter's real
        // selection.
        if (inSelectionMode) {
            if (isChecked) {
                selectedCount = selectedCount + 1;
            } else {
                selectedCount = selectedCount - 1;
            }
            selectionLabel.setText(selectedCount+" items selected");
        } else {

            // The pre-increment makes the third non-selection tap, and only that tap, start
            // loading an interstitial ad; taps before and after it skip the load.
            if (++clickCount==3) {
                AdHelper.loadInterstitialAd(this);
            }
            Intent i = new Intent(getApplicationContext(), SwipeAlbumActivity.class);
            // The adapter position goes to the next screen as the "position" extra, so it must
            // index the same order the grid shows.
            i.putExtra("position", position);
            startActivity(i);
        }


    }


    public final void refreshView() {
    }

    public void refreshData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen window flag hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gallery_photo_media_frg);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both values are free strings read from default shared preferences; when a key is
        // missing, the defaults give "Date" in descending order.
        sortOrder = prefs.getString("sorybyascedesc", "Dese"); // getting sorting order
        String sortBy = prefs.getString("sorybyname", "Date"); // getting sorting name

        // Oldest first by date, or A to Z by name, unless the order reverses it.
        Comparator comparator = new DateComparator(false);
        if (sortBy.equals("Name")) {
            // Names are compared ignoring case, so "apple" sorts before "Banana" in ascending
            // order and after it once the order is reversed. Any sortBy other than "Name" keeps
            // the date comparator.
            comparator = (first, second) -> ((ImageItem) first).name.compareToIgnoreCase(((ImageItem) second).name);
        } else if (sortBy.equals("Date")) {

        }

        if (sortOrder.equals("Asce")) {

        } else {
            // With the defaults ("Date", "Dese") the final comparator is the reverse of
            // DateComparator(false).
            comparator = Collections.reverseOrder(comparator);
        }
        this.mediaList = findViewById(R.id.rv_media);
        this.moreButton = findViewById(R.id.iv_more);
        this.backButton = findViewById(R.id.iv_back);
        this.backSelectionButton = findViewById(R.id.iv_back_selection);
        this.mLayoutMain = findViewById(R.id.rl_main);
        this.mLayoutSelection = findViewById(R.id.rl_selection);
        this.bottomMenu = findViewById(R.id.rl_bottom_menu);
        this.lockLayout = findViewById(R.id.ll_lock);
        this.shareLayout = findViewById(R.id.ll_share);
        this.copyLayout = findViewById(R.id.ll_copy);
        this.cutLayout = findViewById(R.id.ll_cut);
        ImageView iv_share = findViewById(R.id.ic_share);
        ImageView iv_copy = findViewById(R.id.iv_copy);
        ImageView iv_cut = findViewById(R.id.iv_cut);
        ImageView iv_delete = findViewById(R.id.iv_delete);
        ImageView iv_property = findViewById(R.id.iv_property);

        TextView tv_info = findViewById(R.id.tv_info);
        TextView tv_delete = findViewById(R.id.tv_delete);
        TextView tv_cut = findViewById(R.id.tv_cut);
        TextView tv_copy = findViewById(R.id.tv_copy);
        TextView tv_share = findViewById(R.id.tv_share);
        this.selectAllIcon = findViewById(R.id.iv_selectall);
        this.deleteLayout = findViewById(R.id.ll_delete_file);


        this.backButton.setOnClickListener(new FinishViewerListener(this));
        this.mTitle = findViewById(R.id.tv_title);
        selectionLabel = findViewById(R.id.tv_selection);

        this.mTitle.setText(getIntent().getStringExtra("title"));

        // Assigning through this writes the static field, so creating a second instance replaces
        // the adapter that the first instance's handlers use. The adapter is given this as its
        // listener, which is what onDestroy checks.
        this.adapter = new MediaFolderAdapter(getApplicationContext(), PhotoGalleryFragment.pendingPhotos, false, this);
        // Three columns, vertical, not reversed.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3, GridLayoutManager.VERTICAL, false);
        this.mediaList.setLayoutManager(mLayoutManager);

        this.mediaList.setItemAnimator(new DefaultItemAnimator());
        this.mediaList.setAdapter(this.adapter);
        // The path is built by plain concatenation and ends in a slash. The boolean returned by
        // mkdirs is ignored, so a folder that cannot be created goes unnoticed here.
        this.saveDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name) + "/";

        new File(this.saveDirectory).mkdirs();

        // The shared list is sorted in place, so the new order is seen by every holder of
        // PhotoGalleryFragment.pendingPhotos, not only this screen.
        Collections.sort(PhotoGalleryFragment.pendingPhotos, comparator);
        this.moreButton.setOnClickListener(new ViewerRefreshListener(this));
        this.backSelectionButton.setOnClickListener(new ViewerShowControlsListener(this));
        lockLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        cutLayout.setOnClickListener(this);
        selectAllIcon.setOnClickListener(this);

        RelativeLayout mBannerLayout = findViewById(R.id.rl_ads);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is cleared only if it still belongs to this instance. Without the listener
        // check, destroying an older instance would null the adapter of a newer one.
        if (adapter != null && adapter.listener == this) adapter = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);



        // Only request code 0 with RESULT_OK is handled, and it only logs; every other code or
        // result passes through unchanged.
        switch (requestCode) {


            case 0:

                if (resultCode == RESULT_OK) {



                    Log.d("CameraDemo", "Pic saved");

                }
                break;

        }
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;

        refreshData();
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Collects the path of each selected item in the adapter's order. When nothing is selected it
     * shows a "No Selection" toast and returns an empty list, never null.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (adapter.getSelectedItems().size() > 0) {
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
                paths.add(adapter.getSelectedItems().get(i).path);
                result.append(adapter.getSelectedItems().get(i).name);
                result.append("\n");

            }

            return paths;
        } else {
            Toast.makeText(this, "No Selection", Toast.LENGTH_SHORT).show();

        }
        return paths;
    }

    @Override
    public void onBackPressed() {

        // Selection mode is detected from the selection header's visibility rather than from the
        // adapter flag. If the header shows, back leaves selection mode, which resets the count
        // and restores the headers; otherwise the default back action runs.
        if (mLayoutSelection.getVisibility()==View.VISIBLE) {
            adapter.selectionMode = false;
            adapter.notifyDataSetChanged();
            setSelectionMode(View.VISIBLE,View.GONE,View.GONE,false);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Each of the five action layouts calls getSelectedPaths; its only visible effect here
            // is the toast when nothing is selected.
            case R.id.ll_lock: case R.id.ll_share: case R.id.ll_copy: case R.id.ll_cut: case R.id.ll_delete_file:
                getSelectedPaths();

                break;
            case R.id.iv_selectall:
                // allSelected starts true and means the next tap selects everything; each tap
                // flips it. It is not updated by individual long clicks, so it can disagree with
                // the real selection. The count is taken afresh from the adapter.
                if (allSelected) {
                    // The selected flag is written straight onto each item of the shared list, so
                    // the change is kept in the data itself and not only in the adapter.
                    for (int i=0;i<PhotoGalleryFragment.pendingPhotos.size();i++) {
                       PhotoGalleryFragment.pendingPhotos.get(i).selected = true;

                    }
                    allSelected = false;
                }else {
                    for (int i=0;i<PhotoGalleryFragment.pendingPhotos.size();i++) {
                        PhotoGalleryFragment.pendingPhotos.get(i).selected = false;

                    }
                    allSelected = true;
                }
                selectedCount = adapter.getSelectedItems().size();
                selectionLabel.setText(selectedCount+" items selected");
                adapter.notifyDataSetChanged();

                break;
        }
    }
}
