/*
 * Sends one saved item's file to another app with an ACTION_SEND intent limited to a single
 * package. The file is exposed through a FileProvider content URI with read permission granted.
 * Clicks do nothing while the adapter's disabled flag is set. Clicks are also ignored while the
 * shared StatusUtils.sendPending flag is set; the flag is raised here, and a
 * StatusUtils.ClearSendLockRunnable is posted to run one second later.
 */
package app.status.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

import model.SavedStatusItem;
import util.StatusUtils;

public class SavedShareListener implements View.OnClickListener {
    public final SavedStatusAdapter adapter;
    public final SavedStatusItem status;

    @Override
    public void onClick(View view) {
        SavedStatusAdapter adapter = this.adapter;
        if (!adapter.disabled) {
            Context context = adapter.context;
            SavedStatusItem status = this.status;
            // The flag is set before the URI is built, so it is already raised even if a later
            // step fails.
            if (!StatusUtils.sendPending) {
                StatusUtils.sendPending = true;
                new Handler().postDelayed(new StatusUtils.ClearSendLockRunnable(), 1000);
                // The authority is the app's package name plus a fixed suffix, and it must match a
                // FileProvider the app declares, or getUriForFile cannot build the URI. The file
                // comes from the item's filePath.
                Uri streamUri = FileProvider.getUriForFile(context, context.getPackageName() + ".com.file.filemanager.fileprovider", new File(status.filePath));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setPackage("com.whatsapp");
                intent.putExtra(Intent.EXTRA_STREAM, streamUri);
                intent.setType(StatusUtils.isVideo(status.filePath) ? "video/*" : "image/*");
                // FLAG_GRANT_READ_URI_PERMISSION gives the receiving app read access to the
                // shared URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    StatusUtils.showToast(context, "Install WhatsApp first");
                }
            }
        }
    }

    public SavedShareListener(SavedStatusAdapter adapter, SavedStatusItem status) {
        this.adapter = adapter;
        this.status = status;
    }
}
