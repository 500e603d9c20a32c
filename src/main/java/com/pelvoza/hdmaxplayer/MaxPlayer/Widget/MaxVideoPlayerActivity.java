/*
 * Plays a local video file named by the intent's "path" extra in a MaxVideoPlayer view, with an
 * optional playlist of paths under "list". onCreate stores the path under the "recent" preference,
 * finds its playlist index, and hands this activity to listener objects for the control and
 * toolbar buttons. It also registers a callback whose onStop moves on to the next playlist entry,
 * or finishes when none is left. The system bars are hidden in two delayed steps on uiHandler:
 * hideUiAction runs hideSystemUi, which sets layout flags and then posts hideUiRunnable with the
 * immersive flags. onPause and onResume pause and resume the player, and onResume hides the bars
 * again.
 */
package com.pelvoza.hdmaxplayer.MaxPlayer.Widget;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;

import com.pelvoza.hdmaxplayer.R;

import app.player.ui.BackClickListener;
import app.player.ui.LockClickListener;
import app.player.ui.SubtitleMenuListener;
import app.player.ui.NextClickListener;
import app.player.ui.OrientationClickListener;
import app.player.ui.PlayerEventListener;
import app.player.ui.PopupClickListener;
import app.player.ui.PreviousClickListener;
import app.player.ui.ShowActionBarRunnable;

import java.io.File;
import java.util.ArrayList;

public class MaxVideoPlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * The view with id bvp; the controls and toolbars are looked up inside its controlsFrame and
     * toolbarFrame rather than in the activity layout.
     */
    public MaxVideoPlayer player;

    /**
     * Text after the last '/', e.g. "/sdcard/Movies/clip.mp4" gives "clip.mp4"; it is set once in
     * onCreate, and when the playlist advances only the toolbar title changes.
     */
    public String fileName;

    /**
     * Raw list that is matched against the path with equals and read back with toString in onStop;
     * when the "list" extra is absent it is empty, so onStop finishes at once.
     */
    public ArrayList playlist;
    /**
     * Stays 0 if the path is not in the playlist; the search loop does not break, so a path listed
     * twice takes its last index.
     */
    public int currentIndex = 0;
    public ImageButton buttonNext,buttonLock,buttonPrevious,buttonOrientation;

    /**
     * Created while the activity is constructed on the main thread, so everything posted to it
     * runs on the UI thread and can touch views.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Second hiding step: sticky immersive mode keeps the bars hidden, and a swipe brings them
     * back only briefly.
     */
    public final Runnable hideUiRunnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };

    public final Runnable hideUiAction = this::hideSystemUi;

    public boolean controlsLocked = false;

    /**
     * Only ever removed from uiHandler in this class, so hideSystemUi cancels any pending run of
     * it.
     */
    public final Runnable showActionBarTask = new ShowActionBarRunnable(this);

    public boolean landscapeRequested = true;
    public Toolbar toolbar,innerToolbar;

    @SuppressLint({"WrongConstant", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player);

        // The intent must carry extras with a non-null "path"; otherwise the getString or
        // substring calls below throw.
        Bundle bundle = getIntent().getExtras();
        String videoPath = bundle.getString("path");

        // commit writes synchronously, so "recent" holds this path before playback is set up.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("recent", videoPath);
        editor.commit();

        if (bundle.getParcelableArrayList("list") != null)
            playlist = bundle.getParcelableArrayList("list");
        else playlist = new ArrayList();


        fileName = videoPath.substring(videoPath.lastIndexOf("/") + 1);

        player = findViewById(R.id.bvp);
        player.setSource(Uri.fromFile(new File(videoPath)));
        player.getToolbar().setTitle(fileName);

        // Finds where the opening file sits so that onStop advances from the right entry.
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i).equals(videoPath)) {
                currentIndex = i;
            }
        }

        buttonNext = player.controlsFrame.findViewById(R.id.imageButton3);
        buttonNext.setOnClickListener(new NextClickListener(this));

        buttonLock = player.controlsFrame.findViewById(R.id.imageButton4);
        buttonLock.setOnClickListener(new LockClickListener(this));

        buttonPrevious = player.controlsFrame.findViewById(R.id.imageButton2);
        buttonPrevious.setOnClickListener(new PreviousClickListener(this));

        buttonOrientation = player.toolbarFrame.findViewById(R.id.fgh);
        buttonOrientation.setOnClickListener(new OrientationClickListener(this));

        player.setHideControlsOnPlay(true);
        player.setAutoPlay(true);

        player.enableBrightnessControl(getWindow());

        // Only onStop changes state; onPause just logs and the other events are ignored.
        player.setCallback(new PlayerEventListener() {
            @Override
            public void onPlayingChanged(MaxVideoPlayer player, boolean playing) {
            }

            @Override
            public void onPrepared(MaxVideoPlayer player) {
            }

            @Override
            public void onPause(MaxVideoPlayer player) {
                Log.i("yes","Started");
            }

            @Override
            public void onStart(MaxVideoPlayer player) {
            }

            @Override
            public void onCompletion(MaxVideoPlayer player) {
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onError(MaxVideoPlayer player, Exception e) {
            }

            @Override
            public void onStop(MaxVideoPlayer player) {
                // The last index is size - 1. With three entries, index 1 advances to 2; at index
                // 2 the test 2 < 2 fails and the activity closes.
                if (currentIndex < playlist.size() - 1) {
                    currentIndex++;

                    String nextPath = playlist.get(currentIndex).toString();

                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MaxVideoPlayerActivity.this).edit();
                    editor.putString("recent", nextPath);
                    editor.commit();

                    // The same player view is reused: it is reset, given the next file, and
                    // retitled with that file's name.
                    MaxVideoPlayerActivity.this.player.reset();
                    MaxVideoPlayerActivity.this.player.setSource(Uri.fromFile(new File(nextPath)));

                    MaxVideoPlayerActivity.this.player.getToolbar().setTitle(nextPath.substring(nextPath.lastIndexOf("/") + 1));


                } else {
                    // Reached for the last entry or an empty playlist; onBackPressed here only
                    // calls finish.
                    onBackPressed();
                }
            }

        });

        // Lets the screen follow the sensor into all four orientations.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        innerToolbar = player.toolbarFrame.findViewById(R.id.toolbar1);
        toolbar = player.toolbarFrame.findViewById(R.id.toolbar);

        player.getToolbar().setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        player.getToolbar().setNavigationOnClickListener(new BackClickListener(this));
        innerToolbar.setVisibility(View.INVISIBLE);

        // The overflow icon inside the toolbar gets a PopupClickListener, which receives this
        // activity.
        toolbar.findViewById(R.id.ivmore).setOnClickListener(new PopupClickListener(this));

    }



    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Note that system bars will only be "visible" if none of the LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
        uiHandler.removeCallbacks(hideUiAction);
        // Waits 100 ms after onPostCreate; removing first keeps only one pending run.
        uiHandler.postDelayed(hideUiAction, 100);
    }

    /**
     * Public so a listener can open the menu inflated from R.menu.setso; a SubtitleMenuListener
     * handles item clicks.
     */
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(MaxVideoPlayerActivity.this, view);

        popup.getMenuInflater().inflate(R.menu.setso, popup.getMenu());
        popup.setOnMenuItemClickListener(new SubtitleMenuListener(this));

        // show the popup; it needs an anchor view
        popup.show();
    }

    public void hideSystemUi() {
        // getActionBar returns the framework action bar, not the AppCompat one; the null check
        // skips hiding when there is none.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();


        // First step: only layout flags, so the content is laid out as if the bars were gone
        // before they are actually hidden.
        player.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        // Cancels the showActionBarTask runnable, then posts the immersive flags 300 ms later, after the
        // layout flags above take effect.
        uiHandler.removeCallbacks(showActionBarTask);
        uiHandler.postDelayed(hideUiRunnable, 300);
    }


    /**
     * The SurfaceHolder.Callback methods are empty; playback surface handling is left to the
     * player view.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onPause() {
        // The player is paused before the framework pause runs.
        player.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        player.resume();
        // Runs on every return to the foreground, because the system may show the bars again while
        // the activity is away.
        hideSystemUi();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the playback position under "starttime" in the saved state.
        outState.putInt(STATE_START_TIME, player.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    private static final String STATE_START_TIME = "starttime";
}
