/*
 * Checks which screen MyProfileFollowingActivity builds for each value of the ACTION_TYPE_FOLLOW
 * extra by building the activity twice with Robolectric. "INTENT_FOLLOWERS" must put a single
 * FollowingFragmentR in the fragment container. "INTENT_FOLLOWING" must give a ViewPager whose
 * adapter has two pages.
 */
package com.samsung.android.video360.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.FollowingFragmentR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Followers and following, opened as MyProfileFragment opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfileFollowingActivityTest {

    static {
        // The static block sets both base-URL system properties when the class loads, before any
        // test method runs.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void followersShowOneListAndFollowingTwoTabs() {
        // FOLLOWING_COUNT goes along as MyProfileFragment sends it, but the assertion below checks
        // only the fragment's type, not any count.
        Intent followers = new Intent(Video360Application.getApplication(), MyProfileFollowingActivity.class)
                .putExtra("ACTION_TYPE_FOLLOW", "INTENT_FOLLOWERS").putExtra("FOLLOWING_COUNT", 3);
        MyProfileFollowingActivity activity = Robolectric.buildActivity(MyProfileFollowingActivity.class, followers).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof FollowingFragmentR);

        // This intent carries no FOLLOWING_COUNT, so the two-tab layout is built without one.
        Intent following = new Intent(Video360Application.getApplication(), MyProfileFollowingActivity.class)
                .putExtra("ACTION_TYPE_FOLLOW", "INTENT_FOLLOWING");
        activity = Robolectric.buildActivity(MyProfileFollowingActivity.class, following).setup().get();
        // A page count of 2 comes straight from the pager's adapter, so a third tab or a single
        // list would fail here.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
