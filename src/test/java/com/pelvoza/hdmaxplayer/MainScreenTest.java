/*
 * Checks the main screen's tab bar, navigation drawer and banner slot on a MainActivity that setUp
 * starts afresh for each test through AppStartTest.startApp. Tab taps are checked against the
 * pager's current page and which indicator is visible. Drawer taps go through clickInDrawer, which
 * opens the drawer, taps the item, runs the close animation to its end and returns the next
 * started activity's intent, or null when none was started.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The main screen's bottom tabs and drawer items, reached from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() {
        main = AppStartTest.startApp();
    }

    private Intent clickInDrawer(View item) {
        // Opened with animate set to false so the item can be tapped at once; only the closing
        // needs time to run.
        main.drawerLayout.openDrawer(Gravity.START, false);
        item.performClick();
        // The drawer slides shut frame by frame.
        for (int frame = 0; frame < 60; frame++) {
            // Each step moves the paused main looper 20 ms and calls computeScroll, which a drawn
            // frame would otherwise call, so the 60 steps give the drawer 1.2 s to settle shut.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.drawerLayout.computeScroll();
        }
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        // Read only after the drawer has closed; null means the item started no activity.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bottomTabsMoveThePagerAndHighlightOnlyTheirTab() {
        // Pages are gallery 1, music 2 and folder 0, and each tap leaves only its own indicator
        // visible.
        main.galleryButton.performClick();
        assertEquals(1, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.photosIndicator.getVisibility());
        assertEquals(View.INVISIBLE, main.videosIndicator.getVisibility());
        main.musicButton.performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.musicIndicator.getVisibility());
        assertEquals(View.INVISIBLE, main.photosIndicator.getVisibility());
        main.folderButton.performClick();
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, main.videosIndicator.getVisibility());
        // The status saver tab opens its own activity instead of turning the pager.
        main.statusSaverBottomButton.performClick();
        assertEquals(StatusSeverClickActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreenAndCloseTheDrawer() {
        // Moving to page 2 first makes home's return to page 0 observable.
        main.musicButton.performClick();
        // Home only turns the pager back and starts no activity.
        assertNull(clickInDrawer(main.homeButton));
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(StatusSeverClickActivity.class.getName(), clickInDrawer(main.statusSaverButton).getComponent().getClassName());
        assertEquals(QuoCategoryActivity.class.getName(), clickInDrawer(main.quotesButton).getComponent().getClassName());
        assertEquals("market://details?id=com.pelvoza.hdmaxplayer", clickInDrawer(main.rateButton).getDataString());
        assertEquals("market://details?id=com.status.snackvideo", clickInDrawer(main.playStoreButton).getDataString());
        // More apps is tapped directly, without opening the drawer first.
        main.moreAppsButton.performClick();
        assertEquals(MoreAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerSlotHoldsAnAdViewAndHidesItsBorderWhileNoAdFills() {
        assertTrue(main.adsLayout.getChildAt(0) instanceof AdView);
        // No ad loads in the test, so the border layout stays gone.
        assertEquals(View.GONE, main.removeBorderLayout.getVisibility());
    }

    @Test
    public void shareSendsThisAppsStoreLinkThroughAChooser() {
        Intent chooser = clickInDrawer(main.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.pelvoza.hdmaxplayer"));
    }
}
