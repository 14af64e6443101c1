package com.samsung.android.video360.service.udpreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.udpreceiver.events.PauseEvent;
import com.samsung.android.video360.service.udpreceiver.events.SeekToEvent;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.UserConfig;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Presentation receiver: commands sent to the receiver's UDP port start the player or reach it as bus events.
 */
@org.robolectric.annotation.Config(shadows = com.samsung.android.video360.DeviceIdShadow.class)
@RunWith(RobolectricTestRunner.class)
public class UDPReceiverServiceTest {
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    private final List<Object> mEvents = new ArrayList<>();

    @Subscribe
    public void onPause(PauseEvent event) {
        mEvents.add(event);
    }

    @Subscribe
    public void onSeekTo(SeekToEvent event) {
        mEvents.add(event.getPosition());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The receiver port as user.cfg would set it: a free one here. */
    private static int freePort() throws Exception {
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            int port = probe.getLocalPort();
            ReflectionHelpers.setField(UserConfig.INSTANCE, "mUDPPort", port);
            return port;
        }
    }

    private static void send(int port, String json) throws Exception {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), port));
        }
    }

    @Test
    public void loadStartsPlayerAndLaterCommandsBecomeEvents() throws Exception {
        Video360Application app = Video360Application.getApplication();
        app.getVideo360Component().inject(AnalyticsUtil.INSTANCE); // analytics to this test's server
        app.getEventBus().register(this);
        VRMirrorUtil.setVRMirroring(app, true);
        int port = freePort();
        ServiceController<UDPReceiverService> service = Robolectric.buildService(UDPReceiverService.class).create().startCommand(0, 1);

        send(port, "{\"cmd\":\"load\",\"data\":\"{\\\"url\\\":\\\"https://360samsungvr.com/cdn/abc123/master_list.m3u8\\\","
                + "\\\"title\\\":\\\"Reef\\\",\\\"position\\\":30000}\"}");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).peekNextStartedActivity()) != null);
        assertEquals(VideoPlayerActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getBooleanExtra("IS_STARTED_FROM_UDP", false));
        VideoPlayData data = started[0].getParcelableExtra("video2.playdata");
        assertEquals("abc123", data.getVideoId());
        assertEquals(MediaSourceType.SAMSUNG_VR, data.getMediaSourceType());
        assertEquals(30, data.getSeekTimeSeconds());

        send(port, "{\"cmd\":\"pause\",\"data\":\"\"}");
        send(port, "{\"cmd\":\"seekTo\",\"data\":\"4000\"}");
        send(port, "{\"cmd\":\"seekTo\",\"data\":\"soon\"}");
        waitFor(() -> mEvents.size() >= 2);
        assertTrue(mEvents.get(0) instanceof PauseEvent);
        assertEquals(4000L, mEvents.get(1));

        // The start was reported to the analytics endpoint.
        waitFor(() -> !SERVER.requestsTo("/analytics/android").isEmpty());
        String body = SERVER.requestsTo("/analytics/android").get(0).body;
        assertTrue(body, body.contains("abc123"));

        service.destroy();
        app.getEventBus().unregister(this);
        assertEquals(2, mEvents.size());
    }

    @Test
    public void portInUseTurnsTheReceiverSettingOff() throws Exception {
        Video360Application app = Video360Application.getApplication();
        VRMirrorUtil.setVRMirroring(app, true);
        int port = freePort();
        try (DatagramSocket taken = new DatagramSocket(port)) {
            ServiceController<UDPReceiverService> service = Robolectric.buildService(UDPReceiverService.class).create().startCommand(0, 1);
            waitFor(() -> !VRMirrorUtil.isVRMirroringEnabled(app));
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
    }
}
