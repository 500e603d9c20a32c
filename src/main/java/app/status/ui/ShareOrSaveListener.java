/*
 * Handles the download button of a StatusAdapter row. Outside mode 6 it starts a SaveStatusTask
 * unless StatusUtils.statusExists finds the item's file name. In mode 6 it shares the file
 * directly with StatusUtils.shareStatus, and there is no disabled check on this list.
 */
package app.status.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import model.StatusItem;
import util.StatusUtils;

public final class ShareOrSaveListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusItem status;
    public final StatusAdapter.StatusViewHolder holder;

    @Override
    public final void onClick(View view) {
        StatusAdapter adapter = this.adapter;
        StatusItem status = this.status;
        StatusAdapter.StatusViewHolder holder = this.holder;
        if (adapter.mode != 6) {
            // The button goes to the task so its icon can change when the save succeeds.
            ImageView downloadButton = holder.downloadButton;
            Log.d("myFilName", status.toString());
            // A file name that already exists skips the save entirely, and no toast is shown.
            if (!StatusUtils.statusExists(status.fileName)) {
                new SaveStatusTask(adapter, status, downloadButton).execute();
            }
        } else {
            StatusUtils.shareStatus(adapter.context, status.filePath);
        }
    }

    public ShareOrSaveListener(StatusAdapter adapter, StatusItem status, StatusAdapter.StatusViewHolder holder) {
        this.adapter = adapter;
        this.status = status;
        this.holder = holder;
    }
}
