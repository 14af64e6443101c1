/*
 * Signs a user in against LocalApiServer, opens the top channels screen and taps the follow button
 * of its single creator row, checking the button text and the form body posted to /list/follow.
 * The server and its canned answers are created once, when the class loads, and are shared by both
 * tests. Its request log is therefore shared too, so the second test clears it before counting.
 * The second test rebinds the row to another creator while the unfollow confirmation is open, then
 * confirms, and checks that only follow requests were sent.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.adapter.FollowingViewHolder;
import com.samsung.android.video360.model.UserNode;
import com.squareup.picasso.Picasso;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Follow: a signed-in user's tap on a creator's follow button in top channels is sent to the server and the button
 * turns to "following".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class FollowTest {

    /**
     * Started in a static initializer, before any application exists, so the base URL system
     * properties set by startForApp are in place when Robolectric creates the app for the first
     * test.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        // Field initializers and static blocks run in text order, so SERVER is already set here.
        // The canned TopChannels answer has exactly one user, "u1", not yet followed, which is why
        // each test waits for a single row.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"u9\",\"session_token\":\"tok\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}");
        SERVER.on("POST /list/follow", "{}");
        SERVER.onGraphQL("TopChannels", "{\"data\":{\"playlist\":{\"__typename\":\"Playlist\",\"items\":{"
                + "\"__typename\":\"PlaylistItems\",\"totalCount\":1,\"nodes\":[{\"__typename\":\"User\",\"id\":\"u1\","
                + "\"name\":\"Bob\",\"description\":\"\",\"followersCount\":3,\"followingUserCount\":0,\"iAmFollowing\":false,"
                + "\"videos\":{\"__typename\":\"UserVideos\",\"totalCount\":5},"
                + "\"thumbnails\":{\"__typename\":\"UserThumbnails\",\"userProfileLight\":null,\"profileBg1440x420\":null}}]}}}}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Test
    public void followingACreatorIsSentAndShown() {
        // Each test starts from a reset sign-in state and signs in, since the follow button is
        // meant for a signed-in user.
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);

        TopChannelsActivity activity = Robolectric.buildActivity(TopChannelsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_recyclerview);
        SessionTestSupport.await(() -> list.getChildCount() == 1);
        TextView button = list.getChildAt(0).findViewById(R.id.following_button);

        // Tapping an unfollowed creator posts an add request; the text changes to the following
        // title only after that request is answered, hence the wait.
        button.performClick();
        SessionTestSupport.await(() -> activity.getString(R.string.following_title).equals(button.getText().toString()));

        // The body is form-encoded, with the action before the item id, for example
        // "action=add&item=u1".
        assertEquals("action=add&item=u1", SERVER.requestsTo("/list/follow").get(0).body);
    }

    /** An unfollow confirmed after its row was bound to another creator unfollows nobody. */
    @Test
    public void unfollowConfirmedAfterTheRowWasReboundIsNotSentForTheNewCreator() {
        // The server and its log outlive each test, so a request from the other test would
        // otherwise count toward the exact list asserted below.
        SERVER.requests.clear();
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        TopChannelsActivity activity = Robolectric.buildActivity(TopChannelsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_recyclerview);
        SessionTestSupport.await(() -> list.getChildCount() == 1);
        TextView button = list.getChildAt(0).findViewById(R.id.following_button);
        button.performClick();
        SessionTestSupport.await(() -> activity.getString(R.string.following_title).equals(button.getText().toString()));

        // A second tap on a followed creator asks for confirmation instead of sending at once;
        // idling the main looper commits the dialog's fragment so the tag lookup finds it.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UNFOLLOW_CONFIRM");
        ((FollowingViewHolder) list.getChildViewHolder(list.getChildAt(0))).bind(activity.getSupportFragmentManager(),
                new UserNode("u2", "Cy", 1, 1, false, false), new Picasso.Builder(activity).build(), 0);
        // Confirmed after the row was rebound to "u2", who is not followed, the dialog sends no
        // request for either creator.
        confirm.getDialog().findViewById(R.id.ok_button).performClick();
        // The rebound button now shows "u2" as not followed, so this tap follows "u2", giving the
        // second and last expected add request.
        button.performClick();

        SessionTestSupport.await(() -> SERVER.requestsTo("/list/follow").stream().anyMatch(r -> r.body.endsWith("u2")));
        assertEquals(Arrays.asList("action=add&item=u1", "action=add&item=u2"),
                SERVER.requestsTo("/list/follow").stream().map(r -> r.body).collect(Collectors.toList()));
    }
}
