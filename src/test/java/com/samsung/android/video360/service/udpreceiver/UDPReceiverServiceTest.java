/*
 * Drives the receiver service over loopback UDP: a free port is chosen and written into the user
 * config singleton before the service is built, and each command goes out as one JSON datagram
 * whose data field is itself a JSON string. The first test checks that loading a hosted stream
 * starts VideoPlayerActivity with parsed play data. It then loads a local recording, steps that
 * player through pause, seek, play and stop, and looks for the first video's id in an analytics
 * request. The second test holds the port itself and checks that the service turns mirroring off
 * and stops itself.
 */
package com.samsung.android.video360.service.udpreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.samsung.android.video360.SessionTestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.UserConfig;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.videoeditor.util.SphericalMetaDataToolTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Presentation receiver: commands sent to the receiver's UDP port start the player and act on it.
 */
@org.robolectric.annotation.Config(shadows = com.samsung.android.video360.DeviceIdShadow.class)
@RunWith(RobolectricTestRunner.class)
public class UDPReceiverServiceTest {
    /**
     * One local HTTP server for the whole class, created when the class loads; the first test
     * reads the analytics requests it recorded.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    /** The receiver port as user.cfg would set it: a free one here. */
    private static int freePort() throws Exception {
        // Binding to port 0 lets the system pick an unused loopback port; the probe socket closes
        // when the try block ends, so the port is free again for the service.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            int port = probe.getLocalPort();
            // Both tests call this before the service is created, so the service is built with
            // this port in its config.
            ReflectionHelpers.setField(UserConfig.INSTANCE, "mUDPPort", port);
            return port;
        }
    }

    /**
     * Each call sends one datagram from a fresh socket; UDP gives no reply, so the tests wait on
     * effects such as started activities or player states.
     */
    private static void send(int port, String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    @Test
    public void loadStartsPlayerAndLaterCommandsActOnIt() throws Exception {
        Video360Application app = Video360Application.getApplication();
        app.getVideo360Component().inject(AnalyticsUtil.INSTANCE); // analytics to this test's server
        VRMirrorUtil.setVRMirroring(app, true);
        int port = freePort();
        // Builds, creates and starts the service with flags 0 and start id 1, after mirroring was
        // enabled above.
        ServiceController<UDPReceiverService> service = Robolectric.buildService(UDPReceiverService.class).create().startCommand(0, 1);

        // The position 30000 comes back as 30 seek seconds (30000 / 1000), and abc123, the path
        // segment after /cdn/, becomes the video id.
        send(port, "{\"cmd\":\"load\",\"data\":\"{\\\"url\\\":\\\"https://360samsungvr.com/cdn/abc123/master_list.m3u8\\\","
                + "\\\"title\\\":\\\"Reef\\\",\\\"position\\\":30000}\"}");
        Intent[] started = new Intent[1];
        // Peeking inside the wait leaves the intent queued; the next line removes it, so the wait
        // after the second load sees that load's intent and not this one.
        await(() -> (started[0] = shadowOf(app).peekNextStartedActivity()) != null);
        shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("IS_STARTED_FROM_UDP", false));
        VideoPlayData data = started[0].getParcelableExtra("video2.playdata");
        assertEquals("abc123", data.getVideoId());
        assertEquals(MediaSourceType.SAMSUNG_VR, data.getMediaSourceType());
        assertEquals(30, data.getSeekTimeSeconds());

        // A video of this machine opens in the player, which the later commands drive.
        File video = new File(app.getFilesDir(), "sea.mp4");
        SphericalMetaDataToolTest.recordVideo(video, "H263");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send(port, "{\"cmd\":\"load\",\"data\":\"{\\\"url\\\":\\\"" + Uri.fromFile(video) + "\\\",\\\"title\\\":\\\"Sea\\\"}\"}");
        await(() -> (started[0] = shadowOf(app).peekNextStartedActivity()) != null);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Reads the player fragment's private control by reflection; the waits below poll its
        // state and position.
        MediaPlayerControl control = ReflectionHelpers.getField(player.getFragment(), "mediaPlayerControl");
        ((VideoPlayView) player.findViewById(R.id.videoplayview)).getRenderer().onSurfaceChanged(null, 1080, 1920);
        // Playing is awaited only after the renderer was given a 1080 by 1920 surface by hand,
        // with a null GL argument.
        await(() -> control.getPlayerState() == VideoPlayerState.PLAYING);
        send(port, "{\"cmd\":\"pause\",\"data\":\"\"}");
        await(() -> control.getPlayerState() == VideoPlayerState.PAUSED);
        // The seek target is milliseconds in a string, sent while paused and read back as position
        // 4000.
        send(port, "{\"cmd\":\"seekTo\",\"data\":\"4000\"}");
        await(() -> control.getCurrentPosition() == 4000);
        send(port, "{\"cmd\":\"play\",\"data\":\"\"}");
        await(() -> control.getPlayerState() == VideoPlayerState.PLAYING);
        send(port, "{\"cmd\":\"stop\",\"data\":\"\"}");
        await(player::isFinishing);

        // The analytics endpoint heard of the first start.
        await(() -> !SERVER.requestsTo("/analytics/android").isEmpty());
        String body = SERVER.requestsTo("/analytics/android").get(0).body;
        assertTrue(body, body.contains("abc123"));

        service.destroy();
    }

    @Test
    public void portInUseTurnsTheReceiverSettingOff() throws Exception {
        Video360Application app = Video360Application.getApplication();
        VRMirrorUtil.setVRMirroring(app, true);
        int port = freePort();
        // The port stays bound for the service's whole start, so the receiver cannot have it; the
        // socket closes after the checks.
        try (DatagramSocket taken = new DatagramSocket(port)) {
            ServiceController<UDPReceiverService> service = Robolectric.buildService(UDPReceiverService.class).create().startCommand(0, 1);
            await(() -> !VRMirrorUtil.isVRMirroringEnabled(app));
            // The shadow reports whether the service called stopSelf on its own.
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
    }
}
