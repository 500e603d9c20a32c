/*
 * Each menu click first gives the player's captions view a new CaptionErrorReporter and takes the
 * video file from the player's source URI. The file item lists the video's sibling .srt files in a
 * dialog and loads the chosen one; the URL item asks for a link and runs SubtitleDownloadTask,
 * whose callback loads the saved file into the same captions view.
 */
package app.player.ui;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.pelvoza.hdmaxplayer.MaxPlayer.WawSubtitle.WawCaptionsView;
import com.pelvoza.hdmaxplayer.MaxPlayer.Widget.MaxVideoPlayerActivity;
import com.pelvoza.hdmaxplayer.R;

import java.io.File;

import app.subtitle.download.SubtitleCallback;
import app.subtitle.download.SubtitleDownloadTask;

/**
 * Handles the setso menu: loads subtitles from an .srt file in the video's folder, or downloads
 * them from a URL through SubtitleDownloadTask; load errors go to CaptionErrorReporter.
 */
public final class SubtitleMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final MaxVideoPlayerActivity activity;

    public SubtitleMenuListener(MaxVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final WawCaptionsView captions = activity.player.captionsView;
        // Set on every click, replacing any earlier listener, so load errors from either path
        // reach a reporter for this activity.
        captions.listener = new CaptionErrorReporter(activity);
        File video = new File(activity.player.source.getPath());
        if (item.getItemId() == R.id.subtitle_file) {
            // Matching is case-insensitive, so "Movie.SRT" is listed; listFiles returns null when
            // the folder cannot be listed, which the next check handles.
            final File[] files = video.getParentFile().listFiles((dir, name) -> name.toLowerCase().endsWith(".srt"));
            if (files == null || files.length == 0) {
                Toast.makeText(activity, R.string.no_subtitle_file, Toast.LENGTH_SHORT).show();
                return true;
            }
            String[] names = new String[files.length];
            // names keeps the order of files, so the dialog's which index selects the matching
            // File.
            for (int i = 0; i < files.length; i++) names[i] = files[i].getName();
            new AlertDialog.Builder(activity).setTitle(R.string.subtitle_file)
                    .setItems(names, (dialog, which) -> captions.setCaptions(files[which])).show();
            return true;
        }
        if (item.getItemId() == R.id.subtitle_url) {
            final EditText input = new EditText(activity);
            // Appends .srt to the full video name, so "clip.mp4" becomes "clip.mp4.srt"; each
            // video has one cache file, and a new download overwrites it.
            final String cacheName = video.getName() + ".srt";
            new AlertDialog.Builder(activity).setTitle(R.string.subtitle_url).setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> new SubtitleDownloadTask(activity, new SubtitleCallback() {
                        @Override
                        public void onDownloadFailed(Exception e) {
                            // called on the task's worker thread
                            activity.runOnUiThread(() -> Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_LONG).show());
                        }

                        @Override
                        public void onDownloaded(File subtitleFile) {
                            // onDownloaded is called from onPostExecute, which AsyncTask runs on
                            // the UI thread, so the captions view can be updated directly.
                            if (subtitleFile != null) captions.setCaptions(subtitleFile);
                        }
                    }).execute(input.getText().toString().trim(), cacheName))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return true;
        }
        // Returning false leaves any other menu item unhandled here.
        return false;
    }

}
