/*
 * Plays one video source in a MediaPlayer drawn on a SurfaceView and keeps the on-screen controls
 * in step with it. setSource creates the player once and prepares it asynchronously; onPrepared
 * sets the prepared flag, which guards most later calls on the player, and then starts playback or
 * refreshes the controls once. While playing, progressUpdater polls every 100 ms and pushes the
 * position to the seek bar, the time labels and progressListener, which is the captions view. One
 * main-thread Handler carries both the progress and the auto-hide tasks. onDetachedFromWindow
 * releases the player and sets it to null, so the next setSource builds a new one.
 */
package com.pelvoza.hdmaxplayer.MaxPlayer.Widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelvoza.hdmaxplayer.MaxPlayer.WawSubtitle.WawCaptionsView;
import com.pelvoza.hdmaxplayer.R;

import java.util.Locale;

import app.player.listener.EmptyPlayerListener;
import app.player.ui.HideLockOverlayListener;
import app.player.ui.PlayerEventListener;
import app.player.ui.ProgressChangeListener;
import app.player.ui.SwipeTouchListener;

/**
 * Video view playing one source through MediaPlayer on a SurfaceView, with a top toolbar frame, a
 * bottom controls frame (previous, play/pause, next, lock, seek bar), a lock overlay and captions.
 * A tap on the video toggles the controls, a horizontal swipe seeks and, once enabled, a vertical
 * swipe sets the window brightness. Events go to the PlayerEventListener; a finished source reports
 * onCompletion and then onStop.
 */
public class MaxVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Created lazily by setSource and reused for later sources; it is null again after detach.
     */
    public MediaPlayer mediaPlayer;
    public Uri source;
    /**
     * True from onPrepared until reset or detach; player calls that need a prepared player are
     * guarded by it.
     */
    public boolean prepared;
    public boolean autoPlay;
    /**
     * When set, start hides the controls and showControls schedules a 3 s auto-hide while playing.
     */
    public boolean hideControlsOnPlay;
    /**
     * Set by lockControls and cleared by unlockControls; while true, taps, swipes and hideControls
     * do nothing.
     */
    public boolean locked;
    /** Window whose brightness vertical swipes set; null until enableBrightnessControl. */
    public Window window;
    public PlayerEventListener callback = new EmptyPlayerListener();
    /**
     * Gets every position change: updater ticks, seek bar drags and finished swipe seeks.
     */
    public ProgressChangeListener progressListener;

    public SurfaceView surfaceView;
    /**
     * Held between surfaceCreated and surfaceDestroyed so setSource can attach the display if the
     * surface already exists.
     */
    public SurfaceHolder surfaceHolder;
    public View controlsFrame, toolbarFrame, lockOverlay, bottomBar;
    public Toolbar toolbar;
    public ImageButton playPauseButton;
    public SeekBar seekBar;
    public TextView positionText, durationText;
    public WawCaptionsView captionsView;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view.
     */
    public final Handler handler = new Handler();

    /** Moves the seek bar, the time labels and the captions along while playing. */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // onPrepared and resetPlayback call run directly, so the guard keeps it off an
            // unprepared player.
            if (!prepared) return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            // The bar's range is the duration in ms, e.g. 90000 gives progress values 0..90000.
            seekBar.setMax(duration);
            seekBar.setProgress(position);
            positionText.setText(formatTime(position));
            durationText.setText(formatTime(duration));
            progressListener.onProgressChanged(position, duration);
            // Reposts itself only while playing, so polling stops after pause or completion until
            // start posts it again.
            if (mediaPlayer.isPlaying()) handler.postDelayed(this, 100);
        }
    };

    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the same object that was
     * posted.
     */
    public final Runnable hideControlsTask = this::hideControls;

    public MaxVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.max_video_player, this, true);
        surfaceView = findViewById(R.id.surface);
        controlsFrame = findViewById(R.id.controlsFrame);
        toolbarFrame = findViewById(R.id.toolbarFrame);
        lockOverlay = findViewById(R.id.lockOverlay);
        bottomBar = findViewById(R.id.bottomBar);
        toolbar = findViewById(R.id.toolbar);
        playPauseButton = findViewById(R.id.btnPlayPause);
        seekBar = findViewById(R.id.seekBar);
        positionText = findViewById(R.id.position);
        durationText = findViewById(R.id.duration);
        captionsView = findViewById(R.id.captions);
        progressListener = captionsView;

        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnTouchListener(new GestureListener());
        seekBar.setOnSeekBarChangeListener(this);
        playPauseButton.setOnClickListener(v -> {
            // Clicks before onPrepared are ignored.
            if (prepared && mediaPlayer.isPlaying()) pause();
            else if (prepared) start();
        });
    }

    /** Prepares the source and plays it once ready when auto play is on. */
    public void setSource(Uri source) {
        this.source = source;
        // Listeners are registered only when the player is first created.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
        }
        try {
            // Without a surface yet, surfaceCreated attaches the display later.
            if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
            // MediaPlayer accepts a data source only in its idle state, so switching sources needs
            // reset() first; otherwise the exception goes to callback.onError.
            mediaPlayer.setDataSource(getContext(), source);
            // Returns at once; playback setup continues in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            callback.onError(this, e);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void setHideControlsOnPlay(boolean hide) {
        hideControlsOnPlay = hide;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void enableBrightnessControl(Window window) {
        this.window = window;
    }

    public void setCallback(PlayerEventListener callback) {
        this.callback = callback;
    }

    /** Drops the current source and its captions so another one can be set. */
    public void reset() {
        // The updater is stopped first so no tick reads a player that is being reset.
        handler.removeCallbacks(progressUpdater);
        prepared = false;
        if (mediaPlayer != null) mediaPlayer.reset();
        captionsView.clear();
        seekBar.setProgress(0);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /** Pauses and goes back to the start of the current source. */
    public void resetPlayback() {
        if (prepared) {
            pause();
            mediaPlayer.seekTo(0);
            // One manual tick shows position 0, since the updater is not scheduled while paused.
            progressUpdater.run();
        }
        showControls();
    }

    public void start() {
        // Has no prepared check of its own; the button, resume and onPrepared check before calling
        // it.
        mediaPlayer.start();
        playPauseButton.setImageResource(android.R.drawable.ic_media_pause);
        // Removing before posting keeps a single updater chain running.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        callback.onStart(this);
        callback.onPlayingChanged(this, true);
        if (hideControlsOnPlay) hideControls();
    }

    public void pause() {
        // Repeated pauses return early, so onPause is not reported twice.
        if (!prepared || !mediaPlayer.isPlaying()) return;
        mediaPlayer.pause();
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressUpdater);
        callback.onPause(this);
        callback.onPlayingChanged(this, false);
    }

    public void resume() {
        if (prepared && !mediaPlayer.isPlaying()) start();
    }

    public int getCurrentPosition() {
        // Returns 0 before preparation, so a swipe on an unprepared player starts from 0.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void showControls() {
        controlsFrame.setVisibility(VISIBLE);
        toolbarFrame.setVisibility(VISIBLE);
        handler.removeCallbacks(hideControlsTask);
        // Auto-hide is scheduled only when hideControlsOnPlay is set and the player is playing;
        // paused controls stay up.
        if (hideControlsOnPlay && prepared && mediaPlayer.isPlaying()) handler.postDelayed(hideControlsTask, 3000);
    }

    /** Hides both frames; while locked the toolbar frame stays, as it holds the unlock button. */
    public void hideControls() {
        // The pending hide is cancelled even when locked, so it cannot fire later.
        handler.removeCallbacks(hideControlsTask);
        if (locked) return;
        controlsFrame.setVisibility(GONE);
        toolbarFrame.setVisibility(GONE);
    }

    /** Hides the controls and ignores touches on the video until unlocked. */
    public void lockControls() {
        locked = true;
        // Any pending auto-hide is dropped along with the controls.
        handler.removeCallbacks(hideControlsTask);
        controlsFrame.setVisibility(GONE);
        toolbarFrame.setVisibility(VISIBLE);
    }

    /** Fades the lock overlay out and shows the controls again. */
    public void unlockControls() {
        locked = false;
        // Any running fade is cancelled first so two alpha animations don't compete.
        lockOverlay.animate().cancel();
        lockOverlay.animate().alpha(0.0F).setListener(new HideLockOverlayListener(this)).start();
        // Runs after locked is cleared; otherwise the frames would be shown while touches are
        // still blocked.
        showControls();
    }

    public static String formatTime(int ms) {
        int seconds = ms / 1000;
        // Example: 3725000 ms is 3725 s, giving 3725/3600=1, 3725/60%60=2 and 3725%60=5, so
        // "1:02:05"; 65000 ms gives "01:05".
        if (seconds >= 3600) return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before the callback so the listener can already call start or pause.
        prepared = true;
        callback.onPrepared(this);
        if (autoPlay) start();
        else progressUpdater.run();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The updater chain stops here; the button goes back to play and the controls are shown.
        handler.removeCallbacks(progressUpdater);
        playPauseButton.setImageResource(android.R.drawable.ic_media_play);
        showControls();
        callback.onPlayingChanged(this, false);
        callback.onCompletion(this);
        callback.onStop(this);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        callback.onError(this, new Exception("MediaPlayer error " + what + ", " + extra));
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        callback.onBufferingUpdate(percent);
    }

    /** Fits the surface to the video's aspect ratio inside this view. */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes, or a view not laid out yet, would give a zero or infinite scale.
        if (width == 0 || height == 0 || getWidth() == 0) return;
        // Example: view 1080x1920, video 1920x1080, scale = min(0.5625, 1.78) = 0.5625, so the
        // surface is 1080x607, centred.
        float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
        surfaceView.setLayoutParams(new LayoutParams((int) (width * scale), (int) (height * scale), Gravity.CENTER));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // fromUser skips the updater's own setProgress calls, which would otherwise seek the
        // player to where it already is.
        if (fromUser && prepared) {
            mediaPlayer.seekTo(progress);
            positionText.setText(formatTime(progress));
            // Captions update at once, since no tick follows while paused.
            progressListener.onProgressChanged(progress, bar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) mediaPlayer.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A null token removes both the progress and the hide tasks.
        handler.removeCallbacksAndMessages(null);
        // The player can't be used after release, so it is nulled and prepared cleared.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
        prepared = false;
        super.onDetachedFromWindow();
    }

    /** Tap toggles the controls; horizontal swipes seek (100 ms a pixel), vertical ones set brightness. */
    public class GestureListener extends SwipeTouchListener {
        public int seekStart, seekTarget;
        public float brightnessStart;

        @Override
        public void onSwipe(SwipeDirection direction) {
            // Both values are snapshotted at the start of a swipe; onSwiping measures from them.
            seekStart = getCurrentPosition();
            seekTarget = seekStart;
            if (window != null) {
                float brightness = window.getAttributes().screenBrightness;
                // A negative screenBrightness means the window follows the system setting, so 0.5
                // is used as the starting point.
                brightnessStart = brightness < 0 ? 0.5F : brightness;
            }
        }

        @Override
        public void onSwiping(SwipeDirection direction, float distance) {
            if (locked || !prepared) return;
            if (direction == SwipeDirection.LEFT || direction == SwipeDirection.RIGHT) {
                // 100 ms per pixel: a 25.5 px swipe gives (int) 2550.0 = 2550 ms, negated for
                // LEFT.
                int delta = (int) (distance * 100) * (direction == SwipeDirection.LEFT ? -1 : 1);
                // Clamped to 0..duration; only the label shows the target until the swipe
                // finishes.
                seekTarget = Math.max(0, Math.min(mediaPlayer.getDuration(), seekStart + delta));
                positionText.setText(formatTime(seekTarget));
                showControls();
            } else if (window != null) {
                // A swipe the full height of the view moves brightness by 1.0; e.g. height 1000,
                // 200 px up from 0.5 gives 0.7.
                float delta = distance / getHeight() * (direction == SwipeDirection.UP ? 1 : -1);
                WindowManager.LayoutParams attrs = window.getAttributes();
                // The floor of 0.01 keeps the screen from going fully dark.
                attrs.screenBrightness = Math.max(0.01F, Math.min(1F, brightnessStart + delta));
                window.setAttributes(attrs);
            }
        }

        @Override
        public void onSwipeFinished(float x, float y) {
            // The seek happens only here, once the inherited mode is 1, and not while locked or
            // before preparation; brightness was already applied during the swipe.
            if (mode == 1 && !locked && prepared) {
                mediaPlayer.seekTo(seekTarget);
                progressListener.onProgressChanged(seekTarget, mediaPlayer.getDuration());
            }
        }

        @Override
        public void onClick(float x, float y) {
            if (locked) return;
            // Toggles based on whether the controls frame is visible now.
            if (controlsFrame.getVisibility() == VISIBLE) hideControls();
            else showControls();
        }
    }
}
