/*
 * Carries one boolean, named type, set at construction and returned by getType.
 */
package com.samsung.android.video360.event;

public class SearchVisibilityEvent {

    private boolean type;

    public SearchVisibilityEvent(boolean type) {
        this.type = type;
    }

    public boolean getType() {
        return type;
    }
}
