/*
 * Saves one saved-status file on a background thread and reports the outcome with a toast. The
 * task is built with the activity and the item, then executed: doInBackground passes the item's
 * file path to StatusUtils.saveStatus, and onPostExecute, back on the main thread, picks the
 * "Status saved" or "Failed to save" message from the returned flag and shows it through the
 * activity's application context.
 */
package status.saver.browse;

import android.os.AsyncTask;
import android.os.Handler;

import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerShowSavedDetailsActivity;

import model.SavedStatusItem;
import util.StatusUtils;

public class SaveSavedStatusTask extends AsyncTask<Void, Void, Boolean> {

    public final MxPlayerPlayerShowSavedDetailsActivity activity;
    public final SavedStatusItem status;

    public SaveSavedStatusTask(MxPlayerPlayerShowSavedDetailsActivity activity, SavedStatusItem status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return StatusUtils.saveStatus(status.filePath);
    }

    @Override
    public void onPostExecute(Boolean succeeded) {
        super.onPostExecute(succeeded);
        new Handler().postDelayed(new NoOpRunnable(), 1000);
        if (succeeded) {
            StatusUtils.showToast(activity.getApplicationContext(), "Status saved");
        } else {
            StatusUtils.showToast(activity.getApplicationContext(), "Failed to save");
        }
    }


    public class NoOpRunnable implements Runnable {
        @Override
        public void run() {
        }
    }
}
