/*
 * Robolectric tests for the status saver screens, run against a status folder and a save folder on
 * the emulated external storage. setUp grants storage permissions, installs the fake media store,
 * makes AsyncTask work run inline and writes files whose ages, types and saved copies decide what
 * each tab should list. Each test opens the saver from the main screen's bottom button, then
 * reaches tabs, rows and the details pager by clicks and reads adapters and files back. Refreshes
 * are fired through the SwipeRefreshLayout's private listener, and the main looper is advanced in
 * 50 ms steps so posted results get applied.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Rows.row;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerDetailsActivity;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerShowSavedDetailsActivity;
import com.pelvoza.hdmaxplayer.StatusSaverForWp.StatusSeverClickActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.SavedStatusItem;
import model.StatusItem;
import status.saver.browse.StatusDetailsFragment;
import status.saver.browse.StatusFragment;
import status.saver.browse.StatusListFragment;
import testutil.FakeMediaStore;
import testutil.FileProviderRoots;
import util.StatusUtils;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    private File statuses, saved;
    /**
     * A single reference time for every file stamp in a test keeps the relative ages exact, for
     * example 25 hours against one minute.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaStore.install();
        // AsyncTask bodies run synchronously on the calling thread, so a load completes inside the
        // click; one test swaps this for an executor that only collects tasks.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A static flag, reset here and after each share in the tests below so an earlier share
        // does not affect the next one.
        StatusUtils.sendPending = false;
        FileProviderRoots.forget();
        File root = Environment.getExternalStorageDirectory();
        statuses = new File(root, "WhatsApp/Media/.Statuses");
        saved = new File(root, "Pictures/Status Downloader");
        statuses.mkdirs();
        saved.mkdirs();
        // Seeded files: old.jpg is 25 hours old and never listed as recent; done.jpg exists in
        // both folders, so it counts as already saved; a.jpg (2 h) and b.mp4 (1 min) are fresh and
        // unsaved; notes.txt is not an image or video. The recent tab should therefore show b.mp4,
        // then a.jpg.
        write(new File(statuses, "old.jpg"), now - 25 * 3600_000L);
        write(new File(statuses, "done.jpg"), now - 3600_000L);
        write(new File(saved, "done.jpg"), now - 3600_000L);
        write(new File(statuses, "a.jpg"), now - 2 * 3600_000L);
        write(new File(statuses, "b.mp4"), now - 60_000L);
        write(new File(statuses, "notes.txt"), now);
    }

    /**
     * Writes the file's own name as its content so no file is empty, then sets the modification
     * time that the listings sort and filter on.
     */
    private static void write(File f, long time) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(f.getName().getBytes());
        }
        f.setLastModified(time);
    }

    private static void idle() {
        // Advances the main looper clock by 50 ms and runs whatever posted work falls due in that
        // window, including short delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Reaches the saver the way a user does, checks the intent the bottom button starts, then
     * builds the saver from that same intent and lets its first load settle.
     */
    private StatusSeverClickActivity openSaver() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_status_saver_bottom).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StatusSeverClickActivity.class.getName(), started.getComponent().getClassName());
        StatusSeverClickActivity saver = Robolectric.buildActivity(StatusSeverClickActivity.class, started).setup().get();
        idle();
        return saver;
    }

    private static Fragment shown(StatusSeverClickActivity saver) {
        // Returns the fragment currently filling the container, which is the active tab.
        return saver.getSupportFragmentManager().findFragmentById(R.id.contrainer);
    }

    private static List<String> names(List<? extends Object> items) {
        List<String> out = new ArrayList<>();
        // Reduces either item type to a bare file name, so lists from both tabs can be compared
        // against List.of.
        for (Object o : items) out.add(new File(o instanceof StatusItem ? ((StatusItem) o).filePath : ((model.SavedStatusItem) o).filePath).getName());
        return out;
    }

    @Test
    public void recentTabListsFreshUnsavedStatusesNewestFirstAndSavedTabListsSaveFolder() {
        StatusSeverClickActivity saver = openSaver();
        StatusListFragment recent = (StatusListFragment) shown(saver);
        assertEquals(List.of("b.mp4", "a.jpg"), names(recent.adapter.statuses));
        assertEquals(2, recent.adapter.statuses.get(0).fileType);

        saver.findViewById(R.id.rl_saved).performClick();
        idle();
        StatusFragment savedTab = (StatusFragment) shown(saver);
        // The saved tab is a StatusFragment in mode 6 and lists only done.jpg from the save
        // folder.
        assertEquals(6, savedTab.mode);
        assertEquals(List.of("done.jpg"), names(savedTab.adapter.statuses));

        saver.findViewById(R.id.rl_status).performClick();
        idle();
        assertTrue(shown(saver) instanceof StatusListFragment);
    }

    @Test
    public void pullToRefreshPicksUpNewStatusAndButtonOpensWhatsApp() throws Exception {
        StatusSeverClickActivity saver = openSaver();
        StatusListFragment recent = (StatusListFragment) shown(saver);
        write(new File(statuses, "c.jpg"), now);
        // Calling the layout's private mListener stands in for the pull gesture; c.jpg is stamped
        // now, so it goes to the top of the list.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(recent.refreshLayout, "mListener").onRefresh();
        idle();
        assertEquals(List.of("c.jpg", "b.mp4", "a.jpg"), names(recent.adapter.statuses));
        // The refresh spinner must be switched off once the reload has finished.
        assertFalse(recent.refreshLayout.isRefreshing());

        View open = saver.findViewById(R.id.txtBtnOpenWhatsApp);
        // With no launcher activity registered for the package, the button only shows a toast.
        open.performClick();
        assertEquals("Install WhatsApp first", ShadowToast.getTextOfLatestToast());
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.Main";
        // Registering a launcher activity for the package makes the same click start it.
        shadowOf(saver.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.whatsapp"), whatsApp);
        open.performClick();
        assertEquals("com.whatsapp", shadowOf(saver).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void saveFromRecentRowCopiesFileAndDropsRow() {
        StatusListFragment recent = (StatusListFragment) shown(openSaver());
        // Row 1 is a.jpg; saving copies it into the save folder, and because saved files are not
        // listed as recent, its row disappears.
        row(recent.recyclerView, 1).findViewById(R.id.imgDownloadShare).performClick();
        idle();
        assertTrue(new File(saved, "a.jpg").exists());
        assertEquals(List.of("b.mp4"), names(recent.adapter.statuses));
        assertEquals("Status saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesFileAndRowInBothTabs() {
        StatusSeverClickActivity saver = openSaver();
        StatusListFragment recent = (StatusListFragment) shown(saver);
        // Row 0 is b.mp4; delete must remove the file from the status folder itself, not just the
        // row.
        row(recent.recyclerView, 0).findViewById(R.id.imgDeleteSavedStatus).performClick();
        idle();
        assertFalse(new File(statuses, "b.mp4").exists());
        assertEquals(List.of("a.jpg"), names(recent.adapter.statuses));

        saver.findViewById(R.id.rl_saved).performClick();
        idle();
        StatusFragment savedTab = (StatusFragment) shown(saver);
        // On the saved tab, delete removes the copy in the save folder, which leaves that tab
        // empty.
        row(savedTab.recyclerView, 0).findViewById(R.id.imgDeleteSavedStatus).performClick();
        idle();
        assertFalse(new File(saved, "done.jpg").exists());
        assertTrue(savedTab.adapter.statuses.isEmpty());
        assertEquals("Status deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsPagerOpensAtTappedItemAndDownloadsTheShownOne() {
        StatusSeverClickActivity saver = openSaver();
        StatusListFragment recent = (StatusListFragment) shown(saver);
        // Tapping row 1, a.jpg, opens the details pager at index 1.
        row(recent.recyclerView, 1).performClick();
        Intent intent = shadowOf(saver).getNextStartedActivity();
        ActivityController<MxPlayerPlayerDetailsActivity> c = Robolectric.buildActivity(MxPlayerPlayerDetailsActivity.class, intent).setup();
        idle();
        MxPlayerPlayerDetailsActivity details = c.get();
        assertEquals(1, details.pager.getCurrentItem());

        // the previous tap moves to b.mp4; the button then saves that one, not the tapped one
        StatusDetailsFragment page = (StatusDetailsFragment) details.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pagerStatus + ":1");
        // The left tap area steps back to index 0, b.mp4, so the download that follows must save
        // b.mp4 and leave a.jpg unsaved.
        page.leftClickArea.performClick();
        idle();
        assertEquals(0, details.pager.getCurrentItem());
        details.downloadButton.performClick();
        idle();
        assertTrue(new File(saved, "b.mp4").exists());
        assertFalse(new File(saved, "a.jpg").exists());

        // Saving a file that is already in the save folder only shows a toast.
        details.downloadButton.performClick();
        idle();
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());

        // After recreation the pager stays at index 0 instead of returning to the launch intent's
        // index 1.
        c.recreate();
        idle();
        assertEquals(0, c.get().pager.getCurrentItem());
    }

    @Test
    public void savedDetailsSharesTheShownFileOncePerSecond() {
        StatusSeverClickActivity saver = openSaver();
        saver.findViewById(R.id.rl_saved).performClick();
        idle();
        StatusFragment savedTab = (StatusFragment) shown(saver);
        row(savedTab.recyclerView, 0).performClick();
        Intent intent = shadowOf(saver).getNextStartedActivity();
        MxPlayerPlayerShowSavedDetailsActivity details =
                Robolectric.buildActivity(MxPlayerPlayerShowSavedDetailsActivity.class, intent).setup().get();
        idle();
        // Two quick clicks must give only one share intent, because the second one falls inside
        // the one-second wait.
        details.downloadButton.performClick();
        details.downloadButton.performClick();
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("done.jpg"));
        assertNull(shadowOf(details).getNextStartedActivity());

        // Once a full second of looper time has passed, the same button shares again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        details.downloadButton.performClick();
        assertNotNull(shadowOf(details).getNextStartedActivity());
    }

    /**
     * The shared stream must be a content URI whose path ends in the file's name.
     */
    private static void assertSharedAsContent(Intent share, String name) {
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(uri.toString(), "content", uri.getScheme());
        assertTrue(uri.toString(), uri.getPath().endsWith("/" + name));
    }

    @Test
    public void sharesSendContentUrisOfTheShownFile() {
        StatusSeverClickActivity saver = openSaver();
        StatusListFragment recent = (StatusListFragment) shown(saver);
        row(recent.recyclerView, 0).findViewById(R.id.imgShareSavedWhatsApp).performClick();
        assertSharedAsContent(shadowOf(saver).getNextStartedActivity(), "b.mp4");
        StatusUtils.sendPending = false;

        // a details screen in share mode, opened at a.jpg and moved back to b.mp4, shares b.mp4
        row(recent.recyclerView, 1).performClick();
        // Adding status extra 6 to the launch intent opens the details screen in share mode, so
        // its button shares instead of saving.
        Intent open = shadowOf(saver).getNextStartedActivity().putExtra("status", 6);
        MxPlayerPlayerDetailsActivity details = Robolectric.buildActivity(MxPlayerPlayerDetailsActivity.class, open).setup().get();
        idle();
        details.pager.setCurrentItem(0);
        idle();
        details.downloadButton.performClick();
        assertSharedAsContent(shadowOf(details).getNextStartedActivity(), "b.mp4");
        StatusUtils.sendPending = false;

        saver.findViewById(R.id.rl_saved).performClick();
        idle();
        StatusFragment savedTab = (StatusFragment) shown(saver);
        row(savedTab.recyclerView, 0).findViewById(R.id.imgShareSavedWhatsApp).performClick();
        assertSharedAsContent(shadowOf(saver).getNextStartedActivity(), "done.jpg");
    }

    @Test
    public void refreshesChangeTheShownListsOnlyOnTheMainThread() throws Exception {
        List<Runnable> background = new ArrayList<>();
        StatusSeverClickActivity saver = openSaver();
        StatusListFragment recent = (StatusListFragment) shown(saver);
        // From here AsyncTask bodies are only added to the list, so the refresh's background work
        // waits until runOffMainThread starts it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(recent.refreshLayout, "mListener").onRefresh();
        write(new File(statuses, "c.jpg"), now);
        // The background work has finished on other threads, yet the adapter must still hold the
        // old list, because the new result is applied only through the main looper.
        runOffMainThread(background);
        assertEquals(List.of("b.mp4", "a.jpg"), names(recent.adapter.statuses));
        // Draining the main looper applies the new result, with c.jpg at the top.
        idle();
        assertEquals(List.of("c.jpg", "b.mp4", "a.jpg"), names(recent.adapter.statuses));

        // Tasks run inline again so the saved tab opens with its list already loaded, and capture
        // resumes only for its refresh.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        saver.findViewById(R.id.rl_saved).performClick();
        idle();
        StatusFragment savedTab = (StatusFragment) shown(saver);
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        write(new File(saved, "n.jpg"), now);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(savedTab.swipeRefresh, "mListener").onRefresh();
        runOffMainThread(background);
        // Before the main looper runs, the saved tab's list is expected to be empty; n.jpg, then
        // done.jpg, appear only after idling.
        assertTrue(savedTab.adapter.statuses.isEmpty());
        idle();
        assertEquals(List.of("n.jpg", "done.jpg"), names(savedTab.adapter.statuses));
    }

    /**
     * Runs each captured task on its own thread and joins it, so the work is done but never on the
     * main thread; the list is cleared so no task runs twice.
     */
    private static void runOffMainThread(List<Runnable> tasks) throws InterruptedException {
        for (Runnable task : tasks) {
            Thread thread = new Thread(task);
            thread.start();
            thread.join();
        }
        tasks.clear();
    }

    @Test
    public void recentModeListsUnsavedStatusesAndBearsAMissingStatusFolder() throws Exception {
        StatusSeverClickActivity saver = openSaver();
        // A recent-mode page lists the unsaved fresh statuses, b.mp4 then a.jpg.
        assertEquals(List.of("b.mp4", "a.jpg"), names(startedRecentPage(saver).statuses));
        // With the status folder deleted, a new page must come up empty rather than fail.
        FileUtils.deleteDirectory(statuses);
        assertTrue(startedRecentPage(saver).statuses.isEmpty());
    }

    @Test
    public void withoutASaveFolderRecentModeListsEveryRecentStatus() throws Exception {
        // Replacing Pictures with a plain file means the save folder cannot exist, so nothing
        // counts as saved.
        File pictures = saved.getParentFile();
        FileUtils.deleteDirectory(pictures);
        write(pictures, now);
        StatusSeverClickActivity saver = openSaver();
        // showFragment with mode 5 places a recent-mode StatusFragment straight into the
        // container.
        saver.showFragment(new StatusFragment(), 5);
        idle();
        // With no saved copies, done.jpg counts as unsaved, so newest first the list is b.mp4 (1
        // min), done.jpg (1 h), a.jpg (2 h).
        assertEquals(List.of("b.mp4", "done.jpg", "a.jpg"), names(((StatusFragment) shown(saver)).adapter.statuses));
        ArrayList<SavedStatusItem> found = new ArrayList<>();
        // Loading mode 6, the save folder, finds nothing and leaves the list empty.
        StatusUtils.loadStatuses(6, found);
        assertTrue(found.isEmpty());
    }

    // held at STARTED, as a pager's off-screen page is, so it shows the list its view was built with
    private static StatusFragment startedRecentPage(StatusSeverClickActivity saver) {
        // The mode goes in the status_a argument; commitNow with a maximum state of STARTED
        // attaches the page at once without resuming it.
        StatusFragment page = new StatusFragment();
        Bundle args = new Bundle();
        args.putInt("status_a", 5);
        page.setArguments(args);
        saver.getSupportFragmentManager().beginTransaction().add(R.id.contrainer, page)
                .setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        return page;
    }
}
