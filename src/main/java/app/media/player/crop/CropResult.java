/*
 * Carries a finished crop's outcome from the crop view to the screen that asked for it: the
 * cropped bitmap or the uri it was saved to, or the error, plus the geometry and sampling used.
 * Parcelling writes only the uris, the error, the geometry and the two ints, so a copy read from a
 * parcel always has null bitmaps and must be used through its uris.
 */
package app.media.player.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of a crop: the cropped bitmap or the uri it was written to, or the error. Handed to
 * CropImageView's OnCropListener and returned by the crop screen as its result extra; the bitmaps
 * are not parcelled.
 */
public class CropResult implements Parcelable {

    /**
     * Null after a trip through a parcel, as bitmap is.
     */
    public final Bitmap originalBitmap;
    public final Uri originalUri;
    public final Bitmap bitmap;
    public final Uri uri;
    public final Exception error;
    /** The crop window's corners (x, y pairs) in the source image's pixels. */
    public final float[] cropPoints;
    public final Rect cropRect;
    public final Rect wholeImageRect;
    public final int rotation;
    public final int sampleSize;

    public CropResult(Bitmap originalBitmap, Uri originalUri, Bitmap bitmap, Uri uri, Exception error,
                      float[] cropPoints, Rect cropRect, Rect wholeImageRect, int rotation, int sampleSize) {
        this.originalBitmap = originalBitmap;
        this.originalUri = originalUri;
        this.bitmap = bitmap;
        this.uri = uri;
        this.error = error;
        this.cropPoints = cropPoints;
        this.cropRect = cropRect;
        this.wholeImageRect = wholeImageRect;
        this.rotation = rotation;
        this.sampleSize = sampleSize;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    protected CropResult(Parcel in) {
        originalBitmap = null;
        originalUri = in.readParcelable(Uri.class.getClassLoader());
        bitmap = null;
        uri = in.readParcelable(Uri.class.getClassLoader());
        // Exceptions are Serializable through Throwable, so any error can travel this way; a null
        // error reads back as null.
        error = (Exception) in.readSerializable();
        cropPoints = in.createFloatArray();
        cropRect = in.readParcelable(Rect.class.getClassLoader());
        wholeImageRect = in.readParcelable(Rect.class.getClassLoader());
        rotation = in.readInt();
        sampleSize = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(originalUri, flags);
        dest.writeParcelable(uri, flags);
        dest.writeSerializable(error);
        dest.writeFloatArray(cropPoints);
        dest.writeParcelable(cropRect, flags);
        dest.writeParcelable(wholeImageRect, flags);
        // rotation and sampleSize go last as plain ints, matching the last two reads.
        dest.writeInt(rotation);
        dest.writeInt(sampleSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropResult> CREATOR = new Creator<CropResult>() {
        @Override
        public CropResult createFromParcel(Parcel in) {
            return new CropResult(in);
        }

        @Override
        public CropResult[] newArray(int size) {
            return new CropResult[size];
        }
    };
}
