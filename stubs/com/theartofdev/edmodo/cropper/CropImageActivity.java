/*
 * The crop happens at once, with no frame for the user to move, and the file is saved as PNG in
 * the cache and returned as the Intent's data; the library's screen lets the user adjust the crop,
 * saves JPEG by default and returns its result in an extra.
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

/**
 * Stand-in for the cropper library's crop screen. It takes the given image, or asks the system
 * picker for one, crops it centred to the aspect ratio when that is fixed, writes it to a file
 * and returns the file's Uri.
 */
public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source != null) {
            crop(source);
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) {
                throw new IOException("Not an image: " + source);
            }
            if (getIntent().getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
                image = cropToAspectRatio(image, getIntent().getIntExtra(CropImage.EXTRA_ASPECT_X, 1),
                        getIntent().getIntExtra(CropImage.EXTRA_ASPECT_Y, 1));
            }
            File output = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(output)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(output)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The largest centred part of the image with the ratio aspectX:aspectY.
     */
    static Bitmap cropToAspectRatio(Bitmap image, int aspectX, int aspectY) {
        int width = image.getWidth();
        int height = (int) ((long) width * aspectY / aspectX);
        if (height > image.getHeight()) {
            height = image.getHeight();
            width = (int) ((long) height * aspectX / aspectY);
        }
        return Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
    }
}
