/*
 * Decodes an image Uri for a CropImageView on a background thread and applies it on the UI thread.
 * The constructor takes the context and a target size from the view's display metrics.
 * doInBackground decodes a sampled bitmap and reads its EXIF orientation from a second stream.
 * onPostExecute clears the view's loadingTask, installs the bitmap with its rotation, tells the
 * load listener about any error, and recycles the bitmap if no live view took it.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import androidx.exifinterface.media.ExifInterface;

import com.pelvoza.hdmaxplayer.cropped.CropImageView;

import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class LoadImageTask extends AsyncTask<Void, Void, LoadImageTask.LoadImageResult> {

    public final Uri sourceUri;
    public final WeakReference<CropImageView> viewRef;
    public final Context context;
    public final int reqWidth;
    public final int reqHeight;

    public LoadImageTask(CropImageView cropImageView, Uri sourceUri) {
        this.sourceUri = sourceUri;
        viewRef = new WeakReference<>(cropImageView);
        context = cropImageView.getContext();
        DisplayMetrics metrics = cropImageView.getResources().getDisplayMetrics();
        // On screens denser than 1 the target shrinks by the density. For example, 1080x1920
        // pixels at density 3 gives reqWidth 360 and reqHeight 640; at density 1 or below the full
        // pixel size is kept.
        double densityAdj = metrics.density > 1 ? 1 / metrics.density : 1;
        reqWidth = (int) (metrics.widthPixels * densityAdj);
        reqHeight = (int) (metrics.heightPixels * densityAdj);
    }

    @Override
    public LoadImageResult doInBackground(Void... params) {
        try {
            if (!isCancelled()) {
                // Sampling against reqWidth and reqHeight keeps the bitmap close to screen size,
                // and the sampleSize it reports is passed on to the view.
                final BitmapUtils.SampledBitmap decodeResult =
                        BitmapUtils.decodeSampledBitmap(context, sourceUri, reqWidth, reqHeight);
                // Checked again because decoding can take a long time; a cancel during decoding
                // returns null from this method.
                if (!isCancelled()) {
                    InputStream is;
                    int degreesRotated = 0;
                    ExifInterface exif = null;
                    // A second stream is opened only to read orientation, and closed even if that
                    // fails. Any failure there is ignored and leaves degreesRotated at 0.
                    try {
                        is = context.getContentResolver().openInputStream(sourceUri);
                        if (is != null) {
                            try {
                                exif = new ExifInterface(is);
                            } finally {
                                is.close();
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (exif != null) {
                        // EXIF orientation: 6, 3 and 8 mean rotated by 90, 180 and 270 degrees
                        final int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // Any other orientation value, including the mirrored ones, leaves
                        // degreesRotated at 0.
                        switch (orientation) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degreesRotated = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degreesRotated = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degreesRotated = 270;
                                break;
                        }
                    }
                    final BitmapUtils.RotatedBitmap orientedBitmapResult =
                            new BitmapUtils.RotatedBitmap(decodeResult.bitmap, degreesRotated);
                    return new LoadImageResult(sourceUri, orientedBitmapResult.bitmap, decodeResult.sampleSize, orientedBitmapResult.degrees);
                }
            }
        } catch (Exception e) {
            // An error result still carries the Uri, so the listener can tell which load failed.
            return new LoadImageResult(sourceUri, e);
        }
        // Reached only when the task was cancelled before or during decoding.
        return null;
    }

    @Override
    public void onPostExecute(LoadImageResult result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                CropImageView cropImageView = viewRef.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    cropImageView.loadingTask = null;
                    // On error the view keeps its current image, but the listener is still called
                    // below with the error.
                    if (result.error == null) {
                        final int degrees = result.degrees;
                        // degreesRotated is set before setBitmap, which receives the same degrees.
                        cropImageView.degreesRotated = degrees;
                        cropImageView.setBitmap(result.bitmap, 0, result.uri, result.sampleSize,
                                degrees);
                    }
                    final CropImageView.LoadCompleteListener loadCompleteListener = cropImageView.loadCompleteListener;
                    if (loadCompleteListener != null) {
                        loadCompleteListener.onLoadComplete(cropImageView, result.uri, result.error);
                    }
                }
            }
            // No live view took the bitmap, so it has no owner.
            if (!completeCalled) {
                if (result.bitmap != null) {
                    // fast release of unused bitmap
                    result.bitmap.recycle();
                }
            }
        }
    }

    /**
     * The result of LoadImageTask async loading.
     */
    public static final class LoadImageResult {

        public final Uri uri;
        public final Bitmap bitmap;
        public final int sampleSize;
        public final int degrees;
        public final Exception error;

        public LoadImageResult(Uri uri, Bitmap bitmap, int sampleSize, int degrees) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.degrees = degrees;
            error = null;
        }

        /**
         * sampleSize and degrees are 0 here, unlike the error result in the crop task, which uses
         * 1.
         */
        public LoadImageResult(Uri uri, Exception error) {
            this.uri = uri;
            bitmap = null;
            sampleSize = 0;
            degrees = 0;
            this.error = error;
        }
    }
}
