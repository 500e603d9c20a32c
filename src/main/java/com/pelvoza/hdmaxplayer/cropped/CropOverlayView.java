package com.pelvoza.hdmaxplayer.cropped;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.media.player.crop.CropOptions;

/**
 * The crop window drawn over the image: it dims the rest, moves when dragged inside and resizes
 * from a dragged corner, always inside the image bounds and, when the options fix it, at their
 * aspect ratio.
 */
public class CropOverlayView extends View {

    /** Listener type of the crop window; it declares no callbacks. */
    public interface OverlayListener {
    }

    public CropOptions options;
    /** The shown image's bounds, in this view's pixels. */
    public final RectF bounds = new RectF();
    /** The crop window, in this view's pixels. */
    public final RectF cropWindowRect = new RectF();
    /**
     * 24 dp in pixels, so corners are as easy to grab at every screen density.
     */
    public final float touchRadius;
    /** While a corner is dragged: the opposite corner, which stays put. */
    public float anchorX;
    public float anchorY;
    public boolean resizing;
    public boolean moving;
    public float lastX;
    public float lastY;
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint();

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchRadius = 24 * getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        // Alpha 119 of 255 dims the image outside the window to a little under half.
        backgroundPaint.setColor(Color.argb(119, 0, 0, 0));
    }

    /**
     * Takes the image's new bounds and puts the crop window back in their middle: as large as the
     * aspect ratio allows, less a tenth of the bounds on each side.
     */
    public void setBounds(RectF imageBounds) {
        bounds.set(imageBounds);
        float width = bounds.width() * 0.8f;
        float height = bounds.height() * 0.8f;
        if (options != null && options.fixAspectRatio) {
            // Example: 1000x800 bounds at a 1:1 ratio give 800x640, which is wider than 1, so the
            // window becomes 640x640.
            float ratio = options.aspectRatioX / (float) options.aspectRatioY;
            if (width / height > ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        cropWindowRect.set(bounds.centerX() - width / 2, bounds.centerY() - height / 2,
                bounds.centerX() + width / 2, bounds.centerY() + height / 2);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path outside = new Path();
        // With even-odd filling the area inside both rectangles stays unpainted, so only the image
        // outside the crop window is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(bounds, Path.Direction.CW);
        outside.addRect(cropWindowRect, Path.Direction.CW);
        canvas.drawPath(outside, backgroundPaint);
        canvas.drawRect(cropWindowRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = cropWindowRect;
                boolean nearLeft = Math.abs(x - r.left) < touchRadius;
                boolean nearRight = Math.abs(x - r.right) < touchRadius;
                boolean nearTop = Math.abs(y - r.top) < touchRadius;
                boolean nearBottom = Math.abs(y - r.bottom) < touchRadius;
                // A corner needs both a vertical and a horizontal edge within the radius; a touch
                // near only one edge does not resize.
                resizing = (nearLeft || nearRight) && (nearTop || nearBottom);
                // Touches outside the window and its corners return false, so the rest of that
                // gesture goes elsewhere.
                moving = !resizing && r.contains(x, y);
                // When a window narrower than two radii is near both sides, left wins and the
                // right side becomes the anchor.
                anchorX = nearLeft ? r.right : r.left;
                anchorY = nearTop ? r.bottom : r.top;
                lastX = x;
                lastY = y;
                return resizing || moving;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    resizeTo(x, y);
                } else if (moving) {
                    // dx is held between the gaps to the left and right bounds, so the moved
                    // window never leaves the image; dy does the same vertically.
                    float dx = Math.max(bounds.left - cropWindowRect.left, Math.min(bounds.right - cropWindowRect.right, x - lastX));
                    float dy = Math.max(bounds.top - cropWindowRect.top, Math.min(bounds.bottom - cropWindowRect.bottom, y - lastY));
                    cropWindowRect.offset(dx, dy);
                    // The last point only moves on when the window moves, so each step is measured
                    // from the previous event.
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resizing = false;
                moving = false;
                return true;
        }
        return false;
    }

    /**
     * Puts the dragged corner at (x, y), within the bounds and at least a touch radius from the
     * anchor; with a fixed ratio the height follows the width.
     */
    public void resizeTo(float x, float y) {
        // The dragged corner may cross the anchor; the window then grows on the other side.
        boolean toRight = x >= anchorX;
        boolean toBottom = y >= anchorY;
        float maxWidth = toRight ? bounds.right - anchorX : anchorX - bounds.left;
        float maxHeight = toBottom ? bounds.bottom - anchorY : anchorY - bounds.top;
        float width = Math.max(touchRadius, Math.min(maxWidth, Math.abs(x - anchorX)));
        float height = Math.max(touchRadius, Math.min(maxHeight, Math.abs(y - anchorY)));
        if (options != null && options.fixAspectRatio) {
            float ratio = options.aspectRatioX / (float) options.aspectRatioY;
            // With a fixed ratio the dragged y is ignored: at 16:9 a width of 320 gives a height
            // of 180, with the width first capped so the height fits the room above or below the
            // anchor.
            width = Math.min(width, maxHeight * ratio);
            height = width / ratio;
        }
        cropWindowRect.set(toRight ? anchorX : anchorX - width, toBottom ? anchorY : anchorY - height,
                toRight ? anchorX + width : anchorX, toBottom ? anchorY + height : anchorY);
    }
}
