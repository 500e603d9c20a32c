/*
 * Robolectric tests of the crop screen on real images. writeImage writes a red and blue PNG, and
 * cropIntent wraps it in the bundle the viewer sends, with the ratio fixed at 9:16. startCrop and
 * cropAndWait poll until the background load or crop has ended. The tests check the crop window's
 * ratio and a corner drag, the written file's size and colours, and that the error code 204
 * follows a missing file, a non-image or a source deleted before the crop. A last test makes the
 * round trip from the viewer's edit button with request code 203 and checks the toasts it shows.
 */
package com.pelvoza.hdmaxplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelvoza.hdmaxplayer.Activity.SwipeAlbumActivity;
import com.pelvoza.hdmaxplayer.cropped.CropImageActivity;
import com.pelvoza.hdmaxplayer.cropped.CropOverlayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.gallery.model.ImageItem;
import app.media.player.crop.CropOptions;
import app.media.player.crop.CropResult;
import app.media.ui.PhotoGalleryFragment;

/**
 * Native graphics mode makes drawing, compressing and decoding produce real pixels, which the
 * colour checks on the written file depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** A PNG whose left half is red and right half blue. */
    private static File writeImage(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, width / 2f, height, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, paint);
        // Uri.fromFile turns this path into a file uri for the crop screen.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The extras the viewer's edit button sends. */
    private static Intent cropIntent(Uri source) {
        CropOptions options = new CropOptions();
        options.aspectRatioX = 9;
        options.aspectRatioY = 16;
        options.fixAspectRatio = true;
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
        return new Intent().putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
    }

    /** Lets the background tasks run and their results reach the main thread. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds: the sleep gives the background threads
        // real time, and idle then delivers the results they posted to the main thread.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final assert makes a timeout fail the test instead of letting it go on with a
        // half-finished activity.
        assertTrue(condition.getAsBoolean());
    }

    private static CropImageActivity startCrop(Intent intent) throws InterruptedException {
        CropImageActivity activity = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        // Either end is accepted: a loaded bitmap on success, or finishing when the load fails,
        // which the error test relies on.
        waitUntil(() -> activity.cropImageView.originalBitmap != null || activity.isFinishing());
        return activity;
    }

    private static CropResult cropAndWait(CropImageActivity activity) throws InterruptedException {
        activity.findViewById(R.id.crop_image_menu_crop).performClick();
        waitUntil(activity::isFinishing);
        return shadowOf(activity).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
    }

    private static void touch(CropOverlayView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // dispatchTouchEvent reaches the overlay's onTouchEvent, so a DOWN at the corner selects
        // resizing and sets the anchor to the opposite corner.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void cropWritesFileOfCropWindowAtNineBySixteen() throws Exception {
        // Large enough to be shown sampled, so the crop decodes the full-size region again.
        CropImageActivity activity = startCrop(cropIntent(Uri.fromFile(writeImage("big.png", 900, 1200))));
        assertTrue(activity.cropImageView.loadedSampleSize > 1);
        CropOverlayView overlay = activity.cropImageView.cropOverlayView;
        RectF window = overlay.cropWindowRect;
        // setBounds has already fitted the window to 9:16 inside the image's bounds.
        assertEquals(9 / 16f, window.width() / window.height(), 0.001f);
        float oldWidth = window.width();

        // Dragging the bottom-right corner in shrinks the window and keeps its ratio.
        touch(overlay, MotionEvent.ACTION_DOWN, window.right, window.bottom);
        // window is the overlay's own rectangle, so it changes with every touch. Since the ratio
        // is fixed, the height follows the width and the 5 px vertical move is dropped: a width of
        // 300 becomes 270, and the height becomes 270 × 16 / 9 = 480.
        touch(overlay, MotionEvent.ACTION_MOVE, window.right - 30, window.bottom - 5);
        touch(overlay, MotionEvent.ACTION_UP, window.right, window.bottom);
        // The UP lands on the already moved corner and only ends the drag.
        assertEquals(oldWidth - 30, window.width(), 0.5f);
        assertEquals(9 / 16f, window.width() / window.height(), 0.001f);

        CropResult result = cropAndWait(activity);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap written = BitmapFactory.decodeFile(result.uri.getPath());
        // The written file's size must equal the crop rectangle reported in the result.
        assertEquals(result.cropRect.width(), written.getWidth());
        assertEquals(result.cropRect.height(), written.getHeight());
        assertEquals(9 / 16f, written.getWidth() / (float) written.getHeight(), 0.01f);
        // In full-size pixels: the window's width over the view's scale, times the sample size.
        assertEquals(window.width() / getScale(activity) * activity.cropImageView.loadedSampleSize,
                written.getWidth(), 3);
        // The window straddles the middle: red on its left edge, blue on its right.
        assertTrue(Color.red(written.getPixel(2, written.getHeight() / 2)) > 200);
        assertTrue(Color.blue(written.getPixel(written.getWidth() - 3, written.getHeight() / 2)) > 200);
    }

    private static float getScale(CropImageActivity activity) {
        float[] values = new float[9];
        activity.cropImageView.imageMatrix.getValues(values);
        // values[0] is the matrix's x scale, which stands for the whole scale only while the image
        // is shown without rotation or skew.
        return values[0];
    }

    @Test
    public void unreadableSourceOrFailedCropReturnsErrorCode() throws Exception {
        File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        // A file that does not exist and a file of plain text must both end the screen during
        // loading.
        for (File source : new File[]{new File(Environment.getExternalStorageDirectory(), "missing.jpg"), text}) {
            CropImageActivity activity = startCrop(cropIntent(Uri.fromFile(source)));
            assertTrue(activity.isFinishing());
            assertEquals(204, shadowOf(activity).getResultCode());
            CropResult result = shadowOf(activity).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            assertNotNull(result.error);
        }
        // A sampled image is cropped from its file again: gone by then, the crop fails.
        File big = writeImage("gone.png", 900, 1200);
        CropImageActivity activity = startCrop(cropIntent(Uri.fromFile(big)));
        // The delete comes after startCrop, so loading succeeds and only the later full-size
        // decode fails.
        assertTrue(big.delete());
        CropResult result = cropAndWait(activity);
        assertEquals(204, shadowOf(activity).getResultCode());
        assertNotNull(result.error);
    }

    @Test
    public void viewerEditOpensCropScreenAndToastsItsResult() throws Exception {
        File photo = writeImage("small.png", 300, 400);
        // pendingPhotos is static state shared across tests, so it is cleared and refilled before
        // the viewer is built.
        PhotoGalleryFragment.pendingPhotos.clear();
        PhotoGalleryFragment.pendingPhotos.add(new ImageItem(1, photo.getPath(), "small.png", 0, 0));
        SwipeAlbumActivity viewer = Robolectric.buildActivity(SwipeAlbumActivity.class).setup().get();
        ShadowActivity shadowViewer = shadowOf(viewer);

        viewer.findViewById(R.id.ll_edit).performClick();
        // Each call takes the next recorded start, so the second click below yields a fresh one.
        ShadowActivity.IntentForResult started = shadowViewer.getNextStartedActivityForResult();
        assertEquals(203, started.requestCode);
        assertEquals(CropImageActivity.class.getName(), started.intent.getComponent().getClassName());
        // Robolectric does not launch the started activity, so the crop screen is built from the
        // captured intent.
        CropImageActivity crop = startCrop(started.intent);
        cropAndWait(crop);
        // receiveResult calls the viewer's onActivityResult with the crop screen's own code and
        // intent, as the system would.
        shadowViewer.receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals("Crop Successfully..", ShadowToast.getTextOfLatestToast());

        // With the photo gone the crop screen fails, and the viewer shows the error's message.
        assertTrue(photo.delete());
        viewer.findViewById(R.id.ll_edit).performClick();
        started = shadowViewer.getNextStartedActivityForResult();
        crop = startCrop(started.intent);
        assertEquals(204, shadowOf(crop).getResultCode());
        // The error intent reaches the viewer with 204, and the toast must show exactly the
        // message of the error it carries.
        shadowViewer.receiveResult(started.intent, 204, shadowOf(crop).getResultIntent());
        CropResult result = shadowOf(crop).getResultIntent().getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
        assertEquals(result.error.getMessage(), ShadowToast.getTextOfLatestToast());
    }
}
