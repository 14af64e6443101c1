/*
 * Event naming a How cause (initial, scroll or page change) together with the parent View
 * involved; both fields are set once and only read afterward.
 */
package com.samsung.android.video360.event;

import android.view.View;

public class GazingThumbnailEvent {

    private How type;
    private View parentView;

    public enum How {
        Initial,
        Scroll,
        PageChange;
    }

    public GazingThumbnailEvent(How type, View parentView) {
        this.type = type;
        this.parentView = parentView;
    }

    public View getParentView() {
        return parentView;
    }

    public How getType() {
        return type;
    }
}
