/*
 * Lets the pager stop reacting to touch: while the flag is off, touches are neither intercepted
 * nor handled, so the children still receive them and pages change only from code.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off, so pages change only through setCurrentItem.
 */
public class DisabledViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until told otherwise.
     */
    private boolean mTouchEnabled = true;

    public DisabledViewPager(Context context) {
        super(context);
    }

    public DisabledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnabled(boolean touchEnabled) {
        mTouchEnabled = touchEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to the children instead of starting a page drag.
        return mTouchEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mTouchEnabled && super.onTouchEvent(ev);
    }
}
