/*
 * Shares one StatusAdapter item's file through an ACTION_SEND intent to a single package, using a
 * FileProvider content URI that the receiver is granted read access to. Rapid taps are limited by
 * the shared StatusUtils.sendPending flag. This listener sets the flag and posts a
 * StatusUtils.ClearSendLockRunnable to run one second later, and no send starts while the flag is
 * set.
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

import model.StatusItem;
import util.StatusUtils;

public final class ShareStatusListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final StatusItem status;

    @Override
    public final void onClick(View view) {
        StatusAdapter adapter = this.adapter;
        StatusItem status = this.status;
        Context context = adapter.context;
        // The flag is static and also used by SavedShareListener, so a tap on either list blocks
        // the other until the posted runnable runs.
        if (!StatusUtils.sendPending) {
            StatusUtils.sendPending = true;
            new Handler().postDelayed(new StatusUtils.ClearSendLockRunnable(), 1000);
            // The authority is the package name plus a fixed suffix, and it must match a
            // FileProvider the app declares for the item's filePath to get a content URI.
            Uri streamUri = FileProvider.getUriForFile(context, context.getPackageName() + ".com.file.filemanager.fileprovider", new File(status.filePath));
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, streamUri);
            intent.setType(StatusUtils.isVideo(status.filePath) ? "video/*" : "image/*");
            // FLAG_GRANT_READ_URI_PERMISSION grants the receiver read permission on the
            // stream URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                StatusUtils.showToast(context, "Install WhatsApp first");
            }
        }
    }

    public ShareStatusListener(StatusAdapter adapter, StatusItem status) {
        this.adapter = adapter;
        this.status = status;
    }
}
