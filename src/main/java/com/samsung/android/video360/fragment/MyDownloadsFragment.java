/*
 * Shows the user's downloads in a two-page pager (videos and 3D objects) with a sliding tab strip
 * above it. The chosen page index lives in mSavedTabsPosition. newInstance seeds it, onCreate
 * replaces it from a saved bundle, and onPause records the live page. onViewCreated applies it
 * once the adapter is in place. Tab clicks post a ScrollToItemEvent on the injected bus when the
 * pager already shows the clicked page, and log the switch to analytics when the position changes.
 */
package com.samsung.android.video360.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.ScrollToItemEvent;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.v2.adapter.MyDownloadsPagerAdapter;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MyDownloadsFragment extends BaseSupportFragment {

    /**
     * Bundle key written by onSaveInstanceState and read back by onCreate.
     */
    private static final String CURRENT_TAB_POSITION = "CURRENT_TAB_POSITION";

    @BindView(R.id.progressbar)
    View progressBar;

    @BindView(R.id.pager)
    RtlViewPager viewPager;

    @BindView(R.id.custom_sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;

    @Inject
    protected Bus mEventBus;

    /**
     * -1 means no page has been chosen yet; onViewCreated then falls back to page 0.
     */
    private int mSavedTabsPosition = -1;
    private MyDownloadsPagerAdapter mTabsAdapter;

    public static MyDownloadsFragment newInstance(int savedTabPosition) {
        Timber.d("newInstance()");
        MyDownloadsFragment fragment = new MyDownloadsFragment();
        // Stored on the field rather than in fragment arguments, so it lives only in this
        // instance; after a restore, onCreate takes the value from the bundle instead.
        fragment.mSavedTabsPosition = savedTabPosition;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate()");
        // Injection runs before super.onCreate so the bus fields are set before any base-class
        // setup uses them.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Overrides the newInstance value; if the bundle lacks the key, getInt returns 0, not
            // -1, so the videos page is shown.
            mSavedTabsPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION);
        }
        Timber.d("mSavedTabsPosition: " + mSavedTabsPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("onCreateView()");
        return inflater.inflate(R.layout.fragment_my_downloads, container, false);
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView()");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Timber.d("onPause()");
        super.onPause();
        // Keeps the page so that if the view is destroyed and rebuilt while this fragment lives
        // on, onViewCreated reopens the same tab; it expects viewPager to still be bound here.
        mSavedTabsPosition = viewPager.getCurrentItem();
    }

    /**
     * Saves the current tab position.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Timber.d("onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        // viewPager is null once the bindings are cleared; then no key is written and a later
        // onCreate reads 0.
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            outState.putInt(CURRENT_TAB_POSITION, position);
            Timber.d("Saving tab position: " + position);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated()");

        // Uses the child fragment manager so the page fragments belong to this fragment rather
        // than the activity.
        mTabsAdapter = new MyDownloadsPagerAdapter(getChildFragmentManager());

        // Titles and types are parallel lists, with index 0 as videos and index 1 as 3D objects,
        // so both must change together and keep the same order.
        List<String> tabTitles = new ArrayList<>();
        tabTitles.add(getContext().getResources().getString(R.string.vr_videos));
        tabTitles.add(getContext().getResources().getString(R.string.objects_3d));
        mTabsAdapter.setTabTitles(tabTitles);

        List<TabType> tabTypes = new ArrayList<>();
        tabTypes.add(TabType.VIDEOS);
        tabTypes.add(TabType.OBJECTS);
        mTabsAdapter.setTabTypes(tabTypes);
        viewPager.setAdapter(mTabsAdapter);

        // A saved value of 1 opens the objects page; -1 opens the videos page.
        if (mSavedTabsPosition != -1) {
            viewPager.setCurrentItem(mSavedTabsPosition);
        } else {
            viewPager.setCurrentItem(0);
        }

        // API 23 and later use the theme-aware overload with no theme; older versions only offer
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_divider_color_selected, null));
        } else {
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_divider_color_selected));
        }

        // The strip is bound only after the pager has its adapter and starting page.
        slidingTabLayout.setViewPager(viewPager, SlidingTabLayout.TAB_WIDTH_TYPE.BEST_FIT_WIDTH, 0);
        slidingTabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int newPosition, int previousPosition) {
                // Posts only when the pager already shows newPosition, for example when the tab
                // already on screen is tapped; on page 0 the event carries the VIDEOS string
                // value, 0 and true.
                if (viewPager.getCurrentItem() == newPosition) {
                    mEventBus.post(new ScrollToItemEvent(mTabsAdapter.getTabType(newPosition).getStringValue(),
                            0, true));
                }
                // Moving from page 0 to page 1 logs the VIDEOS string value, then the OBJECTS one;
                // tapping the current tab logs nothing.
                if (newPosition != previousPosition) {
                    AnalyticsUtil.INSTANCE.logTabSelected(mTabsAdapter.getTabType(previousPosition).getStringValue(), mTabsAdapter.getTabType(newPosition).getStringValue());
                }
            }
        });
    }
}
