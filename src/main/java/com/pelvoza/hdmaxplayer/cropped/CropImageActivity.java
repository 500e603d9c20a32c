package com.pelvoza.hdmaxplayer.cropped;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvoza.hdmaxplayer.R;

import java.io.File;
import java.io.IOException;

import app.media.player.crop.CropOptions;
import app.media.player.crop.CropResult;

/**
 * The crop screen: shows the image of CROP_IMAGE_EXTRA_SOURCE with a crop window at the
 * CROP_IMAGE_EXTRA_OPTIONS ratio (both in the CROP_IMAGE_EXTRA_BUNDLE bundle). The crop button
 * writes the crop to a JPEG in the cache folder and returns RESULT_OK with a CropResult under
 * CROP_IMAGE_EXTRA_RESULT; a failed load or crop returns 204 with the error in it.
 */
public class CropImageActivity extends AppCompatActivity implements View.OnClickListener,
        CropImageView.OnCropListener, CropImageView.LoadCompleteListener {

    /**
     * Callers check for this code to tell a failed load or crop from RESULT_OK.
     */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    public CropImageView cropImageView;
    public Uri sourceUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = findViewById(R.id.cropImageView);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        // The bundle and both extras must be present; no defaults are filled in.
        sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        CropOptions options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        // Options are set before loading starts, since saveCroppedImageAsync reads them.
        cropImageView.setOptions(options);
        cropImageView.onCropListener = this;
        cropImageView.loadCompleteListener = this;
        findViewById(R.id.crop_image_menu_crop).setOnClickListener(this);
        cropImageView.setImageUriAsync(sourceUri);
    }

    @Override
    public void onClick(View view) {
        try {
            // A fresh temp name per tap keeps an earlier crop's file from being overwritten.
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            cropImageView.saveCroppedImageAsync(Uri.fromFile(file), Bitmap.CompressFormat.JPEG, 90);
        } catch (IOException e) {
            // A file that cannot be created ends the screen with the error result.
            setResult(new CropResult(null, sourceUri, null, null, e, null, null, null, 0, 1));
        }
    }

    @Override
    public void onLoadComplete(CropImageView view, Uri uri, Exception error) {
        // A successful load reports nothing; only a failed one closes the screen.
        if (error != null) {
            setResult(new CropResult(null, uri, null, null, error, null, null, null, 0, 1));
        }
    }

    @Override
    public void onCropComplete(CropImageView view, CropResult result) {
        setResult(result);
    }

    /** Returns the result to the caller and closes the screen. */
    public void setResult(CropResult result) {
        // This overload takes a CropResult; any error in it turns the code into 204.
        int resultCode = result.error == null ? Activity.RESULT_OK : CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE;
        setResult(resultCode, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", result));
        finish();
    }
}
