package app.media.player.crop;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the crop screen is asked for: the crop window's aspect ratio, whether it is fixed, and the
 * size the cropped image is resized to fit inside (0 keeps the crop window's size).
 */
public class CropOptions implements Parcelable {

    /**
     * Defaults: a 1:1 ratio, not fixed, and output sizes of 0, which keep the crop window's size.
     */
    public int aspectRatioX = 1;
    public int aspectRatioY = 1;
    public boolean fixAspectRatio;
    public int outputRequestWidth;
    public int outputRequestHeight;

    public CropOptions() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; the two must change together.
     */
    protected CropOptions(Parcel in) {
        aspectRatioX = in.readInt();
        aspectRatioY = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        fixAspectRatio = in.readByte() != 0;
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
    }

    /**
     * Throws IllegalArgumentException for an aspect ratio part of 0 or less or a negative output
     * size.
     */
    public void validate() {
        // Nothing in this class calls validate, so default and unparcelled instances are unchecked
        // until a caller does.
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        // 0 is allowed here because it means the output keeps the crop window's size.
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set request width or height value to a number < 0 ");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectRatioX);
        dest.writeInt(aspectRatioY);
        dest.writeByte((byte) (fixAspectRatio ? 1 : 0));
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropOptions> CREATOR = new Creator<CropOptions>() {
        @Override
        public CropOptions createFromParcel(Parcel in) {
            return new CropOptions(in);
        }

        @Override
        public CropOptions[] newArray(int size) {
            return new CropOptions[size];
        }
    };
}
