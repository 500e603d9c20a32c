/*
 * Dialog confirm handler that renames the current image to the typed name in folderPath, keeping
 * the given extension. On success it updates the matching pendingPhotos entry in place and closes
 * the dialog. Every outcome ends in one toast, and on failure the dialog stays open for another
 * try.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.gallery.model.ImageItem;
import app.media.ui.PhotoGalleryFragment;
import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;

import java.io.File;

public final class RenameFileListener implements View.OnClickListener {
   public final SwipeAlbumActivity activity;
   public final EditText input;
   public final String folderPath;
   public final String extension;
   public final String oldPath;
   public final Dialog dialog;

   @Override
   public final void onClick(View it) {
      SwipeAlbumActivity activity = this.activity;
      String fileName = this.input.getText().toString();
      CharSequence message;
      // Only an empty name is refused here; a name made of spaces passes this check.
      if(!fileName.isEmpty()) {
         // Stays as failure unless the parent and the file both exist and the rename succeeds; a
         // name that another file already has is refused.
         message = "Rename failed..";
         // No dot is added: folder /sdcard/Pictures, name trip and extension .jpg give
         // /sdcard/Pictures/trip.jpg, so extension is appended exactly as given.
         String newFileName = this.folderPath + "/" + fileName + this.extension;
         String oldPath = this.oldPath;
         Dialog dialog = this.dialog;
         File fromFile = new File(oldPath);
         File toFile = new File(newFileName);
         if (fromFile.getParentFile().exists()) {
            if (fromFile.exists()) {
               if (toFile.exists() && !toFile.equals(fromFile)) {
                  message = "File already exists..";
               } else if (fromFile.renameTo(toFile)) {
                  message = "Rename successfully..";
                  dialog.dismiss();
                  // The entry is chosen by activity.position, not found by oldPath, so position
                  // has to point at the renamed photo when the dialog is confirmed.
                  int index = activity.position;
                  ImageItem imageItem = PhotoGalleryFragment.pendingPhotos.get(activity.position);
                  imageItem.path = newFileName;
                  imageItem.name = toFile.getName();
                  PhotoGalleryFragment.pendingPhotos.set(index, imageItem);
               }
            }
         }
      } else {
         message = "Enter file name..";
      }

      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
   }

   public RenameFileListener(SwipeAlbumActivity activity, EditText input, String folderPath, String extension, String oldPath, Dialog dialog) {
      super();
      this.activity = activity;
      this.input = input;
      this.folderPath = folderPath;
      this.extension = extension;
      this.oldPath = oldPath;
      this.dialog = dialog;
   }
}
