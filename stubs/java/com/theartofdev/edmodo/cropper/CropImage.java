/*
 * Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android Image Cropper library, not served
 * by any registry): starts CropImageActivity for a result under CROP_IMAGE_ACTIVITY_REQUEST_CODE
 * with the crop options, and reads its result. The options of the interactive crop frame
 * (guidelines, auto zoom, rotation, multi-touch, guidelines colour) have nothing to act on in the
 * stand-in, which crops the centre of the image without a frame; aspect ratio and sizes apply.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    /** The result code when the image could not be read or written; the result holds the error. */
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_SOURCE";
    static final String EXTRA_ASPECT = "CROP_IMAGE_ASPECT";
    static final String EXTRA_REQUESTED = "CROP_IMAGE_REQUESTED";
    static final String EXTRA_MIN = "CROP_IMAGE_MIN";
    static final String EXTRA_MAX = "CROP_IMAGE_MAX";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_RESULT_ERROR";

    private CropImage() {
    }

    /** Lets the user pick an image first, then crops it. */
    public static ActivityBuilder activity() {
        return new ActivityBuilder(null);
    }

    /** Crops the given image. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result CropImageActivity gave back, or null when it gave no data (cancelled). */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return null;
        return new ActivityResult(data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        private ActivityBuilder(Uri source) {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setAutoZoomEnabled(boolean enabled) {
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allow) {
            return this;
        }

        public ActivityBuilder setGuidelinesColor(int color) {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            return this;
        }

        /** The result is scaled to this size. */
        public ActivityBuilder setRequestedSize(int width, int height) {
            intent.putExtra(EXTRA_REQUESTED, new int[]{width, height});
            return this;
        }

        public ActivityBuilder setMinCropResultSize(int width, int height) {
            intent.putExtra(EXTRA_MIN, new int[]{width, height});
            return this;
        }

        public ActivityBuilder setMaxCropResultSize(int width, int height) {
            intent.putExtra(EXTRA_MAX, new int[]{width, height});
            return this;
        }

        /** The crop is the largest centred area of this width:height ratio. */
        public ActivityBuilder setAspectRatio(int x, int y) {
            intent.putExtra(EXTRA_ASPECT, new int[]{x, y});
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped image (a file in the app's cache), or null on error. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
