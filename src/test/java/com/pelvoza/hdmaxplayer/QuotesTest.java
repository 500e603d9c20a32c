/*
 * Robolectric tests drive the quote screens through their views and check the results on adapters,
 * started intents, the clipboard and saved files. Each test builds an activity with
 * Robolectric.buildActivity(...).setup(), which takes it to the resumed state, then clicks views
 * and reads the next started intent through the activity's shadow. Work posted to the main looper
 * runs only when a test idles it, so the search test polls with idle() and the banner test
 * advances the looper clock. The liked-quote tests build a second activity after the like clicks
 * to see what the first one stored.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Rows.row;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import com.pelvoza.hdmaxplayer.QuotesCreator.DisplayQuoActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.LikedQuoActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.MoreAppActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.QuoCategoryActivity;
import com.pelvoza.hdmaxplayer.QuotesCreator.TodaysQuotesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import data.model.Summary;
import testutil.FileProviderRoots;

@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Builds the launch intent a category screen reads, with the category id and title as string
     * extras; for example category("2", "life") opens the life category.
     */
    private static Intent category(String id, String title) {
        return new Intent().putExtra("id", id).putExtra("title", title);
    }

    /**
     * Runs every task already queued on the main looper; under Robolectric's paused looper, posted
     * work stays queued until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoriesComeFromDatabaseSearchNarrowsThemAndTapOpensQuotes() throws Exception {
        QuoCategoryActivity activity = Robolectric.buildActivity(QuoCategoryActivity.class).setup().get();
        // The seeded database is expected to give four categories, with love first.
        assertEquals(4, activity.categoryAdapter.getItemCount());
        assertEquals("love", activity.categoryAdapter.items.get(0).name);

        ((EditText) activity.findViewById(R.id.editText)).setText("FRIEND");
        // The filter result arrives asynchronously, so the loop sleeps 10 ms and drains the main
        // looper until one row is left, giving up after 200 rounds (about two seconds); a timeout
        // then shows up as a wrong count in the next assertion. The upper-case query still
        // matching friendship means the search must ignore case.
        for (int i = 0; i < 200 && activity.categoryAdapter.getItemCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(1, activity.categoryAdapter.getItemCount());
        assertEquals("friendship", activity.categoryAdapter.items.get(0).name);

        // Tapping the only remaining row must pass its title and its database id, 3, rather than
        // its list position 0.
        row(activity.categoryList, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayQuoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("friendship", started.getStringExtra("title"));
        assertEquals("3", started.getStringExtra("id"));

        // getNextStartedActivity consumes started intents in order, so each assertion sees only
        // the intent from the click just before it.
        activity.findViewById(R.id.tv_quo_liked).performClick();
        assertEquals(LikedQuoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_quo_today).performClick();
        assertEquals(TodaysQuotesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.iv_quo_more_apps).performClick();
        assertEquals(MoreAppActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The back image finishes the activity instead of starting another one.
        activity.findViewById(R.id.imgBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerCyclesThroughThreeAppsAndOpensTheirStorePage() {
        QuoCategoryActivity activity = Robolectric.buildActivity(QuoCategoryActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.tv_quo_banner);
        assertEquals("Mvbit video maker", label.getText().toString());
        // Advancing the looper clock by three seconds fires the rotation timer, so the label moves
        // on to the second app.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("HD Video Player", label.getText().toString());
        // The banner click opens a store page for the app shown at that moment, whose package is
        // read from the id query parameter.
        activity.findViewById(R.id.rl_quo_banner).performClick();
        Uri store = shadowOf(activity).getNextStartedActivity().getData();
        assertEquals("com.mx.fahugvideoplayer", store.getQueryParameter("id"));
        // Six more seconds are two more three-second steps, which bring the label back to the
        // first app, so the rotation wraps after three entries.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Mvbit video maker", label.getText().toString());
    }

    @Test
    public void categoryShowsItsOwnQuotesWithAnAdSlot() {
        // The category opens with a lower-case title, and the header is expected to show it
        // capitalised.
        DisplayQuoActivity activity = Robolectric.buildActivity(DisplayQuoActivity.class, category("2", "life")).setup().get();
        assertEquals("Life", activity.titleView.getText().toString());
        List<Summary> items = activity.adapter.items;
        assertEquals(4, items.size());
        // Position 1 holds null, and row 1 is checked below for the ad placeholder, so the four
        // entries are three quotes and one ad slot.
        assertNull(items.get(1));
        // Each real entry must belong to the life category, checked by how its text begins.
        for (Summary summary : items) {
            if (summary != null) {
                assertTrue(summary.quoteText, summary.quoteText.startsWith("Life") || summary.quoteText.startsWith("In the end"));
            }
        }
        assertNotNull(row(activity.recyclerView, 1).findViewById(R.id.fl_adplaceholder));
    }

    @Test
    public void likedQuotesAreStoredAndListedNewestFirstUntilUnliked() throws Exception {
        DisplayQuoActivity display = Robolectric.buildActivity(DisplayQuoActivity.class, category("1", "love")).setup().get();
        // Items 0 and 2 are the first two quotes, since position 1 is the ad slot.
        Summary first = display.adapter.items.get(0);
        Summary second = display.adapter.items.get(2);
        row(display.recyclerView, 0).findViewById(R.id.iv_quo_like).performClick();
        // The short pause gives the two likes different stored times, so the newest-first order
        // below is well defined.
        Thread.sleep(5);
        row(display.recyclerView, 2).findViewById(R.id.iv_quo_like).performClick();
        // The like is recorded on the same Summary object the adapter holds, as the value 1.
        assertEquals(1, first.liked);

        // A fresh liked screen reads the stored likes back newest first, with an ad slot at
        // position 1, so two likes give three entries.
        List<Summary> liked = Robolectric.buildActivity(LikedQuoActivity.class, new Intent()).setup().get().adapter.items;
        assertEquals(3, liked.size());
        assertEquals(second.quoteText, liked.get(0).quoteText);
        assertNull(liked.get(1));
        assertEquals(first.quoteText, liked.get(2).quoteText);

        // A second like click on the first row unlikes it; with one quote left, the list has no ad
        // slot and a size of 1.
        row(display.recyclerView, 0).findViewById(R.id.iv_quo_like).performClick();
        liked = Robolectric.buildActivity(LikedQuoActivity.class, new Intent()).setup().get().adapter.items;
        assertEquals(1, liked.size());
        assertEquals(second.quoteText, liked.get(0).quoteText);
    }

    @Test
    public void offlineTheCategoryAndLikedQuotesStillLoadFromTheDatabase() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline, yet both screens must still
        // fill from the local database.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DisplayQuoActivity display = Robolectric.buildActivity(DisplayQuoActivity.class, category("1", "love")).setup().get();
        assertTrue(display.adapter.items.size() > 2);
        row(display.recyclerView, 0).findViewById(R.id.iv_quo_like).performClick();

        List<Summary> liked = Robolectric.buildActivity(LikedQuoActivity.class, new Intent()).setup().get().adapter.items;
        assertEquals(1, liked.size());
        assertEquals(display.adapter.items.get(0).quoteText, liked.get(0).quoteText);
    }

    @Test
    public void copyPutsTheQuoteAndStoreLinkOnTheClipboard() {
        TodaysQuotesActivity activity = Robolectric.buildActivity(TodaysQuotesActivity.class).setup().get();
        String shown = ((TextView) activity.findViewById(R.id.tv_quote)).getText().toString();
        assertFalse(shown.isEmpty());
        // The copied text must be the quote on screen followed by a store link for this app's own
        // package.
        activity.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith(shown));
        assertTrue(copied, copied.endsWith("details?id=com.pelvoza.hdmaxplayer"));
    }

    @Test
    public void shareWritesAnImageFileAndSendsIt() throws ReflectiveOperationException {
        FileProviderRoots.forget();
        TodaysQuotesActivity activity = Robolectric.buildActivity(TodaysQuotesActivity.class).setup().get();
        activity.findViewById(R.id.ic_share).performClick();
        assertFalse(activity.pendingShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The started intent is a chooser, so the actual send intent is unwrapped from its
        // EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Exactly one non-empty image must be written to the Quotes pictures folder, and the
        // shared URI must end with that file's name.
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures/Quotes").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertTrue(uri.toString(), uri.toString().endsWith(saved[0].getName()));
    }
}
