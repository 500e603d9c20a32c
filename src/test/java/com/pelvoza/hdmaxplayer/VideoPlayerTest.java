/*
 * Drives the video player activity under Robolectric. Each test registers clips with the shadow
 * media player and launches the activity with a path and a playlist in the intent. It then moves
 * the paused main looper's clock to run playback, completion, timers and posted work, and checks
 * views, the player's source, preferences and saved state. The helpers share that clock: open()
 * drains it once, and captionAt() idles just far enough to reach a playback time. The URL tests
 * poll with real sleeps between idles, so work done off the looper has time to land.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private final File dir = new File(Environment.getExternalStorageDirectory(), "Movies");

    private String video(String name) {
        String path = new File(dir, name).getPath();
        // MediaInfo(5000, 0) gives each clip 5000 ms of duration and no preparation delay, so a
        // 6000 ms idle carries playback past a clip's end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.fromFile(new File(path)).toString()),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        return path;
    }

    /**
     * setup() runs create, start, post-create, resume and visible. The idle(0) then runs work
     * already posted to the main looper without moving the clock, so what the activity posted
     * while starting has run before the test checks anything.
     */
    private MaxVideoPlayerActivity open(String path, String... list) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaxVideoPlayerActivity.class)
                .putExtra("path", path).putExtra("list", new ArrayList<>(Arrays.asList(list)));
        MaxVideoPlayerActivity a = Robolectric.buildActivity(MaxVideoPlayerActivity.class, intent).setup().get();
        idle(0);
        return a;
    }

    /**
     * Advances the paused looper clock by ms and runs each task that falls due; the shadow
     * player's position and completion follow this clock, and idle(0) only drains what is already
     * due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String title(MaxVideoPlayerActivity a) {
        return a.player.getToolbar().getTitle().toString();
    }

    private static String recent(MaxVideoPlayerActivity a) {
        return PreferenceManager.getDefaultSharedPreferences(a).getString("recent", null);
    }

    @Test
    public void opensOnPathTitlesItPlaysAndSavesPosition() {
        String a = video("a.mp4");
        MaxVideoPlayerActivity act = open(a, a);
        assertEquals("a.mp4", title(act));
        assertEquals(a, act.player.source.getPath());
        assertEquals(a, recent(act));
        assertTrue(act.player.mediaPlayer.isPlaying());
        // Moves 1.2 s into the 5 s clip; the saved "starttime" must land within 150 ms of 1200,
        // that is 1050 to 1350.
        idle(1200);
        Bundle state = new Bundle();
        act.onSaveInstanceState(state);
        assertEquals(1200, state.getInt("starttime"), 150);
    }

    @Test
    public void nextAndPreviousChangeSourceAndStopAtTheEnds() {
        String a = video("a.mp4"), b = video("b.mp4"), c = video("c.mp4");
        MaxVideoPlayerActivity act = open(b, a, b, c);
        // Starting at b, index 1 of [a, b, c], the first click reaches c and the second must leave
        // it there, as c is last.
        act.buttonNext.performClick();
        act.buttonNext.performClick();
        assertEquals("c.mp4", title(act));
        assertEquals(c, act.player.source.getPath());
        assertEquals(2, act.currentIndex);
        // From index 2 the clicks give b, then a, then a third that must stay at a; the recent
        // preference must end at a.
        act.buttonPrevious.performClick();
        act.buttonPrevious.performClick();
        act.buttonPrevious.performClick();
        assertEquals("a.mp4", title(act));
        assertEquals(a, act.player.source.getPath());
        assertEquals(a, recent(act));
        idle(0);
        assertTrue(act.player.mediaPlayer.isPlaying());
    }

    @Test
    public void lockHidesControlsUnlockRestoresThemThenOrientationFlips() {
        String a = video("a.mp4");
        MaxVideoPlayerActivity act = open(a, a);
        act.buttonLock.performClick();
        assertEquals(View.GONE, act.player.controlsFrame.getVisibility());
        assertEquals(View.INVISIBLE, act.toolbar.getVisibility());
        assertEquals(View.VISIBLE, act.innerToolbar.getVisibility());
        assertEquals(View.VISIBLE, act.player.lockOverlay.getVisibility());
        // While locked, the orientation button unlocks instead of turning the screen, bringing
        // back the controls and the main toolbar.
        act.buttonOrientation.performClick();
        assertEquals(View.VISIBLE, act.player.controlsFrame.getVisibility());
        assertEquals(View.VISIBLE, act.toolbar.getVisibility());
        assertEquals(View.INVISIBLE, act.innerToolbar.getVisibility());
        idle(1000);
        assertEquals(View.GONE, act.player.lockOverlay.getVisibility());
        // Once unlocked, each click alternates the requested orientation: portrait first, then
        // landscape.
        act.buttonOrientation.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        act.buttonOrientation.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
    }

    @Test
    public void eachEndAdvancesTheFirstIncludedAndTheLastClosesThePlayer() {
        String a = video("a.mp4"), b = video("b.mp4");
        MaxVideoPlayerActivity act = open(a, a, b);
        // 6000 ms passes a's 5000 ms end, so completion moves to b, next in the list, and saves it
        // as recent.
        idle(6000);
        assertEquals(b, act.player.source.getPath());
        assertEquals("b.mp4", title(act));
        assertEquals(b, recent(act));
        assertFalse(act.isFinishing());
        // Another 6000 ms passes b's end; b is last, so the activity must finish rather than move
        // on.
        idle(6000);
        assertTrue(act.isFinishing());
    }

    private static void write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
    }

    /** Opens the setso popup from its button and picks the entry at index. */
    private static void pickMenuItem(MaxVideoPlayerActivity act, int index) throws Exception {
        act.toolbar.findViewById(R.id.ivmore).performClick();
        idle(0);
        // The popup is its own window, not a child of the activity's views, so the window roots
        // are read from WindowManagerGlobal by reflection and the last one, the newest, is
        // searched for the menu list.
        Object global = ReflectionHelpers.callStaticMethod(Class.forName("android.view.WindowManagerGlobal"), "getInstance");
        List<View> windows = ReflectionHelpers.callInstanceMethod(global, "getWindowViews");
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        menu.performItemClick(menu.getChildAt(index), index, 0);
        idle(0);
    }

    /** Picks the file entry and the only .srt listed. */
    private void loadSubtitle(MaxVideoPlayerActivity act, String srt) throws Exception {
        write(new File(dir, "clip.srt"), srt);
        pickMenuItem(act, 0);
        ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        files.performItemClick(files.getChildAt(0), 0, 0);
        idle(0);
    }

    /**
     * Depth-first in child order: returns v itself if it matches, else the first matching
     * descendant, or null when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String captionAt(MaxVideoPlayerActivity act, int ms) {
        // Idles the gap between the target and the current position, e.g. 2700 - 1500 = 1200 ms,
        // so callers ask for times in rising order.
        idle(ms - act.player.getCurrentPosition());
        return act.player.captionsView.getText().toString();
    }

    @Test
    public void subtitleLineShowsAtItsTime() throws Exception {
        String a = video("a.mp4");
        MaxVideoPlayerActivity act = open(a, a);
        // The text starts with a byte order mark and holds italic tags that must be stripped. Cue
        // 1 runs 1000 to 2500 ms and cue 2 3000 to 4000 ms, so 1500 falls in the first, 2700 in
        // the gap and 3500 in the second.
        loadSubtitle(act, "\uFEFF1\n00:00:01,000 --> 00:00:02,500\nHello <i>there</i>\n\n2\n00:00:03,000 --> 00:00:04,000\nBye\n");
        assertEquals("", act.player.captionsView.getText().toString());
        assertEquals("Hello there", captionAt(act, 1500));
        assertEquals("", captionAt(act, 2700));
        assertEquals("Bye", captionAt(act, 3500));
    }

    @Test
    public void malformedSubtitleFileIsReported() throws Exception {
        String a = video("a.mp4");
        MaxVideoPlayerActivity act = open(a, a);
        idle(1000);
        // The timing line uses "->" instead of "-->", so parsing must fail.
        loadSubtitle(act, "1\n00:00:01,000 -> 00:00:02,000\nHi\n");
        // The toast must name the file after "path:"; no cue may be kept, and playback, which ran
        // for 1 s, must be stopped at position 0.
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.contains("path:" + new File(dir, "clip.srt").getPath()));
        assertTrue(act.player.captionsView.cues.isEmpty());
        assertFalse(act.player.mediaPlayer.isPlaying());
        assertEquals(0, act.player.getCurrentPosition());
    }

    @Test
    public void subtitleFromUrlIsDownloadedThenShown() throws Exception {
        String a = video("a.mp4");
        MaxVideoPlayerActivity act = open(a, a);
        File remote = new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote.srt");
        write(remote, "1\n00:00:01,000 --> 00:00:02,000\nFrom the web\n");
        pickMenuItem(act, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(remote.toURI().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Up to 300 rounds of 10 ms, about 3 s: the real sleep gives the download time, and
        // idle(0) runs whatever it posted to the main looper.
        for (int i = 0; i < 300 && act.player.captionsView.cues.isEmpty(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(new File(act.getCacheDir(), "a.mp4.srt").exists());
        assertEquals("From the web", captionAt(act, 1500));
    }

    @Test
    public void aDownloadThatBreaksOffReportsTheErrorAndLoadsNoSubtitle() throws Exception {
        String a = video("a.mp4");
        MaxVideoPlayerActivity act = open(a, a);
        String cue = "1\n00:00:01,000 --> 00:00:02,000\nFrom the web\n";
        ServerSocket server = new ServerSocket(0, 2, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            // Serves up to two connections in turn. Each reads the request headers to the blank
            // line, then sends a 200 with chunked encoding and one chunk, sized in hex as the
            // cue's 45 characters ("2d"). It closes without the zero-size last chunk, so the
            // reader hits the end of the stream mid-body.
            for (int i = 0; i < 2; i++) {
                try (Socket socket = server.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    while (!request.readLine().isEmpty()) ;
                    socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                            + Integer.toHexString(cue.length()) + "\r\n" + cue + "\r\n").getBytes());
                } catch (Exception ignored) {
                }
            }
        }).start();
        pickMenuItem(act, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText("http://127.0.0.1:" + server.getLocalPort() + "/clip.srt");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        // A further 200 ms and idle let any later report land before the server closes and the
        // latest toast is read.
        Thread.sleep(200);
        idle(0);
        server.close();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("EOF"));
        assertTrue(act.player.captionsView.cues.isEmpty());
    }
}
