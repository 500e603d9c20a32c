/*
 * Builds the app's main screen, which has a navigation drawer, a bottom tab bar and a ViewPager
 * holding the video-folder, photo-gallery and music fragments in that order. onCreate looks up
 * every view into public fields and attaches a separate listener object to each drawer entry and
 * tab button, passing this activity to each listener. resetTabs greys out all four tab icons and
 * labels and hides their indicators. openPlayStore opens a store page for a package name. While
 * the drawer slides, the main content is shifted sideways along with it.
 */
package com.pelvoza.hdmaxplayer.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvoza.hdmaxplayer.R;

import app.ads.AdHelper;
import app.media.ui.MusicFragment;
import app.media.ui.PhotoGalleryFragment;
import app.media.ui.VideoFolderFragment;
import app.ui.listeners.ConsumeTouchListener;
import app.ui.listeners.MainHomeDrawerListener;
import app.ui.listeners.MainStatusSaverListener;
import app.ui.listeners.MainTabVideosListener;
import app.ui.listeners.MainTabMusicListener;
import app.ui.listeners.MainTabPhotosListener;
import app.ui.listeners.MoreAppListener;
import app.ui.listeners.QuoteCategoryListener;
import app.ui.listeners.RateAppListener;
import app.ui.listeners.ShareClickListener;
import app.ui.listeners.SnackVideoListener;
import app.ui.listeners.StatusSaverListener;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    public static final int INITIAL_TAB = 0;
    public ImageView videosIcon;
    public ImageView musicIcon;
    public ImageView statusIcon;
    public ImageView photosIcon;
    public View videosIndicator;
    public View musicIndicator;
    public View statusIndicator;
    public View photosIndicator;
    public LinearLayout folderButton;
    public LinearLayout galleryButton;
    public LinearLayout musicButton;
    public LinearLayout statusSaverBottomButton;
    public LinearLayout homeButton;
    public LinearLayout quotesButton;
    public RelativeLayout playStoreButton;
    public LinearLayout statusSaverButton;

    public LinearLayout rateButton;
    public LinearLayout shareButton;
    public RelativeLayout moreAppsButton;
    public RelativeLayout adsLayout;
    public RelativeLayout removeBorderLayout;
    public TextView videosLabel;
    public TextView musicLabel;
    public TextView statusLabel;
    public TextView photosLabel;
    public DrawerLayout drawerLayout;
    public RelativeLayout mainView;
    public MainActivity.TabsPagerAdapter tabsPagerAdapter;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_lay);
        // Fullscreen hides the status bar for this screen.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        this.statusSaverButton = findViewById(R.id.ll_status_saver);
        removeBorderLayout = findViewById(R.id.rl_remove_border);
        adsLayout = findViewById(R.id.rl_ads);
        // The banner goes into adsLayout. Any exception from the ad call is only printed, so the
        // rest of the screen is still built.
        try {
            AdHelper.showBannerAd(this.getApplicationContext(), this.adsLayout, this.removeBorderLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.quotesButton = findViewById(R.id.ll_quotes);
        this.shareButton = findViewById(R.id.ll_share);
        this.rateButton = findViewById(R.id.ll_rate);
        this.homeButton = findViewById(R.id.ll_home);
        // Each drawer entry gets its own listener object, constructed with this activity.
        this.homeButton.setOnClickListener(new MainHomeDrawerListener(this));
        statusSaverButton.setOnClickListener(new MainStatusSaverListener(this));
        quotesButton.setOnClickListener(new QuoteCategoryListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        rateButton.setOnClickListener(new RateAppListener(this));
        this.playStoreButton = findViewById(R.id.ll_on_playstrore);
        this.playStoreButton.setOnClickListener(new SnackVideoListener(this));
        this.moreAppsButton = findViewById(R.id.rl_adsds);
        this.moreAppsButton.setOnClickListener(new MoreAppListener(this));
        this.videosIcon = this.findViewById(R.id.iv_1);
        this.musicIcon = this.findViewById(R.id.iv_2);
        this.statusIcon = this.findViewById(R.id.iv_3);
        this.photosIcon = this.findViewById(R.id.iv_4);
        this.videosLabel = this.findViewById(R.id.tv_1);
        this.musicLabel = this.findViewById(R.id.tv_2);
        this.statusLabel = this.findViewById(R.id.tv_3);
        this.photosLabel = this.findViewById(R.id.tv_4);
        this.videosIndicator = this.findViewById(R.id.view_1);
        this.musicIndicator = this.findViewById(R.id.view_2);
        this.statusIndicator = this.findViewById(R.id.view_3);
        this.photosIndicator = this.findViewById(R.id.view_4);
        this.folderButton = this.findViewById(R.id.ll_folder);
        this.musicButton = this.findViewById(R.id.ll_quotes_bottom);
        this.statusSaverBottomButton = this.findViewById(R.id.ll_status_saver_bottom);
        this.galleryButton = this.findViewById(R.id.ll_gallery);
        this.playStoreButton = this.findViewById(R.id.ll_on_playstrore);
        // Page 0 of the pager is the video folder fragment, so only the videos indicator starts
        // visible. Icon and label colours are left as the layout defines them.
        this.videosIndicator.setVisibility(View.VISIBLE);
        this.musicIndicator.setVisibility(View.INVISIBLE);
        this.statusIndicator.setVisibility(View.INVISIBLE);
        this.photosIndicator.setVisibility(View.INVISIBLE);
        // Each bottom button gets its own listener holding this activity. Only three fragments are
        // added below, so the status-saver button has no pager page of its own.
        folderButton.setOnClickListener(new MainTabVideosListener(this));
        galleryButton.setOnClickListener(new MainTabPhotosListener(this));
        musicButton.setOnClickListener(new MainTabMusicListener(this));
        statusSaverBottomButton.setOnClickListener(new StatusSaverListener(this));
        this.viewPager = this.findViewById(R.id.viewpager);
        this.tabsPagerAdapter = new MainActivity.TabsPagerAdapter(getSupportFragmentManager());
        // Fragments are appended in page order: 0 videos, 1 photos, 2 music. One title is added
        // after each fragment.
        this.tabsPagerAdapter.fragments.add(new VideoFolderFragment());
        this.tabsPagerAdapter.titles.add("Page 1");
        this.tabsPagerAdapter.fragments.add(new PhotoGalleryFragment());
        this.tabsPagerAdapter.titles.add("Page 2");
        this.tabsPagerAdapter.fragments.add(new MusicFragment());
        this.tabsPagerAdapter.titles.add("Page 2");
        // The adapter is attached only after all three fragments are in its list, so getCount
        // reports 3 from the first layout.
        this.viewPager.setAdapter(this.tabsPagerAdapter);
        this.viewPager.setOnTouchListener(ConsumeTouchListener.INSTANCE);
        final RelativeLayout drawerView = findViewById(R.id.drawerView);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.mainView = findViewById(R.id.mainView);
        final Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("Max Player");
        toolbar.setTitleTextColor(this.getResources().getColor(R.color.black));
        this.getDelegate().setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation icon to the drawer and receives its slide, open
        // and close callbacks.
        final ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // slideOffset runs from 0 (closed) to 1 (open), so the main content is pushed
                // right by the same share of the drawer's width. For example, a 300 px drawer half
                // open moves it 150 px. Bringing the drawer to the front and requesting layout
                // keeps it drawn above the shifted content.
                MainActivity.this.mainView.setTranslationX(drawerView.getWidth() * slideOffset);
                MainActivity.this.drawerLayout.bringChildToFront(drawerView);
                MainActivity.this.drawerLayout.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Invalidating the options menu makes the framework rebuild it after each open and
                // close.
                MainActivity.this.supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                MainActivity.this.supportInvalidateOptionsMenu();
            }
        };
        // Enable the drawer indicator
        drawerToggle.setDrawerIndicatorEnabled(true);
        this.drawerLayout.setDrawerListener(drawerToggle);
        // Called after the listener is set so the indicator icon matches the drawer's current open
        // or closed state.
        drawerToggle.syncState();
    }

    /**
     * Tints all four tab icons (SRC_IN) and labels with gray_text and hides every indicator.
     * Nothing is highlighted afterwards, so the chosen tab has to be marked by the caller.
     */
    public final void resetTabs() {
        videosIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.gray_text), PorterDuff.Mode.SRC_IN);
        musicIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.gray_text), PorterDuff.Mode.SRC_IN);
        statusIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.gray_text), PorterDuff.Mode.SRC_IN);
        photosIcon.setColorFilter(ContextCompat.getColor(this.getApplicationContext(), R.color.gray_text), PorterDuff.Mode.SRC_IN);
        videosLabel.setTextColor(this.getResources().getColor(R.color.gray_text));
        musicLabel.setTextColor(this.getResources().getColor(R.color.gray_text));
        statusLabel.setTextColor(this.getResources().getColor(R.color.gray_text));
        photosLabel.setTextColor(this.getResources().getColor(R.color.gray_text));
        videosIndicator.setVisibility(View.INVISIBLE);
        musicIndicator.setVisibility(View.INVISIBLE);
        statusIndicator.setVisibility(View.INVISIBLE);
        photosIndicator.setVisibility(View.INVISIBLE);
    }

    public void openPlayStore(String packageName) {
        Uri storeUri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, storeUri);
        // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT together with
        // MULTIPLE_TASK opens it as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app can handle the market URI, the same details page is opened as a web URL.
            // This second start has no flags and no catch.
            this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }

    }

    /**
     * Fragment positions follow the order they were added in onCreate. getCount() and getItem(position) must
     * stay consistent with the fragments list.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Position n of the pager is fragments.get(n). The list is filled before the adapter is
         * set, and any later change would need notifyDataSetChanged for the pager to see it.
         */
        public final List<Fragment> fragments = new ArrayList<Fragment>();
        public final List<String> titles = new ArrayList<String>();

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment is already attached for the
            // position, and the pager asks only for positions 0 to getCount()-1.
            return this.fragments.get(position);
        }
    }
}
