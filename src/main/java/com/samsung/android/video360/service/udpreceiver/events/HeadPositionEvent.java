/*
 * Carries a head rotation around an X axis and a Y axis. The setters return this so that a sender
 * can chain them, and UDPReceiverEventHandler turns the two values into a SeekEvent.
 */
package com.samsung.android.video360.service.udpreceiver.events;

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
