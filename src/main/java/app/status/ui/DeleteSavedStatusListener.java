/*
 * Click handler for a saved row's delete button that starts a new DeleteSavedStatusTask for the
 * adapter and item fixed when the row was bound.
 */
package app.status.ui;

import android.view.View;

import model.SavedStatusItem;

public class DeleteSavedStatusListener implements View.OnClickListener {
    public final SavedStatusAdapter adapter;
    public final SavedStatusItem status;

    @Override
    public void onClick(View view) {
        SavedStatusAdapter adapter = this.adapter;
        SavedStatusItem status = this.status;
        adapter.getClass();
        // A fresh task is made on each click, because an AsyncTask instance can be executed only
        // once.
        new DeleteSavedStatusTask(adapter, status).execute();
    }

    public DeleteSavedStatusListener(SavedStatusAdapter adapter, SavedStatusItem status) {
        this.adapter = adapter;
        this.status = status;
    }
}
