/*
 * Draws horizontal divider lines between the rows of a RecyclerView built on
 * Video2RecyclerAdapter. getItemOffsets reserves room for the divider below each row, and onDraw
 * paints the divider drawable into that room before the children are drawn. A flag switches to
 * drawing a single divider under the last attached child, with no space reserved. Both methods ask
 * each child's view holder for its view type, which they compare against the adapter's ViewType
 * ordinals.
 */
package com.samsung.android.video360.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;

public class VideoListItemDivider  extends RecyclerView.ItemDecoration
{
    /**
     * Drawable painted for each divider; its intrinsic height sets both the reserved gap and the
     * height of each drawn line.
     */
    private Drawable mDivider;
	/**
	 * Inset in pixels applied to both ends of each per-row divider.
	 */
	private int mDecoratorMargin;
	private boolean mShowOnlyLastOne;
    public VideoListItemDivider(Resources pResources)
    {
        // A null theme loads the drawable without theme attributes.
        mDivider =  pResources.getDrawable( R.drawable.video_item_vertical_divider, null);
		mDecoratorMargin = pResources.getDimensionPixelSize(R.dimen.videolistitemview_decorator_margin);
    }

    /**
     * Set the child's bounds to it's
     * item view
     */
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        //Resize the item rect by the size of the divider
		RecyclerView.Adapter adapter = parent.getAdapter();
		RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);

		// Rows of the EMPTY type get no gap, so a placeholder row sits flush.
		if(viewHolder.getItemViewType() == Video2RecyclerAdapter.ViewType.EMPTY.ordinal())
		{
			// Do not decorate empty views
			outRect.set(0,0,0,0);
		}
        else if(mShowOnlyLastOne)
		{
			// In last-only mode no row reserves space, so the single divider overlaps whatever
			// lies below the last child.
			outRect.set(0,0,0,0);
		}
		else
		{
			// Reserves the divider's height under the row; for example, a 2 px drawable pushes the
			// next row down by 2 px.
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		}
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state)
    {
        // Both modes span the RecyclerView's inner width, between its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();

		// Only children that are currently attached count, so the line goes under the last row on
		// screen, which is not necessarily the adapter's last item.
		if(mShowOnlyLastOne && childCount > 0)
		{
			int index = childCount - 1;

			final View child = parent.getChildAt(index);

			final int top = child.getBottom();
			final int bottom = top + mDivider.getIntrinsicHeight();

			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
		else
		{
			for (int i = 0; i < childCount; i++)
			{
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams lp =
						(RecyclerView.LayoutParams) child.getLayoutParams();

				final int viewType = parent.getChildViewHolder(child).getItemViewType();

				// Header rows still reserve a gap in getItemOffsets, but they get no line here.
				if(viewType != Video2RecyclerAdapter.ViewType.HEADER.ordinal())
				{
					// Adding the bottom margin puts the line just below the row's margin, inside
					// the gap reserved for it.
					final int top = child.getBottom() + lp.bottomMargin;
					final int bottom = top + mDivider.getIntrinsicHeight();

					// Insets both ends by the margin; for example, a 1080 px wide list with no
					// padding and a 16 px margin draws from x 16 to x 1064. The last-only branch
					// uses no inset.
					mDivider.setBounds(left + mDecoratorMargin, top, right - mDecoratorMargin, bottom);
					mDivider.draw(c);
				}
         	}
		}
    }

	public void setShowOnlyLastOne(boolean pShowOnlyLastOne)
	{
		mShowOnlyLastOne = pShowOnlyLastOne;
	}
}
