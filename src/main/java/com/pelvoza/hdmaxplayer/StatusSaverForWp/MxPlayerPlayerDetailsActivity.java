/*
 * Full-screen swipeable viewer for a list of status items, one StatusDetailsFragment page per
 * item. The list, the start position and the action mode come from the launching intent, or from
 * the saved state when the activity is recreated. onCreate opens the pager at the start page and
 * posts a one-off playback start. A page-change listener then keeps position in step, starts the
 * selected page and pauses the pages on either side. onSaveInstanceState writes everything back
 * under the keys onCreate reads.
 */
package com.pelvoza.hdmaxplayer.StatusSaverForWp;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pelvoza.hdmaxplayer.R;

import androidx.fragment.app.FragmentPagerAdapter;

import status.saver.browse.ItemDownloadListener;
import status.saver.browse.StatusDetailsFragment;
import model.StatusItem;
import util.PlaybackCallbacks;
import util.PagerTransformer;

import java.util.ArrayList;

public class MxPlayerPlayerDetailsActivity extends MxPlayerPlayerBaseActivity {
    /**
     * Pages shown by the pager, one per item; the adapter reads it for both page count and page
     * content, so it must be set before setAdapter.
     */
    public ArrayList<StatusItem> statusModels;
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
     * Index of the page on screen; it starts at the launch position and onPageSelected keeps it
     * current, so it survives recreation through the saved state.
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
        setContentView(R.layout.mx_details_layout);
        // A non-null bundle means the activity is being recreated, so the saved values take
        // priority over the intent; status defaults to 5, the download mode, when the key is
        // absent.
        if (savedInstanceState != null) {
            statusModels = (ArrayList<StatusItem>) savedInstanceState.getSerializable("model_status");
            position = savedInstanceState.getInt("position", 0);
            status = savedInstanceState.getInt("status", 5);
        } else {
            statusModels = (ArrayList<StatusItem>) getIntent().getSerializableExtra("model_status");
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
        // The icon is chosen once here from status and is not changed when pages are swiped.
        downloadButton.setImageResource(status == 5 ? R.drawable.download_big_select : R.drawable.share_big_select);
        try {

            StatusItem item = statusModels.get(position);
            if (item.fileType != 2) {
                autoPlay = false;
            }
            final DetailsPagerAdapter adapter = new DetailsPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(adapter);
            // The page-change listener is added only further down, so this initial selection does
            // not reach it, and the posted runnable starts the first page instead.
            pager.setCurrentItem(position);
            // Posting defers the call until after onCreate returns, when the pager has had a
            // chance to build its pages; instantiateItem returns the fragment already held for
            // position or adds one, and that fragment must implement PlaybackCallbacks for the
            // cast to succeed.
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
                // that throws, the error is logged and the pager keeps its default swipe
                // animation. The true argument draws pages in reverse order.
                pager.setPageTransformer(true, PagerTransformer.class.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener acts on the page shown when tapped, which onPageSelected keeps in
            // position.
            downloadButton.setOnClickListener(new ItemDownloadListener(MxPlayerPlayerDetailsActivity.this, item));

            // Start the selected page and pause its neighbours.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(final int position) {
                    // Unlike the first page, each selected page is started whatever its fileType.
                    MxPlayerPlayerDetailsActivity.this.position = position;
                    PlaybackCallbacks callbacks = (PlaybackCallbacks) adapter.instantiateItem(pager, position);
                    callbacks.prepareVideo();

                    // The bounds use getCurrentItem, which equals position here. For example, with
                    // three items and page 2 selected, 2 < 2 fails so no next page is touched,
                    // while 2 > 0 pauses page 1.
                    if (pager.getCurrentItem() < statusModels.size() - 1) {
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
        // list, page and action mode.
        outState.putSerializable("model_status", statusModels);
        outState.putInt("position", position);
        outState.putInt("status", status);
        super.onSaveInstanceState(outState);
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for that
     * position, so a page's fragment is not rebuilt on every swipe.
     */
    public class DetailsPagerAdapter extends FragmentPagerAdapter {

        public DetailsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int pos) {
            // Each fragment receives its item under the model argument key; pos must lie within
            // statusModels.
            StatusItem item = statusModels.get(pos);
            Bundle args = new Bundle();
            args.putSerializable("model", item);
            Fragment fragment = new StatusDetailsFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public int getCount() {
            return statusModels.size();
        }


    }

}
