/*
 * Crops an image off the UI thread and hands the result back to a CropImageView. Each constructor
 * fixes one source, an in-memory bitmap or a content Uri, and sets the other to null; it also
 * fixes crop points, rotation, aspect, flips, output size and an optional save target.
 * doInBackground crops through BitmapUtils, resizes, and then either returns the bitmap or writes
 * it to saveUri and returns that Uri, turning any exception into an error result. onPostExecute,
 * on the UI thread, clears the view's croppingTask, passes a CropResult to the view's crop
 * listener, and recycles the bitmap if no live view received it.
 */
package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.pelvoza.hdmaxplayer.cropped.CropImageView;

import app.media.player.crop.CropOptions;
import app.media.player.crop.CropResult;

import java.lang.ref.WeakReference;

public final class CropBitmapTask extends AsyncTask<Void, Void, CropBitmapTask.CropBitmapResult> {

    /**
     * Held weakly so the task does not by itself keep the view reachable; once the reference is
     * cleared, onPostExecute skips delivery.
     */
    public final WeakReference<CropImageView> viewRef;
    public final Bitmap sourceBitmap;
    public final float[] cropPoints;
    public final int rotation;
    public final Uri sourceUri;
    public final Context context;
    public final boolean fixAspect;
    public final int aspectRatioX;
    public final int aspectRatioY;
    /**
     * outWidth and outHeight reach resizeBitmap for both sources, and cropBitmap as well for the
     * Uri source.
     */
    public final int outWidth;
    public final int outHeight;
    public final boolean flipHorizontally;
    public final boolean flipVertically;
    public final Uri saveUri;
    public final Bitmap.CompressFormat saveFormat;
    public final int saveQuality;
    /**
     * Only meaningful for the Uri source; the bitmap constructor leaves them 0.
     */
    public final int originalWidth;
    public final int originalHeight;
    /**
     * Used only by resizeBitmap.
     */
    public final CropOptions options;

    /**
     * Bitmap source: sourceUri is null and originalWidth and originalHeight are 0, so doInBackground takes
     * the sourceBitmap branch.
     */
    public CropBitmapTask(
            CropImageView cropImageView,
            Bitmap bitmap,
            float[] points,
            int degrees,
            boolean fixAspect,
            int aspectWidth,
            int aspectHeight,
            int outWidth,
            int outHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropOptions options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality
    ) {
        viewRef = new WeakReference<>(cropImageView);
        // The context is read once here, so a constructor needs a non-null view; doInBackground
        // uses it to read and write Uris.
        this.context = cropImageView.getContext();
        sourceBitmap = bitmap;
        cropPoints = points;
        this.sourceUri = null;
        rotation = degrees;
        this.fixAspect = fixAspect;
        this.aspectRatioX = aspectWidth;
        this.aspectRatioY = aspectHeight;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.options = options;
        this.saveUri = saveUri;
        this.saveFormat = saveCompressFormat;
        this.saveQuality = saveCompressQuality;
        originalWidth = 0;
        originalHeight = 0;
    }

    /**
     * URI source: orgWidth and orgHeight become originalWidth and originalHeight for BitmapUtils.cropBitmap.
     */
    public CropBitmapTask(
            CropImageView cropImageView,
            Uri sourceUri,
            float[] points,
            int degrees,
            int orgWidth,
            int orgHeight,
            boolean fixAspect,
            int aspectWidth,
            int aspectHeight,
            int outWidth,
            int outHeight,
            boolean flipHorizontally,
            boolean flipVertically,
            CropOptions options,
            Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat,
            int saveCompressQuality
    ) {
        viewRef = new WeakReference<>(cropImageView);
        this.context = cropImageView.getContext();
        sourceBitmap = null;
        this.sourceUri = sourceUri;
        cropPoints = points;
        rotation = degrees;

        this.fixAspect = fixAspect;
        this.aspectRatioX = aspectWidth;
        this.aspectRatioY = aspectHeight;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.flipHorizontally = flipHorizontally;
        this.flipVertically = flipVertically;
        this.options = options;
        this.saveUri = saveUri;
        this.saveFormat = saveCompressFormat;
        this.saveQuality = saveCompressQuality;
        originalWidth = orgWidth;
        originalHeight = orgHeight;
    }

    @Override
    public CropBitmapResult doInBackground(Void... params) {
        try {
            // If the task is cancelled before it starts, no cropping happens and null is returned.
            if (!isCancelled()) {
                Bitmap bitmap;
                int sampleSize;
                // The Uri is checked first, but the constructors never set both sources.
                if (sourceUri != null) {
                    final BitmapUtils.SampledBitmap result = BitmapUtils.cropBitmap(context, sourceUri, cropPoints,
                            rotation, originalWidth, originalHeight,
                            fixAspect, aspectRatioX, aspectRatioY,
                            outWidth, outHeight, flipHorizontally, flipVertically);
                    bitmap = result.bitmap;
                    sampleSize = result.sampleSize;
                } else if (sourceBitmap != null) {
                    final BitmapUtils.SampledBitmap result = BitmapUtils.cropBitmapObject(sourceBitmap, cropPoints,
                            rotation, fixAspect, aspectRatioX, aspectRatioY,
                            flipHorizontally, flipVertically);
                    bitmap = result.bitmap;
                    sampleSize = result.sampleSize;
                } else {
                    // no source image
                    return new CropBitmapResult((Bitmap) null, 1);
                }
                // Both sources meet here, so the same output size and options apply whichever one
                // was used.
                bitmap = BitmapUtils.resizeBitmap(bitmap, outWidth, outHeight, options);
                // Without a save target the caller receives the bitmap itself; with one, the
                // bitmap is only an intermediate step.
                if (saveUri == null) {
                    // wrap bitmap to result
                    return new CropBitmapResult(bitmap, sampleSize);
                } else {
                    // save bitmap to uri
                    BitmapUtils.writeBitmapToUri(context, bitmap, saveUri, saveFormat, saveQuality);
                    // Once written, the bitmap is no longer needed, so it is recycled at once and
                    // only saveUri travels back; the check guards against a null bitmap.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    // wrap uri to result
                    return new CropBitmapResult(saveUri, sampleSize);
                }
            }
        } catch (Exception e) {
            // Failures in cropping, resizing or writing become an error result instead of escaping
            // the background thread, so the listener still learns of them.
            return new CropBitmapResult(e, saveUri != null);
        }
        // Reached only when the task was already cancelled at the start.
        return null;
    }

    @Override
    public void onPostExecute(CropBitmapResult result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                CropImageView cropImageView = viewRef.get();
                if (cropImageView != null) {
                    completeCalled = true;
                    // Cleared before the listener runs, so by then the view no longer points at
                    // this task.
                    cropImageView.croppingTask = null;
                    final CropImageView.OnCropListener cropListener = cropImageView.onCropListener;
                    if (cropListener != null) {
                        // Points, rects and rotation are read from the view now, on the UI thread,
                        // so they show its state when the crop finishes, not when it began.
                        final CropResult cropResult = new CropResult(
                                cropImageView.originalBitmap, cropImageView.originalUri,
                                result.bitmap,
                                result.uri,
                                result.error, cropImageView.getCropPoints(), cropImageView.getCropRect(),
                                cropImageView.getWholeImageRect(), cropImageView.getRotatedDegrees(),
                                result.sampleSize);
                        cropListener.onCropComplete(cropImageView, cropResult);
                    }
                }
            }
            // With the view gone or the task cancelled, nobody owns the bitmap. A saved result
            // carries no bitmap, so nothing is recycled for it.
            if (!completeCalled && result.bitmap != null) {
                // fast release of unused bitmap
                result.bitmap.recycle();
            }
        }
    }

    /**
     * Store the result of cropping image task, create as new bitmap or saved to file.
     */
    public static final class CropBitmapResult {

        /**
         * Each constructor sets at most one of bitmap, uri and error; the other two stay null.
         */
        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception error;
        public final int sampleSize;

        public CropBitmapResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            uri = null;
            error = null;
            this.sampleSize = sampleSize;
        }

        public CropBitmapResult(Uri uri, int sampleSize) {
            bitmap = null;
            this.uri = uri;
            error = null;
            this.sampleSize = sampleSize;
        }

        /**
         * Error results always report a sample size of 1.
         */
        public CropBitmapResult(Exception error, boolean isSave) {
            bitmap = null;
            uri = null;
            this.error = error;
            sampleSize = 1;
        }
    }
}
