package com.samsung.android.video360.view;

import android.graphics.Bitmap;

/**
 * Receiver of a bitmap delivered by a Picasso target (see PicassoTargetUtil).
 */
public interface BitmapSettable {
    /**
     * Called with the loaded bitmap; each implementation decides where it is shown.
     */
    void setBitmap(Bitmap bitmap);
}
