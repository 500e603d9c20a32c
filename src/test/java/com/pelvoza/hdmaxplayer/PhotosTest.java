/*
 * Checks the photo side of the app, from the gallery tab through a folder's grid to the
 * full-screen viewer, using real files in external storage and rows in the fake media store. The
 * helpers chain: gallery opens the tab and waits for its folder list, cameraGrid taps the first
 * folder and opens its grid, and viewerController taps a grid photo and opens the viewer. names
 * reads the static PhotoGalleryFragment.pendingPhotos list that the grid and viewer share, so
 * sorting, renames and deletes all show up there.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Rows.row;
import static testutil.Rows.text;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;
import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

import app.media.ui.PhotoGalleryFragment;
import testutil.FakeMediaStore;
import testutil.FileProviderRoots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /**
     * Path of the Camera folder, used to check files on disk after renames and deletes.
     */
    private String camera;
    private MainActivity main;
    /**
     * Set by cameraGrid; later grid taps and reads of what the grid started go through it.
     */
    private ViewerPicActivity grid;

    @Before
    public void setUp() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaStore.install();
        String root = Environment.getExternalStorageDirectory().getPath();
        camera = root + "/DCIM/Camera";
        // Camera holds a (modified 100), b (300), c (200) and an empty file (400). The empty one
        // is left out of the lists, which gives 3 Photos and the newest-first order b, c, a.
        image(camera + "/a.jpg", "1", "Camera", 1000, 100);
        image(camera + "/b.jpg", "1", "Camera", 2048, 300);
        image(camera + "/c.jpg", "1", "Camera", 3000, 200);
        image(camera + "/empty.jpg", "1", "Camera", 0, 400);
        image(root + "/Pictures/Screens/s.jpg", "2", "Screens", 500, 50);
    }

    private void image(String path, String bucketId, String bucket, int size, long modified) throws IOException {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Writes size zero bytes, so the file's length on disk matches its SIZE column.
            out.write(new byte[size]);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, path);
        v.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
        String name = new File(path).getName();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.TITLE, name);
        // As text: the fake store's columns have no type, and the loader binds its "0" as text.
        v.put(MediaStore.Images.Media.SIZE, String.valueOf(size));
        v.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        // Up to 300 rounds of 10 ms, idling the main looper each time; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            looper().idle();
            SystemClock.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static org.robolectric.shadows.ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    /** The photos tab of the main screen, once its images have loaded. */
    private PhotoGalleryFragment gallery() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.galleryButton.performClick();
        looper().idle();
        // Page 1 is the photos tab, the page galleryButton turns to.
        PhotoGalleryFragment gallery = (PhotoGalleryFragment) main.tabsPagerAdapter.fragments.get(1);
        waitFor(() -> gallery.adapter != null);
        return gallery;
    }

    /** Taps the Camera folder and opens its grid. */
    private RecyclerView cameraGrid() {
        // Row 0 is the Camera folder.
        row(gallery().recyclerView, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewerPicActivity.class.getName(), intent.getComponent().getClassName());
        grid = Robolectric.buildActivity(ViewerPicActivity.class, intent).setup().get();
        return grid.findViewById(R.id.rv_media);
    }

    /** Opens the viewer on the grid's photo at that position. */
    private ActivityController<SwipeAlbumActivity> viewerController(int position) {
        row(cameraGrid(), position).performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(SwipeAlbumActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the controller so a test can drive the viewer's lifecycle, for example destroy.
        return Robolectric.buildActivity(SwipeAlbumActivity.class, intent).setup();
    }

    private SwipeAlbumActivity viewer(int position) {
        return viewerController(position).get();
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        // Builds each name from the entry's path rather than its name field.
        for (int i = 0; i < PhotoGalleryFragment.pendingPhotos.size(); i++) {
            names.add(new File(PhotoGalleryFragment.pendingPhotos.get(i).path).getName());
        }
        return names;
    }

    @Test
    public void imagesAreGroupedByBucketWithCountsAndFilteredByName() {
        PhotoGalleryFragment gallery = gallery();
        assertEquals(2, gallery.adapter.getItemCount());
        View first = row(gallery.recyclerView, 0);
        assertEquals("Camera", text(first, R.id.tv_folder));
        // empty.jpg is 0 bytes and not counted, so Camera shows 3, not 4.
        assertEquals("3 Photos", text(first, R.id.tv_items));
        View second = row(gallery.recyclerView, 1);
        assertEquals("Screens", text(second, R.id.tv_folder));
        assertEquals("1 Photos", text(second, R.id.tv_items));

        // On a device the filtering half runs off the main thread (here the host runs both halves
        // at once): it must leave the rows' list to the half that publishes on the main thread.
        ReflectionHelpers.callInstanceMethod(gallery.adapter.getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "SCR"));
        // Still 2: running the filtering half on its own changed no rows.
        assertEquals(2, gallery.adapter.getItemCount());
        // The filter matches Screens despite the difference in case and leaves one row.
        gallery.searchText.setText("SCR");
        waitFor(() -> gallery.adapter.getItemCount() == 1);
        row(gallery.recyclerView, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Screens", intent.getStringExtra("title"));
        // Opening the filtered folder sets pendingPhotos to that folder's one image.
        assertEquals(Arrays.asList("s.jpg"), names());
    }

    @Test
    public void folderGridIsNewestFirstWithSelectionModeAndOpensTheViewer() {
        RecyclerView rv = cameraGrid();
        assertEquals("Camera", text(grid.getWindow().getDecorView(), R.id.tv_title));
        // The default order is newest first: b (300), c (200), a (100).
        assertEquals(Arrays.asList("b.jpg", "c.jpg", "a.jpg"), names());

        // A long press starts selection mode with that row picked; from then on a tap picks a row
        // instead of opening the viewer.
        row(rv, 0).performLongClick();
        assertEquals(View.VISIBLE, grid.mLayoutSelection.getVisibility());
        assertEquals(View.VISIBLE, grid.bottomMenu.getVisibility());
        assertEquals("1 items selected", grid.selectionLabel.getText().toString());
        row(rv, 2).performClick();
        assertEquals("2 items selected", grid.selectionLabel.getText().toString());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.cb_multi_selection).getVisibility());
        assertNull(shadowOf(grid).getNextStartedActivity());
        // Select all toggles: the first tap picks all 3, the second clears them.
        grid.selectAllIcon.performClick();
        assertEquals("3 items selected", grid.selectionLabel.getText().toString());
        grid.selectAllIcon.performClick();
        assertEquals("0 items selected", grid.selectionLabel.getText().toString());

        grid.backSelectionButton.performClick();
        assertEquals(View.VISIBLE, grid.mLayoutMain.getVisibility());
        // Back in normal mode, a tap opens the viewer with the row's position.
        row(rv, 1).performClick();
        assertEquals(1, shadowOf(grid).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void folderGridFollowsTheSortPreference() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Keys and values as the app reads them: sort by name, ascending.
        prefs.edit().putString("sorybyname", "Name").putString("sorybyascedesc", "Asce").commit();
        cameraGrid();
        assertEquals(Arrays.asList("a.jpg", "b.jpg", "c.jpg"), names());
        prefs.edit().putString("sorybyascedesc", "Dese").commit();
        // A fresh ViewerPicActivity, built with no intent, sorts the shared list again under the
        // new setting.
        Robolectric.buildActivity(ViewerPicActivity.class).setup();
        assertEquals(Arrays.asList("c.jpg", "b.jpg", "a.jpg"), names());
        prefs.edit().putString("sorybyname", "Date").putString("sorybyascedesc", "Asce").commit();
        Robolectric.buildActivity(ViewerPicActivity.class).setup();
        // By date ascending: a (100), c (200), b (300).
        assertEquals(Arrays.asList("a.jpg", "c.jpg", "b.jpg"), names());
    }

    @Test
    public void renameRenamesTheFileAndTheListAndRefusesAnEmptyOrTakenName() {
        SwipeAlbumActivity viewer = viewer(0);
        // Position 0 of the newest-first list is b.jpg, the first of 3.
        assertEquals("1/3", viewer.tv_title.getText().toString());
        viewer.renameLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editText);
        // The dialog offers the name without its extension.
        assertEquals("b", name.getText().toString());
        name.setText("");
        dialog.findViewById(R.id.btn_rename).performClick();
        assertEquals("Enter file name..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(new File(camera + "/b.jpg").exists());

        name.setText("c");
        dialog.findViewById(R.id.btn_rename).performClick();
        assertEquals("File already exists..", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(new File(camera + "/b.jpg").exists());
        // c.jpg keeps its 3000 bytes, so it was not overwritten.
        assertEquals(3000, new File(camera + "/c.jpg").length());

        name.setText("beach");
        dialog.findViewById(R.id.btn_rename).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new File(camera + "/b.jpg").exists());
        assertTrue(new File(camera + "/beach.jpg").exists());
        // The renamed photo keeps its place at the head of the list, and its name field is updated
        // too.
        assertEquals(Arrays.asList("beach.jpg", "c.jpg", "a.jpg"), names());
        assertEquals("beach.jpg", PhotoGalleryFragment.pendingPhotos.get(0).name);
    }

    @Test
    public void deleteRemovesTheFileFromDiskTheViewerAndTheGrid() {
        // Position 1 is c.jpg.
        SwipeAlbumActivity viewer = viewer(1);
        viewer.deleteLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        assertEquals("File deleted..", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(camera + "/c.jpg").exists());
        assertEquals(Arrays.asList("b.jpg", "a.jpg"), names());
        assertEquals(2, viewer.mainPager.getAdapter().getCount());
        RecyclerView rv = grid.findViewById(R.id.rv_media);
        assertEquals(2, rv.getAdapter().getItemCount());
        // The row that moved up opens its new position.
        row(rv, 1).performClick();
        assertEquals(1, shadowOf(grid).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void slideshowAdvancesAtTheChosenDelayUntilBackOrDestroy() {
        ActivityController<SwipeAlbumActivity> controller = viewerController(0);
        SwipeAlbumActivity viewer = controller.get();
        viewer.slideShowClick.performClick();
        looper().idle();
        ViewPager slides = viewer.slideShowPager;
        assertEquals(View.VISIBLE, viewer.slideShowLayout.getVisibility());
        assertEquals(0, slides.getCurrentItem());
        // Choosing the 3 s delay moves to the next slide at once and then every 3000 ms: still 1
        // at 2900 ms, 2 by 3100 ms.
        viewer.threeSecLayout.performClick();
        looper().idle();
        assertEquals(1, slides.getCurrentItem());
        looper().idleFor(Duration.ofMillis(2900));
        assertEquals(1, slides.getCurrentItem());
        looper().idleFor(Duration.ofMillis(200));
        assertEquals(2, slides.getCurrentItem());

        viewer.closeIcon.performClick();
        assertEquals(View.VISIBLE, viewer.mainLayout.getVisibility());
        // After the slideshow is closed, 10 s pass with no further moves.
        looper().idleFor(Duration.ofSeconds(10));
        assertEquals(2, slides.getCurrentItem());

        viewer.slideShowClick.performClick();
        looper().idle();
        // Destroying the activity mid-slideshow must stop the timer, so slideIndex stays where it
        // was over the next 4 s.
        controller.destroy();
        int next = viewer.slideIndex;
        looper().idleFor(Duration.ofSeconds(4));
        assertEquals(next, viewer.slideIndex);
    }

    @Test
    public void moreMenuSharesThroughTheFileProviderAndShowsInfo() throws ReflectiveOperationException {
        FileProviderRoots.forget();
        SwipeAlbumActivity viewer = viewer(0);
        viewer.moreLayout.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        // Share goes through a chooser. The wrapped intent's EXTRA_STREAM is a content Uri with
        // the app's FileProvider authority and a path ending in the file's location.
        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_share));
        Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelvoza.hdmaxplayer.com.file.filemanager.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/DCIM/Camera/b.jpg"));

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.menu_info));
        View info = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("b.jpg", text(info, R.id.tv_name));
        // 2048 bytes shows as 2.048 KB, that is 2048 / 1000.
        assertEquals("2.048 KB", text(info, R.id.tv_size));
    }
}
