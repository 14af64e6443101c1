/*
 * Checks RtlViewPager under the ar locale qualifier, which gives a right-to-left layout direction.
 * A three-page adapter records each page view it creates by position, and a listener records each
 * selected position. After layout the next page lies to the left of the first, yet getCurrentItem
 * and the selection callback keep counting positions from the start.
 */
package com.samsung.android.video360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ar")
public class RtlViewPagerTest {

    @Test
    public void rightToLeftPagerPutsNextPageOnTheLeftAndKeepsLogicalPositions() {
        final Map<Integer, View> pages = new HashMap<>();
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are their own keys, so this is a plain identity test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                pages.put(position, page);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        final List<Integer> selected = new ArrayList<>();
        // A set-up activity gives the pager a window, so making it the content view lets it
        // measure and lay out its pages.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RtlViewPager pager = new RtlViewPager(activity);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.add(position);
            }
        });
        activity.setContentView(pager);
        // Runs the layout and page creation posted to the main looper; with ViewPager's default
        // offscreen limit of one, pages 0 and 1 exist afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(adapter, pager.getAdapter());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pages.get(1).getLeft() < pages.get(0).getLeft());

        // Without smooth scrolling the switch is immediate, and the listener is told before the
        // call returns.
        pager.setCurrentItem(2, false);

        assertEquals(2, pager.getCurrentItem());
        assertEquals(Integer.valueOf(2), selected.get(selected.size() - 1));
    }
}
