/*
 * Groups the images of one MediaStore bucket under its id and name, with value equality that needs
 * a non-empty id on both sides.
 */
package app.gallery.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Album implements Serializable {
    @Nullable
    public String bucketId;
    @Nullable
    public String bucketName;
    @NonNull
    public List<ImageItem> images = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Album)) return false;
        final Album other = (Album) o;
        // TextUtils.isEmpty treats null and "" alike, so either one counts as no id.
        final boolean thisHasId = !TextUtils.isEmpty(bucketId);
        final boolean otherHasId = !TextUtils.isEmpty(other.bucketId);
        // Both id and name must match: "1"/"Camera" equals "1"/"Camera" but not "1"/"DCIM".
        if (thisHasId && otherHasId) {
            if (!TextUtils.equals(bucketId, other.bucketId)) return false;
            return TextUtils.equals(bucketName, other.bucketName);
        }
        // distinct albums without a bucket id never compare equal
        return false;
    }

    @Override
    public int hashCode() {
        // Without an id only the name is hashed; with both, id "a" and name "b" give 97 * 31 + 98
        // = 3105.
        if (TextUtils.isEmpty(bucketId)) {
            if (TextUtils.isEmpty(bucketName)) {
                return 0;
            } else {
                return bucketName.hashCode();
            }
        }
        int result = bucketId.hashCode();
        if (TextUtils.isEmpty(bucketName)) return result;
        return result * 31 + bucketName.hashCode();
    }
}
