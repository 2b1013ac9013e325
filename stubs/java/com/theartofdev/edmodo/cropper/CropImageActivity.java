/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImageActivity (Android Image Cropper library, not
 * served by any registry). Started by CropImage.ActivityBuilder.start: it takes the given image or
 * lets the user pick one (ACTION_GET_CONTENT), crops the largest centred area of the requested
 * aspect ratio, scales it to the requested size within the min/max result sizes, writes it as a
 * JPEG file in the cache directory and returns RESULT_OK with that file's Uri; an image that cannot
 * be read or written returns CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error.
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

public class CropImageActivity extends Activity {

    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            crop(source);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        Intent result = new Intent();
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) throw new IOException("Not an image: " + source);
            int w = image.getWidth(), h = image.getHeight();
            int[] aspect = getIntent().getIntArrayExtra(CropImage.EXTRA_ASPECT);
            if (aspect != null && aspect[0] > 0 && aspect[1] > 0) {
                if ((long) w * aspect[1] > (long) h * aspect[0]) {
                    w = Math.max(1, h * aspect[0] / aspect[1]);
                } else {
                    h = Math.max(1, w * aspect[1] / aspect[0]);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - w) / 2, (image.getHeight() - h) / 2, w, h);
            int[] size = getIntent().getIntArrayExtra(CropImage.EXTRA_REQUESTED);
            if (size == null) size = new int[]{w, h};
            int[] min = getIntent().getIntArrayExtra(CropImage.EXTRA_MIN);
            int[] max = getIntent().getIntArrayExtra(CropImage.EXTRA_MAX);
            for (int i = 0; i < 2; i++) {
                if (min != null) size[i] = Math.max(size[i], min[i]);
                if (max != null && max[i] > 0) size[i] = Math.min(size[i], max[i]);
            }
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, Math.max(1, size[0]), Math.max(1, size[1]), true);
            File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (!scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)) throw new IOException("Cannot write " + file);
            }
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (IOException | RuntimeException e) {
            result.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
