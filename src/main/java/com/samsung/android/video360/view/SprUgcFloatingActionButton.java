/*
 * A subclass of UgcFloatingActionButton that loads its image and background through
 * Spr.getDrawable and can tint the image with one color. Each of its three constructors calls the
 * superclass constructor and then init, which reads tint, image and background from the
 * SprAttribute XML values in that order. mTintColor is shared by setImageResource, which tints
 * every newly loaded SprDrawable, and by setTint, which updates it and retints the current image.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.samsung.android.spr.drawable.Spr;
import com.samsung.android.spr.drawable.SprDrawable;
import com.samsung.android.video360.R;
import com.samsung.android.video360.ugcfeatures.UgcFloatingActionButton;

public class SprUgcFloatingActionButton extends UgcFloatingActionButton {

    private int mTintColor = COLOR_TINT_NONE;
    /**
     * Sentinel for no tint, also used as the getColor default.
     */
    private static final int COLOR_TINT_NONE = 1;

    public SprUgcFloatingActionButton(Context context) {
        super(context);
        init(context, null);
    }

    public SprUgcFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SprUgcFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SprAttribute);
            if (a != null) {
                // The tint is read before the image so the setImageResource call below applies it.
                int color = a.getColor(0, COLOR_TINT_NONE);
                if (color != COLOR_TINT_NONE) {
                    mTintColor = color;
                }

                // -1 is returned for a missing attribute; the check skips that case and any zero
                // id.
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
        // The tint is skipped when no color is set or when Spr returns a drawable other than a
        // SprDrawable.
        if (mTintColor != COLOR_TINT_NONE && _drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) _drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
        setImageDrawable(_drawable);
    }

    public void setTint(int color) {
        mTintColor = color;
        // Retints only the drawable already shown; later images get the stored color through
        // setImageResource.
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof SprDrawable) {
            SprDrawable sprDrawable = (SprDrawable) drawable;
            sprDrawable.setTintList(ColorStateList.valueOf(mTintColor));
        }
    }
}
