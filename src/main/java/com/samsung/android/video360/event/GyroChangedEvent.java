/*
 * Carries two independent flags, gyro and touch, fixed at construction, and any combination of the
 * two is allowed.
 */
package com.samsung.android.video360.event;

public class GyroChangedEvent {

    private boolean gyroOn;
    private boolean touchOn;

    /**
     * Argument order is gyro first, then touch.
     */
    public GyroChangedEvent(boolean gyroOn, boolean touchOn) {
        this.gyroOn = gyroOn;
        this.touchOn = touchOn;
    }

    public boolean isGyroOn() {
        return gyroOn;
    }

    public boolean isTouchOn() {
        return touchOn;
    }
}
