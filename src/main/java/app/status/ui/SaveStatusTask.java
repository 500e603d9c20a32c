/*
 * Saves one StatusAdapter item through StatusUtils.saveStatus on a background thread, then shows
 * the result on the main thread. ShareOrSaveListener creates it with the row's download button,
 * which takes the selected icon after a successful save. onPostExecute casts the background result
 * to Boolean, so saveStatus has to return a non-null Boolean.
 */
package app.status.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.pelvoza.hdmaxplayer.R;

import model.StatusItem;
import util.StatusUtils;

public class SaveStatusTask extends AsyncTask {
    public final StatusAdapter adapter;
    public final ImageView imageView;
    public final StatusItem status;

    @Override
    public Object doInBackground(Object[] params) {
        return StatusUtils.saveStatus(this.status.filePath);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object obj) {
        Boolean succeeded = (Boolean) obj;
        super.onPostExecute(succeeded);
        new Handler().postDelayed(new NoOpRunnable(), 1000);
        // On success the item is marked selected, removed from the shared list, and every row is
        // rebound so stored positions follow the shorter list.
        if (succeeded.booleanValue()) {
            StatusUtils.showToast(this.adapter.context, "Status saved");
            this.imageView.setImageResource(R.drawable.download_big_select);
            this.status.selected = true;
            this.adapter.statuses.remove(this.status);
            this.adapter.notifyDataSetChanged();
        } else {
            // On failure only the toast appears, and the item stays in the list.
            StatusUtils.showToast(this.adapter.context, "Failed to save");
        }
        if (this.adapter.statuses.isEmpty()) {
            this.adapter.getClass();
        }
    }

    public class NoOpRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    public SaveStatusTask(StatusAdapter adapter, StatusItem statusItem, ImageView imageView) {
        this.adapter = adapter;
        this.status = statusItem;
        this.imageView = imageView;
    }
}
