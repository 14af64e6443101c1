/*
 * Draws the circular backdrop of a radial menu as two discs whose radius grows with an animation
 * progress from a minimum radius (the thickness) to a maximum radius. onBoundsChange derives the
 * maximum radius from the new bounds minus the background drawable's padding. drawForProgress
 * blends the two radii and shifts the circle down by Y_OFFSET dp. It paints a border-coloured disc
 * first, then a background-coloured disc 2 px smaller on top, which leaves a 2 px ring. Until
 * bounds are set, the maximum radius is 0.
 */
package com.samsung.android.video360.reactions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.samsung.android.video360.R;
import com.samsung.android.video360.util.DisplayHelper;

public class CircleDrawable extends Drawable implements RadialMenu.AnimBg {

    private static final String LOG_TAG = CircleDrawable.class.getSimpleName();
    private static final boolean DEBUGGABLE = true;

    // Y offset to lower radial menu
    private static int Y_OFFSET = 4;

    private final Drawable mBackground;
    private final Rect mBackgroundPadding;
    private final Path mPath = new Path();
    private final Paint mPaint;
    /**
     * Lower end of the radius interpolation; the constructor sets it to the thickness.
     */
    private float mMinRadius;
    /**
     * Upper end of the radius interpolation, recomputed in onBoundsChange; stays 0 until bounds
     * with a non-zero size arrive.
     */
    private float mMaxRadius;
    private final float mThickness;
    private int mAlpha;

    /**
     * Create a new instance of the {@link CircleDrawable}.
     * @param background the background drawable
     * @param thickness the thickness of the radial background overlay, also used as minimum radius
     * @param alpha the alpha as a percentage
     */
    public CircleDrawable(Drawable background, float thickness, int alpha) {

        mBackground = background;
        mBackgroundPadding = new Rect();
        mBackground.getPadding(mBackgroundPadding);

        mThickness = thickness;
        setMinRadius(mThickness);

        mAlpha = alpha * 255 / 100;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //set the color of app background behind radial menu
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mPaint.setColor(DisplayHelper.getResources().getColor(R.color.radial_background, null));
        } else {
            mPaint.setColor(DisplayHelper.getResources().getColor(R.color.radial_background));
        }
    }

    /**
     * Converts dp to pixels with the display density, e.g. 4 dp at density 3.0 gives 12 px.
     */
    private float dpToPixel(float dp) {
        return DisplayHelper.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    public void draw(Canvas canvas) {
        // A plain draw renders the fully expanded state, at the maximum radius.
        drawForProgress(canvas, 1d);
    }

    @Override
    public void drawForProgress(Canvas canvas, double progress) {
        Rect bounds = getBounds();


        float mCircleRadius;
        float centerX = bounds.exactCenterX();
        float centerY = bounds.exactCenterY();

        // Linear interpolation, e.g. min 40, max 140, progress 0.5 gives 90; at density 2 the
        // offset then removes 8, giving 82.
        mCircleRadius = mMinRadius + (float) progress * (mMaxRadius - mMinRadius);
        mCircleRadius -= dpToPixel(Y_OFFSET);

        mPath.reset();
        // The fill disc is 2 px smaller than the border disc and centred Y_OFFSET dp below the
        // bounds centre, e.g. radius 80 at centerY + 8.
        mPath.addCircle(centerX, centerY + dpToPixel(Y_OFFSET), mCircleRadius - 2.0f, Path.Direction.CW);

        Path strokePath = new Path();
        // Paint's default style is FILL, so this draws a solid disc, not an outline; only its 2 px
        // rim stays visible.
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //set the button border color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            strokePaint.setColor(DisplayHelper.getResources().getColor(R.color.radial_stroke, null));
        } else {
            strokePaint.setColor(DisplayHelper.getResources().getColor(R.color.radial_stroke));
        }
        strokePath.addCircle(centerX, centerY + dpToPixel(Y_OFFSET), mCircleRadius, Path.Direction.CW);

        // The border disc must be drawn before the fill disc; drawn after, it would cover the fill
        // completely.
        canvas.drawPath(strokePath, strokePaint);

        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return mBackground.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBackground.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public double getRadialPadding() {
        return mThickness;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Every bounds change is logged at debug level.
        Log.d(LOG_TAG, "onBoundsChange rect: " + bounds);
        super.onBoundsChange(bounds);
        int width = bounds.width();
        int height = bounds.height();

        // With a zero width or height the shader is cleared and mMaxRadius keeps its earlier
        // value.
        if ((width == 0) || (height == 0)) {
            mPaint.setShader(null);
        } else {
            Bitmap lBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(lBitmap);

            mPaint.setStyle(Paint.Style.FILL);

            // Bounds for the border
            mBackground.setBounds(0, 0, width, height);
            mBackground.draw(canvas);
            // Half the smaller inner dimension, e.g. 300×200 bounds with 20 px of padding each way
            // gives min(280, 180) / 2 = 90.
            mMaxRadius = Math.min(width  - (float)mBackgroundPadding.width(),
                    height - (float)mBackgroundPadding.height()) / 2f;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the fill paint takes the alpha; the border paint is created anew on each draw.
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

    @Override
    public void setMinRadius(double radius) {
        mMinRadius = (float) radius;
    }
}
