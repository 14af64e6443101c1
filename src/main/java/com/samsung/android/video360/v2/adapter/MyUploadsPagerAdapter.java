/*
 * Serves a ViewPager with one uploads page per tab title, each built by MyVideosFragmentR from the
 * TabType at the same index. Because the count comes from the titles, the types list must be at
 * least as long before the pager builds pages. Every page answers POSITION_NONE, so
 * notifyDataSetChanged discards and recreates all of them after new tabs are set.
 */
package com.samsung.android.video360.v2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.fragment.MyVideosFragmentR;
import com.samsung.android.video360.model.TabType;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MyUploadsPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mTabTitles = new ArrayList<>();
    private List<TabType> mTabTypes = new ArrayList<>();

    public MyUploadsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        try {
            // If the superclass throws a NullPointerException while committing fragment changes,
            // it is printed to standard output and not rethrown; other exceptions pass through.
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
        // Each page receives the same fixed "#MyVideos" string and false flag; only the TabType
        // differs between pages.
        return MyVideosFragmentR.newInstance("#MyVideos", false,
                mTabTypes.get(i));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position that is negative or at or past the title count yields null instead of an
        // exception.
        return position >= 0 && position < mTabTitles.size() ? mTabTitles.get(position) : null;
    }

    public TabType getTabType(int position) {
        TabType tabType = TabType.UNKNOWN;
        // Out-of-range positions, such as 2 when only two types are set, return UNKNOWN.
        return position >= 0 && position < mTabTypes.size() ? mTabTypes.get(position) : tabType;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setTabTitles(@Nullable List<String> tabTitles) {
        Timber.d("setTabTitles(): size " + (tabTitles != null ? tabTitles.size() : "'NULL'"));
        // The titles are copied into the adapter's own list after clearing, so a null argument
        // leaves the pager with zero pages.
        mTabTitles.clear();
        if (null != tabTitles) {
            mTabTitles.addAll(tabTitles);
        }
    }

    public void setTabTypes(@Nullable List<TabType> tabTypes) {
        Timber.d("setTabTypes(): size " + (tabTypes != null ? tabTypes.size() : "'NULL'"));
        // Clearing first means a null argument wipes every type rather than keeping the old ones.
        mTabTypes.clear();
        if (null != tabTypes) {
            mTabTypes.addAll(tabTypes);
        }
    }
}
