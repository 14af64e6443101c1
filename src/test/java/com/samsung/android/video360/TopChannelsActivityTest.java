/*
 * Checks the top channels screen against a local API server that is started once for the class and
 * answers with fixed JSON. The static block registers a region check and a GraphQL "TopChannels"
 * reply holding two users; the test then builds the activity and waits until both rows are laid
 * out. It reads the subtitle count and the first row's name, then taps follow on that row. The
 * test never signs in, so the next started activity must be the sign-in screen.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Top channels, as TopChannelsItemView opens it: the list and count come from the server; following needs sign-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class TopChannelsActivityTest {

    /**
     * Started when the class loads and shared by its single test; the static block below registers
     * its answers before any activity asks for them.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void pointTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    /**
     * Builds one GraphQL User node with fixed counts. The id and name are pasted in unescaped, so
     * they must not contain quotes or backslashes.
     */
    private static String user(String id, String name) {
        return "{\"__typename\":\"User\",\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"description\":\"\","
                + "\"followersCount\":3,\"followingUserCount\":0,\"iAmFollowing\":false,"
                + "\"videos\":{\"__typename\":\"UserVideos\",\"totalCount\":5},"
                + "\"thumbnails\":{\"__typename\":\"UserThumbnails\",\"userProfileLight\":null,\"profileBg1440x420\":null}}";
    }

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        // totalCount 2 matches the two nodes, and the subtitle assertion below expects that same
        // 2.
        SERVER.onGraphQL("TopChannels", "{\"data\":{\"playlist\":{\"__typename\":\"Playlist\",\"items\":{"
                + "\"__typename\":\"PlaylistItems\",\"totalCount\":2,\"nodes\":[" + user("u1", "Ann") + "," + user("u2", "Bob") + "]}}}}");
    }

    @Test
    public void topChannelsListTheServersCreatorsAndFollowingAsksForSignIn() {
        SessionTestSupport.networkComesUp();
        TopChannelsActivity activity = Robolectric.buildActivity(TopChannelsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.feed_recyclerview);
        // Waits for the adapter, its two items and two attached child views, because getChildAt(0)
        // below returns null until rows are laid out.
        SessionTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);

        TextView subtitle = activity.getSupportActionBar().getCustomView().findViewById(R.id.custom_bar_subtext);
        assertEquals(String.format(activity.getString(R.string.channels_count), 2), subtitle.getText().toString());
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.followingId)).getText().toString());

        // The first row is Ann's, following_button inside it is her follow control.
        list.getChildAt(0).findViewById(R.id.following_button).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }
}
