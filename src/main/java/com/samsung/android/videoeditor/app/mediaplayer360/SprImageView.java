/*
 * An image view that loads its image and background through Spr.getDrawable and can tint the image
 * with one color. Each constructor calls the superclass constructor and then init, which reads the
 * SprAttribute tint, src and bg values in that order, so the tint is known before the image is
 * loaded. mTintColor is shared between setImageResource, which tints every new SprDrawable with
 * it, and setTint, which replaces it and retints the current image. The background is never
 * tinted.
 */
package com.samsung.android.videoeditor.app.mediaplayer360;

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
import com.samsung.android.videoeditor.app.R;

public class SprImageView extends ImageView {

    private int mTintColor = COLOR_TINT_NONE;
    /**
     * Sentinel for no tint, matching the default given to getColor so that a missing attribute
     * changes nothing.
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
                // Must come before the image lookup because setImageResource reads mTintColor.
                int color = a.getColor(R.styleable.SprAttribute_tint, COLOR_TINT_NONE);
                if (color != COLOR_TINT_NONE) {
                    mTintColor = color;
                }

                // A missing attribute gives -1, which the check rejects together with a zero id.
                int srcRef = a.getResourceId(R.styleable.SprAttribute_src, -1);
                if (srcRef > 0) {
                    setImageResource(srcRef);
                }

                int bgRef = a.getResourceId(R.styleable.SprAttribute_bg, -1);
                if (bgRef > 0) {
                    setBackgroundResource(bgRef);
                }

                // Returns the TypedArray to the framework; reading it after this is not allowed.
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
        // Drawables that are not SprDrawable instances are shown untinted.
        if (mTintColor != COLOR_TINT_NONE && _drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) _drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
        setImageDrawable(_drawable);
    }

    public void setTint(int color) {
        mTintColor = color;
        // Only the drawable already shown is retinted; the stored color also applies to images
        // loaded later.
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
    }
}
