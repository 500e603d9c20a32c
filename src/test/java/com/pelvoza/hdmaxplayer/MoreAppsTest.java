/*
 * Checks that the more-apps screen fills its list from a server the test starts, and that it stays
 * open and empty when that server is down. Each test starts a MoreAppsServer on the stubs
 * directory and puts its base URL into a system property for ApiClient. It then opens the activity
 * through openWithin, which waits for the list's adapter. tearDown stops the server and clears
 * both the static client and the property, so the next test starts unconfigured.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;

import moreapps.MoreAppsServer;

import net.ellazo.ApiClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

/**
 * The more-apps list, fetched from the stand-in server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private MoreAppsServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        ApiClient.client = null;
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    private MoreAppActivity openWithin(long millis) throws InterruptedException {
        // Cleared before the activity is built, so any client the activity gets is made after the
        // base-URL property was set.
        ApiClient.client = null;
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        // Polls every 50 ms until the adapter appears or the time runs out, idling the main looper
        // each round so work posted to it runs; the caller checks the outcome.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end
                && activity.recyclerView.getAdapter() == null; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listShowsTheServersAppsAndATapOpensThatAppsStorePage() throws Exception {
        server = new MoreAppsServer(Paths.get("stubs"), 0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl);
        MoreAppActivity activity = openWithin(20000);
        RecyclerView list = activity.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        // Measuring and laying out the list in a 480 by 800 box creates its row views; without
        // this, getChildAt would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        TextView name = list.getChildAt(1).findViewById(R.id.tv_app_name);
        assertEquals("Music Cutter", name.getText().toString());
        list.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.musiccutter", store.getDataString());
    }

    @Test
    public void serverDownLeavesTheScreenOpenAndEmpty() throws Exception {
        server = new MoreAppsServer(Paths.get("stubs"), 0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.baseUrl);
        // Stopped before the activity opens so its request finds no server; nulling the field
        // keeps tearDown from stopping it a second time.
        server.stop();
        server = null;
        // The 3 s wait gives a failed request time to come back before the checks.
        MoreAppActivity activity = openWithin(3000);
        assertNull(activity.recyclerView.getAdapter());
        assertFalse(activity.isFinishing());
    }
}
