/*
 * An ImageView that cross-fades each new bitmap in over whatever it currently shows, and can paint
 * a filled circle behind the image and a thin ring over it. The constructor reads the outline flag
 * and both colours from styled attributes. onDraw paints the fill, then the image through
 * super.onDraw, then the ring, so the image sits between the two. setBitmap wraps the previous
 * picture and the new bitmap in a two-layer TransitionDrawable and starts the fade.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.android.video360.R;

public class TransitionImageView extends ImageView
        implements BitmapSettable {

    /**
     * Length of the cross-fade in milliseconds, passed to startTransition.
     */
    private static final int FADE_IN_TIME_MS = 500;

    private boolean hasCircleOutline;
    /**
     * Read only when hasCircleOutline is true and stays 0 otherwise; onDraw also uses it only in
     * that case.
     */
    private int circleOutlineColor;
    private int backgroundSolidColor;

    public TransitionImageView(Context context) {
        this(context, null);
    }

    public TransitionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TransitionImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index within the styleable: 0 is the fill colour, 1 the outline
        // flag and 2 the outline colour, so these indices must follow the declaration order. The
        // flag defaults to true, so circles are drawn unless the layout turns them off.
        TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TransitionImageView);
        hasCircleOutline = a.getBoolean(1, true);
        if (hasCircleOutline) {
            circleOutlineColor = a.getColor(2,
                    0xffe1e1e1);
        }
        backgroundSolidColor = a.getColor(0,
                0xfffafafa);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasCircleOutline) {
            // Draw solid circle
            Paint solidPaint = new Paint();
            solidPaint.setAntiAlias(true);
            solidPaint.setStyle(Paint.Style.FILL);
            solidPaint.setColor(backgroundSolidColor);
            // The fill is inscribed in the canvas bounds and drawn before the image so the image
            // covers it; a square view gives a circle.
            canvas.drawOval(0, 0, canvas.getWidth(), canvas.getHeight(), solidPaint);
        }

        super.onDraw(canvas);

        if (hasCircleOutline) {
            // Draw outline for round ImageView
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2.0f);
            paint.setColor(circleOutlineColor);
            // Inset by 1 px, half the 2 px stroke, so the ring stays inside the bounds: on a
            // 100x100 canvas the oval is (1,1,99,99) and the stroke covers 0 to 2 and 98 to 100.
            canvas.drawOval(1, 1, canvas.getWidth() - 1, canvas.getHeight() - 1, paint);
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        // A null bitmap is ignored and the current image stays.
        if (bitmap != null) {
            Drawable oldImage = getDrawable();
            // With no image yet, a transparent first layer lets the first bitmap fade in from
            // nothing.
            if (oldImage == null) {
                oldImage = getResources().getDrawable(android.R.color.transparent, null);
            } else if (oldImage instanceof TransitionDrawable) {
                // If an earlier call's transition is still set, its layer 1 (the last bitmap)
                // becomes the old layer, so layers never nest deeper on repeated calls.
                oldImage = ((TransitionDrawable) oldImage).getDrawable(1);
            }

            Drawable[] layers = new Drawable[2];
            layers[0] = oldImage;
            BitmapDrawable newImage = new BitmapDrawable(getContext().getResources(), bitmap);
            layers[1] = newImage;
            TransitionDrawable td = new TransitionDrawable(layers);
            // Cross-fade makes the old layer fade out while the new one fades in, rather than
            // drawing the new one over the old.
            td.setCrossFadeEnabled(true);
            setImageDrawable(td);
            td.startTransition(FADE_IN_TIME_MS);
        }
    }
}
