package com.samsung.android.video360.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

import timber.log.Timber;

public class ImageUtil {

    /**
     * New BitmapFactory.Options are created for constructing Bitmap as decoding Bitmap
     * consumes memory.
     *
     * @param file             Bitmap file.
     * @param maxAllowedSize   Specify the dimension in pixels this bitmap is restricted to.
     *                         Use {@link android.graphics.BitmapFactory.Options#inSampleSize}
     *                         for reducing heap space usage.
     *                         Values <= 0 signifies that subsample decoding will not be used.
     *                         Values > 0 signifies the relative scale to be used for sample decoding.
     * @return a Bitmap object from the specified file.
     */
    public static Bitmap getBitmap(File file, int maxAllowedSize) {
        // A missing file or a directory yields null without any decoding.
        if (file != null && file.exists() && !file.isDirectory()) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With this flag set the first decode allocates no pixels and only fills outWidth and
            // outHeight for the scale factor.
            options.inJustDecodeBounds = true;
            options.inPreferQualityOverSpeed = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            // Determine the sample size
            options.inSampleSize = getScaleFactor(maxAllowedSize, options);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // The second decode reuses the same options, now with inSampleSize, so only the
            // subsampled pixels are allocated.
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } else {
            return null;
        }
    }

    /**
     * Constructs a bitmap from the provided bitmap uri. New BitmapFactory.Options are created for
     * constructing Bitmap as decoding Bitmap consumes memory.
     *
     * @param imageUriString uri of the bitmap.
     * @param maxAllowedSize specify the dimension in pixels this bitmap is restricted to.
     * @return the bitmap from the provided uri.
     */
    public static Bitmap getBitmapForUri(String imageUriString, int maxAllowedSize) {
        Timber.d("getBitmapForUri: url " + imageUriString + ", maxAllowedSize " + maxAllowedSize);
        // An empty path means the uri's scheme could not be mapped to a file and is logged as
        // unsupported.
        String absoluteFilePath = FileUtil.getAbsolutePath(imageUriString);
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(absoluteFilePath)) {
            bitmap = getBitmap(new File(absoluteFilePath), maxAllowedSize);
            if (bitmap == null) {
                Timber.e("getBitmapForUri: Invalid uri " + imageUriString);
            }
        } else {
            Timber.e("getBitmapForUri: Unsupported scheme " + imageUriString);
        }
        return bitmap;
    }

    /**
     * Scale factor is calculated from the longer side of the image. A wide
     * image is reduced on the basis of its width, a tall image on the basis
     * of its height.
     *
     * @param maxAllowedSize the max allowed size of either the height or width the returned
     *                       sample size of the bitmap decoding.
     * @param options        The options
     * @return the sample size of the bitmap decoding. Value will always be greater than or equal to 1.
     */
    private static int getScaleFactor(int maxAllowedSize, BitmapFactory.Options options) {
        // Stays 1 when no limit is given or the image already fits, so decoding is at full size.
        double scaleFactor = 1;
        if (maxAllowedSize > 0) {
            int imageWidth = options.outWidth;
            int imageHeight = options.outHeight;
            // The longer side decides the factor; a square image goes through the width branch.
            if (imageWidth >= imageHeight && imageWidth > maxAllowedSize) {
                // image is wide, reduce by thumbnail width
                scaleFactor = (float) imageWidth / maxAllowedSize;
            } else if (imageHeight > imageWidth && imageHeight > maxAllowedSize) {
                // image is tall, reduce by thumbnail height
                scaleFactor = (float) imageHeight / maxAllowedSize;
            }
            // Rounding up keeps the decoded side at or under the limit: a 4000 wide image with
            // limit 1024 gives 3.9, rounded to 4, and decodes about 1000 wide.
            if (scaleFactor > 1) {
                scaleFactor = Math.ceil(scaleFactor);
            }
        }

        // The cast is exact because the value is either 1 or a ceiling.
        return (int) scaleFactor;
    }

    /**
     * New BitmapFactory.Options are created for constructing Bitmap as decoding Bitmap
     * consumes memory.
     *
     * @param resId            Resource ID of the bitmap.
     * @param maxAllowedSize   Specify the dimension in pixels this bitmap is restricted to.
     *                         Use {@link android.graphics.BitmapFactory.Options#inSampleSize}
     *                         for reducing heap space usage.
     *                         Values <= 0 signifies that subsample decoding will not be used.
     *                         Values > 0 signifies the relative scale to be used for sample decoding.
     * @return a Bitmap object from the specified resource.
     */
    public static Bitmap getBitmap(Context context, int resId, int maxAllowedSize) {
        // A negative resource id returns null; zero is still passed to the decoder.
        if (context != null && resId >= 0) {
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inPreferQualityOverSpeed = true;
            // Bounds-only decode as in the file variant; the real decode below uses the computed
            // sample size.
            BitmapFactory.decodeResource(context.getResources(), resId, options);

            // Determine the sample size
            options.inSampleSize = getScaleFactor(maxAllowedSize, options);
            Timber.d("getBitmap: sample size " + options.inSampleSize);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeResource(context.getResources(), resId, options);
        } else {
            return null;
        }
    }
}
