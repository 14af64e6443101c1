/*
 * Exercises the settings, presentation mode and notification settings screens under Robolectric,
 * with a shared local API server and a shadowed device id. Helpers find a switch by its key
 * string, tap a preference through its non-public performClick and idle the main looper, poll a
 * condition while idling, pick a free loopback port, and set up a Wi-Fi network that is this
 * machine with the presentation ports in user config. The presentation tests use real loopback
 * sockets: a UDP socket receives for the older protocol, a Receiver and a broadcast-address socket
 * for the newer one, and a Presenter drives this phone as a receiver. The notification tests set
 * the network monitor's state by reflection and check what reaches the server.
 */
package com.samsung.android.video360.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.NotificationSettingActivity;
import com.samsung.android.video360.PresentationModeActivity;
import com.samsung.android.video360.R;
import com.samsung.android.sensor360.Quaternion;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SettingsActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UserConfig;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.VideoPlayView;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;
import com.samsung.android.videoeditor.util.SphericalMetaDataToolTest;
import com.samsung.dallas.libpresentation.Device;
import com.samsung.dallas.libpresentation.Presenter;
import com.samsung.dallas.libpresentation.Receiver;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Settings and notification settings: what the switches change and what they send.
 */
@org.robolectric.annotation.Config(shadows = com.samsung.android.video360.DeviceIdShadow.class)
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * Static, so every test in the class shares one server; routes a test adds stay registered and
     * its requests stay recorded.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    /**
     * Polls up to 400 times at 50 ms, about 20 seconds, and idles the main looper between checks
     * so posted callbacks run; it fails if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static SwitchPreference switchOf(PreferenceFragment fragment, int key) {
        // Looks the switch up by the string its key resource names; the cast fails if that key
        // belongs to another kind of preference.
        return (SwitchPreference) fragment.findPreference(fragment.getString(key));
    }

    /** A tap on the preference's row. */
    private static void click(PreferenceFragment fragment, Preference preference) {
        // The performClick that takes the screen is not public, so it is called by reflection, and
        // the idle afterwards runs whatever the click posted.
        ReflectionHelpers.callInstanceMethod(preference, "performClick",
                ReflectionHelpers.ClassParameter.from(PreferenceScreen.class, fragment.getPreferenceScreen()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsSwitchesReachTheMonitorAndPresentationModeOpens() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Opening the screen changes no setting: autoplay and gallery videos stay off, as the app read them.
        assertFalse(switchOf(fragment, R.string.settings_app_auto_play_key).isChecked());
        assertFalse(switchOf(fragment, R.string.settings_app_gallery_videos_key).isChecked());
        // The application's own flags are checked as well as the switches.
        assertFalse(Video360Application.getApplication().isAutoPlayEnabled() || Video360Application.getApplication().isGalleryVideosEnabled());

        // The current value is read first, so the check holds whichever way the stored setting
        // starts.
        boolean before = NetworkMonitor.INSTANCE.getStreamWifiOnly();
        click(fragment, switchOf(fragment, R.string.settings_app_stream_wifi_key));
        // One tap flips the network monitor's Wi-Fi-only flag.
        assertEquals(!before, NetworkMonitor.INSTANCE.getStreamWifiOnly());

        // The advanced category stays hidden unless its flag is stored.
        assertNull(fragment.findPreference(activity.getString(R.string.settings_advanced_category_key)));

        // Tapping presentation mode must start its activity.
        click(fragment, fragment.findPreference(activity.getString(R.string.settings_presentation_mode_key)));
        assertEquals(PresentationModeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A free port on this machine. */
    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes on return, so the caller can
        // bind that port.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return probe.getLocalPort();
        }
    }

    /** The phone on a Wi-Fi network that is this machine alone, with user.cfg's presentation ports. */
    private static void onWifiThatIsThisMachine(int tcpPort, int udpPort, int netmask) {
        Context app = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f; // 127.0.0.1, first octet in the low byte
        dhcp.netmask = netmask;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // The active network reports Wi-Fi transport, and the monitor's network type is also set
        // to Wi-Fi directly.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mNetworkType", NetworkMonitor.NetworkType.WIFI);
        // The presentation ports are set straight on the user config, so these tests choose them.
        ReflectionHelpers.setField(UserConfig.INSTANCE, "mTCPPort", tcpPort);
        ReflectionHelpers.setField(UserConfig.INSTANCE, "mUDPPort", udpPort);
    }

    private static String receive(DatagramSocket socket) throws Exception {
        // Blocks until a datagram arrives or the socket timeout passes, and reads up to 2048 bytes
        // of it as UTF-8.
        DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
        socket.receive(packet);
        return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
    }

    @Test
    public void sendAutomaticallyHasTheReceiversFollowThePlayer() throws Exception {
        // One loopback UDP socket receives what the older presenter sends to receivers; a
        // 20-second timeout makes a missing message fail the test instead of hanging it.
        try (DatagramSocket receivers = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            receivers.setSoTimeout(20000);
            onWifiThatIsThisMachine(freePort(), receivers.getLocalPort(), -1);
            PresentationModeActivity screen = Robolectric.buildActivity(PresentationModeActivity.class).setup().get();
            PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
            // Automatic sending is turned on before the player opens.
            click(fragment, switchOf(fragment, R.string.presenter_mode_auto_key));

            Video2 video = new Video2();
            video.setId("v1");
            video.setName("Reef");
            // Only the URL text matters here: the load message must carry it.
            video.setStreamingUrl(SERVER.url() + "cdn/v1/master_list.m3u8");
            VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(screen, VideoPlayerActivity.class)
                    .putExtra(VideoPlayerActivity.VIDEO2_PLAYDATA, VideoPlayData.newInstance(video))).setup().get();
            // The first message after the player opens must be a load that names the stream and
            // the title.
            String load = receive(receivers);
            assertTrue(load, load.startsWith("{\"cmd\":\"load\"") && load.contains("master_list.m3u8") && load.contains("Reef"));

            BaseVideoPlayerFragment playerFragment = (BaseVideoPlayerFragment) player.getSupportFragmentManager().findFragmentById(R.id.videoplayerfragment);
            // Pausing the player must send a pause for the same stream.
            playerFragment.mediaPlayerControl.pause();
            String pause = receive(receivers);
            assertTrue(pause, pause.startsWith("{\"cmd\":\"pause\"") && pause.contains("master_list.m3u8"));
        }
    }

    /** The newer presenter has its receivers follow too, the view included (it binds the UDP port that the older one sends to, so apart). */
    @Test
    public void sendAutomaticallyHasTheNewerProtocolsReceiversFollowThePlayer() throws Exception {
        // Two free ports: TCP for the receiver to listen on and UDP for head positions.
        int tcpPort = freePort();
        int udpPort = freePort();
        // On 127/8 the presenter sends head positions from 127.0.0.1 to 127.255.255.255: a receiver's
        // own tracking socket would bind the wildcard port that the presenter holds on this one
        // machine, so ours listens on the broadcast address.
        onWifiThatIsThisMachine(tcpPort, udpPort, 0xff);
        DatagramSocket tracking = new DatagramSocket(new InetSocketAddress("127.255.255.255", udpPort));
        // A 20-second timeout makes a missing head position fail the test instead of hanging it.
        tracking.setSoTimeout(20000);
        // Command names in the order the receiver hears them, written from the receiver's thread.
        List<String> heard = new CopyOnWriteArrayList<>();
        // A receiver on the TCP port that notes its connection and the name of each command.
        Receiver receiver = new Receiver(RuntimeEnvironment.getApplication(), tcpPort, "receiver", false, false, new Receiver.Listener() {
            @Override public void onPresenterConnected(Device presenter, int statusInterval) { heard.add("connected"); }
            @Override public void onPresenterDisconnected() { }
            @Override public void onPayloadReceived(String command, JSONObject data) { heard.add(command); }
            @Override public void onError(boolean fatal, String message) { }
        });
        // The automatic presenter is one per process: it follows this test's application.
        ReflectionHelpers.setField(PresenterAutoManager.INSTANCE, "mPresentationModeManager", Video360Application.getApplication().getPresentationModeManager());
        try {
            PresentationModeActivity screen = Robolectric.buildActivity(PresentationModeActivity.class).setup().get();
            PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
            click(fragment, switchOf(fragment, R.string.presenter_mode_auto_key));
            // Turning on automatic sending must connect the presenter to the receiver.
            SessionTestSupport.await(() -> heard.contains("connected"));

            File file = new File(screen.getFilesDir(), "reef.mp4");
            // Records a short local H263 video, so the player has a file to open.
            SphericalMetaDataToolTest.recordVideo(file, "H263");
            Video2 video = new Video2();
            video.setId("v1");
            video.setStreamingUrl(Uri.fromFile(file).toString());
            ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent(screen, VideoPlayerActivity.class)
                    .putExtra(VideoPlayerActivity.VIDEO2_PLAYDATA, VideoPlayData.newInstance(video))).setup();
            MediaPlayerControl control = player.get().getFragment().mediaPlayerControl;
            VideoPlayRenderer renderer = ((VideoPlayView) player.get().findViewById(R.id.videoplayview)).getRenderer();
            // A portrait 1080x1920 surface size is reported before the test waits for playing.
            renderer.onSurfaceChanged(null, 1080, 1920);
            SessionTestSupport.await(() -> control.getPlayerState() == VideoPlayerState.PLAYING);

            // The phone turns, as its rotation sensor reports it, and the GL thread draws the next frame.
            renderer.sensorMotionEvent(new Quaternion(new double[] {1, 0, 0}, (float) Math.toRadians(40)));
            // Drawn on a separate thread, as a GL thread would; join waits for the frame to
            // finish.
            Thread glThread = new Thread(() -> renderer.onDrawFrame(null));
            glThread.start();
            glThread.join();
            // The drawn frame must have moved the first two renderer angles off zero.
            float[] angles = ReflectionHelpers.getField(renderer, "mExoPlayerPitchYawRoll");
            assertTrue(Arrays.toString(angles), angles[0] != 0 && angles[1] != 0);
            // Each datagram is read into 1024 bytes, so a longer one is cut off.
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            do {
                tracking.receive(packet);
            } while (packet.getPort() != udpPort); // the older presenter sends its own from another port
            // The head position's rx, ry and rz must match the three renderer angles within 0.001.
            JSONObject headPosition = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            assertEquals("headpos", headPosition.getString("cmd"));
            JSONObject data = headPosition.getJSONObject("data");
            assertEquals(angles[0], data.getDouble("rx"), 0.001);
            assertEquals(angles[1], data.getDouble("ry"), 0.001);
            assertEquals(angles[2], data.getDouble("rz"), 0.001);
            // Pause, wait until paused, then start: the receiver hears pause and then play.
            control.pause();
            SessionTestSupport.await(() -> control.getPlayerState() == VideoPlayerState.PAUSED);
            control.start();
            player.pause().stop().destroy(); // leaving the screen pauses the player, closing it stops it
            SessionTestSupport.await(() -> heard.contains("stop"));
            // Six entries in order: the connect, then load, pause and play from the test's calls,
            // then the pause and stop from tearing the player down.
            assertEquals(Arrays.asList("connected", "load", "pause", "play", "pause", "stop"), heard);
        } finally {
            // Both are closed even when the test fails, since each holds a port.
            receiver.close();
            tracking.close();
        }
    }

    @Test
    public void receiverSwitchRunsTheReceiverThatReportsBatteryToAPresenter() throws Exception {
        // Free TCP port for this phone's receiver; the UDP port is another free one.
        int port = freePort();
        onWifiThatIsThisMachine(port, freePort(), -1);
        PresentationModeActivity screen = Robolectric.buildActivity(PresentationModeActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.fragment_container);
        // The receive-commands switch starts the receiver on that TCP port.
        click(fragment, switchOf(fragment, R.string.settings_receiver_mode_receive_commands_key));
        Thread.sleep(300); // the receiver's thread starts listening

        // Another phone presents: it announces itself and asks for a status every second.
        List<String> status = new ArrayList<>();
        Presenter presenter = new Presenter(screen, port, freePort(), 1, "presenter", false, new Presenter.Listener() {
            @Override public void onDeviceConnected(Device device) { }
            @Override public void onDeviceDisconnected(Device device) { }
            @Override public void onError(boolean fatal, String info) { }
            // Each payload from a device is stored as its command followed by its data.
            @Override public void onPayloadReceived(Device device, String command, JSONObject data) {
                status.add(command + " " + data);
            }
        });
        try {
            SessionTestSupport.await(() -> !status.isEmpty());
            // The first payload must be a status that carries the battery.
            assertTrue(status.get(0), status.get(0).startsWith("status ") && status.get(0).contains("battery"));

            // It has a video of this machine played: the player opens, and its later commands act on it.
            File video = new File(screen.getFilesDir(), "sea.mp4");
            SphericalMetaDataToolTest.recordVideo(video, "H263");
            shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            presenter.transmitPayload("load", new JSONObject().put("url", Uri.fromFile(video).toString()).put("title", "Sea"));
            // The receiver starts the player through the application; the test waits for that
            // intent and builds the activity from it.
            SessionTestSupport.await(() -> shadowOf(screen.getApplication()).peekNextStartedActivity() != null);
            VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                    shadowOf(screen.getApplication()).getNextStartedActivity()).setup().get();
            MediaPlayerControl control = player.getFragment().mediaPlayerControl;
            ((VideoPlayView) player.findViewById(R.id.videoplayview)).getRenderer().onSurfaceChanged(null, 1080, 1920);
            SessionTestSupport.await(() -> control.getPlayerState() == VideoPlayerState.PLAYING);
            presenter.transmitPayload("pause", null);
            SessionTestSupport.await(() -> control.getPlayerState() == VideoPlayerState.PAUSED);
            // A seek to 4000 ms must leave the position at exactly 4000.
            presenter.transmitPayload("seekTo", new JSONObject().put("position", 4000));
            SessionTestSupport.await(() -> control.getCurrentPosition() == 4000);
            presenter.transmitPayload("play", null);
            SessionTestSupport.await(() -> control.getPlayerState() == VideoPlayerState.PLAYING);
            // stop must finish the player activity.
            presenter.transmitPayload("stop", null);
            SessionTestSupport.await(player::isFinishing);
            // Among the replies, a loadRsp with status true must have come back.
            assertTrue(String.valueOf(status), status.stream().anyMatch(s -> s.startsWith("loadRsp ") && s.contains("\"status\":true")));
        } finally {
            presenter.close();
        }
    }

    @Test
    public void notificationSettingsReadServerConfigsAndSendTheToggle() throws Exception {
        // Routes for reading the configs and for posting one change; broadcast notifications are
        // on and followings are off.
        SERVER.on("GET /user/v1/configs", "{\"configs\":{\"notifications_broadcast\":true,\"notifications_followings\":false}}");
        SERVER.on("POST /user/v1/config", "{}");
        // Network state set directly, so the screen treats the server as reachable.
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mNetworkType", NetworkMonitor.NetworkType.WIFI);
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mServerAvailable", true);

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // Opening the screen reads the configs. (Retrofit answers on its own thread outside Android, so the
        // switches are not checked against the answer here.)
        waitFor(() -> !SERVER.requestsTo("/user/v1/configs").isEmpty());
        // Its answer is handled here, so it can't reach the next test's set-up.
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(fragment, "mGetUserConfigsCallPending"));
        SwitchPreference following = ReflectionHelpers.getField(fragment, "followingView"); // off the screen while reading
        // Unchecked first, so the tap turns it on and the post must carry value=true.
        following.setChecked(false);

        click(fragment, following);
        // Only a POST on the config path counts, not the GET that read the configs.
        waitFor(() -> SERVER.requestsTo("/user/v1/config").stream().anyMatch(r -> r.method.equals("POST")));
        LocalApiServer.Request post = SERVER.requestsTo("/user/v1/config").stream().filter(r -> r.method.equals("POST")).findFirst().get();
        // The body is form-encoded, carrying the config name and the new value.
        assertTrue(post.body, post.body.contains("config=notifications_followings") && post.body.contains("value=true"));
    }

    @Test
    public void offlineToggleIsRefusedAndNothingIsSent() {
        // The server is marked unreachable before the screen opens.
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mServerAvailable", false);
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        SwitchPreference following = switchOf(fragment, R.string.notification_setting_new_videos_key);
        // The count of config requests so far is recorded because the shared server keeps earlier
        // tests' requests.
        boolean before = following.isChecked();
        int sent = SERVER.requestsTo("/user/v1/config").size();

        click(fragment, following);
        // The tap is refused: the switch keeps its state and no request is added.
        assertEquals(before, following.isChecked());
        assertEquals(sent, SERVER.requestsTo("/user/v1/config").size());
    }
}
