/*
 * Deletes one StatusAdapter item's file off the main thread through StatusUtils.deleteFile, then
 * casts the result to Boolean in onPostExecute. It shows a toast and, on success, removes the item
 * from the shared list and rebinds every row. Unlike the saved-list task, it does nothing more
 * once the list becomes empty.
 */
package app.status.ui;

import android.os.AsyncTask;

import model.StatusItem;
import util.StatusUtils;

public class DeleteStatusTask extends AsyncTask {
    public final StatusAdapter adapter;
    public final StatusItem status;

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
        Boolean deleted = (Boolean) obj;
        super.onPostExecute(deleted);
        // The item is removed from the list only when the file was actually deleted.
        if (deleted.booleanValue()) {
            StatusUtils.showToast(this.adapter.context, "Status deleted");
            this.adapter.statuses.remove(this.status);
            this.adapter.notifyDataSetChanged();
        } else {
            StatusUtils.showToast(this.adapter.context, "Failed to delete");
        }
    }

    public DeleteStatusTask(StatusAdapter adapter, StatusItem statusItem) {
        this.adapter = adapter;
        this.status = statusItem;
    }
}
