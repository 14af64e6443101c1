/*
 * Immutable event that reports whether the floating button is visible, together with the tab index
 * it concerns.
 */
package com.samsung.android.video360.event;

public class FloatingButtonVisibleEvent {

    public static final int UNDEFINED_POSITION = -1;

    private final boolean isVisible;

    private final int tabIndex;

    /**
     * Values are stored as given, and tabIndex is not range-checked.
     */
    public FloatingButtonVisibleEvent(boolean isVisible, int tabIndex) {
        this.isVisible = isVisible;
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
