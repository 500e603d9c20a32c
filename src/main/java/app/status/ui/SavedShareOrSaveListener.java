/*
 * Handles the download button of a SavedStatusAdapter row. Outside mode 6 it starts an
 * AdapterSaveTask, unless StatusUtils.statusExists already finds the item's file name. In mode 6
 * it shares the file through StatusUtils.shareStatus, but only while the adapter is not disabled.
 */
package app.status.ui;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import model.SavedStatusItem;
import util.StatusUtils;

public class SavedShareOrSaveListener implements View.OnClickListener {
    public final SavedStatusAdapter adapter;
    public final SavedStatusItem status;
    public final SavedStatusAdapter.SavedViewHolder holder;

    @Override
    public void onClick(View view) {
        SavedStatusAdapter adapter = this.adapter;
        if (adapter.mode != 6) {
            SavedStatusItem status = this.status;
            // The button is passed on so the task can change its icon when the save succeeds.
            ImageView downloadButton = holder.downloadButton;
            Log.d("myFilName", status.toString());
            // When the name already exists, no task starts and the click has no visible effect.
            if (!StatusUtils.statusExists(status.fileName)) {
                new AdapterSaveTask(adapter, status, downloadButton).execute();
            }
        } else if (!adapter.disabled) {
            StatusUtils.shareStatus(adapter.context, this.status.filePath);
        }
    }

    public SavedShareOrSaveListener(SavedStatusAdapter adapter, SavedStatusItem status, SavedStatusAdapter.SavedViewHolder holder) {
        this.adapter = adapter;
        this.status = status;
        this.holder = holder;
    }
}
