package com.samsung.android.video360.event;

/**
 * Posted by the player view with the current view angles in degrees and the zoom scale.
 */
public class SeekResult {

    private final float mRotAboutXAxis;
    private final float mRotAboutYAxis;
    private final float mScale;

    /**
     * Values are kept exactly as passed. Nothing here checks the range of the angles, wraps them,
     * or bounds the scale.
     */
    public SeekResult(float rotAboutXAxis, float rotAboutYAxis, float scale) {
        mRotAboutXAxis = rotAboutXAxis;
        mRotAboutYAxis = rotAboutYAxis;
        mScale = scale;
    }

    public float rotAboutXAxis() {
        return mRotAboutXAxis;
    }

    public float rotAboutYAxis() {
        return mRotAboutYAxis;
    }

    public float getScale() {
        return mScale;
    }

    @Override
    public String toString() {
        return "SeekResult{x=" + mRotAboutXAxis + ", y=" + mRotAboutYAxis + ", scale=" + mScale + "}";
    }
}
