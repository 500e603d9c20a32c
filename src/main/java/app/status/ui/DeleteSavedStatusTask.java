/*
 * Deletes one saved item's file in the background through StatusUtils.deleteFile, then on the main
 * thread shows a toast with the outcome. The item is dropped from the SavedStatusAdapter's list
 * only when deletion succeeded. onPostExecute casts the background result to Boolean, so
 * deleteFile has to return a non-null Boolean.
 */
package app.status.ui;

import android.os.AsyncTask;

import java.io.File;

import status.saver.browse.StatusFragment;
import model.SavedStatusItem;
import util.StatusUtils;

public class DeleteSavedStatusTask extends AsyncTask {
    public final SavedStatusAdapter adapter;
    public final SavedStatusItem status;

    @Override
    public Object doInBackground(Object[] params) {
        return StatusUtils.deleteFile(this.status.filePath);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object obj) {
        Boolean fileDeleted = (Boolean) obj;
        super.onPostExecute(fileDeleted);
        // ArrayList.remove(Object) drops the first element equal to this item, and
        // notifyDataSetChanged then rebinds all rows against the shorter list.
        if (fileDeleted.booleanValue()) {
            StatusUtils.showToast(this.adapter.context, "Status deleted");
            this.adapter.statuses.remove(this.status);
            this.adapter.notifyDataSetChanged();
        } else {
            // A failed delete leaves the list and the rows unchanged.
            StatusUtils.showToast(this.adapter.context, "Failed to delete");
        }
        if (this.adapter.statuses.isEmpty()) {
            SavedStatusAdapter.SavedStatusCallback savedStatusCallback = this.adapter.callback;
            if (savedStatusCallback != null) {
                StatusFragment.NoOpAdapterListener noOpAdapterListener = (StatusFragment.NoOpAdapterListener) savedStatusCallback;
                File file = StatusFragment.statusDirectory;
            }
        }
    }

    public DeleteSavedStatusTask(SavedStatusAdapter adapter, SavedStatusItem savedStatusItem) {
        this.adapter = adapter;
        this.status = savedStatusItem;
    }
}
