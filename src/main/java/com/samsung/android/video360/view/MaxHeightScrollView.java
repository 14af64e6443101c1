package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that grows with its content up to a maximum height and scrolls beyond it.
 */
public class MaxHeightScrollView extends ScrollView {
    private int mMaxHeightPx;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height is in dp (callers pass 300 and 160); 0 or less means no limit.
     */
    public void setMaxHeight(int maxHeightDp) {
        // Converts dp to px, rounded. 160 dp at density 2.75 gives 440 + 0.5, which is stored as
        // 440.
        mMaxHeightPx = (int) (maxHeightDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMaxHeightPx > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            // A tighter limit from the parent still wins.
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? mMaxHeightPx : Math.min(size, mMaxHeightPx);
            // AT_MOST lets short content stay short. An EXACTLY spec from the parent is also
            // turned into AT_MOST, so the view may be smaller than asked.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
