/*
 * Popup-menu handler for the swipe image viewer. Each known item first copies the pager's current
 * page into activity.position, then reads that photo from the shared pendingPhotos list. It then
 * sets the photo as wallpaper, shares it through a chooser, or shows its details in a dialog.
 * Every item, known or not, returns true, so the click is always reported as handled.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.ads.AdHelper;
import app.gallery.model.ImageItem;
import app.media.ui.PhotoGalleryFragment;
import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;
import com.pelvoza.hdmaxplayer.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

public final class ImageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
   public final SwipeAlbumActivity activity;

   @Override
   public final boolean onMenuItemClick(MenuItem it) {
      switch(it.getItemId()) {
      case R.id.menu_set_as_wallpapers:
         // Taking the pager's current page here makes the action target the photo on screen rather
         // than an older position.
         activity.position = activity.mainPager.getCurrentItem();
         WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
         try {
            // A file that cannot be decoded gives a null bitmap, which fails like a write error.
            Bitmap wallpaper = BitmapFactory.decodeFile(PhotoGalleryFragment.pendingPhotos.get(activity.position).path);
            if (wallpaper == null) throw new IOException("Cannot decode the image");
            // setBitmap declares IOException, which lands in the same catch as the decode failure,
            // so both show the same toast.
            wallpaperManager.setBitmap(wallpaper);
            Toast.makeText(activity, "Set Wallpaper..", Toast.LENGTH_SHORT).show();
         } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity, "Wallpaper not set..", Toast.LENGTH_SHORT).show();
         }
         break;
      case R.id.menu_share:
         activity.position = activity.mainPager.getCurrentItem();
         String appName = activity.getString(R.string.app_name);
         // The list lookup comes before the try, so an out-of-range position throws out of this
         // method rather than being caught.
         File file = new File(PhotoGalleryFragment.pendingPhotos.get(activity.position).path);

         try {
            // The authority is the package name plus a fixed suffix and has to match a
            // FileProvider declared for the app. getUriForFile throws otherwise, and the catch
            // below only prints it, so no chooser appears.
            Uri uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".com.file.filemanager.fileprovider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.putExtra(Intent.EXTRA_TEXT, AdHelper.getShareText(activity, appName));

            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            share.setType("image/*");
            // This asks for a persistable URI grant (value 64), not the read grant.
            share.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            AdHelper.openInPackageWithPrefix(activity, share, "Allshare");
            // Request code 108 routes the chooser result to the activity's onActivityResult.
            activity.startActivityForResult(Intent.createChooser(share, "Share image by..."), 108);
         } catch (Exception e) {
            e.printStackTrace();
         }

         break;
      case R.id.menu_info:
         {
            activity.position = activity.mainPager.getCurrentItem();
            ImageItem photo = PhotoGalleryFragment.pendingPhotos.get(activity.position);

            try {
               Dialog dialog = new Dialog(activity);
               dialog.setContentView(R.layout.dialog_information);
               // With both cancel paths off, Back and outside taps leave the dialog open, and the
               // ok button wired below dismisses it.
               dialog.setCanceledOnTouchOutside(false);
               dialog.setCancelable(false);
               dialog.show();
               TextView name = dialog.findViewById(R.id.tv_name);
               TextView path = dialog.findViewById(R.id.tv_path);
               TextView size = dialog.findViewById(R.id.tv_size);
               TextView date = dialog.findViewById(R.id.tv_date);
               Button ok = dialog.findViewById(R.id.btn_ok);
               name.setText(photo.name);
               path.setText(photo.path);
               StringBuilder sizeText = (new StringBuilder()).append("");
               double sizeBytes = AdHelper.getFolderSize(new File(photo.path));
               // Sizes use 1000 per KB and 1000 KB per MB; for example, 2,048,000 bytes shows as
               // 2.048 MB.
               if (sizeBytes / 1000.0D >= 1000.0D) {
                  size.setText(sizeText.append(sizeBytes / 1000.0D / 1000.0D + " MB").toString());
               } else {
                  // Below 1,000,000 bytes the size stays in KB; for example, 512,000 bytes shows
                  // as 512.0 KB.
                  size.setText(sizeText.append(sizeBytes / 1000.0D + " KB").toString());
               }

               long dateSeconds = photo.date;
               // Calendar.getInstance uses the device's default time zone, so the day shown for a
               // given timestamp can differ by zone.
               Calendar cal = Calendar.getInstance(Locale.ENGLISH);
               // date is in seconds, so it is multiplied by 1000 to get milliseconds.
               cal.setTimeInMillis(1000L * dateSeconds);
               date.setText("" + DateFormat.format("dd-MM-yyyy", cal).toString());

               ok.setOnClickListener(new DialogDismissListener(dialog));
            } catch (Exception e) {
               // The message is read and dropped, so any failure while building the dialog is
               // silent.
               e.getMessage();
            }
         }

         break;
      default:
         return true;
      }

      return true;
   }

   public ImageMenuItemClickListener(SwipeAlbumActivity activity) {
      super();
      this.activity = activity;
   }
}
