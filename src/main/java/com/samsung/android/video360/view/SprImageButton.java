/*
 * An image button that loads its image and background through Spr.getDrawable and can put a
 * single-color tint on the image. Each constructor runs the superclass constructor and then init,
 * which reads the SprAttribute values given in XML. mTintColor is the state the methods share:
 * setImageResource applies it to each newly loaded SprDrawable, and setTint changes it and retints
 * the image already shown. The background is never tinted.
 */
package com.samsung.android.video360.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.samsung.android.spr.drawable.Spr;
import com.samsung.android.spr.drawable.SprDrawable;
import com.samsung.android.video360.R;

public class SprImageButton extends ImageButton {

    private int mTintColor = COLOR_TINT_NONE;
    /**
     * Sentinel for no tint and also the default passed to getColor, so a missing tint attribute
     * leaves mTintColor unset.
     */
    private static final int COLOR_TINT_NONE = 1;

    public SprImageButton(Context context) {
        super(context);
        init(context, null);
    }

    public SprImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SprImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SprImageButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SprAttribute);
            if (a != null) {
                // The tint is read before the image so that the setImageResource call below
                // already applies it.
                int color = a.getColor(0, COLOR_TINT_NONE);
                if (color != COLOR_TINT_NONE) {
                    mTintColor = color;
                }

                // Index 2 is read as the image and index 1 as the background; getResourceId yields
                // -1 when the attribute is absent, and the check skips that.
                int srcRef = a.getResourceId(2, -1);
                if (srcRef > 0) {
                    setImageResource(srcRef);
                }

                int bgRef = a.getResourceId(1, -1);
                if (bgRef > 0) {
                    setBackgroundResource(bgRef);
                }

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
        if (mTintColor != COLOR_TINT_NONE && _drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) _drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
        setImageDrawable(_drawable);
    }

    public void setTint(int color) {
        mTintColor = color;
        // Only the image already shown is retinted; images loaded later pick up the stored color
        // in setImageResource.
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
    }
}
