/*
 * Draws and measures a SeekBar a quarter turn around so it runs vertically, and replaces touch
 * handling with a mapping from finger height to progress. In right-to-left layout direction,
 * getProgress and setProgress both mirror the value against getMax. The listener is kept in this
 * class, and setProgress and drag events call it directly.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {

    /**
     * Kept here instead of being passed to the superclass, so drag handling can detach it around
     * setProgress.
     */
    protected OnSeekBarChangeListener changeListener;
    protected int w;
    protected int x;
    protected int y;
    protected int z;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized int getProgress() {
        int progress = super.getProgress();

        // Mirrors in right-to-left layouts. For example, with max 100, a stored 30 reads as 70.
        if (getLayoutDirection()== View.LAYOUT_DIRECTION_RTL) progress = getMax() - progress;
        return progress;
    }

    protected void onDraw(Canvas canvas){
        // Rotates the canvas and translates the bar back into view. In left-to-right layouts the
        // bar starts at the bottom, which matches the touch mapping where the bottom is 0.
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR){
            canvas.rotate(-90);

            canvas.translate(-getHeight(), 0);
        }
        else{

            canvas.rotate(90);

            canvas.translate(0, -getWidth());

        }

        super.onDraw(canvas);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Measures with the specs swapped, then swaps the result back, so the parent sees a tall,
        // narrow bar.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected synchronized void onSizeChanged(int width, int height,int oldWidth, int oldHeight){
        // The superclass gets swapped sizes so it lays the track along the view's height. The
        // unswapped sizes are kept so setProgress can replay them.
        super.onSizeChanged(height,width, oldHeight, oldWidth);

        this.x=width;
        this.y=height;
        this.z=oldWidth;
        this.w=oldHeight;
    }

    public boolean onTouchEvent(MotionEvent event){
        if (!isEnabled()) {
            return false;
        }
        int progress=0;

        switch(event.getAction()){

            case MotionEvent.ACTION_DOWN:
                setSelected(true);
                setPressed(true);
                if (changeListener!=null) changeListener.onStartTrackingTouch(this);
                break;

            case MotionEvent.ACTION_MOVE:
                // The top of the view maps to max and the bottom to 0. For example, with max 100
                // and height 400, y 100 gives 100 − 25 = 75. The clamp keeps drags past either end
                // in range.
                progress= getMax() - (int) (getMax() * event.getY() / getHeight());
                progress = Math.max(0, Math.min(getMax(), progress));
                // The listener is detached while setProgress runs so it is not told fromUser is
                // false. Afterwards it is notified once with true.
                OnSeekBarChangeListener listener = changeListener;
                changeListener = null;
                setProgress(progress);
                changeListener = listener;
                // Reapplies the current size so the thumb is laid out again for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                if (changeListener!=null) changeListener.onProgressChanged(this, progress, true);
                break;

            case MotionEvent.ACTION_UP:
                setSelected(false);
                setPressed(false);
                if (changeListener!=null) changeListener.onStopTrackingTouch(this);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        // Consumes every event while enabled, so the whole gesture stays with this bar.
        return true;
    }



    public synchronized void setOnSeekBarChangeListener(OnSeekBarChangeListener changeListener){
        this.changeListener = changeListener;
    }

    public synchronized void setProgress(int progress){

        if (getLayoutDirection()== View.LAYOUT_DIRECTION_RTL) progress = getMax() - progress;
        // Negative values are stored as 0.
        if (progress >= 0) {
            super.setProgress(progress);
        }
        else{super.setProgress(0);}

        // Replays the last size from onSizeChanged so the thumb follows the new value. Before the
        // first size change these fields are all 0.
        onSizeChanged(x, y, z, w);

        // The listener receives the same value that getProgress returns.
        if (changeListener!=null) changeListener.onProgressChanged(this, getProgress(), false);
    }
}
