package com.samsung.android.video360.model;

import android.content.res.Configuration;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.util.DisplayHelper;

/**
 * A ChannelNode that remembers a horizontal scroll offset built up from scroll deltas.
 * restoreScrollPosition reapplies it as an offset from item 0.
 */
public class ScrollableNode extends ChannelNode {
    private int mLastOffset = 0;

    public void restoreScrollPosition(RecyclerView recyclerView) {
        if (recyclerView != null) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, mLastOffset);
        }
    }

    /**
     * Accumulates dx with its sign flipped in left-to-right layouts. For example, two scrolls of
     * dx 30 give an offset of -60, and restoring places item 0 at -60. In right-to-left layouts
     * the same scrolls give +60.
     */
    public void saveScrollPositions(RecyclerView recyclerView, int dx) {
        if (recyclerView == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }

        Configuration configuration = DisplayHelper.getResources().getConfiguration();
        if (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mLastOffset += dx;
        } else {
            mLastOffset -= dx;
        }
    }
}
