package com.samsung.android.video360.view;

import android.view.View;

/**
 * Controller of the filter bar shown on a creator profile; it attaches to the profile's
 * filter_bar view.
 */
public class FilterBar {
    private View mFilterBarView;

    public void bind(View filterBarView) {
        mFilterBarView = filterBarView;
    }

    /**
     * The bar has no popup of its own open, so there is nothing to dismiss.
     */
    public void doDismissPopup() {
    }

    public boolean isFilterBarVisible() {
        // This only checks that a view has been bound. The bound view's own visibility is not
        // checked.
        return mFilterBarView != null;
    }
}
