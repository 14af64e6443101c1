/*
 * Base touch listener that detects taps. It records where the pointer went down, and on release it
 * calls the subclass's onClicked when the release lies within the system touch slop on both axes.
 * It always returns false, so the view's own touch handling still runs.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class CustomTouchHandler implements View.OnTouchListener {
    private static final boolean SHOW_LOG = false;

    private final String logTag;
    private final int touchSlop;
    private float downX;
    private float downY;

    @SuppressWarnings("WeakerAccess")
    public CustomTouchHandler(@NonNull Context context, @NonNull String className) {
        logTag = "[" + className + "]; ";
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // The slop is in pixels, scaled for the device's density.
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(@NonNull View v, @NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int pointerDownIndex = event.getActionIndex();
                downX = event.getX(pointerDownIndex);
                downY = event.getY(pointerDownIndex);
                break;
            case MotionEvent.ACTION_UP:
                final int pointerUpIndex = event.getActionIndex();
                // Example: with a slop of 8, a press at x 100 released at x 107.6 truncates to 7
                // and counts as a click, while a release at 109 gives 9 and does not.
                final int differenceX = Math.abs((int) (downX - event.getX(pointerUpIndex)));
                final int differenceY = Math.abs((int) (downY - event.getY(pointerUpIndex)));
                // a release within the touch slop of the press counts as a click
                if (differenceX <= touchSlop && differenceY <= touchSlop) {
                    onClicked();
                }
                break;
            default:
                break;
        }
        return false;
    }

    public abstract void onClicked();
}
