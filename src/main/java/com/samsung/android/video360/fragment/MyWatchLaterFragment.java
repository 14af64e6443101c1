/*
 * Hosts a two-tab pager, VR videos and 3D objects, under a sliding tab strip and keeps the chosen
 * tab. The position comes from newInstance, is replaced by saved state in onCreate, updated from
 * the pager in onPause and saved in onSaveInstanceState, then applied when onViewCreated builds
 * the adapter. Tapping the tab already shown posts a ScrollToItemEvent for that tab, and switching
 * tabs logs the change to analytics.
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
import com.samsung.android.video360.v2.adapter.WatchLaterPagerAdapter;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Watch list screen
 */
public class MyWatchLaterFragment extends BaseSupportFragment {
    /**
     * Bundle key for the pager position written in onSaveInstanceState and read in onCreate.
     */
    private static final String CURRENT_TAB_POSITION = "CURRENT_TAB_POSITION";

    @BindView(R.id.progressbar)
    View progressBar;

    @BindView(R.id.custom_sliding_tab_layout)
    SlidingTabLayout slidingTabLayout;

    @BindView(R.id.pager)
    RtlViewPager viewPager;

    @Inject
    protected Bus mEventBus;

    /**
     * Tab to show when the view is built; -1 means none was chosen, which selects tab 0.
     */
    private int mSavedTabsPosition = -1;
    private WatchLaterPagerAdapter mTabsAdapter;

    public static MyWatchLaterFragment newInstance(int position) {
        Timber.d("newInstance()");
        MyWatchLaterFragment fragment = new MyWatchLaterFragment();
        // Kept only in a field, not in arguments, so a re-created fragment gets its position back
        // only from saved state.
        fragment.mSavedTabsPosition = position;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate()");
        // Sets mEventBus and the base bus before super.onCreate, so both are ready for the rest of
        // the lifecycle.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // getInt returns 0 for a missing key, so saved state without a position selects tab 0
            // rather than the -1 default.
            mSavedTabsPosition = savedInstanceState.getInt(CURRENT_TAB_POSITION);
        }
        Timber.d("mSavedTabsPosition: " + mSavedTabsPosition);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Timber.d("onCreateView()");
        View view = inflater.inflate(R.layout.fragment_watch_later, container, false);

        return view;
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
        // Keeps the shown tab so a view rebuilt later on this same instance opens on it.
        mSavedTabsPosition = viewPager.getCurrentItem();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Timber.d("onSaveInstanceState()");
        super.onSaveInstanceState(outState);
        // viewPager is null when no view is bound, since unbind clears it; then no position is
        // saved.
        if (viewPager != null) {
            int currentPosition = viewPager.getCurrentItem();
            outState.putInt(CURRENT_TAB_POSITION, currentPosition);
            Timber.d("Saving tab position: " + currentPosition);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Timber.d("onViewCreated()");
        // Setup tabs
        mTabsAdapter = new WatchLaterPagerAdapter(getChildFragmentManager());

        // Titles and types are added in the same order, giving videos at 0 and objects at 1;
        // getTabType is later read by position, so both lists must stay in step.
        List<String> tabTitles = new ArrayList<String>();
        tabTitles.add(getContext().getResources().getString(R.string.vr_videos));
        tabTitles.add(getContext().getResources().getString(R.string.objects_3d));
        mTabsAdapter.setTabTitles(tabTitles);

        List<TabType> tabTypes = new ArrayList<>();
        tabTypes.add(TabType.VIDEOS);
        tabTypes.add(TabType.OBJECTS);
        mTabsAdapter.setTabTypes(tabTypes);

        viewPager.setAdapter(mTabsAdapter);

        if (mSavedTabsPosition != -1) {
            viewPager.setCurrentItem(mSavedTabsPosition);
        } else {
            viewPager.setCurrentItem(0);
        }

        // The getColor overload taking a theme exists from API 23 (M); older releases use the
        // one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_divider_color_selected, null));
        } else {
            slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_divider_color_selected));
        }
        slidingTabLayout.setViewPager(viewPager, SlidingTabLayout.TAB_WIDTH_TYPE.BEST_FIT_WIDTH, 0);

        slidingTabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int foregroundTabPosition, int backgroundTabPosition) {
                // A tap on the tab already current posts a ScrollToItemEvent with that tab's type
                // string, 0 and true; a change from backgroundTabPosition to foregroundTabPosition
                // is logged with both types.
                if (viewPager.getCurrentItem() == foregroundTabPosition) {
                    mEventBus.post(new ScrollToItemEvent(mTabsAdapter.getTabType(foregroundTabPosition).getStringValue(), 0, true));
                }

                if (foregroundTabPosition != backgroundTabPosition) {
                    AnalyticsUtil.INSTANCE.logTabSelected(mTabsAdapter.getTabType(backgroundTabPosition).getStringValue(),
                            mTabsAdapter.getTabType(foregroundTabPosition).getStringValue());
                }
            }
        });
    }
}
