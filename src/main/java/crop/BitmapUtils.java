package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.media.player.crop.CropOptions;

/**
 * Decoding, cropping, resizing and writing of the crop screen's images.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the image at uri, sampled down by a power of 2 while both halves stay above the
     * requested size.
     */
    public static SampledBitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass reads only the size and returns no bitmap; a size of 0 or less means the data
        // is not an image.
        decode(context, uri, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("File is not a picture: " + uri);
        }
        options.inJustDecodeBounds = false;
        // Example: 4000x3000 asked down to 1000x1000 gives 2, decoding 2000x1500.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        return new SampledBitmap(decode(context, uri, options), options.inSampleSize);
    }

    /**
     * Decodes only the crop rectangle of the image at uri (points are in its full-size pixels),
     * sampled down towards reqWidth x reqHeight when given, then rotates and flips it.
     */
    public static SampledBitmap cropBitmap(Context context, Uri uri, float[] points, int degreesRotated,
                                           int orgWidth, int orgHeight, boolean fixAspectRatio,
                                           int aspectRatioX, int aspectRatioY, int reqWidth, int reqHeight,
                                           boolean flipHorizontally, boolean flipVertically) throws IOException {
        Rect rect = getRectFromPoints(points, orgWidth, orgHeight, fixAspectRatio, aspectRatioX, aspectRatioY);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With no requested size the rectangle's own size is used, which always gives a sample
        // size of 1.
        options.inSampleSize = calculateInSampleSize(rect.width(), rect.height(),
                reqWidth > 0 ? reqWidth : rect.width(), reqHeight > 0 ? reqHeight : rect.height());
        InputStream stream = context.getContentResolver().openInputStream(uri);
        Bitmap region;
        try {
            // newInstance throws IOException for formats it cannot decode by region.
            BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(stream, false);
            region = decoder.decodeRegion(rect, options);
            decoder.recycle();
        } finally {
            stream.close();
        }
        if (region == null) {
            throw new IOException("Failed to decode the crop region of " + uri);
        }
        // The rotation is applied after the crop, so the rectangle stays in the unrotated image's
        // pixels.
        Bitmap result = Bitmap.createBitmap(region, 0, 0, region.getWidth(), region.getHeight(),
                rotationMatrix(degreesRotated, flipHorizontally, flipVertically), true);
        // createBitmap can return its source when the matrix changes nothing; that one is the
        // result and must not be recycled.
        if (result != region) {
            region.recycle();
        }
        return new SampledBitmap(result, options.inSampleSize);
    }

    /**
     * Crops an in-memory bitmap to the rectangle the points span, rotated and flipped in the same
     * step.
     */
    public static SampledBitmap cropBitmapObject(Bitmap bitmap, float[] points, int degreesRotated,
                                                 boolean fixAspectRatio, int aspectRatioX, int aspectRatioY,
                                                 boolean flipHorizontally, boolean flipVertically) {
        // The points must already be in this bitmap's pixels, which is why the sample size
        // returned is 1.
        Rect rect = getRectFromPoints(points, bitmap.getWidth(), bitmap.getHeight(), fixAspectRatio, aspectRatioX, aspectRatioY);
        Bitmap result = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(),
                rotationMatrix(degreesRotated, flipHorizontally, flipVertically), true);
        // createBitmap may hand back the source itself, which still belongs to the view.
        if (result == bitmap) {
            result = bitmap.copy(bitmap.getConfig(), false);
        }
        return new SampledBitmap(result, 1);
    }

    /**
     * Scales the bitmap down to fit inside reqWidth x reqHeight, keeping its ratio; a size of 0
     * or a bitmap already inside it is returned as is. The options carry no other size rule.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropOptions options) {
        if (bitmap != null && reqWidth > 0 && reqHeight > 0) {
            // The larger ratio decides: 4000x2000 into 1000x1000 gives scale 4 and 1000x500.
            float scale = Math.max(bitmap.getWidth() / (float) reqWidth, bitmap.getHeight() / (float) reqHeight);
            if (scale > 1) {
                Bitmap resized = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() / scale),
                        Math.round(bitmap.getHeight() / scale), true);
                if (resized != bitmap) {
                    // The input is recycled whenever a new bitmap is made, so callers must use
                    // only the returned one.
                    bitmap.recycle();
                }
                return resized;
            }
        }
        return bitmap;
    }

    /**
     * Compresses the bitmap into the file or content uri.
     */
    public static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat compressFormat,
                                        int compressQuality) throws IOException {
        OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
        try {
            bitmap.compress(compressFormat, compressQuality, outputStream);
        } finally {
            outputStream.close();
        }
    }

    /**
     * The rectangle the points (x, y pairs) span, inside the image.
     */
    public static Rect getRectFromPoints(float[] points, int imageWidth, int imageHeight, boolean fixAspectRatio,
                                         int aspectRatioX, int aspectRatioY) {
        // points must hold at least one x, y pair and an even count.
        float left = points[0], top = points[1], right = points[0], bottom = points[1];
        for (int i = 2; i < points.length; i += 2) {
            left = Math.min(left, points[i]);
            right = Math.max(right, points[i]);
            top = Math.min(top, points[i + 1]);
            bottom = Math.max(bottom, points[i + 1]);
        }
        // Clamping to the image comes before rounding, so a window dragged to the edge still
        // yields a rectangle inside it.
        Rect rect = new Rect(Math.round(Math.max(0, left)), Math.round(Math.max(0, top)),
                Math.round(Math.min(imageWidth, right)), Math.round(Math.min(imageHeight, bottom)));
        // Only a square ratio is trimmed (rounding can leave it a pixel off); others hold either way
        // round, as the points may be turned by the image's rotation.
        if (fixAspectRatio && aspectRatioX == aspectRatioY && rect.width() != rect.height()) {
            if (rect.height() > rect.width()) {
                rect.bottom -= rect.height() - rect.width();
            } else {
                rect.right -= rect.width() - rect.height();
            }
        }
        return rect;
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        } finally {
            stream.close();
        }
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Doubling stops once either half is no longer above its requested size, so neither side
        // ends up below the request.
        while ((height / 2 / inSampleSize) > reqHeight && (width / 2 / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static Matrix rotationMatrix(int degrees, boolean flipHorizontally, boolean flipVertically) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // Flips come after the rotation, so they act on the axes of the rotated output.
        matrix.postScale(flipHorizontally ? -1 : 1, flipVertically ? -1 : 1);
        return matrix;
    }

    /**
     * A decoded bitmap and the sample size it was decoded at.
     */
    public static final class SampledBitmap {

        public final Bitmap bitmap;
        public final int sampleSize;

        public SampledBitmap(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
        }
    }

    /**
     * A bitmap and the degrees it is to be shown rotated by.
     */
    public static final class RotatedBitmap {

        public final Bitmap bitmap;
        public final int degrees;

        public RotatedBitmap(Bitmap bitmap, int degrees) {
            this.bitmap = bitmap;
            this.degrees = degrees;
        }
    }
}
