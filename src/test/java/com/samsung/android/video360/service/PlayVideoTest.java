/*
 * Covers the path from verification to playback, plus preview and retail-mode rules. All tests
 * share one LocalApiServer, which hosts streams under cdn/<id>, and one mEvents list fed by two
 * Otto subscribers. In the main test, VideoGatekeeper verifies a seeded video and posts a
 * VideoVerifiedEvent. doStartPlayerActivity turns the play data into a player intent. The built
 * VideoPlayerActivity loads the stream once its renderer's surface is reported and reports LOADING
 * on the application bus. Other tests check concurrent detail requests, trailer-versus-video
 * choice in watchPreviewAction, and retail mode's file playback and result codes.
 */
package com.samsung.android.video360.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.IntentHandlerActivity;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.VideoPlayerStateChangedEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.fragment.VideoInfoFragment;
import com.samsung.android.video360.fragment.VideoPlayerFragment;
import com.samsung.android.video360.fragment.VideoPlayerRetailModeFrag;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.receiver.RemoteCommandsReceiver;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.VideoPlayView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Playing a video: the gatekeeper verifies it, the player screen opens with its fragments, the play
 * data reaches the player as a load of its stream, and the player's state comes back to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    /**
     * One server for the whole class; each serviceVideo stream points into it.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    /**
     * Verification events and player states are appended here in arrival order. The first test
     * clears it between phases.
     */
    private final List<Object> mEvents = new ArrayList<>();

    @Subscribe
    public void onVideoVerified(VideoVerifiedEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onPlayerState(VideoPlayerStateChangedEvent event) {
        mEvents.add(event.getState());
    }

    /**
     * The stream URL is SERVER.url() + "cdn/v1/master_list.m3u8" for id "v1", the same path the
     * first test later waits to see requested.
     */
    private static Video2 serviceVideo(String id) {
        Video2 video = new Video2();
        video.setId(id);
        video.setName("Sea");
        video.setStreamingUrl(SERVER.url() + "cdn/" + id + "/master_list.m3u8");
        return video;
    }

    /**
     * Runs the tasks queued on the main looper so far, which is where bus events and lifecycle
     * work are delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void verifiedVideoOpensThePlayerWhichLoadsItsStream() throws Exception {
        // Seeds the gatekeeper's repository so verifyServiceVideo finds "v1" by id.
        VideoGatekeeper.INSTANCE.serviceVideoRepository.addToVideoMap(serviceVideo("v1"));
        // Registration is undone in finally, so a failing verification cannot leave this test
        // subscribed to the gatekeeper's bus.
        VideoGatekeeper.INSTANCE.mBus.register(this);
        try {
            VideoGatekeeper.INSTANCE.verifyServiceVideo("v1", false, "#None");
            idle();
        } finally {
            VideoGatekeeper.INSTANCE.mBus.unregister(this);
        }
        // Exactly one event: the verification result for "v1".
        assertEquals(1, mEvents.size());
        VideoVerifiedEvent verified = (VideoVerifiedEvent) mEvents.get(0);
        assertTrue(verified.mSuccess);
        // A streamed service video is played as mono 360.
        assertEquals(VideoType.MONO_EQUI_360, verified.mVideoPlayData.getVideoType());

        // The screen that asked for the check starts the player with the verified data.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare Activity stands in for the calling screen, and its shadow records the intent the
        // gatekeeper starts.
        VideoGatekeeper.INSTANCE.doStartPlayerActivity(verified.mVideoPlayData, caller);
        Intent playIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), playIntent.getComponent().getClassName());

        // Cleared and re-registered on the application bus so that only events from the player
        // screen are counted below.
        mEvents.clear();
        Video360Application.getApplication().getEventBus().register(this);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, playIntent).setup().get();
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.videoplayerfragment) instanceof VideoPlayerFragment);
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.videoinfofrag_tab) instanceof VideoInfoFragment);
        // The activity keeps running, so it accepted the play data.
        assertFalse(player.isFinishing());

        // The GL surface comes up (on a device the GL thread reports it): playback loads the stream.
        VideoPlayView playView = player.findViewById(R.id.videoplayview);
        // Called by hand with a null GL object and a 1080x1920 size. The stream URL is not set
        // before this callback.
        playView.getRenderer().onSurfaceChanged(null, 1080, 1920);
        idle();
        assertEquals(SERVER.url() + "cdn/v1/master_list.m3u8", ExoPlayerGlueWrapper.INSTANCE.getVideoUrl());

        // The player asks the server for the stream and reports that it is loading back to the screen.
        for (int i = 0; i < 200 && SERVER.requestsTo("/cdn/v1/master_list.m3u8").isEmpty(); i++) {
            Thread.sleep(100);
        }
        // A final idle delivers player states queued on the main looper before the test
        // unregisters.
        idle();
        Video360Application.getApplication().getEventBus().unregister(this);
        assertFalse(SERVER.requestsTo("/cdn/v1/master_list.m3u8").isEmpty());
        // String.valueOf(mEvents) is the failure message, so a miss shows every state that did
        // arrive.
        assertTrue(String.valueOf(mEvents), mEvents.contains(VideoPlayerState.LOADING));
    }

    @Test
    @Config(shadows = DeviceIdShadow.class)
    public void detailsAskedForWhileTheRowsMenuAsksForTheSameVideoAreStillAnswered() {
        List<String> updated = new ArrayList<>();
        // An anonymous subscriber, because the test class itself has no VideoUpdatedEvent handler.
        Object listener = new Object() {
            @Subscribe
            public void onVideoUpdated(VideoUpdatedEvent event) {
                updated.add(event.mVideoId);
            }
        };
        // The bus is read by reflection from GetVideoDetailsGraphQL's "mEventBus" field, so
        // renaming that field breaks this test.
        Bus bus = ReflectionHelpers.getField(GetVideoDetailsGraphQL.INSTANCE, "mEventBus");
        bus.register(listener);
        try {
            // The menu request and the details request for the same id are made back to back. The
            // details request must still produce an update for "v8".
            GetVideoDetailsGraphQL.INSTANCE.getVideoDetailsForMenu(serviceVideo("v8"));
            GetVideoDetailsGraphQL.INSTANCE.getVideoDetails("v8", false);
            SessionTestSupport.await(() -> updated.contains("v8"));
        } finally {
            bus.unregister(listener);
        }
    }

    @Test
    public void watchPreviewPlaysTheTrailerUntilTheVideoIsPaid() {
        Video2 video = serviceVideo("v2");
        video.setPremiumContent(true);
        // Premium and unpaid with a trailer: the preview plays trailer "t2", not the video.
        video.setTrailerVideo(serviceVideo("t2"));
        Activity row = Robolectric.buildActivity(Activity.class).setup().get();

        ApplicationUtil.watchPreviewAction(row, video);
        VideoPlayData played = shadowOf(row).getNextStartedActivity().getParcelableExtra("video2.playdata");
        assertEquals("t2", played.getVideoId());

        video.setTrailerVideo(null);
        // Unpaid with no trailer: no activity is started at all.
        ApplicationUtil.watchPreviewAction(row, video);
        assertNull(shadowOf(row).getNextStartedActivity());

        // Once paid, the preview plays "v2" itself.
        video.setPremiumContentPaid(true);
        ApplicationUtil.watchPreviewAction(row, video);
        played = shadowOf(row).getNextStartedActivity().getParcelableExtra("video2.playdata");
        assertEquals("v2", played.getVideoId());
    }

    @Test
    public void retailModePlaysAFileLinkAndAnswersItsCaller() throws Exception {
        File movie = new File(Video360Application.getApplication().getFilesDir(), "trip.mp4");
        // The file only has to exist at this path; its contents are not checked.
        Files.write(movie.toPath(), new byte[16]);
        Uri movieUri = Uri.fromFile(movie);
        // With the secure setting "shopdemo" at 1, the player later built from the handler's
        // intent uses VideoPlayerRetailModeFrag.
        Settings.Secure.putInt(Video360Application.getApplication().getContentResolver(), "shopdemo", 1);
        CustomPreferenceManager.theyAgreed();
        CustomPreferenceManager.commit(Video360Application.getApplication());
        // The file URI is routed explicitly to IntentHandlerActivity, which must answer by
        // starting VideoPlayerActivity.
        Intent view = new Intent(Intent.ACTION_VIEW, movieUri)
                .setClass(Video360Application.getApplication(), IntentHandlerActivity.class);
        IntentHandlerActivity handler = Robolectric.buildActivity(IntentHandlerActivity.class, view).setup().get();
        Intent playIntent = shadowOf(handler).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), playIntent.getComponent().getClassName());

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, playIntent).setup().get();
        assertTrue(player.getFragment() instanceof VideoPlayerRetailModeFrag);
        VideoPlayView playView = player.findViewById(R.id.videoplayview);
        playView.getRenderer().onSurfaceChanged(null, 1080, 1920);
        idle();
        // In retail mode the player is given the file URI string itself as its video URL.
        assertEquals(movieUri.toString(), ExoPlayerGlueWrapper.INSTANCE.getVideoUrl());

        // The shop's remote command ends the demo, as do its exit button and the back key.
        player.sendBroadcast(new Intent(RemoteCommandsReceiver.ACTION_REMOTE_COMMAND).putExtra(RemoteCommandsReceiver.CMD, "exit"));
        // Idling delivers the broadcast to the player's receiver before finishing is checked.
        idle();
        assertTrue(player.isFinishing());
        assertEquals(VideoPlayerActivity.RESULT_EXIT_COMMAND, shadowOf(player).getResultCode());

        // A fresh player is built for each exit path because the previous one is already
        // finishing. Each path sets its own result code.
        player = Robolectric.buildActivity(VideoPlayerActivity.class, playIntent).setup().get();
        player.findViewById(R.id.retail_mode_x_btn).performClick();
        assertEquals(VideoPlayerActivity.RESULT_EXIT_BUTTON, shadowOf(player).getResultCode());
        player = Robolectric.buildActivity(VideoPlayerActivity.class, playIntent).setup().get();
        player.onBackPressed();
        assertEquals(VideoPlayerActivity.RESULT_BACK_KEY, shadowOf(player).getResultCode());
    }
}
