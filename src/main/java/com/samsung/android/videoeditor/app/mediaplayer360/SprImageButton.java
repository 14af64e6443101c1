/*
 * An image button whose image and background come from Spr.getDrawable, with an optional
 * single-color tint on the image. Each constructor runs the superclass constructor and then init,
 * which reads the SprAttribute tint, src and bg values in that order. mTintColor is the shared
 * state: setImageResource tints each freshly loaded SprDrawable with it, and setTint replaces it
 * and retints the image on screen. Backgrounds set through setBackgroundResource are never tinted.
 */
package com.samsung.android.videoeditor.app.mediaplayer360;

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
import com.samsung.android.videoeditor.app.R;

public class SprImageButton extends ImageButton {

    private int mTintColor = COLOR_TINT_NONE;
    /**
     * A value of 1 means no tint; it is also the default handed to getColor, so a missing tint
     * attribute keeps this value.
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
                // Read before the image so that setImageResource below applies the color to it.
                int color = a.getColor(R.styleable.SprAttribute_tint, COLOR_TINT_NONE);
                if (color != COLOR_TINT_NONE) {
                    mTintColor = color;
                }

                // getResourceId returns -1 when the attribute is absent, and the check skips that.
                int srcRef = a.getResourceId(R.styleable.SprAttribute_src, -1);
                if (srcRef > 0) {
                    setImageResource(srcRef);
                }

                int bgRef = a.getResourceId(R.styleable.SprAttribute_bg, -1);
                if (bgRef > 0) {
                    setBackgroundResource(bgRef);
                }

                // The array goes back to the framework here and must not be used afterwards.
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
        // Only a SprDrawable is tinted, and only when a color other than the sentinel is stored.
        if (mTintColor != COLOR_TINT_NONE && _drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) _drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
        setImageDrawable(_drawable);
    }

    public void setTint(int color) {
        mTintColor = color;
        // For example, setTint(1) still tints the current image, but later setImageResource calls
        // then treat 1 as no tint.
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
    }
}
