package app.status.ui;

import android.os.AsyncTask;

import app.status.saver.browse.model.StatusItem;
import app.status.saver.browse.util.StatusUtils;

/**
 * Background delete for a live status.
 */
public class DeleteStatusTask extends AsyncTask {
    public final StatusAdapter adapter;
    public final StatusItem status;

    @Override
    public Object doInBackground(Object[] params) {
        Void[] voidParams = (Void[]) params;
        // The Boolean result is passed to the post-execute step.
        return StatusUtils.deleteFile(this.status.path);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        // The post-execute step always throws a NullPointerException on the UI thread once the
        // delete finishes.
        throw null;
    }

    public DeleteStatusTask(StatusAdapter adapter, StatusItem statusItem) {
        this.adapter = adapter;
        this.status = statusItem;
    }
}
