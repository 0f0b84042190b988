/*
 * Stand-in for the image cropper's CropImageActivity, which no registry serves. It asks for an
 * image, crops the largest centred area of the options' aspect ratio, writes it to the app's cache
 * and hands back its file as a CropResult: RESULT_OK, 204 with the error, or RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import crop.CropOptions;
import crop.CropResult;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST = 200;
    private CropOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        bundle.setClassLoader(CropOptions.class.getClassLoader());
        options = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) {
                throw new IOException("Not an image: " + data.getData());
            }
            // Crops the largest centred area at once, with no on-screen adjusting, unlike the
            // library's activity, which lets the user move and resize the crop window before
            // saving.
            int width = Math.min(image.getWidth(), image.getHeight() * options.aspectRatioX / options.aspectRatioY);
            int height = width * options.aspectRatioY / options.aspectRatioX;
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped.png");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResult(Uri.fromFile(file), null)));
        } catch (Exception e) {
            setResult(204, result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResult(null, e)));
        }
        finish();
    }
}
