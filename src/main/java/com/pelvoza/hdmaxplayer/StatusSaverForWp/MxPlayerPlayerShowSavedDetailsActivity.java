/*
 * Full-screen swipeable viewer for saved status items, one SavedStatusFragment page per item, with
 * a banner ad above the pager. The list, the start position and the action mode come from the
 * launching intent, or from the saved state on recreation. onCreate opens the pager at the start
 * page and posts a one-off playback start. A page-change listener then keeps position current,
 * starts the selected page and pauses its neighbours. The action button reads position when
 * tapped, so it acts on whichever item is on screen.
 */
package com.pelvoza.hdmaxplayer.StatusSaverForWp;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pelvoza.hdmaxplayer.R;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ads.AdHelper;
import status.saver.browse.SaveSavedStatusTask;
import status.saver.browse.SavedStatusFragment;
import model.SavedStatusItem;
import util.PagerTransformer;
import util.PlaybackCallbacks;
import util.StatusUtils;

import java.util.ArrayList;

public class MxPlayerPlayerShowSavedDetailsActivity extends MxPlayerPlayerBaseActivity {
    /**
     * Pages shown by the pager, one per item; the adapter reads it for count and content, and the
     * action button indexes it by position.
     */
    public ArrayList<SavedStatusItem> savedModels;
    public ViewPager pager;
    public ImageView downloadButton;
    /**
     * Only controls whether the first page starts playing on open; onCreate clears it when the
     * starting item's fileType is not 2.
     */
    public boolean autoPlay = true;
    /**
     * 5 shows the download action, any other value the share action.
     */
    public int status;
    /**
     * Index of the page on screen; it starts at the launch position, onPageSelected updates it,
     * and the action button and the saved state both read it.
     */
    public int position = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the force-not-fullscreen flag before setting FLAG_FULLSCREEN keeps the window's
        // status bar hidden for this viewer.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mx_status_details_layout);
        RelativeLayout borderLayout = findViewById(R.id.rl_remove_border);
        RelativeLayout adContainer = findViewById(R.id.adLayouts);
        // The ad container and the border layout are looked up in the layout just set, so this
        // call must follow setContentView.
        AdHelper.showBannerAd(getApplicationContext(),adContainer,borderLayout);
        // A non-null bundle means the activity is being recreated, so the saved values take
        // priority over the intent; status defaults to 5, the download mode, when the key is
        // absent.
        if (savedInstanceState != null) {
            savedModels = (ArrayList<SavedStatusItem>) savedInstanceState.getSerializable("model_saved");
            position = savedInstanceState.getInt("position", 0);
            status = savedInstanceState.getInt("status", 5);
        } else {
            savedModels = (ArrayList<SavedStatusItem>) getIntent().getSerializableExtra("model_saved");
            position = getIntent().getIntExtra("position", 0);
            status = getIntent().getIntExtra("status", 5);
        }

        ImageView back = findViewById(R.id.igg_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pager = findViewById(R.id.pagerStatus);
        downloadButton = findViewById(R.id.fabDownloadStatus);
        // The icon is chosen once from status; the click handler below checks status again on each
        // tap.
        downloadButton.setImageResource(status == 5 ? R.drawable.download_big_select : R.drawable.share_big_select);
        try {

            SavedStatusItem item = savedModels.get(position);
            if (item.fileType != 2) {
                autoPlay = false;
            }
            final SavedPagerAdapter adapter = new SavedPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            // The page-change listener is added only further down, so this initial selection does
            // not reach it, and the posted runnable starts the first page instead.
            pager.setCurrentItem(position);
            // Posting defers the call until after onCreate returns, when the pager has had a
            // chance to build its pages; instantiateItem returns the existing fragment for
            // position or adds one, and that fragment must implement PlaybackCallbacks.
            pager.post(new Runnable() {
                @Override
                public void run() {
                    if (autoPlay) {
                        PlaybackCallbacks callbacks = (PlaybackCallbacks) adapter.instantiateItem(pager, position);
                        callbacks.prepareVideo();
                    }

                }
            });
            try {
                // The transformer is created by reflection through its no-argument constructor; if
                // that throws, the error is logged and the pager keeps its default animation. The
                // true argument draws pages in reverse order.
                pager.setPageTransformer(true, PagerTransformer.class.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up when tapped, not when created, so after a swipe the
                    // action applies to the page now on screen.
                    SavedStatusItem shown = savedModels.get(position);
                    if (status == 5) {
                        Log.d("myFilName", shown.toString());
                        // In download mode a file whose name already exists only shows a toast;
                        // otherwise SaveSavedStatusTask runs asynchronously with this activity and
                        // the item.
                        if (StatusUtils.statusExists(shown.fileName)) {
                            StatusUtils.showToast(getApplicationContext(), "Already downloaded");
                        } else {
                            new SaveSavedStatusTask(MxPlayerPlayerShowSavedDetailsActivity.this, shown).execute();
                        }
                    } else {
                        // In share mode the item's file path is handed to StatusUtils.shareStatus
                        // instead.
                        StatusUtils.shareStatus(MxPlayerPlayerShowSavedDetailsActivity.this, shown.filePath);
                    }
                }
            });

            // Start the selected page and pause its neighbours.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(final int position) {
                    // Updating the outer position first keeps the action button and the saved
                    // state on this page; every selected page is started whatever its fileType.
                    MxPlayerPlayerShowSavedDetailsActivity.this.position = position;
                    PlaybackCallbacks callbacks = (PlaybackCallbacks) adapter.instantiateItem(pager, position);
                    callbacks.prepareVideo();

                    // The bounds use getCurrentItem, which equals position here. For example, with
                    // four items and page 0 selected, 0 < 3 pauses page 1 and 0 > 0 fails, so no
                    // page before it is touched.
                    if (pager.getCurrentItem() < savedModels.size() - 1) {
                        PlaybackCallbacks neighbourCallbacks = (PlaybackCallbacks) adapter.instantiateItem(pager, position + 1);
                        neighbourCallbacks.pausePlayback();
                    }

                    if (pager.getCurrentItem() > 0) {
                        PlaybackCallbacks neighbourCallbacks = (PlaybackCallbacks) adapter.instantiateItem(pager, position - 1);
                        neighbourCallbacks.pausePlayback();
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } catch (ArrayIndexOutOfBoundsException e) {
            // An ArrayIndexOutOfBoundsException thrown in the block above ends here: it is logged,
            // a toast is shown and the activity finishes.
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong try again", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button acts like back, and the call still returns the superclass
        // result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys match the ones read in onCreate, so a recreated activity reopens the same
        // saved list, page and mode.
        outState.putSerializable("model_saved", savedModels);
        outState.putInt("position", position);
        outState.putInt("status", status);
        super.onSaveInstanceState(outState);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position, so a page's fragment is not rebuilt on every swipe.
     */
    public class SavedPagerAdapter extends FragmentPagerAdapter {

        public SavedPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            // Each fragment receives its saved item under the model argument key; pos must lie
            // within savedModels.
            SavedStatusItem item = savedModels.get(pos);
            Bundle args = new Bundle();
            args.putSerializable("model", item);
            Fragment fragment = new SavedStatusFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public int getCount() {
            return savedModels.size();
        }


    }

}
