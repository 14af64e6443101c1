/*
 * Holds the tab views in a horizontal row and paints their decorations: a full-width bottom
 * border, an extra divider line in search style, and an indicator under the tab the pager is on.
 * onViewPagerPageChanged stores the page index and scroll fraction and invalidates. onDraw then
 * slides the indicator between that tab and the next one. The indicator is either a rounded
 * rectangle colored by a TabColorizer (optionally filled by per-tab gradients from
 * createSelectionShaders) or, after setBitmap, one slice of a bitmap cut into five segments.
 * onViewPagerPageSelected separately moves the selected state and text gradient from the old tab
 * to the new one.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.samsung.android.video360.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the tab strip
 */
class SlidingTabStrip extends LinearLayout {

    /**
     * Alpha for the default bottom border; setColorAlpha keeps the resource color's RGB and swaps
     * in this value.
     */
    private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x12;
    /**
     * Used directly as a pixel count, not scaled by density: 1 px, or 1 + 4 = 5 px above
     * XHDPI_RANGE.
     */
    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 1;
    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFFFB742A;

    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_PX_XXHDPI = 5;
    private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_PX_XHDPI = 1;

    /**
     * Pixel height of the search-style divider line, picked by the same density test as the other
     * sizes.
     */
    private static final int DEFAULT_DIVIDER_HEIGHT_PX_XXHDPI = 3;
    private static final int DEFAULT_DIVIDER_HEIGHT_PX_XHDPI = 1;

    private static final byte DEFAULT_DIVIDER_COLOR_ALPHA = 0x20;

    private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;
    private static final int DEFAULT_DIVIDER_COLOR = 0x45D4D4D4;

    /**
     * densityDpi must be strictly greater than this to get the larger sizes, so a 320 dpi screen
     * gets the smaller ones.
     */
    private static final int XHDPI_RANGE = 320;

    /**
     * Number of equal segments setBitmap cuts the bitmap into; the tab index modulo this count
     * picks a segment, so tabs 0 and 5 share one.
     */
    private static final int kCandyStripXOffsetCount = 5;

    /**
     * Pixels: 3 above XHDPI_RANGE, otherwise 1.
     */
    private final int mBottomBorderThickness;
    private final int mDividerHeight;
    private final Paint mBottomBorderPaint;

    private final int mSelectedIndicatorThickness;
    private final Paint mSelectedIndicatorPaint;

    private final Paint mDividerPaint;
    private final int mDefaultBottomBorderColor;

    /**
     * When non-null, onDraw draws a slice of this bitmap instead of the rounded-rectangle
     * indicator.
     */
    private Bitmap mCandyStripe = null;
    /**
     * Start x of each segment in mCandyStripe, filled by setBitmap.
     */
    private int[] mCandyStripeXOffsets = null;

    /**
     * Reused by drawCandyStripe on every draw, so no rectangles are allocated per frame; each draw
     * overwrites both.
     */
    private Rect mSrcRect = new Rect();
    private Rect mDestRect = new Rect();

    private int mCandyStripeIdx = 0;
    /**
     * Width of one bitmap segment: bitmap width divided by kCandyStripXOffsetCount, truncated.
     */
    private int kCandySegmentWidth = 0;

    private boolean isForSearch = false;
    private boolean isForTabs = false;

    /**
     * One gradient per tab, indexed by tab position. Each createSelectionShaders call appends to
     * the list and nothing clears it.
     */
    private List<Shader> mShaders = new ArrayList<Shader>();

    /**
     * Tab that currently carries the selected state and text gradient; onViewPagerPageSelected
     * reads it to undo them before moving on.
     */
    private int mSelectedPosition;
    /**
     * Fraction of the way from tab mNextSelected toward tab mNextSelected + 1, as last reported by
     * the pager.
     */
    private float mSelectionOffset;
    /**
     * Tab the indicator is drawn from. onDraw and drawCandyStripe pass it to getChildAt without a
     * range check, so it must be a valid child index whenever children exist.
     */
    private int mNextSelected;
    /**
     * Used instead of mDefaultTabColorizer when non-null. setDividerColors and
     * setSelectedIndicatorColors reset it to null.
     */
    private SlidingTabLayout.TabColorizer mCustomTabColorizer;
    private final SimpleTabColorizer mDefaultTabColorizer;


    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {

        super(context, attrs);

        // A LinearLayout normally skips onDraw; clearing this flag makes the border and indicator
        // get painted.
        setWillNotDraw(false);

        // Used only for the divider paint's stroke width.
        final float density = getResources().getDisplayMetrics().density;

        // Theme foreground color, used for the divider colors
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        // getColor with a Theme argument exists only from API 23, so older devices use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mDefaultBottomBorderColor = setColorAlpha(getResources().getColor(R.color.tab_divider_color, null), DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);
        }
        else{
            mDefaultBottomBorderColor = setColorAlpha(getResources().getColor(R.color.tab_divider_color), DEFAULT_BOTTOM_BORDER_COLOR_ALPHA);
        }
        mDefaultTabColorizer = new SimpleTabColorizer();

        //get theme accent color
        int colorAccentId = context.getResources().getIdentifier("colorAccent", "attr", context.getPackageName());
        // The attribute id is looked up by name in the app package. If it is not found,
        // resolveAttribute fills nothing and data stays at the new TypedValue's 0.
        TypedValue colorAccentValue = new TypedValue();
        context.getTheme().resolveAttribute(colorAccentId, colorAccentValue, true);
        int colorAccent = colorAccentValue.data;

        // Zero means the accent was unresolved, or that it is fully transparent black. Either case
        // falls back to the fixed default indicator color.
        if(colorAccent == 0){
            mDefaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);
        }else{
            mDefaultTabColorizer.setIndicatorColors(colorAccent);
        }

        // The divider colors get the theme foreground RGB with alpha 0x20.
        mDefaultTabColorizer.setDividerColors(setColorAlpha(themeForegroundColor,
                DEFAULT_DIVIDER_COLOR_ALPHA));

        // For example, densityDpi 480 gives a 3 px border and divider height, while 320 gives 1 px
        // each.
        mBottomBorderThickness = getResources().getDisplayMetrics().densityDpi > XHDPI_RANGE ? 3 : DEFAULT_BOTTOM_BORDER_THICKNESS_PX_XHDPI;
        mDividerHeight = getResources().getDisplayMetrics().densityDpi > XHDPI_RANGE ? DEFAULT_DIVIDER_HEIGHT_PX_XXHDPI : DEFAULT_DIVIDER_HEIGHT_PX_XHDPI;
        mBottomBorderPaint = new Paint();
        mBottomBorderPaint.setColor(mDefaultBottomBorderColor);
        mSelectedIndicatorThickness = getResources().getDisplayMetrics().densityDpi > XHDPI_RANGE ? SELECTED_INDICATOR_THICKNESS_DIPS+4 : SELECTED_INDICATOR_THICKNESS_DIPS;
        mSelectedIndicatorPaint = new Paint();

        mDividerPaint = new Paint();
        // Stroke width is 1 dip truncated to whole pixels; for example, density 2.75 gives 2.
        mDividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density));
    }

    /**
     * Keeps the red, green and blue of color and replaces only its alpha.
     */
    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Needs setBitmap to have run first, because it reads mCandyStripeXOffsets. For a 500 px
     * bitmap the segments start at 0, 100, 200, 300 and 400. Tab 7 gets COffset 2, so it uses
     * source x 200 to 300, stretched across the tab's width.
     */
    private void drawCandyStripe(Canvas canvas) {
        final int childCount = getChildCount();
        final int height = getHeight();
        if (childCount > 0) {

            final View selectedTitle = getChildAt(mNextSelected);
            int leftW = selectedTitle.getLeft();
            int rightW = selectedTitle.getRight();

            int sourceXOffset = 0;
            int COffset = mNextSelected % kCandyStripXOffsetCount;
            int sourceXWide = 0;

            sourceXOffset = mCandyStripeXOffsets[COffset];
            // The last segment ends at the bitmap width, so it takes any remainder left by the
            // truncated segment width (for a 503 px bitmap: 400 to 503).
            if (COffset < kCandyStripXOffsetCount - 1) {
                sourceXWide = mCandyStripeXOffsets[COffset + 1];
            } else {
                sourceXWide = mCandyStripe.getWidth();
            }

            mSrcRect.set(sourceXOffset, 0, sourceXWide, mCandyStripe.getHeight());

            // Move the stripe partway toward the next tab
            if ((mSelectionOffset > 0.0f) && (mNextSelected < (getChildCount() - 1))) {

                final View nextTitle = getChildAt(mNextSelected + 1);
                leftW = (int) ((mSelectionOffset * nextTitle.getLeft()) +
                        ((1.0f - mSelectionOffset) * leftW));
                rightW = (int) ((mSelectionOffset * nextTitle.getRight()) +
                        ((1.0f - mSelectionOffset) * rightW));
                int nextXOffset = (int) ((mSelectionOffset * sourceXWide) + ((1.0f - mSelectionOffset) * sourceXOffset));
                sourceXOffset = nextXOffset;
                sourceXWide = nextXOffset + kCandySegmentWidth;
                mSrcRect.set(sourceXOffset, 0, sourceXWide, mCandyStripe.getHeight());

            }


            // The slid window can pass the bitmap end only from the last segment. It is then drawn
            // in two parts that wrap back to x 0. For example, take a 500 px bitmap at offset 0.3
            // with a 200 px wide destination. The source starts at 430 and sel1 is 30, so source
            // 430 to 500 fills the first 140 px. Then source 0 to 30 fills the last 60 px.
            if ((sourceXOffset + kCandySegmentWidth) > mCandyStripe.getWidth()) {

                mDestRect.set(leftW, height - mSelectedIndicatorThickness, rightW,
                        height);
                int sel1StartXOffset = ((int) ((mSrcRect.width() * mSelectionOffset) + 0.5f));
                int sel2EndXOffset = ((int) ((((rightW - leftW)) * mSelectionOffset) + 0.5f));

                mSrcRect.right -= sel1StartXOffset;
                mDestRect.right -= sel2EndXOffset;

                canvas.drawBitmap(mCandyStripe, mSrcRect, mDestRect, new Paint(Paint.ANTI_ALIAS_FLAG));

                // Second part: the wrapped start of the bitmap, placed right after the first
                // part's destination.
                mSrcRect.set(0, 0, sel1StartXOffset, mCandyStripe.getHeight());
                mDestRect.set(mDestRect.right, height - mSelectedIndicatorThickness, mDestRect.right + sel2EndXOffset,
                        height);

                canvas.drawBitmap(mCandyStripe, mSrcRect, mDestRect, new Paint(Paint.ANTI_ALIAS_FLAG));


            } else {
                mDestRect.set(leftW, height - mSelectedIndicatorThickness, rightW,
                        height);

                canvas.drawBitmap(mCandyStripe, mSrcRect, mDestRect, new Paint(Paint.ANTI_ALIAS_FLAG));
            }

        }
    }

    /**
     * ratio weights color1 and 1 − ratio weights color2. For example, reds of 200 and 100 at ratio
     * 0.25 give 125. Alpha is dropped, so the result is always opaque.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Removes the text gradient first, then resets the text style. setTextAppearance without a
     * Context exists only from API 23.
     */
    private void unSelectTextView(final TextView tv) {
        tv.getPaint().setShader(null);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Regular_Size_14);
        }
        else{
            tv.setTextAppearance(getContext(), R.style.TextStyle_Roboto_Condensed_Regular_Size_14);
        }
    }

    /**
     * Applies the same text style as unselected tabs, then, outside search style, paints the text
     * through a four-stop gradient as wide as the view.
     */
    private void selectTextView(final TextView tv) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tv.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Regular_Size_14);
        }
        else{
            tv.setTextAppearance(getContext(), R.style.TextStyle_Roboto_Condensed_Regular_Size_14);
        }
        if (!isForSearch) {
            int width = tv.getWidth();
            // A tab that has not been laid out yet reports width 0, so it is measured to get a
            // usable gradient width.
            if (width == 0) {

                tv.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                width = tv.getMeasuredWidth();
            }
            // With null positions the four colors are spaced evenly along the line from the origin
            // to (width, line height). CLAMP repeats the end colors beyond it.
            Shader textShader = new LinearGradient(0, 0, width, tv.getLineHeight()
                    , new int[]{
                    ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color1)
                    , ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color2)
                    , ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color3)
                    , ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color4)
            },
                    null, Shader.TileMode.CLAMP);
            tv.getPaint().setShader(textShader);
        }
    }

    /**
     * Builds the gradient for tab i over x from stripWidth·i to stripWidth·(i + 1), so a tab
     * placed at that span sees the whole gradient. For example, stripWidth 200 and i = 2 give 400
     * to 600. Search style creates nothing, so setDefaultStyle affects only calls made after it.
     */
    public void createSelectionShaders(int stripWidth, int count) {
        if (!isForSearch) {
            int height = getResources().getDimensionPixelSize(R.dimen.tabs_underline_height);
            for (int i = 0; i < count; i++) {
                Shader shader = new LinearGradient(stripWidth * i, 0, stripWidth * (i + 1), height
                        , new int[]{
                        ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color1)
                        , ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color2)
                        , ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color3)
                        , ContextCompat.getColor(getContext(), R.color.tab_underline_gradient_color4)
                },
                        null, Shader.TileMode.REPEAT);
                mShaders.add(shader);
            }
        }
    }

    /**
     * The border is drawn first so the divider and indicator paint over it. Then exactly one
     * indicator path runs: the bitmap slice if one was set, otherwise the rounded rectangle.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        final SlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
                ? mCustomTabColorizer
                : mDefaultTabColorizer;

        // Thin underline along the entire bottom edge

        canvas.drawRect(0, (height - mBottomBorderThickness), getWidth(), height, mBottomBorderPaint);

        if (isForSearch) {
            mDividerPaint.setColor(DEFAULT_DIVIDER_COLOR);
            canvas.drawRect(0, height - mDividerHeight, getWidth(), height, mDividerPaint);
        }

        if (mCandyStripe != null) {
            drawCandyStripe(canvas);
        } else {
            // Thick colored underline below the current selection
            if (childCount > 0) {
                final View selectedTitle = getChildAt(mNextSelected);
                int leftW = selectedTitle.getLeft();
                int rightW = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(mNextSelected);

                // The last tab has no neighbour, so it keeps its own color and edges even when the
                // offset is non-zero.
                if (mSelectionOffset > 0f && mNextSelected < (getChildCount() - 1)) {
                    int nextColor = tabColorizer.getIndicatorColor(mNextSelected + 1);
                    // Equal colors are left as they are, which also keeps their alpha; blendColors
                    // would drop it. The next tab's weight grows with the offset.
                    if (color != nextColor) {
                        color = blendColors(nextColor, color, mSelectionOffset);
                    }

                    // Draw the selection partway between the tabs
                    final View nextTitle = getChildAt(mNextSelected + 1);
                    // Linear move toward the next tab. For example, a left edge of 0 with a next
                    // left of 200 at offset 0.5 gives 100.
                    leftW = (int) ((mSelectionOffset * nextTitle.getLeft()) +
                            ((1.0f - mSelectionOffset) * leftW));
                    rightW = (int) ((mSelectionOffset * nextTitle.getRight()) +
                            ((1.0f - mSelectionOffset) * rightW));
                }

                mSelectedIndicatorPaint.setColor(color);
                // A set shader takes over from the paint color for the fill. Once set, it stays on
                // the paint for later draws. If the list is not empty, it must have an entry at
                // mNextSelected.
                if (mShaders.size() != 0 && mShaders.get(mNextSelected) != null) {
                    mSelectedIndicatorPaint.setShader(mShaders.get(mNextSelected));
                }

                // Rounded corners with a 15 px radius.
                canvas.drawRoundRect(leftW, height - mSelectedIndicatorThickness, rightW, height, 15, 15, mSelectedIndicatorPaint);
            }
        }
    }

    /**
     * Only records the scroll state and requests a redraw; the text styling changes in
     * onViewPagerPageSelected.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectionOffset = positionOffset;
        mNextSelected = position;
        invalidate();
    }

    void onViewPagerPageSelected(final int position) {
        // Undoes the previous tab's styling. For a ViewGroup tab, only its direct TextView
        // children are affected. getChildAt gives null for an index out of range, and that tab is
        // then skipped.
        final View selectedTitle = getChildAt(mSelectedPosition);
        if (selectedTitle != null) {
            selectedTitle.setSelected(false);
            if (selectedTitle instanceof TextView) {
                unSelectTextView((TextView) selectedTitle);
            } else if (selectedTitle instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) selectedTitle;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof TextView) {
                        unSelectTextView((TextView) viewGroup.getChildAt(i));
                    }
                }
            }
        }

        // Stored before styling the new tab, so the next call undoes this one.
        mSelectedPosition = position;
        final View newSelectedTitle = getChildAt(mSelectedPosition);
        if (newSelectedTitle != null) {
            newSelectedTitle.setSelected(true);
            if (newSelectedTitle instanceof TextView) {
                selectTextView((TextView) newSelectedTitle);
            } else if (newSelectedTitle instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) newSelectedTitle;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof TextView) {
                        selectTextView((TextView) viewGroup.getChildAt(i));
                    }
                }
            }

        }

    }

    /**
     * b must be non-null. Every call replaces the offset array, and the offsets are multiples of
     * the segment width, for example 0, 100, 200, 300 and 400 for a 500 px bitmap.
     */
    void setBitmap(Bitmap b) {
        mCandyStripe = b;

        mCandyStripeXOffsets = new int[kCandyStripXOffsetCount];
        kCandySegmentWidth = (int) (mCandyStripe.getWidth() / kCandyStripXOffsetCount);
        mCandyStripeXOffsets[0] = 0;
        for (int i = 1; i < kCandyStripXOffsetCount; i++) {
            mCandyStripeXOffsets[i] = mCandyStripeXOffsets[i - 1] + kCandySegmentWidth;
        }
    }

    /**
     * Set the color to use for the bottom border.
     */
    void setBottomBorderColor(int borderColor) {
        // Does not invalidate, so the new color shows on the next draw.
        mBottomBorderPaint.setColor(borderColor);
    }

    /**
     * Set a custom colorizer for the indicator and divider colors.
     */
    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Switch to the search tab look
     */
    void setDefaultStyle() {
        // Turns on the extra divider line and turns off the text and indicator gradients created
        // afterwards; it does not invalidate.
        isForSearch = true;
    }

    /**
     * Set the colors to use for the dividers.
     */
    void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    /**
     * Set the colors to use for the selected indicator.
     */
    void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    void setStyleForVideoPlayer() {
        isForTabs = true;
    }

    /**
     * Both getters wrap the position with modulo. For example, with 3 colors, position 4 reads
     * index 1. An empty array makes the modulo throw ArithmeticException, and an unset array makes
     * it throw NullPointerException.
     */
    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] mIndicatorColors;
        private int[] mDividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return mDividerColors[position % mDividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            mDividerColors = colors;
        }
    }

}
