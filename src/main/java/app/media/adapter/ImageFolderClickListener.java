package app.media.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvoza.hdmaxplayer.Activity.ViewerPicActivity;

import app.ads.AdHelper;
import app.gallery.model.Album;
import app.gallery.model.ImageItem;
import app.media.ui.PhotoGalleryFragment;

import java.util.List;

/**
 * Click handler for a photo folder tile. It opens the viewer, or shows a toast when the folder has
 * no images.
 */
public final class ImageFolderClickListener implements View.OnClickListener {
    public final ImageFolderAdapter adapter;
    public final int position;
    public final Album folder;
    public ImageFolderClickListener(ImageFolderAdapter adapter, int position, Album folder) {
        this.adapter = adapter;
        this.position = position;
        this.folder = folder;
    }

    @Override
    public final void onClick(View it) {
        ImageFolderAdapter folderAdapter = this.adapter;
        Album folder = this.folder;
        List<ImageItem> images = folder.images;
        PhotoGalleryFragment galleryFragment = (PhotoGalleryFragment) folderAdapter.listener;
        // The image list reaches the viewer through a static field, not the intent. It is set even
        // when the folder is empty.
        PhotoGalleryFragment.pendingPhotos = images;
        if (images.size() > 0) {
           galleryFragment.folderTapCount = galleryFragment.folderTapCount + 1;
            // An interstitial is requested on the 2nd, 4th and 7th tap of a non-empty folder, and
            // the count starts again after the 7th. Taps on empty folders are not counted.
            if (galleryFragment.folderTapCount == 2 || galleryFragment.folderTapCount == 4 || galleryFragment.folderTapCount == 7) {
                AdHelper.loadInterstitialAd(galleryFragment.getActivity());

                if (galleryFragment.folderTapCount == 7) galleryFragment.folderTapCount = 0;
            }
            Intent intent = new Intent(galleryFragment.getActivity(), ViewerPicActivity.class);
            // The title comes from the tapped folder, as the position indexes the filtered list.
            intent.putExtra("title", folder.bucketName);
            galleryFragment.startActivity(intent);
        } else {
            Toast.makeText(galleryFragment.getActivity(), "Not Found..", Toast.LENGTH_SHORT).show();
        }
    }
}
