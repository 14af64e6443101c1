/*
 * Tests MyProfileFollowingActivity against canned LocalApiServer answers, signing in fresh before
 * each test. The activity opens with the "ACTION_TYPE_FOLLOW" extra set to INTENT_FOLLOWERS or
 * INTENT_FOLLOWING. The followers screen must show the single follower the server returns. On the
 * following screen, the first page gets no answer to its query and must show a try-again view. The
 * second page lists one category, and unfollowing it through the UNFOLLOW_CONFIRM dialog must send
 * a form post to /list/followcat.
 */
package com.samsung.android.video360.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in user's followers list comes from the server, and unfollowing a category from the following list asks
 * first and then tells the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class FollowListsTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"u9\",\"session_token\":\"tok\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}");
        // The unfollow post needs only a successful reply, so its body is an empty JSON object.
        SERVER.on("POST /list/followcat", "{}");
        // One follower, Bob, so the followers list is expected to settle at exactly one row.
        SERVER.onGraphQL("Follower", "{\"data\":{\"me\":{\"__typename\":\"Me\",\"user\":{\"__typename\":\"User\",\"followersCount\":1},"
                + "\"followers\":[{\"__typename\":\"User\",\"id\":\"u1\",\"name\":\"Bob\",\"followersCount\":2,\"iAmFollowing\":false,"
                + "\"thumbnails\":{\"__typename\":\"UserThumbnails\",\"userProfileLight\":null},"
                + "\"videos\":{\"__typename\":\"UserVideos\",\"totalCount\":4}}]}}}");
        // One category, c1, whose id must appear in the unfollow request body.
        SERVER.onGraphQL("FollowingCategories", "{\"data\":{\"me\":{\"__typename\":\"Me\",\"followingCategoriesCount\":1,"
                + "\"followingCategories\":[{\"__typename\":\"Category\",\"id\":\"c1\",\"name\":\"Sports\",\"iconLight\":null,"
                + "\"followersCount\":7,\"videos\":{\"__typename\":\"CategoryVideos\",\"totalCount\":9}}]}}}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Before
    public void signIn() {
        // Resets sign-in and network state, then signs in. The await is needed because the
        // signed-in state may be set after signIn returns.
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
    }

    /**
     * type is passed through unchanged as the extra that picks which list the activity shows.
     */
    private static MyProfileFollowingActivity open(String type) {
        Intent intent = new Intent(Video360Application.getApplication(), MyProfileFollowingActivity.class)
                .putExtra("ACTION_TYPE_FOLLOW", type);
        return Robolectric.buildActivity(MyProfileFollowingActivity.class, intent).setup().get();
    }

    @Test
    public void followersAreListedFromTheServer() {
        MyProfileFollowingActivity activity = open("INTENT_FOLLOWERS");
        RecyclerView list = activity.findViewById(R.id.feed_recyclerview);
        // Waits until the list shows exactly the one follower the server returned.
        SessionTestSupport.await(() -> list.getChildCount() == 1);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.followingId)).getText().toString());
    }

    @Test
    public void followedCreatorsThatFailToLoadOfferToTryAgain() {
        // The server answers no FollowingChannels query.
        MyProfileFollowingActivity activity = open("INTENT_FOLLOWING");
        // The first fragment is taken to be the creators page. Its view is captured once and
        // polled below.
        View creators = activity.getSupportFragmentManager().getFragments().get(0).getView();
        // Waiting for the try-again button gives the failed query time to come back before the
        // empty container is checked.
        SessionTestSupport.await(() -> creators.findViewById(R.id.try_again_button) != null);
        assertEquals(View.VISIBLE, creators.findViewById(R.id.empty_container).getVisibility());
    }

    @Test
    public void unfollowingACategoryAsksAndIsSent() {
        MyProfileFollowingActivity activity = open("INTENT_FOLLOWING");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // After the pager is switched to its second page, idling the main looper lets that page's
        // fragment be created and laid out before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The second fragment is taken to be the categories page.
        Fragment categories = activity.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = categories.getView().findViewById(R.id.feed_recyclerview);
        SessionTestSupport.await(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.following_button).performClick();
        // Lets the confirm dialog fragment show, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UNFOLLOW_CONFIRM");
        confirm.getDialog().findViewById(R.id.ok_button).performClick();
        // The post goes out off the main thread, so the test waits until the server has recorded
        // it.
        SessionTestSupport.await(() -> !SERVER.requestsTo("/list/followcat").isEmpty());

        // The body is form-encoded with action=remove and the category id from the
        // FollowingCategories answer.
        assertEquals("action=remove&item=c1", SERVER.requestsTo("/list/followcat").get(0).body);
    }
}
