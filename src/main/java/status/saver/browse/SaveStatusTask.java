/*
 * AsyncTask that saves one status item's file through StatusUtils.saveStatus on a background
 * thread. Afterwards, on the main thread, it shows a toast saying whether the save succeeded.
 */
package status.saver.browse;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerDetailsActivity;

import model.StatusItem;
import util.StatusUtils;

public class SaveStatusTask extends AsyncTask<Void, Void, Boolean> {
    public final MxPlayerPlayerDetailsActivity activity;
    public final StatusItem item;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(Void... params) {
        return StatusUtils.saveStatus(this.item.filePath);
    }


    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Posts an empty runnable one second later; new Handler() binds to the calling thread's
        // Looper, which here is the main thread.
        new Handler().postDelayed(new DelayedRunnable(), 1000);
        Context applicationContext;
        String message;
        // A true result picks the success message and a false one picks the failure message;
        // either way the toast uses the application context rather than the activity.
        if (result) {
            applicationContext = activity.getApplicationContext();
            message = "Status saved";
        } else {
            applicationContext = activity.getApplicationContext();
            message = "Failed to save";
        }
        StatusUtils.showToast(applicationContext, message);

    }

    public class DelayedRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    public SaveStatusTask(MxPlayerPlayerDetailsActivity activity, StatusItem item) {
        super();
        this.activity = activity;
        this.item = item;
    }
}
