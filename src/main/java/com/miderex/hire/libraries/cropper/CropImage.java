package com.miderex.hire.libraries.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The app's image cropper (a small replacement for the cropping library the app kept a copy of;
 * no registry serves it). {@code CropImage.activity(uri)...start(activity)} opens
 * {@link CropImageActivity} for request code 203; its result comes back to onActivityResult and
 * {@link #getActivityResult} reads the cropped image's file URI from it. Result code 204 means the
 * crop failed.
 */
public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    private CropImage() {
    }

    /** Starts building the crop screen for the image at {@code uri}. */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The picked image's URI from an image picker's result, or null when there is none. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        return data != null ? data.getData() : null;
    }

    /** Reads the crop screen's result; with no data both the URI and the error are null. */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return new ActivityResult(null, null);
        }
        return new ActivityResult(data.<Uri>getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    /** The crop screen's options, set before {@link #start}. */
    public static final class ActivityBuilder {
        private final Uri source;
        private final CropImageView.Options options = new CropImageView.Options();

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            options.guidelines = guidelines;
            return this;
        }

        /** Fixes the crop window to this width:height ratio. */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.aspectRatioX = aspectRatioX;
            options.aspectRatioY = aspectRatioY;
            return this;
        }

        /** The smallest crop window, in the image's pixels. */
        public ActivityBuilder setMinCropWindowSize(int minCropWindowWidth, int minCropWindowHeight) {
            options.minCropWidth = minCropWindowWidth;
            options.minCropHeight = minCropWindowHeight;
            return this;
        }

        /** The replacement never zooms, so this is only kept with the options. */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            options.autoZoomEnabled = autoZoomEnabled;
            return this;
        }

        /** The share of the image's width / height left outside the first crop window on each side. */
        public ActivityBuilder setInitialCropWindowPaddingRatio(float ratio) {
            options.initialPaddingRatio = ratio;
            return this;
        }

        /** Lets two fingers resize the crop window. */
        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            options.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_OPTIONS, options);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /** What the crop screen returned: the cropped image's file URI, or the error. */
    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
