/*
 * Robolectric tests that open PremiumContentActivity on video v1, find its VideoCommentsFragment
 * and check its comment list against a LocalApiServer. The static block starts the server and
 * registers its canned answers when the class loads, and @BeforeClass points the app at it before
 * any test runs. Tests check what the app sent by reading the server's recorded request bodies.
 * One test signs in, then posts a comment and edits it through the composer dialogs. Another test
 * swaps the Comment answer for a missing video and puts the saved answer back in a finally block,
 * so test order does not matter.
 */
package com.samsung.android.video360.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.squareup.otto.Bus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/**
 * The comments tab of a video's info reads the video's comments and their replies from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class VideoCommentsFragmentTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        // Fields shared by every comment node; they are spliced into both the top-level comment
        // and its reply.
        String comment = "'__typename':'Comment','createdAt':'2020-01-01T00:00:00Z','updatedAt':null,'isRestricted':false,"
                + "'abuseReported':false,'votesUp':1,'votesDown':0,'votedUp':false,'votedDown':false,"
                + "'author':{'__typename':'User','id':'u1','name':'Ann'}";
        // The JSON is written with single quotes and turned into double quotes at the end. The
        // answer holds one comment, c1, with one reply, c2, so the tests wait for at least two
        // adapter items.
        SERVER.onGraphQL("Comment", ("{'data':{'video':{'__typename':'Video','comments':{'__typename':'CommentList','nodes':["
                + "{'id':'c1','text':'Nice','replyCount':1," + comment + ",'replies':{'__typename':'CommentList','nodes':["
                + "{'id':'c2','text':'Agreed'," + comment + "}]}}]}}}}").replace('\'', '"'));
        // The same user body answers both the POST and the GET on /user/authenticate.
        String user = "{\"user_id\":\"u9\",\"session_token\":\"tok\",\"name\":\"Bo\",\"email\":\"bo@example.com\"}";
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        SERVER.on("POST /user/authenticate", user);
        SERVER.on("GET /user/authenticate", user);
        // Posting on video v1 answers with id c9, which is the id the edit PUT on the next line is
        // registered under.
        SERVER.on("POST /comments/v1/video/v1", "{\"id\":\"c9\",\"text\":\"First!\",\"createdAt\":\"2020-01-02T00:00:00.000Z\"}");
        SERVER.on("PUT /comments/v1/c9", "{\"id\":\"c9\",\"text\":\"First, edited\",\"createdAt\":\"2020-01-02T00:00:00.000Z\"}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        // Runs before the application first talks to the network, so every call in this class
        // reaches SERVER.
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    /**
     * Scans the activity's support fragments and returns the first VideoCommentsFragment, or null
     * if there is none. Callers call getView() on the result directly, so a missing fragment fails
     * the test with a NullPointerException.
     */
    private static VideoCommentsFragment findComments(PremiumContentActivity activity) {
        for (Fragment child : activity.getSupportFragmentManager().getFragments()) {
            if (child instanceof VideoCommentsFragment) return (VideoCommentsFragment) child;
        }
        return null;
    }

    /**
     * findViewsWithText matches text that contains the search string, ignoring case. "First!" is
     * therefore found only before the edit, because "First, edited" does not contain it.
     */
    private static boolean listShows(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Types into the composer that the app opened last and sends it with its Post button. */
    private static void composeAndSend(String text) {
        // getLatestDialog is the dialog shown most recently, so this must run right after the
        // click that opens a composer.
        Dialog composer = ShadowDialog.getLatestDialog();
        EditText input = composer.findViewById(R.id.new_comment);
        input.setText(text);
        composer.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void aSignedInUserPostsAndEditsAComment() {
        // The composer and the edit menu are used signed in, so a fresh sign-in comes first. await
        // then waits for the signed-in state, because it may be set after signIn returns.
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("bo@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        // The edit-mode manager is one per process: it follows this test's application.
        Bus bus = Video360Application.getApplication().getEventBus();
        // mBus is set before register(), so the manager both holds and listens on the bus of the
        // application this test runs in.
        ReflectionHelpers.setField(CommentEditModeMgr.INSTANCE, "mBus", bus);
        bus.register(CommentEditModeMgr.INSTANCE);
        PremiumContentActivity activity = openComments();
        View comments = findComments(activity).getView();
        RecyclerView list = comments.findViewById(R.id.comment_feed_recyclerview);
        // Waits for the server's two comments to load before posting, so the post is not mixed up
        // with the first load.
        SessionTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        comments.findViewById(R.id.new_comment).performClick();
        composeAndSend("First!");
        SessionTestSupport.await(() -> listShows(list, "First!"));
        // The body is form-encoded, so "!" arrives as %21.
        assertEquals("text=First%21", SERVER.requestsTo("/comments/v1/video/v1").get(0).body);

        // The composer opens again and is closed, then the user's own comment is edited from its menu.
        comments.findViewById(R.id.new_comment).performClick();
        // Closes the second composer so that the later getLatestDialog call returns the edit
        // composer that the menu opens.
        ShadowDialog.getLatestDialog().onBackPressed();
        // Scrolling and then idling the main looper lays out row 0. The test relies on the newly
        // posted comment sitting at position 0, because it opens that row's menu.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_open_menu).performClick();
        shadowOf(Video360Application.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit).performClick();
        composeAndSend("First, edited");
        SessionTestSupport.await(() -> listShows(list, "First, edited"));
        // Form encoding turns ", " into %2C%20, with the space written as %20.
        assertEquals("text=First%2C%20edited", SERVER.requestsTo("/comments/v1/c9").get(0).body);
    }

    /**
     * The id v1 is what the GraphQL videoId check and the /comments/v1/video/v1 path expect.
     * setup() takes the activity through create, start and resume.
     */
    private static PremiumContentActivity openComments() {
        Video2 video = new Video2();
        video.setId("v1");
        video.setName("Concert");
        Intent intent = new Intent(Video360Application.getApplication(), PremiumContentActivity.class)
                .putExtra("video2.playdata", VideoPlayData.newInstance(video));
        return Robolectric.buildActivity(PremiumContentActivity.class, intent).setup().get();
    }

    @Test
    public void aVideoTheServerDoesNotFindShowsNoComments() {
        // Reads the server's private answers map so the current Comment answer, stored under
        // "graphql Comment", can be put back afterwards.
        java.util.Map<String, String> answers = ReflectionHelpers.getField(SERVER, "answers");
        String comments = answers.get("graphql Comment");
        SERVER.onGraphQL("Comment", "{\"data\":{\"video\":null}}");
        try {
            RecyclerView list = findComments(openComments()).getView().findViewById(R.id.comment_feed_recyclerview);
            // Waits only for an adapter to exist, because with a null video no items are expected
            // to arrive.
            SessionTestSupport.await(() -> list.getAdapter() != null);
            assertEquals(0, list.getAdapter().getItemCount());
        } finally {
            // Restores the two-comment answer even if the assertion fails, so tests that run later
            // still see it.
            SERVER.onGraphQL("Comment", comments);
        }
    }

    @Test
    public void commentsAndTheirRepliesAreListed() {
        PremiumContentActivity activity = openComments();
        VideoCommentsFragment comments = findComments(activity);

        RecyclerView list = comments.getView().findViewById(R.id.comment_feed_recyclerview);
        SessionTestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        // Any recorded /graphql request passes if its body has the Comment query and the variable
        // videoId set to v1.
        assertTrue(SERVER.requestsTo("/graphql").stream().anyMatch(r -> r.body.contains("query Comment")
                && r.body.contains("\"videoId\":\"v1\"")));
    }
}
