/*
 * Carries one head rotation reading as x and y angles; each setter returns the same event, so a
 * sender can fill both fields in one chained expression before posting it.
 */
package com.samsung.android.video360.presentationmode.events;

/**
 * Event posted when a new head position is received.
 */
public class HeadPositionEvent {
    private float mRotationXAxis;
    private float mRotationYAxis;

    public float getRotationXAxis() {
        return mRotationXAxis;
    }

    public float getRotationYAxis() {
        return mRotationYAxis;
    }

    public HeadPositionEvent setRotationXAxis(float rotationXAxis) {
        mRotationXAxis = rotationXAxis;
        return this;
    }

    public HeadPositionEvent setRotationYAxis(float rotationYAxis) {
        mRotationYAxis = rotationYAxis;
        return this;
    }
}
