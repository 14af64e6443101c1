/*
 * Adds a horizontal drawable line under each row of a RecyclerView. getItemOffsets reserves a gap
 * below every item equal to the drawable's intrinsic height, and onDraw paints the drawable into
 * that gap for each attached child. Both use the same height, so the painted line fills the
 * reserved gap exactly.
 */
package com.samsung.android.video360.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a divider below every item of a vertical list, across the padded
 * width.
 */
public class DrawableDivider extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;

    public DrawableDivider(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set. For example, a drawable with intrinsic height 2 gives
        // each item a 2-pixel gap beneath it, including the last item.
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Only currently attached children are visited, so dividers are drawn for visible rows
        // alone.
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts below the child's bottom margin, inside the reserved offset. For
            // example, bottom 100, margin 8 and height 2 give bounds from 108 to 110.
            final int top = child.getBottom() + lp.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
