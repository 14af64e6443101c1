/*
 * Serves a ViewPager with one creator page per tab title, each built by CreatorFragmentR from that
 * tab's TabType and the stored author id. Callers set the author id, titles and types before the
 * pager asks for pages. The page count comes from the titles, so the types list needs at least as
 * many entries. Since getItemPosition returns POSITION_NONE for every page, a notifyDataSetChanged
 * after new tabs makes the pager drop and rebuild all its pages.
 */
package com.samsung.android.video360.v2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.fragment.CreatorFragmentR;
import com.samsung.android.video360.model.TabType;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CreatorPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mTabTitles = new ArrayList<>();
    private List<TabType> mTabTypes = new ArrayList<>();
    private String mAuthorId;

    public CreatorPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // A NullPointerException raised while the superclass commits its pending fragment
        // transaction is caught and printed to standard output so the pager keeps running; any
        // other exception still propagates.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println(
                    "Catch the NullPointerException in CreatorPagerAdapter.finishUpdate()");
        }
    }

    @Override
    public int getCount() {
        return mTabTitles.size();
    }

    @Override
    public Fragment getItem(int i) {
        // The superclass calls this only when it has no live or saved fragment for position i. The
        // author id is whatever setAuthorId last stored, which is null if it was never called.
        return CreatorFragmentR.newInstance(mTabTypes.get(i), mAuthorId);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside the list, such as -1 or one equal to the size, give a null title
        // instead of throwing.
        return position >= 0 && position < mTabTitles.size() ? mTabTitles.get(position) : null;
    }

    public TabType getTabType(int position) {
        TabType tabType = TabType.UNKNOWN;
        // Any position outside the types list falls back to UNKNOWN; for example, position 3 with
        // three types set.
        return position >= 0 && position < mTabTypes.size() ? mTabTypes.get(position) : tabType;
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    public void setAuthorId(String id) {
        mAuthorId = id;
    }

    public void setTabTitles(@Nullable List<String> tabTitles) {
        Timber.d("setTabTitles(): size " + (tabTitles != null ? tabTitles.size() : "'NULL'"));
        // Clearing before adding replaces the tabs rather than appending. The caller's list is
        // copied, so later edits to it do not change the pages.
        mTabTitles.clear();
        if (null != tabTitles) {
            mTabTitles.addAll(tabTitles);
        }
    }

    public void setTabTypes(@Nullable List<TabType> tabTypes) {
        Timber.d("setTabTypes(): size " + (tabTypes != null ? tabTypes.size() : "'NULL'"));
        // A null argument leaves the types empty, so getTabType then returns UNKNOWN for every
        // position.
        mTabTypes.clear();
        if (null != tabTypes) {
            mTabTypes.addAll(tabTypes);
        }
    }
}
