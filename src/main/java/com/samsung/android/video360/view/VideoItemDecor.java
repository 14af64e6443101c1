/*
 * Decorates a two-column RecyclerView grid with a one-pixel gap between the columns and draws a
 * divider drawable in that gap, across the list's full height. Rows whose view type is header,
 * empty, user profile or divider get neither an offset nor a divider. Both passes cast layout
 * params to GridLayoutManager's type, so the decoration needs that layout manager and an attached
 * adapter.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;

public class VideoItemDecor extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private final Rect mBounds = new Rect();
    /**
     * Gap in pixels, fixed at 1 and not scaled by density.
     */
    private final int mMargin;

    public VideoItemDecor(Context context) {
        mMargin = 1;
        mDivider = context.getResources().getDrawable(R.drawable.video_item_grid_divider, null);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // The adapter's view type decides between full-width rows and grid cells.
        int viewType = parent.getAdapter().getItemViewType(lp.getViewAdapterPosition());
        int spanIndex = lp.getSpanIndex();

        if (isHeaderView(viewType)) {
            // Header items take up the full width, so no margin for these items
            outRect.set(0, 0, 0, 0);
        } else {

            // General cases of setting the margin
            if(spanIndex == 0) {
                outRect.set(0, 0, mMargin, 0);
            } else if(spanIndex == 1) {
                outRect.set(mMargin, 0, 0, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The save and restore pair keeps the padding clip from affecting later drawing on this
        // canvas.
        c.save();
        int left;
        int right;
        final int top;
        final int bottom;

        // When the list clips to its padding, dividers run only between the top and bottom
        // padding. Otherwise they span the full height.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final GridLayoutManager.LayoutParams params =
                    (GridLayoutManager.LayoutParams) child.getLayoutParams();
            int viewType = parent.getAdapter().getItemViewType(params.getViewAdapterPosition());

            if (isHeaderView(viewType)) {
                // Not draw any bars for header views.
                continue;
            }

            int spanIndex = params.getSpanIndex();
            // A left-column divider is drawn against the cell's decorated right edge, and a
            // right-column one against its left edge. Adding translationX makes the divider follow
            // a cell while it animates. For example, a right edge of 541 with a 2 px drawable
            // gives 539 to 541.
            if (spanIndex == 0) {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
                right = mBounds.right + Math.round(child.getTranslationX());
                left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);

            } else {
                parent.getLayoutManager().getDecoratedBoundsWithMargins(child, mBounds);
                left = mBounds.left + Math.round(child.getTranslationX());
                right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
        c.restore();
    }

    /**
     * Compares against enum ordinals, so the adapter must return ordinals of this enum as its view
     * types.
     */
    private boolean isHeaderView(int view) {
        return (view == Video2RecyclerAdapter.ViewType.HEADER.ordinal()
                || view == Video2RecyclerAdapter.ViewType.EMPTY.ordinal()
                || view == Video2RecyclerAdapter.ViewType.USER_PROFILE.ordinal()
                || view == Video2RecyclerAdapter.ViewType.DIVIDER.ordinal());

    }
}
