/*
 * Serves a ViewPager with one watch-later page per tab title, each created by WatchLaterFragment
 * from the TabType at the same index. The titles set the page count, so the types list needs at
 * least as many entries before pages are built. Since every page reports POSITION_NONE,
 * notifyDataSetChanged after new tabs recreates all pages.
 */
package com.samsung.android.video360.v2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.fragment.WatchLaterFragment;
import com.samsung.android.video360.model.TabType;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class WatchLaterPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mTabTitles = new ArrayList<>();
    private List<TabType> mTabTypes = new ArrayList<>();

    public WatchLaterPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            // A NullPointerException thrown as the superclass commits fragment changes is caught
            // and printed to standard output; other exceptions are not caught.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println(
                    "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate()");
        }
    }

    @Override
    public int getCount() {
        return mTabTitles.size();
    }

    @Override
    public Fragment getItem(int i) {
        // The index reaches getCount() - 1, based on the titles, so missing types at that index
        // throw IndexOutOfBoundsException.
        return WatchLaterFragment.newInstance(mTabTypes.get(i));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Negative or out-of-range positions return null rather than throwing.
        return position >= 0 && position < mTabTitles.size() ? mTabTitles.get(position) : null;
    }

    public TabType getTabType(int position) {
        TabType tabType = TabType.UNKNOWN;
        // Positions past the types list, e.g. 0 with no types set, return UNKNOWN.
        return position >= 0 && position < mTabTypes.size() ? mTabTypes.get(position) : tabType;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setTabTitles(@Nullable List<String> tabTitles) {
        Timber.d("setTabTitles(): size " + (tabTitles != null ? tabTitles.size() : "'NULL'"));
        // Copies the given titles after clearing; a null argument leaves zero pages.
        mTabTitles.clear();
        if (null != tabTitles) {
            mTabTitles.addAll(tabTitles);
        }
    }

    public void setTabTypes(@Nullable List<TabType> tabTypes) {
        Timber.d("setTabTypes(): size " + (tabTypes != null ? tabTypes.size() : "'NULL'"));
        // The old types are always removed, so a null argument leaves every position reporting
        // UNKNOWN.
        mTabTypes.clear();
        if (null != tabTypes) {
            mTabTypes.addAll(tabTypes);
        }
    }
}
