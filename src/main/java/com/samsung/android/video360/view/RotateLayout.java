package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of the player controls, which are rotated apart from the video.
 */
public class RotateLayout extends FrameLayout {

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The container's current rotation in whole degrees, 0 to 359.
     */
    public int getAngle() {
        // The double modulo brings negative rotations into range: -90 gives 270. The fraction is
        // cut off first, so -90.5 also gives 270.
        return (((int) getRotation()) % 360 + 360) % 360;
    }
}
