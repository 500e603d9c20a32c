/*
 * Saves one item from the SavedStatusAdapter list off the main thread through
 * StatusUtils.saveStatus, then updates the row and the adapter on the main thread.
 * SavedShareOrSaveListener builds it with the adapter, the item and that row's download button.
 * AsyncTask runs doInBackground first and passes its Boolean to onPostExecute. On success the item
 * is removed from the adapter's statuses list, which the adapter and its other listeners share.
 */
package app.status.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.pelvoza.hdmaxplayer.R;

import java.io.File;

import status.saver.browse.StatusFragment;
import model.SavedStatusItem;
import util.StatusUtils;

public class AdapterSaveTask extends AsyncTask {
    /**
     * Source of the context used for toasts and of the statuses list that a successful save
     * shrinks.
     */
    public final SavedStatusAdapter adapter;
    /**
     * The row's download button, whose icon changes after a successful save.
     */
    public final ImageView imageView;
    public final SavedStatusItem status;

    @Override
    public Object doInBackground(Object[] params) {
        // The result is cast to Boolean in onPostExecute, so saveStatus must return a non-null
        // Boolean.
        return StatusUtils.saveStatus(this.status.filePath);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object obj) {
        Boolean copied = (Boolean) obj;
        super.onPostExecute(copied);
        new Handler().postDelayed(new NoOpRunnable(), 1000);
        // On success the list loses this item, and notifyDataSetChanged rebinds every row, so the
        // positions that other rows' listeners captured at bind time are renewed for the shorter
        // list.
        if (copied.booleanValue()) {
            StatusUtils.showToast(this.adapter.context, "Status saved");
            this.imageView.setImageResource(R.drawable.download_big_select);
            this.status.selected = true;
            this.adapter.statuses.remove(this.status);
            this.adapter.notifyDataSetChanged();
        } else {
            // On failure only the toast appears; the list, the icon and the selected flag stay as
            // they were.
            StatusUtils.showToast(this.adapter.context, "Failed to save");
        }
        if (this.adapter.statuses.isEmpty()) {
            SavedStatusAdapter.SavedStatusCallback savedStatusCallback = this.adapter.callback;
            if (savedStatusCallback != null) {
                StatusFragment.NoOpAdapterListener noOpAdapterListener = (StatusFragment.NoOpAdapterListener) savedStatusCallback;
                File file = StatusFragment.statusDirectory;
            }
        }
    }

    public class NoOpRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    public AdapterSaveTask(SavedStatusAdapter adapter, SavedStatusItem savedStatusItem, ImageView imageView) {
        this.adapter = adapter;
        this.status = savedStatusItem;
        this.imageView = imageView;
    }
}
