// Stand-in for the device's vector drawable SDK (not served): loads the resource as an ordinary
// drawable, wrapped as a SprDrawable.
package com.samsung.android.spr.drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class Spr {
    public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
        Drawable drawable = resources.getDrawable(id, theme);
        return drawable == null ? null : new SprDrawable(drawable);
    }
}
