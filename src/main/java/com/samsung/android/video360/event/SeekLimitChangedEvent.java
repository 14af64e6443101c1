/*
 * Carries three independent boolean flags: whether the Y seek bar is limited, and whether
 * increasing or decreasing is disabled.
 */
package com.samsung.android.video360.event;

public class SeekLimitChangedEvent {

    private boolean ySeekBarLimited;
    private boolean increaseDisabled;
    private boolean decreaseDisabled;

    /**
     * Argument order is limit, increase, then decrease; because all three are booleans, a swapped
     * order still compiles.
     */
    public SeekLimitChangedEvent(boolean ySeekBarLimit, boolean increaseDisabled, boolean decreaseDisabled) {
        this.ySeekBarLimited = ySeekBarLimit;
        this.increaseDisabled = increaseDisabled;
        this.decreaseDisabled = decreaseDisabled;
    }

    public boolean isDecreaseDisabled() {
        return decreaseDisabled;
    }

    public boolean isIncreaseDisabled() {
        return increaseDisabled;
    }

    public boolean isYSeekBarLimited() {
        return ySeekBarLimited;
    }
}
