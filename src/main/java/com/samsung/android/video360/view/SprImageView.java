/*
 * An image view that loads its image and background through Spr.getDrawable and can tint the image
 * with one color. Every constructor calls the superclass constructor first and then init, which
 * applies the SprAttribute values from XML in a fixed order: tint, then image, then background.
 * mTintColor links the methods: setImageResource tints each new SprDrawable with it, and setTint
 * replaces it and retints the current image. The background drawable is left untinted.
 */
package com.samsung.android.video360.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.samsung.android.spr.drawable.Spr;
import com.samsung.android.spr.drawable.SprDrawable;
import com.samsung.android.video360.R;

public class SprImageView extends ImageView {

    private int mTintColor = COLOR_TINT_NONE;
    /**
     * The value 1 means no tint; getColor returns it when the tint attribute is missing.
     */
    private static final int COLOR_TINT_NONE = 1;

    public SprImageView(Context context) {
        super(context);
        init(context, null);
    }

    public SprImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SprImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SprImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SprAttribute);
            if (a != null) {
                // The tint comes first because setImageResource, called next, reads mTintColor.
                int color = a.getColor(0, COLOR_TINT_NONE);
                if (color != COLOR_TINT_NONE) {
                    mTintColor = color;
                }

                int srcRef = a.getResourceId(2, -1);
                if (srcRef > 0) {
                    setImageResource(srcRef);
                }

                int bgRef = a.getResourceId(1, -1);
                if (bgRef > 0) {
                    setBackgroundResource(bgRef);
                }

                // Hands the TypedArray back to the framework, so it must not be read after this
                // line.
                a.recycle();
            }
        }
    }


    @Override
    public void setBackgroundResource(int resid) {
        setBackground(Spr.getDrawable(getResources(), resid, null));
    }

    @Override
    public void setImageResource(int resid) {
        Drawable _drawable = Spr.getDrawable(getResources(), resid, null);
        // A drawable that is not a SprDrawable is shown without a tint even when a color is set.
        if (mTintColor != COLOR_TINT_NONE && _drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) _drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
        setImageDrawable(_drawable);
    }

    public void setTint(int color) {
        mTintColor = color;
        // Stores the color for later images and retints the current one only if it is a
        // SprDrawable.
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
    }
}
