package com.samsung.android.video360.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners of an image by a radius in pixels.
 */
public class RoundedRectTransform implements Transformation {
    private final int mRadius;

    /**
     * The radius is in source pixels, so the same value looks smaller on larger images. A radius
     * of 0 gives square corners.
     */
    public RoundedRectTransform(int radius) {
        mRadius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // getConfig can return null, and ARGB_8888 is used then. Its alpha channel keeps the cut
        // corners transparent.
        Bitmap.Config config = source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), config);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);

        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    /**
     * The radius is part of the key, so images cached with another radius are not reused.
     */
    @Override
    public String key() {
        return "rounded_rect(" + mRadius + ")";
    }
}
