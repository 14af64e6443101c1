// Stand-in for the device's vector drawable SDK (not served): wraps an ordinary drawable, so that
// a tint set on it reaches the wrapped image.
package com.samsung.android.spr.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class SprDrawable extends DrawableWrapper {
    public SprDrawable(Drawable drawable) {
        super(drawable);
    }
}
