package com.samsung.android.video360.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.util.DisplayHelper;

import timber.log.Timber;

/**
 * To be used with ViewPager to provide a tab indicator component which give constant feedback as to
 * the user's scroll progress.
 * <p>
 * To use the component, simply add it to your view hierarchy. Then call
 * {@link #setViewPager(ViewPager)} providing it the ViewPager this layout is being used for.
 * <p>
 * The colors can be customized in two ways. The first and simplest is to provide an array of colors
 * via {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)}. The
 * alternative is via the {@link TabColorizer} interface which provides you complete control over
 * which color is used for any individual position.
 * <p>
 * The views used as tabs can be customized by calling {@link #setCustomTabView(int, int)},
 * providing the layout ID of your custom layout.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows complete control over the colors drawn in the tab layout. Set with
     * {@link #setCustomTabColorizer(TabColorizer)}.
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected.
         */
        int getIndicatorColor(int position);

        /**
         * @return return the color of the divider drawn to the right of {@code position}.
         */
        int getDividerColor(int position);

    }

    private static final int TAB_VIEW_PADDING_DIPS = 14;

    private static final int TAB_VIEW_TEXT_SIZE_DP = 14;
    private static final int TAB_VIEW_TEXT_SIZE_DP_FOR_SEARCH = 14;
    private static final int TAB_VIEW_TEXT_SIZE_DP_LAND = 12;

    private final SlidingTabStrip mTabStrip;
    private SparseArray<View> mTabViewLayoutViews = new SparseArray<>();

    private boolean mUseDefaultStyle = false;

    private ViewPager mViewPager;
    private OnTabClickListener mListener;

    private InternalViewPagerListener internalViewPagerListener = null;

    private boolean refreshed = false;

    public enum TAB_WIDTH_TYPE {
        NONE, FIXED_WIDTH, BEST_FIT_WIDTH
    }

    //default tab type
    private TAB_WIDTH_TYPE mTabWidthType = TAB_WIDTH_TYPE.NONE;
    
    private int mFixedTabWidth = 0;

    private Handler handler = new Handler();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // The strip is this scroll view's only child. Every tab lives inside it, and tab indices
        // are its child indices.
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDefaultStyle() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setSelectedIndicatorColors(getResources().getColor(R.color.tab_divider_color_selected, null));
        } else {
            setSelectedIndicatorColors(getResources().getColor(R.color.tab_divider_color_selected));
        }
        // Read by addTabPaddings while tabs are built, so this must be called before setViewPager.
        mUseDefaultStyle = true;
        this.mTabStrip.setDefaultStyle();
    }

    public void setStyleForVideoPlayer() {
        // The default style is applied first, so the video player style overrides it.
        setDefaultStyle();
        mTabStrip.setStyleForVideoPlayer();
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} and {@link #setDividerColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setSelectedIndicatorColors(int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setDividerColors(int... colors) {
        mTabStrip.setDividerColors(colors);
    }

    /**
     * Set the {@link OnTabClickListener} to be on tab click
     *
     * @param listener
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.mListener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        mTabStrip.setBitmap(bitmap);
    }

    /**
     * Sets the {@link ViewPager} whose pages are shown as tabs, using best fit tab widths.
     */
    public void setViewPager(ViewPager viewPager) {
        // Best fit ignores the pixel width, so 0 is passed.
        setViewPager(viewPager, TAB_WIDTH_TYPE.BEST_FIT_WIDTH, 0);
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutResId Layout id to be inflated
     * @param position    the position where this layout to be inflated
     */
    public void setCustomTabView(int layoutResId, int position) {
        setCustomTabView(HorizontalScrollView.inflate(getContext(), layoutResId, null), position);
    }

    /**
     * Set the custom layout to be inflated for the tab views.
     *
     * @param layoutView, Layout view to be inflated
     * @param position    the position where this layout to be inflated
     */
    public void setCustomTabView(View layoutView, int position) {
        // A position that is set again replaces the earlier view. Views are picked up only by the
        // next populateTabStrip.
        mTabViewLayoutViews.append(position, layoutView);
    }

    /**
     * Create a default view to be used for tabs. This is called if a custom tab view is not set via
     * one of the {@link #setCustomTabView} methods.
     *
     * <p><b>Note:</b> You must return a View from this method, even if it is not the
     * <code>textView</code></p>
     */
    protected View createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setId(R.id.title);
        textView.setGravity(Gravity.CENTER);

        if (DisplayHelper.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_VIEW_TEXT_SIZE_DP);
        } else if (DisplayHelper.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_VIEW_TEXT_SIZE_DP_LAND);
        }

        textView.setBackground(getResources().getDrawable(R.drawable.ripple_tab_orange, null));
        textView.setAllCaps(true);

        addTabPaddings(textView);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_VIEW_TEXT_SIZE_DP);

        textView.setFocusable(true);
        return textView;
    }

    private void addTabPaddings(View view) {
        // mTabStrip already has layout params because the constructor added it with MATCH_PARENT
        // and WRAP_CONTENT.
        if (mUseDefaultStyle) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mTabStrip.setBottomBorderColor(0);
            mTabStrip.getLayoutParams().height = LayoutParams.MATCH_PARENT;
        } else {
            // E.g. 14 dp at density 3.0 gives 42 px.
            int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);

            // When tabs get an explicit width, horizontal padding is dropped so the text area is
            // not narrowed further.
            if (TAB_WIDTH_TYPE.NONE == mTabWidthType) {
                view.setPadding(padding, padding, padding, padding);
            } else {
                view.setPadding(0, padding, 0, padding);
            }
        }
    }

    /**
     * Sets the {@link ViewPager} whose pages are shown as tabs, registers the page change listener
     * and builds the tab views.
     *
     * @param viewPager
     * @param tabWidthType
     * @param tabWidthInPixel
     */
    public void setViewPager(ViewPager viewPager, TAB_WIDTH_TYPE tabWidthType, int tabWidthInPixel) {
        this.mTabWidthType = tabWidthType;
        this.mFixedTabWidth = tabWidthInPixel;

        // The strip is cleared even when viewPager is null, which leaves no tabs.
        mTabStrip.removeAllViews();

        this.mViewPager = viewPager;
        if (viewPager != null) {
            // Removing the earlier listener keeps a single registration when the same pager is set
            // again.
            if (internalViewPagerListener != null) {
                viewPager.removeOnPageChangeListener(internalViewPagerListener);

            }
            internalViewPagerListener = new InternalViewPagerListener();
            viewPager.addOnPageChangeListener(internalViewPagerListener);
            // Uses mTabWidthType, mFixedTabWidth and mUseDefaultStyle, so styles and custom tab
            // views must be set before this call to take effect.
            populateTabStrip();

            refreshed = true;
        }
    }

    private int calculateWidthInPixel() {
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        int width = getContext().getResources().getDisplayMetrics().widthPixels;

        int screenWidth = height;
        if (width < height) {
            screenWidth = width;
        }

        // to compute the space left by the RootView paddings
        int rootViewPadding = getRootView().getPaddingEnd() + getRootView().getPaddingStart();
        // Tab width is the shorter screen side, less this view's and the root view's start and end
        // padding, split evenly across pages, so it stays the same in either orientation. E.g.
        // 1080 px, padding 0 here, 24 px on each root side, 3 pages: (1080 - 48) / 3 = 344 px.
        // Needs mViewPager and its adapter to be set.
        return (screenWidth - (getPaddingStart() + getPaddingEnd()) - rootViewPadding) / Math.max(1, mViewPager.getAdapter().getCount());
    }

    private void initTabTextViewAppearance(TextView textView) {
        final Context context = textView.getContext();
        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.TabTitle_color, outValue, true);

        // The resolved attribute data is used directly as the unselected text color.
        final int defaultColor = outValue.data;
        // ColorStateList takes the first matching state set, so the selected entry must come
        // before the unselected one.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},   //selected state
                new int[]{-android.R.attr.state_selected}   //un-selected state
        };
        int[] colors;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(R.style.TextStyle_Roboto_Condensed_Regular_Size_14);
            colors = new int[]{
                    getResources().getColor(R.color.tab_title_color_selected, null),    //selected state color
                    defaultColor                                                            //un-selected state color
            };
        } else {
            textView.setTextAppearance(getContext(), R.style.TextStyle_Roboto_Condensed_Regular_Size_14);
            colors = new int[]{
                    getResources().getColor(R.color.tab_title_color_selected),    //selected state color
                    defaultColor                                                            //un-selected state color
            };
        }
        ColorStateList textColorSelector = new ColorStateList(states, colors);
        textView.setTextColor(textColorSelector);

    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {

                // The clicked tab's index is found by identity among the strip's children.
                if (v == mTabStrip.getChildAt(i)) {
                    // Read before setCurrentItem so the listener receives the index that was
                    // selected before the click.
                    int previousTabPos = mViewPager.getCurrentItem();

                    mViewPager.setCurrentItem(i);

                    if (mListener != null) {
                        mListener.onTabClick(i, previousTabPos);
                    }

                    return;
                }
            }
        }
    }

    public interface OnTabClickListener {
        /**
         * Call when a tab is clicked
         *
         * @param index         the index of the selected tab
         * @param previousIndex the index of the tab selected before the click
         */
        void onTabClick(int index, int previousIndex);
    }

    public void processOrientationChangedEvent() {
        // Only BEST_FIT_WIDTH tabs are resized, and only plain TextView tabs. Container tabs keep
        // the width set in populateTabStrip.
        if (TAB_WIDTH_TYPE.BEST_FIT_WIDTH == mTabWidthType) {
            if (mTabStrip != null) {
                int width = calculateWidthInPixel();

                for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                    View tabView = mTabStrip.getChildAt(i);
                    if (tabView instanceof TextView) {
                        TextView textView = ((TextView) tabView);
                        textView.setWidth(width);
                    }
                }
            }
        }
    }

    /**
     * Refresh the tab titles according to current configuration
     */
    public void refreshTabsTitle() {
        if (mViewPager != null) {
            PagerAdapter adapter = mViewPager.getAdapter();

            // Children are matched to adapter positions by index, so the strip is expected to have
            // been populated from the current adapter.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {

                if (mTabStrip.getChildAt(i) instanceof TextView) {
                    TextView textView = ((TextView) mTabStrip.getChildAt(i));
                    textView.setText(adapter.getPageTitle(i));
                } else {
                    if (mTabStrip.getChildAt(i).findViewById(R.id.title) != null) {
                        ((TextView) mTabStrip.getChildAt(i).findViewById(R.id.title)).setText(adapter.getPageTitle(i));
                    }
                }
            }
        }
    }

    /**
     * process scroll for RTL
     */

    private void scrollToTab(int tabIndex, float positionOffset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Scroll position that centres the selected tab. E.g. left 400, tab 200 wide, view
            // 1000 wide: 400 + (200 - 1000) / 2 = 0.
            int targetScrollX = selectedChild.getLeft() + (selectedChild.getWidth() - getWidth()) / 2;

            View nextChild = mTabStrip.getChildAt(tabIndex + 1);
            int nextChildWidth = 0;
            if (nextChild != null) {
                nextChildWidth = nextChild.getWidth();
            }
            int selectedChildWidth = selectedChild.getWidth();

            // Moves from the centre of this tab toward the centre of the next, which is half their
            // combined widths away. E.g. widths 200 and 300 at offset 0.5 give 125 px.
            int offsetScrollX = (int) ((selectedChildWidth + nextChildWidth) * positionOffset * 0.5F);

            // In RTL the next tab lies to the left, so the offset is subtracted.
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                scrollTo(targetScrollX - offsetScrollX, 0);

            } else {
                scrollTo(targetScrollX + offsetScrollX, 0);

            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Scroll our View to the current selected item
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab positions are known only after layout, so the first layout after setViewPager
        // scrolls to the current tab. The flag is then cleared so later layouts do not snap back.
        if (refreshed && mViewPager != null) {
            scrollToTab(mViewPager.getCurrentItem(), 0);
            refreshed = false;
        }
    }

    public void populateTabStrip() {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }

        final PagerAdapter adapter = mViewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();

        int width = calculateWidthInPixel();
        // calculateWidthInPixel still runs first. In FIXED_WIDTH mode the caller's pixel width
        // replaces its result.
        if (TAB_WIDTH_TYPE.FIXED_WIDTH == mTabWidthType) {
            width = mFixedTabWidth;
        }

        // Rebuilds from scratch. Without this, repeated calls would duplicate tabs, and re-adding
        // a custom view that still has a parent would fail.
        mTabStrip.removeAllViews();

        // Selection shaders are sized per tab, so they exist only when tabs have an explicit
        // width.
        if (TAB_WIDTH_TYPE.NONE != mTabWidthType) {
            mTabStrip.createSelectionShaders(width, adapter.getCount());
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;

            // The same custom View instance is reused on every rebuild. It can be added again only
            // because removeAllViews above detached it from the strip first.
            if (mTabViewLayoutViews.size() != 0 && (mTabViewLayoutViews.get(i) != null)) {
                // Use custom layout
                final View customView = mTabViewLayoutViews.get(i);
                tabTitleView = (TextView) customView.findViewById(R.id.title);

                addTabPaddings(customView);

                tabView = customView;
            }

            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }

            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;

                tabTitleView.setMaxLines(1);
                tabTitleView.setEllipsize(TextUtils.TruncateAt.END);
            }

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));

                if (tabView instanceof TextView) {
                    initTabTextViewAppearance((TextView) tabView);
                } else if (tabView instanceof ViewGroup) {
                    //Sub tabs container view
                    ViewGroup parent = (ViewGroup) tabView;
                    // With a container tab, every direct child is cast to TextView, so custom
                    // container layouts must hold only TextViews at the top level.
                    for (int j = 0; j < parent.getChildCount(); j++) {
                        initTabTextViewAppearance((TextView) parent.getChildAt(j));
                    }
                }

                tabTitleView.setContentDescription(adapter.getPageTitle(i));

                // Only tabs that have a title view get the computed width. Container tabs are
                // sized through their existing layout params.
                if (TAB_WIDTH_TYPE.NONE != mTabWidthType) {
                    if (tabView instanceof TextView) {
                        tabTitleView.setWidth(width);
                    } else if (tabView instanceof ViewGroup) {
                        ViewGroup.LayoutParams layoutParams = tabView.getLayoutParams();
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        layoutParams.width = width;
                        tabView.setLayoutParams(layoutParams);
                        tabView.requestLayout();
                    }
                }
            }

            tabView.setOnClickListener(tabClickListener);

            mTabStrip.addView(tabView);
        }

        // Syncs the indicator and selection with the pager's current page, because the strip was
        // rebuilt without any scroll event.
        mTabStrip.onViewPagerPageChanged(mViewPager.getCurrentItem(), 0);
        mTabStrip.onViewPagerPageSelected(mViewPager.getCurrentItem());
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        private int mScrollState;


        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

            int tabStripChildCount = mTabStrip.getChildCount();
            // Pager positions with no matching tab are ignored, e.g. while the strip is empty or
            // has fewer tabs than pages.
            if ((position < 0) || (position >= tabStripChildCount)) {
                return;
            }
            mTabStrip.onViewPagerPageChanged(position, offset);

            scrollToTab(position, offset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            Timber.i("onPageSelected : " + position);
            //if SCROLL_STATE_DRAGGING, it's happening because of swipe. we need to keep scroll and update tab colors too
            //if SCROLL_STATE_IDLE, it's because of smooth scroller. we need to update tab positions only
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0.0f);
                scrollToTab(position, 0.0f);
            }
            //update selector position
            mTabStrip.onViewPagerPageSelected(position);
        }
    }
}
