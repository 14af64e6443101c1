/*
 * A single Robolectric test launches CardboardPlayerActivity with a VideoPlayData extra. It checks
 * two pieces of shared state: the app's Video360HeaderConfig screen mode and the URL held by the
 * ExoPlayerGlueWrapper singleton. The screen mode is read before launch, is expected to be
 * "stereo" while the activity runs, and is expected back at its earlier value after pause and
 * stop. The stream only loads once the player is told its surface exists, which the test triggers
 * by hand.
 */
package com.samsung.android.video360.googlevr.cardboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The cardboard player plays the video it is given in stereo and gives the screen mode back when it
 * stops.
 */
@RunWith(RobolectricTestRunner.class)
public class CardboardPlayerActivityTest {

    @Test
    public void playsTheGivenVideoInStereoUntilStopped() {
        // The only use of this URL is the comparison with the player's URL after the surface is
        // created.
        String uri = "http://127.0.0.1:9/cdn/v1/master_list.m3u8";
        Video2 video = new Video2();
        video.setId("v1");
        video.setName("Sea");
        video.setStreamingUrl(uri);
        VideoPlayData playData = VideoPlayData.newInstance(video);
        Video360HeaderConfig header = Video360Application.getApplication().getVideo360HeaderConfig();
        // Saved before launch so the check after stop can compare against the value from before
        // the activity ran.
        String screenMode = header.getScreenMode();

        ActivityController<CardboardPlayerActivity> controller = Robolectric.buildActivity(CardboardPlayerActivity.class,
                new Intent(Video360Application.getApplication(), CardboardPlayerActivity.class)
                        .putExtra("com.samsung.android.video360.VIDEO_PLAY_DATA", playData)).setup();
        assertEquals("stereo", header.getScreenMode());

        // The GVR view reports its surface (on a device its GL thread does): the stream is loaded.
        CardboardMediaPlayer player = controller.get().findViewById(R.id.cardboard_video_player);
        // Called directly on the main thread with a null argument. Idling the main looper then
        // runs whatever that call posted, so the URL is set before the check.
        player.onSurfaceCreated(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(uri, ExoPlayerGlueWrapper.INSTANCE.getVideoUrl());

        // Pause comes before stop, as in a real lifecycle; the screen mode is checked only after
        // both have run.
        controller.pause().stop();
        assertEquals(screenMode, header.getScreenMode());
    }
}
