/*
 * Signs a user in against a local API server, then opens the player on v1 as PlayerMenuTest does
 * and taps like twice. The static block answers the region check and authentication, and leaves
 * /list/reaction unanswered. The first like is refused with 404 and its count is rolled back. The
 * test then registers an answer, likes again and checks the request body and the kept count. The
 * server records every request, which lets the test wait for the second reaction request before
 * checking it.
 */
package com.samsung.android.video360.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.VideoGatekeeper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Reactions: a signed-in user's like on the player is sent to the server; a refused one is taken back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class ReactionsTest {

    /**
     * Shared for the class; /list/reaction is added only partway through the test.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    static {
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}");
        // The authenticate answer provides a user id and a session token, so the sign-in below
        // succeeds.
        SERVER.on("POST /user/authenticate", "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\",\"email\":\"ann@example.com\"}");
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    /**
     * Resets sign-in state and network, signs Ann in and waits until the signed-in state is
     * visible. It then registers v1 and opens the player with its controller showing, in the same
     * way as PlayerMenuTest.openPlayer.
     */
    private VideoPlayerActivity openSignedInPlayer() {
        SessionTestSupport.freshSignInStateAndNetwork();
        // signIn only reports that the request was accepted; the signed-in state arrives later,
        // hence the await on the next line.
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);

        Video2 video = PlayerMenuTest.serviceVideo();
        VideoPlayerFragment probe = new VideoPlayerFragment();
        Video360Application.getApplication().getVideo360Component().inject(probe);
        probe.mServiceVideoRepository.addToVideoMap(video);
        VideoGatekeeper.INSTANCE.clearVideoPlaylist();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(Video360Application.getApplication(), VideoPlayerActivity.class)
                        .putExtra(VideoPlayerActivity.VIDEO2_PLAYDATA, VideoPlayData.newInstance(video))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((VideoPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.videoplayerfragment)).showControllerView();
        return player;
    }

    @Test
    public void aRefusedLikeIsTakenBackAnAcceptedOneIsKept() {
        VideoPlayerActivity player = openSignedInPlayer();
        TextView likes = player.findViewById(R.id.like);

        // No answer yet for /list/reaction: the server refuses (404) and the like is taken back.
        player.findViewById(R.id.like_layout).performClick();
        // The count changes to 1 at once, before the server has answered.
        assertEquals("1", likes.getText().toString());
        SessionTestSupport.await(() -> "0".equals(likes.getText().toString()));

        // From now on the reaction request succeeds.
        SERVER.on("POST /list/reaction", "{}");
        player.findViewById(R.id.like_layout).performClick();
        // Two requests in total, the refused one and this one. The idle then applies the reply on
        // the main thread.
        SessionTestSupport.await(() -> SERVER.requestsTo("/list/reaction").size() == 2);
        shadowOf(Looper.getMainLooper()).idle();

        // The second request is form-encoded: action add, item v1, data like.
        assertEquals("action=add&item=v1&data=like", SERVER.requestsTo("/list/reaction").get(1).body);
        // The accepted like stays counted at 1.
        assertEquals("1", likes.getText().toString());
    }
}
