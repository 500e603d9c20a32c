/*
 * Click handler for the details screen. When the activity's status field is 5, it saves the
 * current item in the background unless a file of that name is already saved; for any other value,
 * it shares that item's file instead.
 */
package status.saver.browse;

import android.util.Log;
import android.view.View;

import com.pelvoza.hdmaxplayer.StatusSaverForWp.MxPlayerPlayerDetailsActivity;

import model.StatusItem;
import util.StatusUtils;

public final class ItemDownloadListener implements View.OnClickListener {
    public final MxPlayerPlayerDetailsActivity activity;
    public final StatusItem item;

    @Override
    public final void onClick(View view) {
        MxPlayerPlayerDetailsActivity activity = this.activity;

              // The saved or shared item comes from the activity's current position, not from the
              // item held by this listener.
              StatusItem currentItem = activity.statusModels.get(activity.position);
        if(activity.status == 5) {
            Log.d("myFilName",currentItem.toString());
            // Only the file name is passed to the existence check, not the full path.
            if (StatusUtils.statusExists(currentItem.fileName)) {
                StatusUtils.showToast(activity.getApplicationContext(), "Already downloaded");
            } else {
                // SaveStatusTask does the copy off the main thread and reports the result with a
                // toast.
                new SaveStatusTask(activity, currentItem).execute();
            }
        }else {
            StatusUtils.shareStatus(activity,currentItem.filePath);
        }
    }

    public ItemDownloadListener(MxPlayerPlayerDetailsActivity activity, StatusItem item) {
        this.activity = activity;
        this.item = item;
    }
}
