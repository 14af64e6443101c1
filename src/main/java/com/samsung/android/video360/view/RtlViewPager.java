/*
 * In RTL, setAdapter wraps the caller's adapter in ReversingAdapter, and every public entry point
 * then maps positions through n - 1 - p, which is its own inverse. Whether reversal applies is
 * decided by the wrapped adapter's type, not by checking the locale again, so a locale change
 * takes effect only at the next setAdapter. Page change listeners are wrapped too and kept in a
 * map from the caller's listener to its wrapper, so removal works with the object the caller
 * holds.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager that in a right-to-left locale shows page 0 at the right and pages following to the
 * left, like the tab strip above it. Callers keep working with logical positions: the adapter,
 * the current item and the page change callbacks are translated.
 */
public class RtlViewPager extends ViewPager {
    /**
     * Keyed by the caller's listener, with the wrapper the superclass actually holds as the value.
     */
    private final Map<OnPageChangeListener, OnPageChangeListener> mListeners = new HashMap<>();

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Turns a logical position into a physical one and back; the identity unless the adapter is
     * reversed.
     */
    private int reverse(int position) {
        PagerAdapter adapter = super.getAdapter();
        // Example: with 4 pages reversed, logical 0 maps to physical 3 and physical 3 back to 0;
        // the count is read on each call, so the mapping follows data changes.
        return adapter instanceof ReversingAdapter ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // A null adapter is passed on unwrapped.
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
        // Starts at logical page 0, which in RTL is the last physical page.
        if (adapter != null && adapter.getCount() > 0) {
            // Calls super so the already physical index is not reversed a second time.
            super.setCurrentItem(reverse(0), false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        // Callers get back the adapter they set, never the wrapper.
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).mDelegate : adapter;
    }

    @Override
    public int getCurrentItem() {
        // The superclass index is physical; reversing it gives the logical page.
        return reverse(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(reverse(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(reverse(item), smoothScroll);
    }

    @Override
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        // Translates physical callbacks into logical ones before forwarding them.
        OnPageChangeListener reversing = new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Physical p + o is logical (n - 1 - p - o), i.e. page reverse(p) - 1 at 1 - o.
                if (isReversed() && positionOffset > 0) {
                    // Example: 5 pages, physical 2 at offset 0.25 is logical 4 - 2 - 0.25 = 1.75,
                    // reported as page 1 (reverse(2) - 1) at offset 0.75; pixels become the page
                    // width plus margin minus the physical pixels.
                    listener.onPageScrolled(reverse(position) - 1, 1 - positionOffset,
                            getWidth() + getPageMargin() - positionOffsetPixels);
                } else {
                    // At offset 0, or when not reversed, the page maps directly.
                    listener.onPageScrolled(reverse(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(reverse(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Scroll state carries no position, so it passes unchanged.
                listener.onPageScrollStateChanged(state);
            }
        };
        mListeners.put(listener, reversing);
        super.addOnPageChangeListener(reversing);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        // Finds the wrapper registered for this listener; a listener never added is ignored.
        OnPageChangeListener reversing = mListeners.remove(listener);
        if (reversing != null) {
            super.removeOnPageChangeListener(reversing);
        }
    }

    @Override
    public void clearOnPageChangeListeners() {
        mListeners.clear();
        // The map is cleared too, so later removals of old listeners find nothing to remove.
        super.clearOnPageChangeListeners();
    }

    private boolean isReversed() {
        return super.getAdapter() instanceof ReversingAdapter;
    }

    /**
     * Presents the delegate's pages in reverse order.
     */
    private static class ReversingAdapter extends PagerAdapter {
        final PagerAdapter mDelegate;

        ReversingAdapter(PagerAdapter delegate) {
            mDelegate = delegate;
            // The pager observes this adapter, so changes announced by the delegate are passed on.
            mDelegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // The wrapper's own notification makes the pager re-query getItemPosition,
                    // which this adapter maps.
                    notifyDataSetChanged();
                }
            });
        }

        private int reverse(int position) {
            // Uses the delegate's current count, so it stays right after pages are added or
            // removed.
            return getCount() - 1 - position;
        }

        @Override
        public int getCount() {
            return mDelegate.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return mDelegate.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The delegate always sees its own, logical order.
            return mDelegate.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            mDelegate.destroyItem(container, reverse(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mDelegate.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            mDelegate.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            mDelegate.finishUpdate(container);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = mDelegate.getItemPosition(object);
            // Negative values such as POSITION_UNCHANGED and POSITION_NONE are flags, not indexes,
            // so they pass through unreversed.
            return position >= 0 ? reverse(position) : position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mDelegate.getPageTitle(reverse(position));
        }

        @Override
        public float getPageWidth(int position) {
            return mDelegate.getPageWidth(reverse(position));
        }

        @Override
        public Parcelable saveState() {
            // Saved state belongs to the delegate and does not depend on page order.
            return mDelegate.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            mDelegate.restoreState(state, loader);
        }
    }
}
