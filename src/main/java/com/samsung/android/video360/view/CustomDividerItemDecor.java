/*
 * RecyclerView divider decoration that keeps the DividerItemDecoration drawing but gives zero
 * offsets to items whose view type matches the HEADER, EMPTY, LIVE_EMPTY, USER_PROFILE or DIVIDER
 * types of Video2RecyclerAdapter.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.samsung.android.video360.adapter.Video2RecyclerAdapter;

public class CustomDividerItemDecor extends DividerItemDecoration {

    public CustomDividerItemDecor(Context context, int orientation) {
        super(context, orientation);
    }

    /**
     * The argument is a view type compared with enum ordinals, so this holds only while the
     * adapter reports each ViewType's ordinal as its view type.
     */
    private boolean isHeaderView(int position) {
        return (position == Video2RecyclerAdapter.ViewType.HEADER.ordinal() ||
                position == Video2RecyclerAdapter.ViewType.EMPTY.ordinal() ||
                position == Video2RecyclerAdapter.ViewType.LIVE_EMPTY.ordinal() ||
                position == Video2RecyclerAdapter.ViewType.USER_PROFILE.ordinal() ||
                position == Video2RecyclerAdapter.ViewType.DIVIDER.ordinal());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int holderViewType = layoutManager.getItemViewType(view);

        if (isHeaderView(holderViewType)) {
            // Zero offsets reserve no divider space around these rows, while every other row gets
            // the space the parent sets.
            outRect.set(0, 0, 0, 0);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

}
