/*
 * Click handler for a StatusAdapter row's delete button that starts a DeleteStatusTask for the
 * adapter and item captured when the row was bound.
 */
package app.status.ui;

import android.view.View;

import model.StatusItem;

public final class DeleteStatusListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusItem status;

    @Override
    public final void onClick(View view) {
        StatusAdapter adapter = this.adapter;
        StatusItem status = this.status;
        adapter.getClass();
        new DeleteStatusTask(adapter, status).execute();
    }

    public DeleteStatusListener(StatusAdapter adapter, StatusItem status) {
        this.adapter = adapter;
        this.status = status;
    }
}
