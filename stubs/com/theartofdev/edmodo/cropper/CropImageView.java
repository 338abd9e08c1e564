package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * Stand-in for the cropper library's view types that the project names: the guideline modes and
 * the result of a crop.
 */
public class CropImageView {

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public static class CropResult {
        private final Uri uri;

        public CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
