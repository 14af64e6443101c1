/*
 * A floating action button that forces its pressed state off when a touch gesture ends or is
 * cancelled. It still returns the parent's result, so touch handling decisions stay with
 * FloatingActionButton.
 */
package com.samsung.android.video360.ugcfeatures;

import android.content.Context;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UgcFloatingActionButton extends FloatingActionButton {

    public UgcFloatingActionButton(Context context) {
        super(context);
    }

    public UgcFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UgcFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The parent handles the event first, so any pressed state it sets is then cleared by the
        // check below.
        final boolean returnValue = super.onTouchEvent(ev);

        // Clear the pressed state once the touch ends or is cancelled
        if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            setPressed(false);
        }

        return returnValue;
    }

}
