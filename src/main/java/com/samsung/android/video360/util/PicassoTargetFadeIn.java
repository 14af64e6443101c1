/*
 * Picasso load target that shows a loaded bitmap in an ImageView with a fade-in and does nothing
 * on failure or before loading. It holds the view through a weak reference, so a pending load does
 * not keep the view from being garbage-collected.
 */
package com.samsung.android.video360.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;

public class PicassoTargetFadeIn implements Target {
    private final WeakReference<ImageView> viewWeakReference;
    private final int animationDuration;

    public PicassoTargetFadeIn(ImageView targetView) {
        viewWeakReference = new WeakReference<>(targetView);
        // The fade lasts the platform's long animation time, and a null view gives 0 so that
        // construction does not fail.
        animationDuration = targetView == null ? 0 : targetView.getContext().getResources().getInteger(android.R.integer.config_longAnimTime);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        ImageView imageView = viewWeakReference.get();

        // If the view has already been collected, the bitmap is dropped.
        if (imageView != null) {
            // The view is made fully transparent first, so the new bitmap rises from invisible.
            imageView.setAlpha(0f);

            imageView.setImageBitmap(bitmap);

            imageView.animate()
                    .alpha(1f)
                    .setDuration(animationDuration)
                    .start();
        }
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
