/*
 * Robolectric tests for browsing videos by folder, from the main screen's folder page through one
 * folder's video list to the player. setUp inserts five videos into the fake media store, one in
 * DCIM/Camera and four in Movies, with sizes and durations chosen to exercise each size unit and
 * time format. folders() builds the main activity and picks the folder fragment out of its
 * fragments; moviesList() taps the Movies row and builds the list activity from the intent that
 * tap starts.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Rows.row;
import static testutil.Rows.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.Activity.VideoListActivity;
import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

import app.media.ui.VideoFolderFragment;
import testutil.FakeMediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoFolderTest {
    private String movies;
    private String camera;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FakeMediaStore.install();
        String root = Environment.getExternalStorageDirectory().getPath();
        movies = root + "/Movies";
        camera = root + "/DCIM/Camera";
        // Newest first: the camera clip is the newest, so its folder comes first.
        video(camera + "/clip.mp4", "clip", 2048, 5000, 500);
        // Values feeding the formatting checks: 1572864 bytes is 1.5 MB, 5 GiB prints as 5 GB and
        // 10 bytes as 10 B; 65000 ms is 01:05 and 3723000 ms is 01:02:03.
        video(movies + "/a.mp4", "a", 1572864, 65000, 400);
        video(movies + "/b.mp4", "b", 1000, 1000, 300);
        video(movies + "/c.mp4", "c", 5L * 1024 * 1024 * 1024, 3723000, 200);
        video(movies + "/d.mp4", "d", 10, 59000, 100);
    }

    /**
     * Inserts one video row through the content resolver, with the path, title, size, duration and
     * modification time that the screens read.
     */
    private void video(String path, String title, long size, int duration, long modified) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, path);
        v.put(MediaStore.Video.Media.TITLE, title);
        v.put(MediaStore.Video.Media.SIZE, size);
        v.put(MediaStore.Video.Media.DURATION, duration);
        v.put(MediaStore.Video.Media.DATE_MODIFIED, modified);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * Set by folders() so later steps can read the intents the main screen started.
     */
    private MainActivity main;

    /** Opens the main screen and returns its videos page. */
    private VideoFolderFragment folders() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The videos page sits in the main screen's pager, so it is found by type among all added
        // fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFolderFragment) return (VideoFolderFragment) f;
        }
        throw new AssertionError("no VideoFolderFragment in the pager");
    }

    /** Opens the Movies folder from the main screen and returns its video list. */
    private VideoListActivity moviesList() {
        VideoFolderFragment fragment = folders();
        // Row 1 is Movies, because Camera's newer clip puts its folder at row 0.
        row(fragment.recyclerView, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Movies", intent.getStringExtra("FOLDER_NAME"));
        assertEquals(movies, intent.getStringExtra("FOLDER_PATH"));
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    @Test
    public void videosAreGroupedByFolderWithCounts() {
        VideoFolderFragment fragment = folders();
        assertEquals(2, fragment.folders.size());
        View first = row(fragment.recyclerView, 0);
        assertEquals("Camera", text(first, R.id.folder_name));
        // A folder with a single video uses the singular label.
        assertEquals("1 video", text(first, R.id.no_of_videos));
        View second = row(fragment.recyclerView, 1);
        assertEquals("Movies", text(second, R.id.folder_name));
        assertEquals("4 videos", text(second, R.id.no_of_videos));
        assertEquals(movies, fragment.folders.get(1).path);
        // Within Movies the videos run a, b, c, d, which is newest first by their modification
        // times of 400 down to 100.
        assertEquals(Arrays.asList("a", "b", "c", "d"), Arrays.asList(
                fragment.folderItems.get(1).get(0).title, fragment.folderItems.get(1).get(1).title,
                fragment.folderItems.get(1).get(2).title, fragment.folderItems.get(1).get(3).title));
    }

    @Test
    public void folderTapListsItsVideosWithSizeDurationAndAdSlot() {
        VideoListActivity list = moviesList();
        RecyclerView rv = list.findViewById(R.id.rv_video_list);
        // Four videos plus one ad slot give five rows, with the ad at position 2, after a and b.
        assertEquals(5, rv.getAdapter().getItemCount());
        View a = row(rv, 0);
        assertEquals("a", text(a, R.id.txtTitle));
        // The size text keeps its leading space.
        assertEquals(" Size: 1.5 MB", text(a, R.id.txtSize));
        assertEquals("01:05", text(a, R.id.txtduration));
        View ad = row(rv, 2);
        assertNotNull(ad.findViewById(R.id.fl_adplaceholder));
        assertNull(ad.findViewById(R.id.txtTitle));
        View c = row(rv, 3);
        assertEquals("c", text(c, R.id.txtTitle));
        assertEquals(" Size: 5 GB", text(c, R.id.txtSize));
        assertEquals("01:02:03", text(c, R.id.txtduration));
        assertEquals(" Size: 10 B", text(row(rv, 4), R.id.txtSize));
    }

    @Test
    public void tapAfterAdSlotPlaysThatVideoWithFolderPlaylist() {
        VideoListActivity list = moviesList();
        RecyclerView rv = list.findViewById(R.id.rv_video_list);
        // Row 3 is video c, the third video, because the ad slot at position 2 moves later rows
        // down by one; the intent must carry c's path and all four folder paths, in order, as the
        // playlist.
        row(rv, 3).performClick();
        Intent intent = shadowOf((Activity) list).getNextStartedActivity();
        assertEquals(MaxVideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(movies + "/c.mp4", intent.getExtras().getString("path"));
        assertEquals(Arrays.asList(movies + "/a.mp4", movies + "/b.mp4", movies + "/c.mp4", movies + "/d.mp4"),
                intent.getExtras().getParcelableArrayList("list"));
    }
}
