/*
 * Shows either a single list of the user's followers or a two-tab pager of followed creators and
 * categories, picked by the "ACTION_TYPE_FOLLOW" intent extra. onCreate injects the dependencies,
 * then builds one of two layouts: the followers case uses an XML fragment container, while the
 * following case builds a tab strip and pager in code. The custom action bar is set up last, and
 * its title comes from the same flag.
 */
package com.samsung.android.video360.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.FollowingFragmentR;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;

import javax.inject.Inject;

/**
 * The signed-in user's followers ("ACTION_TYPE_FOLLOW" = "INTENT_FOLLOWERS"), or what the user
 * follows ("INTENT_FOLLOWING"): followed creators and followed categories in two tabs.
 */
public class MyProfileFollowingActivity extends BaseActionBarActivity {

    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    MyProfileRepository myProfileRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so both injected fields are already set while the
        // base class's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        // The check calls equals on the literal, so a missing extra (null) causes no error; it and
        // any other value take the two-tab following branch.
        boolean followers = "INTENT_FOLLOWERS".equals(getIntent().getStringExtra("ACTION_TYPE_FOLLOW"));

        if (followers) {
            setContentView(R.layout.activity_generic_fragment);
            // This runs only on a fresh start. After recreation the fragment manager restores the
            // fragment already in the container, so skipping this avoids creating a second
            // instance.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                        FollowingFragmentR.newInstance(Channel.FOLLOWERS_ID, FollowUtil.Type.FOLLOWERS_PROFILE)).commit();
            }
        } else {
            final String[] titles = {getString(R.string.channels), getString(R.string.categories_label)};
            SlidingTabLayout slidingTabLayout = new SlidingTabLayout(this);
            RtlViewPager viewPager = new RtlViewPager(this);
            // The adapter places its page fragments in the container by the container's id, so a
            // pager built in code needs an explicit id before it gets an adapter.
            viewPager.setId(R.id.pager);
            viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                @NonNull
                @Override
                public Fragment getItem(int position) {
                    // Position 0 is followed creators and any other position is followed
                    // categories. getCount returns 2, so only position 1 takes the second arm.
                    return position == 0
                            ? FollowingFragmentR.newInstance(Channel.FOLLOWING_CHANNELS_ID, FollowUtil.Type.CREATORS_PROFILE)
                            : FollowingFragmentR.newInstance(Channel.FOLLOWING_CATEGORIES_ID, FollowUtil.Type.CATEGORIES_PROFILE);
                }

                @Override
                public int getCount() {
                    // The page count is taken from titles, so every position passed to
                    // getPageTitle indexes within the array.
                    return titles.length;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return titles[position];
                }
            });
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            // The tab strip takes only its own height, and the pager below it fills the rest of
            // the vertical layout.
            root.addView(slidingTabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            root.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setContentView(root);
            // The strip is linked only after the pager has its adapter and both views are in the
            // hierarchy.
            slidingTabLayout.setViewPager(viewPager);
        }

        // The action bar is configured after setContentView in both branches.
        showCustomActionBar();
        showHomeIcon(true);
        // The flipper is switched to its child at index 2, and the title with the home icon is set
        // to the followers or the following string.
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        ((TextView) customView.findViewById(R.id.title_with_home))
                .setText(followers ? R.string.followers_title : R.string.following_title);
    }
}
