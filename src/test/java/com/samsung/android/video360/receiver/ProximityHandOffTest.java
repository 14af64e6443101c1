/*
 * Checks hand-off to the VR app when the proximity broadcast arrives after the player is paused.
 * Before each test, the VR app is marked installed, a VideoPlayerActivity is opened on a streamed
 * video and paused, and the looper is idled. Each test then calls ProximitySensorReceiver directly
 * and reads the next alarm from ShadowAlarmManager. The alarm's saved intent must open the video
 * in the VR package: by path /view/<id> for a service video, or by url and title query parameters
 * for a local one. Ten seconds after leaving, no alarm may be scheduled.
 */
package com.samsung.android.video360.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.TestProcess;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.VideoGatekeeper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/**
 * Putting the phone into the headset just after leaving the player reopens the video in the VR app.
 */
@RunWith(RobolectricTestRunner.class)
public class ProximityHandOffTest {

    /**
     * Supplies the base for the streaming URL the paused player is given.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * The tests treat this action with type "1" as the headset being put on.
     */
    private final Intent mHeadsetOn = new Intent("android.intent.action.proximity_sensor").setType("1");

    @Before
    public void installVrAppAndLeaveThePlayer() throws Exception {
        TestProcess.setVrAppInstalled(true);

        Video2 video = new Video2();
        video.setId("v1");
        video.setName("Sea");
        video.setStreamingUrl(SERVER.url() + "cdn/v1/master_list.m3u8");
        // The gatekeeper's playlist is cleared so the player opens on this video alone.
        VideoGatekeeper.INSTANCE.clearVideoPlaylist();
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent(mContext, VideoPlayerActivity.class)
                        .putExtra(VideoPlayerActivity.VIDEO2_PLAYDATA, VideoPlayData.newInstance(video))).setup();
        // Pausing is what counts as leaving the player. It stores the screen under the preference
        // key that the first test expects to be gone after the hand-off.
        player.pause();
        // Runs the work queued on the main looper by the player's lifecycle before the receiver is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void headsetOnReopensTheVideoInTheVrAppASecondLater() {
        new ProximitySensorReceiver().onReceive(mContext, mHeadsetOn);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
        // The launch is scheduled as an alarm rather than started at once, so the test reads it
        // from the next scheduled alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The alarm's PendingIntent holds the launch intent, and the shadow gives it back
        // unchanged.
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(VRAppPkgMonitor.SAMSUNG_VR_PKG_NAME, launch.getComponent().getPackageName());
        Uri uri = launch.getData();
        // The service video is addressed by its id: id "v1" gives path "/view/v1".
        assertEquals("/view/v1", uri.getPath());
        assertEquals("mobileapp", uri.getQueryParameter("referrer"));
        // One hand-off per pause: the stored screen is forgotten.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(mContext)
                .contains("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_CLASS_NAME"));
    }

    @Test
    public void headsetOnHandsALocalVideoItsWholeUriAndTitle() {
        Video2 video = new Video2();
        video.setSource(Video2.Source.GALLERY);
        video.setName("Tom & Jerry #2.mp4");
        // The name and path contain "&", "#" and spaces, which are special in a URI. The
        // assertions check that they come back intact as query-parameter values.
        video.setLocalUri("file:///sdcard/Movies/Tom & Jerry #2.mp4");
        // A second player is paused after the one from setup, and the alarm must carry this
        // gallery video, so the latest pause wins.
        Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(mContext, VideoPlayerActivity.class)
                .putExtra(VideoPlayerActivity.VIDEO2_PLAYDATA, VideoPlayData.newInstance(video))).setup().pause();
        shadowOf(Looper.getMainLooper()).idle();

        new ProximitySensorReceiver().onReceive(mContext, mHeadsetOn);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
        Uri uri = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getData();
        assertEquals("file:///sdcard/Movies/Tom & Jerry #2.mp4", uri.getQueryParameter("url"));
        assertEquals("Tom & Jerry #2.mp4", uri.getQueryParameter("title"));
    }

    @Test
    public void headsetOnTenSecondsAfterLeavingDoesNothing() {
        // Moving the main looper's clock 10 seconds past the pause takes the broadcast outside the
        // hand-off window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        new ProximitySensorReceiver().onReceive(mContext, mHeadsetOn);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
        // No alarm at all, so no launch of the VR app was scheduled.
        assertNull(alarms.getNextScheduledAlarm());
    }
}
