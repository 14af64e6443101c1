package com.samsung.android.video360.event;

/**
 * Asks the player to turn the view to x (around the y axis) and y (around the x axis), in degrees.
 * A NaN scale leaves the zoom as it is; whatAxes 3 means both axes.
 */
public class SeekEvent {

    /**
     * 3 selects both axes. The default constructors all use it.
     */
    private static final int BOTH_AXES = 3;

    private final float mX;
    private final float mY;
    private final float mScale;
    private final int mWhatAxes;
    private final boolean mNeedToSetTouchEnabled;

    /**
     * The defaults are scale NaN (zoom unchanged), both axes, and touch enabling not requested. A
     * NaN scale must be tested with Float.isNaN, because NaN never equals itself.
     */
    public SeekEvent(float x, float y) {
        this(x, y, Float.NaN, BOTH_AXES, false);
    }

    public SeekEvent(float x, float y, boolean needToSetTouchEnabled) {
        this(x, y, Float.NaN, BOTH_AXES, needToSetTouchEnabled);
    }

    public SeekEvent(float x, float y, float scale) {
        this(x, y, scale, BOTH_AXES, false);
    }

    /**
     * An int third argument selects this overload. A float third argument goes to the scale
     * constructor instead, so SeekEvent(x, y, 3) and SeekEvent(x, y, 3f) differ.
     */
    public SeekEvent(float x, float y, int whatAxes) {
        this(x, y, Float.NaN, whatAxes, false);
    }

    public SeekEvent(float x, float y, float scale, int whatAxes) {
        this(x, y, scale, whatAxes, false);
    }

    private SeekEvent(float x, float y, float scale, int whatAxes, boolean needToSetTouchEnabled) {
        mX = x;
        mY = y;
        mScale = scale;
        mWhatAxes = whatAxes;
        mNeedToSetTouchEnabled = needToSetTouchEnabled;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getScale() {
        return mScale;
    }

    public int getWhatAxes() {
        return mWhatAxes;
    }

    public boolean isNeedToSetTouchEnabled() {
        return mNeedToSetTouchEnabled;
    }
}
