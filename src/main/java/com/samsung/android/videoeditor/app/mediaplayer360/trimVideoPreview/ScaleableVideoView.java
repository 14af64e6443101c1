/*
 * A SurfaceView whose measuring can be switched between the normal SurfaceView measurement and
 * sizes taken directly from the parent's measure specs. The switch is one boolean flag set through
 * setFixedSizeFromLayout and read only in onMeasure.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimVideoPreview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ScaleableVideoView extends SurfaceView {
    /**
     * False by default, so a new view measures like a plain SurfaceView until the flag is set.
     */
    private boolean mRespectLayoutSize;

    public ScaleableVideoView(Context context) {
        super(context);
    }

    public ScaleableVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Takes the size straight from the layout specs when respecting the layout size,
     * otherwise uses the measurement behavior of SurfaceView
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRespectLayoutSize) {
            // getDefaultSize with a minimum of 0 gives the spec's size for EXACTLY and AT_MOST
            // specs and 0 for UNSPECIFIED, so the view fills whatever the parent allows.
            setMeasuredDimension(SurfaceView.getDefaultSize(0, widthMeasureSpec),
                    SurfaceView.getDefaultSize(0, heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Does not request a new layout, so the change takes effect at the next measure pass.
     */
    public void setFixedSizeFromLayout(boolean flag) {
        this.mRespectLayoutSize = flag;
    }
}
