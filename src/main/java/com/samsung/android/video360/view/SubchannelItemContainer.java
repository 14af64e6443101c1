/*
 * Sizes the children of a horizontal row so that three thumbnails fill the width, each with a
 * height of 5/8 of its width. It does this by rewriting each child's layout params before the
 * normal LinearLayout measure pass. In vertical orientation, or when there are no children,
 * LinearLayout measures unchanged.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.video360.R;

public class SubchannelItemContainer extends LinearLayout {
    /**
     * Thumbnail height is 5/8-th of the width.
     */
    private static final float THUMBNAIL_HEIGHT_FACTOR = 5.0f / 8.0f;
    private static final int MAX_ITEMS_TO_SHOW = 3;

    private final int mDefaultThumbnailWidth;
    private final int mChildLeftRightMargin;

    public SubchannelItemContainer(Context context) {
        this(context, null);
    }

    public SubchannelItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        mChildLeftRightMargin = res.getDimensionPixelSize(R.dimen.subchannel_item_margin_left_right);
        mDefaultThumbnailWidth = res.getDimensionPixelSize(R.dimen.subchannel_item_thumb_width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            int childCount = getChildCount();
            if (childCount > 0) {
                int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
                // The resource width is used only when the measure spec gives a size of 0.
                int childWidth = mDefaultThumbnailWidth;
                if (measureWidth > 0) {
                    // Three items each carry a left and a right margin, so six margins are
                    // removed. For example, a width of 1080 with no padding and a margin of 10
                    // gives (1080 - 60) / 3 = 340.
                    childWidth = (measureWidth -
                                    getPaddingLeft() -
                                    getPaddingRight() -//2 spacing and margin before and after
                                    mChildLeftRightMargin * (2 * 3))/MAX_ITEMS_TO_SHOW;
                }
                // The 0.5 rounds to the nearest pixel, so 340 * 0.625 = 212.5 becomes 213.
                final int childHeight = (int)(childWidth * THUMBNAIL_HEIGHT_FACTOR + 0.5f);

                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)child.getLayoutParams();
                    lp.width = childWidth;
                    lp.height = childHeight;
                    lp.rightMargin = lp.leftMargin = mChildLeftRightMargin;
                }
            }
        }
        // This must run after the params are rewritten so that LinearLayout measures the children
        // with the new sizes and margins.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
