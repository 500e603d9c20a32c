/*
 * Checks the music side of the app: MusicDataService turning audio rows in the fake media store
 * into albums, the music tab and album screen that show them, and Mp3CutterActivity cutting a
 * generated MP3 by time. setUp installs the fake store, creates the Music folder under external
 * storage and clears the static dataLoaded flag, because the service keeps its results in static
 * fields shared across tests. Songs are real files written by mp3 plus rows inserted by row, and
 * startService runs the service and waits on dataLoaded.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testutil.Rows.text;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.pelvoza.hdmaxplayer.Activity.MainActivity;
import com.pelvoza.hdmaxplayer.Activity.MusicListFromFrgActivity;
import com.pelvoza.hdmaxplayer.Helper.MusicDataService;
import com.pelvoza.hdmaxplayer.mp3Cutter.Mp3CutterActivity;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppContext;
import app.media.model.MusicAlbum;
import testutil.FakeMediaStore;
import testutil.Rows;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
        dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        // The flag is static, so without this reset a previous test's load would make startService
        // return at once.
        MusicDataService.dataLoaded = false;
    }

    /** An MP3 of 200 MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each) behind a small ID3v2 tag; each frame's body holds its index. */
    private File mp3(String name) throws Exception {
        byte[] data = new byte[30 + 200 * 417];
        // A ten-byte ID3v2 header whose size field says 20 more bytes follow, so the first frame
        // starts at byte 30.
        System.arraycopy(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 20}, 0, data, 0, 10);
        for (int i = 0; i < 200; i++) {
            int p = 30 + i * 417;
            data[p] = (byte) 0xFF; data[p + 1] = (byte) 0xFB; data[p + 2] = (byte) 0x90;
            // Bytes 4 to 416 of each frame hold its index, so any body byte in a cut file tells
            // which frame it came from.
            java.util.Arrays.fill(data, p + 4, p + 417, (byte) i);
        }
        File f = new File(dir, name);
        FileUtils.writeByteArrayToFile(f, data);
        return f;
    }

    private void row(String path, String title, String album, long albumId, long size, long modified) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.DATA, path);
        v.put(MediaStore.Audio.Media.TITLE, title);
        v.put(MediaStore.Audio.Media.DATE_MODIFIED, modified);
        // 65000 ms, which the song list shows as 01:05.
        v.put(MediaStore.Audio.Media.DURATION, 65000);
        v.put(MediaStore.Audio.Media.SIZE, size);
        v.put(MediaStore.Audio.Media.ALBUM, album);
        v.put(MediaStore.Audio.Media.ALBUM_ID, albumId);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    private void songs() throws Exception {
        // Rock gets One (3000 bytes) and Two (5000) with files on disk. Gone has no file, and
        // neither has Lost, the only Blues row, so the service should keep 3 songs in 2 albums
        // with Rock at 3000 + 5000 = 8000 bytes.
        row(mp3("one.mp3").getPath(), "One", "Rock", 7, 3000, 300);
        row(mp3("two.mp3").getPath(), "Two", "Rock", 7, 5000, 200);
        row(mp3("three.mp3").getPath(), "Three", "Jazz", 9, 1536, 250);
        row(new File(dir, "gone.mp3").getPath(), "Gone", "Rock", 7, 9999, 100);
        row(new File(dir, "lost.mp3").getPath(), "Lost", "Blues", 11, 9999, 400);
    }

    private void startService(Intent intent) throws InterruptedException {
        Robolectric.buildService(MusicDataService.class, intent).create().startCommand(0, 1);
        // Up to 500 rounds of 10 ms, about 5 s, idling the main looper each round; it returns
        // quietly on timeout, so each test asserts dataLoaded itself.
        for (int i = 0; i < 500 && !MusicDataService.dataLoaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void serviceGroupsAudioRowsIntoAlbumsAndSkipsMissingFiles() throws Exception {
        songs();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppContext.context = app;
        startService(new Intent(app, MusicDataService.class));

        assertTrue(MusicDataService.dataLoaded);
        assertEquals(2, MusicDataService.albums.size());
        MusicAlbum rock = (MusicAlbum) MusicDataService.albums.get(0);
        MusicAlbum jazz = (MusicAlbum) MusicDataService.albums.get(1);
        assertEquals("Rock", rock.groupName);
        assertEquals(2, rock.items.size());
        assertEquals(8000, rock.totalSize);
        assertEquals(7, rock.groupId);
        assertEquals("Jazz", jazz.groupName);
        assertEquals(1, jazz.items.size());
        assertEquals(3, MusicDataService.allSongs.size());
    }

    @Test
    public void aSecondStartDuringAScanCountsEachSongOnce() throws Exception {
        songs();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppContext.context = app;
        List<Runnable> scans = new ArrayList<>();
        // The executor only collects each scan's Runnable, so both start commands are handled
        // before either scan runs. Running them afterwards, in turn, checks that the second scan
        // does not add songs on top of the first: 3 songs, not 6.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        Robolectric.buildService(MusicDataService.class).create().startCommand(0, 1).startCommand(0, 2);
        for (Runnable scan : scans) {
            scan.run();
        }
        // Idles the main looper so any work the scans posted to it runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, MusicDataService.allSongs.size());
        assertEquals(3, MusicDataService.totalCount);
        assertEquals(2, ((MusicAlbum) MusicDataService.albums.get(0)).items.size());
    }

    @Test
    public void serviceWithoutStoragePermissionLoadsNothing() throws Exception {
        songs();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppContext.context = app;
        // No load finishes here, so this waits the full 5 s before the checks.
        startService(new Intent(app, MusicDataService.class));

        assertFalse(MusicDataService.dataLoaded);
        assertTrue(MusicDataService.allSongs.isEmpty());
    }

    @Test
    public void musicTabListsAlbumsThenSongsAndOpensTheEditorOnASong() throws Exception {
        songs();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A grant result of 0 is PERMISSION_GRANTED. The 2800 ms idle that follows lets the splash
        // start both the service and MainActivity, whose intents are read next.
        splash.onRequestPermissionsResult(786, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
        Intent service = shadowOf(splash).getNextStartedService();
        Intent main = shadowOf(splash).getNextStartedActivity();

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Opens the tab holding rv_albums; that list has no adapter until the service has loaded.
        mainActivity.findViewById(R.id.ll_quotes_bottom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView albums = mainActivity.findViewById(R.id.rv_albums);
        assertNull("albums wait for the service", albums.getAdapter());

        // The service intent recorded from the splash runs here, and the 500 ms idle lets the tab
        // show the albums.
        startService(service);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, albums.getAdapter().getItemCount());
        Rows.row(albums, 0).performClick();
        Intent list = shadowOf(mainActivity).getNextStartedActivity();
        assertEquals(MusicListFromFrgActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Rock", list.getStringExtra("extra_album_name"));

        MusicListFromFrgActivity songs = Robolectric.buildActivity(MusicListFromFrgActivity.class, list).setup().get();
        RecyclerView songList = songs.findViewById(R.id.rv_music);
        assertEquals(3, songList.getAdapter().getItemCount()); // two songs and the ad slot
        View first = Rows.row(songList, 0);
        assertEquals("One", text(first, R.id.file_name));
        // 3000 bytes / 1024 is about 2.93, shown as 2.9 KB.
        assertEquals("2.9 KB", text(first, R.id.file_size));
        assertEquals("01:05", text(first, R.id.fileDuration));

        first.performClick();
        Intent edit = shadowOf(songs).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(Mp3CutterActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the song's file path as its data.
        assertEquals(new File(dir, "one.mp3").getPath(), edit.getData().getPath());
    }

    private Mp3CutterActivity cutter(String start, String end) throws Exception {
        // The data Uri is a plain file path; the tests expect the output beside it as
        // song_cut.mp3.
        Intent edit = new Intent(Intent.ACTION_EDIT, android.net.Uri.parse(mp3("song.mp3").getPath()));
        edit.setClassName(app, Mp3CutterActivity.class.getName());
        Mp3CutterActivity activity = Robolectric.buildActivity(Mp3CutterActivity.class, edit).setup().get();
        ((EditText) activity.findViewById(R.id.cut_start)).setText(start);
        ((EditText) activity.findViewById(R.id.cut_end)).setText(end);
        activity.findViewById(R.id.cut_save).performClick();
        return activity;
    }

    @Test
    public void savingACutWritesTheFramesBetweenStartAndEnd() throws Exception {
        Mp3CutterActivity activity = cutter("1", "3");
        File out = new File(dir, "song_cut.mp3");
        byte[] cut = FileUtils.readFileToByteArray(out);
        // frame i starts at i * 1152 / 44100 s: frames 39 to 114 start within [1 s, 3 s)
        assertEquals(76 * 417, cut.length);
        assertEquals((byte) 0xFF, cut[0]);
        // Byte 4 is the first body byte of the first kept frame, so it holds that frame's index.
        assertEquals(39, cut[4]);
        assertEquals(114, cut[cut.length - 1]);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(out.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
    }

    @Test
    public void anEndNotAfterTheStartIsRefused() throws Exception {
        Mp3CutterActivity activity = cutter("3", "1");
        assertFalse(new File(dir, "song_cut.mp3").exists());
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.cut_end_before_start), ShadowToast.getTextOfLatestToast());

        // An end equal to the start is refused too.
        cutter("2", "2");
        assertFalse(new File(dir, "song_cut.mp3").exists());
    }
}
