/*
 * RecyclerView that reports it can always scroll horizontally, whatever its content or layout
 * manager.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PlaylistRecyclerView extends RecyclerView {

    public PlaylistRecyclerView(Context context) {
        super(context);
    }

    public PlaylistRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaylistRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Returning true for both directions, even at either end, tells a parent that checks this
        // before intercepting a horizontal drag to leave the drag to this view.
        return true;
    }
}
