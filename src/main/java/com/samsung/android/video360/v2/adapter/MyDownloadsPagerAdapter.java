/*
 * Serves a ViewPager with one downloads page per tab title, built by DownloadFragment from the
 * TabType at the same index. Titles set the page count, so setTabTypes must supply at least as
 * many entries before the pager requests pages. Returning POSITION_NONE for every page makes
 * notifyDataSetChanged rebuild all pages, so updated tabs show fresh fragments.
 */
package com.samsung.android.video360.v2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.fragment.DownloadFragment;
import com.samsung.android.video360.model.TabType;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MyDownloadsPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mTabTitles = new ArrayList<>();
    private List<TabType> mTabTypes = new ArrayList<>();

    public MyDownloadsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Only a NullPointerException from the superclass's transaction commit is swallowed and
        // printed to standard output; other failures still reach the caller.
        try {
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
        // Index i runs up to getCount() - 1, which is based on the titles; a types list shorter
        // than that throws IndexOutOfBoundsException here.
        return DownloadFragment.newInstance(mTabTypes.get(i));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null rather than throwing when the position is negative or past the last title.
        return position >= 0 && position < mTabTitles.size() ? mTabTitles.get(position) : null;
    }

    public TabType getTabType(int position) {
        TabType tabType = TabType.UNKNOWN;
        // UNKNOWN covers positions the types list does not reach, e.g. -1 or an empty list.
        return position >= 0 && position < mTabTypes.size() ? mTabTypes.get(position) : tabType;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setTabTitles(@Nullable List<String> tabTitles) {
        Timber.d("setTabTitles(): size " + (tabTitles != null ? tabTitles.size() : "'NULL'"));
        // Titles are copied into the adapter's own list after clearing, so a null argument yields
        // zero pages.
        mTabTitles.clear();
        if (null != tabTitles) {
            mTabTitles.addAll(tabTitles);
        }
    }

    public void setTabTypes(@Nullable List<TabType> tabTypes) {
        Timber.d("setTabTypes(): size " + (tabTypes != null ? tabTypes.size() : "'NULL'"));
        // Replaces, not appends; with a null argument every position reports UNKNOWN.
        mTabTypes.clear();
        if (null != tabTypes) {
            mTabTypes.addAll(tabTypes);
        }
    }
}
