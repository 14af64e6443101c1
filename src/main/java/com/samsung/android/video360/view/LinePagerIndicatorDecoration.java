/*
 * Draws a line-style page indicator over the bottom of a RecyclerView. onDrawOver first paints one
 * dark bar spanning all items, then a faint line for each adapter item, then a bright highlight
 * that follows horizontal scrolling. Every size derives from mInset. One shared Paint has its
 * stroke width and color reset before each pass, so the order of the set calls and draws matters.
 * The highlight position comes from the first visible child's left offset.
 */
package com.samsung.android.video360.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    private static final int sColorActive = 0xFFFFFFFF;
    private static final int sColorInactive = 0x66FFFFFF;
    private static final int sColorDarken = 0x2F000000;

    /**
     * Twice the display density, plus 3, with the low bit cleared so the result is even. At
     * density 3 this gives (6 + 3) & ~1 = 8, so foreground lines are 8 px thick and 64 px long,
     * and background slots are 80 px long with 16 px gaps.
     */
    private final int mInset = ((int) (2 * Resources.getSystem().getDisplayMetrics().density) + 3) & ~0x1;
    private final int mFgLineHeight = mInset;
    private final int mBgLineHeight = mFgLineHeight + mFgLineHeight + mFgLineHeight;
    private final int mFgLineLength = mFgLineHeight * 8;
    private final int mBgLineLength= mFgLineLength + mFgLineHeight + mFgLineHeight;
    private final int mIndicatorHeight = mBgLineHeight / 2 + mFgLineHeight * 2;
    private final int mItemGap = mFgLineHeight * 2;

    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
    private final Paint mPaint = new Paint();

    public LinePagerIndicatorDecoration() {
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(final Canvas c, final RecyclerView parent, final RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Requires a set adapter and a LinearLayoutManager. With 3 items and the sizes above,
        // totalLength = 3*80 + 2*16 = 272, so a 1080 px wide list gets paddingLeft = 404.
        int count = parent.getAdapter().getItemCount();
        // center horizontally, calculate width and subtract half from center
        final int totalLength = count * mBgLineLength + ((count > 1) ? (count - 1) * mItemGap : 0);
        final int paddingLeft = (parent.getWidth() - totalLength) / 2;
        final int paddingTop = parent.getHeight() - mIndicatorHeight;

        // Foreground lines start one inset inside the background bar.
        int xPosition = paddingLeft + mInset;
        // Draw the dark-shadow
        mPaint.setStrokeWidth(mBgLineHeight);
        mPaint.setColor(sColorDarken);
        c.drawLine(paddingLeft, paddingTop, paddingLeft + totalLength, paddingTop, mPaint);

        // Draw inactive lines for all items
        mPaint.setStrokeWidth(mFgLineHeight);
        mPaint.setColor(sColorInactive);
        // Each step adds the gap plus two insets, e.g. 16 + 8 + 8 = 32 after a 64 px line. Lines
        // therefore repeat every 96 px, matching the 80 px slots plus their 16 px gaps.
        drawIndicators(c, xPosition, paddingTop, count, mFgLineLength, mItemGap + 2 * mInset);

        // Draw active state indicator
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // calc indicator position.
        final View activeChild = layoutManager.findViewByPosition(activePosition);
        int left = activeChild.getLeft();
        final int width = activeChild.getWidth();
        // The share of the active child scrolled off to the left, then eased. With left -540 and
        // width 1080 the share is 0.5, which this interpolator keeps at 0.5.
        final float diff = mInterpolator.getInterpolation((left * -1) / (float) width);

        mPaint.setColor(sColorActive);
        drawHighlights(c, xPosition, paddingTop, activePosition, count, mFgLineLength, mItemGap  + 2 * mInset, diff);
    }

    /**
     * With diff 0 the whole active line is lit. Otherwise the active line keeps its last (1 -
     * diff) part and the next line gets its first diff part, e.g. 32 px each for length 64 and
     * diff 0.5. For the last item only the shrinking part is drawn.
     */
    private void drawHighlights(Canvas canvas, int xPosition, int yPosition, int activePosition, int count, int lenth,
                                int gap, float diff) {
        int left = xPosition + (activePosition * (lenth + gap));
        final float posY = yPosition;
        float start;
        float stop;

        if (diff == 0.0f) {
            start = left;
            stop = left + lenth;

        } else {
            final float width = lenth * diff; // part of the line already scrolled past
            start = left + width;
            stop = left + lenth;
            canvas.drawLine(start, posY, stop, posY, mPaint);
            if (activePosition >= (count - 1)) {
                return;
            }

            left += lenth + gap;
            start = left;
            stop = left + width;
        }

        canvas.drawLine(start, posY, stop, posY, mPaint);
    }

    private void drawIndicators(Canvas canvas, int xPosition, int yPosition, int count, int elementLength, int distance) {

        // iterate over all items to draw line
        for (int i = 0; i < count; i++) {

            final float start = xPosition;
            final float end = (xPosition + elementLength);
            final float posY = yPosition;
            canvas.drawLine(start, posY, end, posY, mPaint);

            xPosition = xPosition + elementLength + distance;
        }
    }
}
