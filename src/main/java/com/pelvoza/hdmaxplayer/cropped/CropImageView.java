package com.pelvoza.hdmaxplayer.cropped;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.media.player.crop.CropOptions;
import app.media.player.crop.CropResult;
import crop.BitmapUtils;
import crop.CropBitmapTask;
import crop.LoadImageTask;

/**
 * An image fitted to the view, turned by its EXIF rotation, with a CropOverlayView over it. The
 * image loads through LoadImageTask and is cropped through CropBitmapTask.
 */
public class CropImageView extends FrameLayout {

    /** Hears the result of a crop. */
    public interface OnCropListener {
        void onCropComplete(CropImageView view, CropResult result);
    }

    /** Hears the end of an image load, with its error if it failed. */
    public interface LoadCompleteListener {
        void onLoadComplete(CropImageView view, Uri uri, Exception error);
    }

    public final ImageView imageView;
    public final CropOverlayView cropOverlayView;
    /** Maps the loaded bitmap's pixels to this view's pixels. */
    public final Matrix imageMatrix = new Matrix();
    public LoadImageTask loadingTask;
    public CropBitmapTask croppingTask;
    public OnCropListener onCropListener;
    public LoadCompleteListener loadCompleteListener;
    public CropOptions options;
    /** The shown bitmap, decoded from originalUri at loadedSampleSize. */
    public Bitmap originalBitmap;
    public Uri originalUri;
    /**
     * Greater than 1 when the shown bitmap was decoded smaller than the image at originalUri.
     */
    public int loadedSampleSize = 1;
    public int degreesRotated;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        cropOverlayView = new CropOverlayView(context, null);
        addView(cropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the options; the crop window keeps their aspect ratio. */
    public void setOptions(CropOptions options) {
        this.options = options;
        cropOverlayView.options = options;
    }

    /** Starts loading the image at uri. */
    public void setImageUriAsync(Uri uri) {
        loadingTask = new LoadImageTask(this, uri);
        loadingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows the loaded bitmap. imageResource is unused (0): images come from a uri here.
     */
    public void setBitmap(Bitmap bitmap, int imageResource, Uri imageUri, int loadSampleSize, int degreesRotated) {
        originalBitmap = bitmap;
        originalUri = imageUri;
        loadedSampleSize = loadSampleSize;
        this.degreesRotated = degreesRotated;
        imageView.setImageBitmap(bitmap);
        // applyImageMatrix is called both here and in onSizeChanged; whichever comes last, once
        // both a bitmap and a size exist, fits the image.
        applyImageMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyImageMatrix();
    }

    /** Rotates the bitmap and fits it in the middle of the view; the crop window starts over. */
    public void applyImageMatrix() {
        // Without a bitmap or a measured size there is nothing to fit; the call is repeated later.
        if (originalBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF bounds = new RectF(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        // Rotating about the bitmap's centre leaves the rotated bounds at negative coordinates,
        // which the next translate moves back to the origin.
        imageMatrix.setRotate(degreesRotated, bounds.centerX(), bounds.centerY());
        imageMatrix.mapRect(bounds);
        // Fit, not fill: a 1000x500 bitmap turned 90 degrees is 500x1000; in a 1080x1920 view the
        // scale is min(2.16, 1.92) = 1.92, giving 960x1920 with 60 px on each side.
        float scale = Math.min(getWidth() / bounds.width(), getHeight() / bounds.height());
        imageMatrix.postTranslate(-bounds.left, -bounds.top);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bounds.width() * scale) / 2, (getHeight() - bounds.height() * scale) / 2);
        imageView.setImageMatrix(imageMatrix);
        // The bitmap's own rectangle is mapped again through the finished matrix to get its
        // on-screen bounds for the overlay.
        bounds.set(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
        imageMatrix.mapRect(bounds);
        cropOverlayView.setBounds(bounds);
    }

    /**
     * Crops the crop window out of the image and writes it to saveUri; the result goes to
     * onCropListener. A sampled load is cropped again from the full-size image at its uri.
     */
    public void saveCroppedImageAsync(Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality) {
        // Before an image loads there is nothing to crop, and no result reaches onCropListener.
        if (originalBitmap == null) {
            return;
        }
        // Only the newest crop goes on; an earlier running one is cancelled.
        if (croppingTask != null) {
            croppingTask.cancel(true);
        }
        // A sampled bitmap would give a crop at lower resolution, so the task decodes the region
        // again from the uri at full size; the sizes passed are the full-size ones.
        if (originalUri != null && loadedSampleSize > 1) {
            // options must have been set, as their fields are read here without a check.
            croppingTask = new CropBitmapTask(this, originalUri, getCropPoints(), degreesRotated,
                    originalBitmap.getWidth() * loadedSampleSize, originalBitmap.getHeight() * loadedSampleSize,
                    options.fixAspectRatio, options.aspectRatioX, options.aspectRatioY,
                    options.outputRequestWidth, options.outputRequestHeight, false, false,
                    options, saveUri, saveCompressFormat, saveCompressQuality);
        } else {
            croppingTask = new CropBitmapTask(this, originalBitmap, getCropPoints(), degreesRotated,
                    options.fixAspectRatio, options.aspectRatioX, options.aspectRatioY,
                    options.outputRequestWidth, options.outputRequestHeight, false, false,
                    options, saveUri, saveCompressFormat, saveCompressQuality);
        }
        croppingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The crop window's corners (x, y pairs, clockwise from top left) in the full-size image's pixels. */
    public float[] getCropPoints() {
        RectF w = cropOverlayView.cropWindowRect;
        float[] points = {w.left, w.top, w.right, w.top, w.right, w.bottom, w.left, w.bottom};
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        // The inverse undoes centring, scale and rotation, so the points land in the shown
        // bitmap's unrotated pixels.
        inverse.mapPoints(points);
        for (int i = 0; i < points.length; i++) {
            // Scaling by the sample size gives full-size pixels: with sample 4, bitmap point (100,
            // 50) becomes (400, 200).
            points[i] *= loadedSampleSize;
        }
        return points;
    }

    /** The crop window in the full-size image's pixels. */
    public Rect getCropRect() {
        return BitmapUtils.getRectFromPoints(getCropPoints(), originalBitmap.getWidth() * loadedSampleSize,
                originalBitmap.getHeight() * loadedSampleSize, options.fixAspectRatio, options.aspectRatioX,
                options.aspectRatioY);
    }

    /** The full-size image's rectangle. */
    public Rect getWholeImageRect() {
        return new Rect(0, 0, originalBitmap.getWidth() * loadedSampleSize, originalBitmap.getHeight() * loadedSampleSize);
    }

    public int getRotatedDegrees() {
        return degreesRotated;
    }
}
