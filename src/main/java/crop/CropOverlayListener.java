/*
 * Connects a CropImageView to the overlay listener interface; it only keeps the view and declares
 * no methods.
 */
package crop;

import com.pelvoza.hdmaxplayer.cropped.CropImageView;
import com.pelvoza.hdmaxplayer.cropped.CropOverlayView;

public final class CropOverlayListener implements CropOverlayView.OverlayListener {

    public final CropImageView cropImageView;

    public CropOverlayListener(CropImageView cropImageView) {
        this.cropImageView = cropImageView;
    }
}
