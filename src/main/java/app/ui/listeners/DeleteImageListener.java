/*
 * Click handler that deletes the image file at path. On success it removes the current entry from
 * the shared pendingPhotos list, refreshes the folder grid and rebuilds the swipe pager. On
 * failure the dialog stays open and only a toast is shown.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import app.media.adapter.MediaFolderAdapter;
import app.media.adapter.PhotoPagerAdapter;
import app.media.ui.PhotoGalleryFragment;
import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;
import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

import java.io.File;

public final class DeleteImageListener implements View.OnClickListener {
   public final SwipeAlbumActivity activity;
   public final String path;
   public final Dialog dialog;

   @Override
   public final void onClick(View it) {
      SwipeAlbumActivity activity = this.activity;
      String path = this.path;
      Dialog dialog = this.dialog;
      File file = new File(path);
      // A missing file counts as not deleted.
      boolean deleted = false;
      if(file.exists()) {
         deleted = file.delete();
      }

      String message;
      if(deleted) {
         dialog.dismiss();
         // Guard keeps remove in range; the folder adapter holds pendingPhotos itself, so it is
         // only told of the removal, when its grid still exists. The rows below move up and are
         // rebound, as their tap listeners hold their positions.
         if(PhotoGalleryFragment.pendingPhotos.size() > activity.position) {
            PhotoGalleryFragment.pendingPhotos.remove(activity.position);
            MediaFolderAdapter folderAdapter = ViewerPicActivity.adapter;
            int removedIndex = activity.position;
            if(folderAdapter != null) {
               // With 10 items and index 3 removed, 9 are left and the range change covers indices
               // 3 to 8, a count of 6.
               folderAdapter.notifyItemRangeRemoved(removedIndex, 1);
               folderAdapter.notifyItemRangeChanged(removedIndex, PhotoGalleryFragment.pendingPhotos.size() - removedIndex);
            }
         }

         // Both checks use the size after removal. With 5 photos and position 4 deleted, 4 > 4
         // fails and 4 > 3 holds, so the pager shows index 3, the new last photo. Otherwise the
         // pager stays on position, which now holds the next photo.
         if(PhotoGalleryFragment.pendingPhotos.size() > activity.position) {
            // A new adapter is set rather than notifying the old one, and setCurrentItem follows
            // setAdapter so the page is picked in the new adapter.
            activity.pagerAdapter = new PhotoPagerAdapter(activity, PhotoGalleryFragment.pendingPhotos, activity);
            activity.mainPager.setAdapter(activity.pagerAdapter);
            activity.mainPager.setCurrentItem(activity.position);
         } else if(PhotoGalleryFragment.pendingPhotos.size() > activity.position - 1) {
            activity.pagerAdapter = new PhotoPagerAdapter(activity, PhotoGalleryFragment.pendingPhotos, activity);
            activity.mainPager.setAdapter(activity.pagerAdapter);
            activity.mainPager.setCurrentItem(activity.position - 1);
         }

         message = "File deleted..";
      } else {
         message = "File not Deleted";
      }

      Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
   }

   public DeleteImageListener(SwipeAlbumActivity activity, String path, Dialog dialog) {
      super();
      this.activity = activity;
      this.path = path;
      this.dialog = dialog;
   }
}
