/*
 * Plays a UPnP media server with the JDK's embedded HttpServer on the loopback address. It serves
 * a device description and a ContentDirectory control URL whose Browse reply lists a "Trips"
 * folder for the root only, plus one video and one audio item for every folder. Instead of network
 * discovery, the device description is read and added straight to the cling registry held by the
 * DLNA manager. The tests then drive the "#MediaServers" screen, the DLNA manager's browse call
 * and its Otto bus. Each test gets a fresh server, a fresh list of browsed ids and a fresh
 * duration, because JUnit builds a new instance per test; @After stops the scan and the server.
 */
package com.samsung.android.video360.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.dlnalib.DlnaManager;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SettingsActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.NoMediaServersAvailableEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.util.NetworkMonitor;
import com.squareup.otto.Subscribe;
import com.sun.net.httpserver.HttpServer;

import org.fourthline.cling.UpnpServiceImpl;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * DLNA media servers: the settings switch starts the scan, a media server on 127.0.0.1 is found from its
 * description, its folders are browsed over ContentDirectory and a video starts the player.
 */
@org.robolectric.annotation.Config(shadows = com.samsung.android.video360.DeviceIdShadow.class)
@RunWith(RobolectricTestRunner.class)
public class MediaServerJobTest {
    /**
     * The app's API server, started once per class; these tests add no answers to it.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    /**
     * A new server is bound for each test and stopped in stopAll.
     */
    private HttpServer mMediaServer;
    /**
     * ObjectIDs in the order the Browse requests arrived, so a test can check which folder was
     * asked for and when.
     */
    private final List<String> mBrowsedIds = new ArrayList<>();
    /**
     * Written into the video's res duration attribute; 0:01:05.000 is 0 h, 1 min and 5 s, which is
     * 65 s. One test replaces it before anything is browsed.
     */
    private String mDuration = "0:01:05.000";

    @Before
    public void startMediaServer() throws Exception {
        // Port 0 lets the OS pick a free port; url() reads the port actually bound.
        mMediaServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One MediaServer device with a single ContentDirectory service. Its UDN, uuid:shelf-1, is
        // the id that is removed again in the last test.
        mMediaServer.createContext("/desc.xml", exchange -> answer(exchange, "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaServer:1</deviceType><friendlyName>Shelf NAS</friendlyName>"
                + "<UDN>uuid:shelf-1</UDN><serviceList><service><serviceType>urn:schemas-upnp-org:service:ContentDirectory:1</serviceType>"
                + "<controlURL>/cd/control</controlURL></service></serviceList></device></root>"));
        mMediaServer.createContext("/cd/control", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // With (?s) the dots also match newlines. The greedy leading .* takes the last
            // ObjectID in the body, and a body with no ObjectID comes back unchanged.
            String id = body.replaceAll("(?s).*<ObjectID>(.*)</ObjectID>.*", "$1");
            mBrowsedIds.add(id);
            // Only the root "0" gets the container with id 7. Every folder gets the video v1 and
            // the audio item a1, yet the tests expect two rows at the root and one in folder 7, so
            // the audio item is never listed.
            String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                    + ("0".equals(id) ? "<container id=\"7\" parentID=\"0\"><dc:title>Trips</dc:title></container>" : "")
                    + "<item id=\"v1\" parentID=\"" + id + "\"><dc:title>Alps_360</dc:title>"
                    + "<res protocolInfo=\"http-get:*:video/mp4:*\" duration=\"" + mDuration + "\">" + url() + "alps.mp4</res></item>"
                    + "<item id=\"a1\" parentID=\"" + id + "\"><dc:title>Song</dc:title>"
                    + "<res protocolInfo=\"http-get:*:audio/mpeg:*\">" + url() + "song.mp3</res></item></DIDL-Lite>";
            // The DIDL document travels as escaped text inside Result. & is replaced first so that
            // the &lt; and &gt; added after it are not escaped a second time.
            answer(exchange, "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                    + "<u:BrowseResponse xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\"><Result>"
                    + didl.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    + "</Result><NumberReturned>3</NumberReturned></u:BrowseResponse></s:Body></s:Envelope>");
        });
        mMediaServer.start();
    }

    @After
    public void stopAll() {
        // DlnaMgr is a process-wide singleton, so its scan is stopped before the next test starts
        // one.
        DlnaMgr.INSTANCE.stopScan();
        mMediaServer.stop(0);
    }

    /**
     * Ends with a slash so that paths such as "desc.xml" and "alps.mp4" can be appended directly.
     */
    private String url() {
        return "http://127.0.0.1:" + mMediaServer.getAddress().getPort() + "/";
    }

    /**
     * The declared length equals the UTF-8 byte count, and closing the body stream through
     * try-with-resources finishes the exchange.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String xml) throws java.io.IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Polls up to 400 times with a 50 ms sleep, about 20 s in all, and idles the main looper each
     * round so posted UI work runs. The final assert fails if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The media server answers the search: its description is read and added to the scan's registry. */
    private void serverAnswersSearch() throws Exception {
        // The UpnpServiceImpl is read from the DlnaManager singleton's private field, so the
        // device lands in the same registry the app listens to.
        UpnpServiceImpl upnp = ReflectionHelpers.getField(DlnaManager.getInstance(null), "mUpnpService");
        // Found on another local address than the server's own, so it is no local server.
        upnp.getRegistry().addDevice(ControlPoint.readDescription(new URL(url() + "desc.xml"), InetAddress.getByName("::1")));
        // Runs the main-looper callbacks that the registry change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone is on Wi-Fi (the monitor is process-wide and may have been built by an earlier test's application). */
    private static void onWifi() {
        ReflectionHelpers.setField(NetworkMonitor.INSTANCE, "mNetworkType", NetworkMonitor.NetworkType.WIFI);
    }

    /**
     * Only attached children are read, so a row scrolled out of view is not in the result.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the first attached row whose text begins with the prefix. Matching by prefix is used
     * because the tests compare rows with startsWith rather than full text.
     */
    private static void tapRow(RecyclerView list, String startsWith) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView)).getText().toString().startsWith(startsWith)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(startsWith + " not in " + rows(list));
    }

    @Test
    public void switchOnFindsServerBrowsesFolderAndPlaysVideo() throws Exception {
        Video360Application app = Video360Application.getApplication();
        // The channel repository must be initialized for the media-server channel lookup below to
        // have anything to return.
        app.getChannelRepository().initialize();
        onWifi();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.fragment_container);
        SwitchPreference dlna = (SwitchPreference) fragment.findPreference(settings.getString(R.string.settings_dlna_support_key));
        // Preference.onClick toggles the switch through its normal click path, so change listeners
        // run as they would for a real tap.
        ReflectionHelpers.callInstanceMethod(dlna, "onClick");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(app.isDlnaEnabled());
        assertTrue(DlnaMgr.INSTANCE.isScanning());
        assertNotNull(app.getChannelRepository().getChannel(Channel.MEDIA_SERVER_ID));
        serverAnswersSearch();

        // The "#MediaServers" extra selects the listing of found media servers.
        Intent intent = new Intent(app, MyVideosActivity.class).putExtra("MyVideosType", "#MediaServers");
        MyVideosActivity screen = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).contains("Shelf NAS"));

        tapRow(list, "Shelf NAS");
        // Tapping the server browses its root: Trips and Alps_360 are shown and the audio item is
        // not.
        waitFor(() -> rows(list).size() == 2);
        // The first Browse request must ask for the root, ObjectID "0".
        assertEquals("0", mBrowsedIds.get(0));
        assertTrue(rows(list).get(0).startsWith("Trips"));
        assertTrue(rows(list).get(1).startsWith("Alps_360"));

        tapRow(list, "Trips");
        // Folder 7 holds no container, so only Alps_360 remains.
        waitFor(() -> mBrowsedIds.size() == 2 && rows(list).size() == 1);
        assertEquals("7", mBrowsedIds.get(1));

        tapRow(list, "Alps_360");
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        VideoPlayData data = player.getParcelableExtra("video2.playdata");
        assertEquals(url() + "alps.mp4", data.getUri());
        assertEquals(MediaSourceType.DLNA, data.getMediaSourceType());
        // The duration string 0:01:05.000 is expected as 65 seconds.
        assertEquals(65f, data.getDuration(), 0f);

        // Back goes up to the server's root level without leaving the screen.
        screen.onBackPressed();
        // After going back, the root level is shown again, with Trips first.
        waitFor(() -> rows(list).size() == 2 && rows(list).get(0).startsWith("Trips"));
    }

    @Test
    public void aVideoWhoseDurationIsNoNumberStillPlays() throws Exception {
        // A duration with no digits; the video must still open, with a duration of 0.
        mDuration = "--:--:--";
        Video360Application app = Video360Application.getApplication();
        app.getChannelRepository().initialize();
        onWifi();
        // The scan is started directly, without going through the settings switch.
        DlnaMgr.INSTANCE.startScan();
        serverAnswersSearch();
        Intent intent = new Intent(app, MyVideosActivity.class).putExtra("MyVideosType", "#MediaServers");
        MyVideosActivity screen = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).contains("Shelf NAS"));
        tapRow(list, "Shelf NAS");
        waitFor(() -> rows(list).size() == 2);

        tapRow(list, "Alps_360");
        VideoPlayData data = shadowOf(screen).getNextStartedActivity().getParcelableExtra("video2.playdata");
        assertEquals(0f, data.getDuration(), 0f);
    }

    /**
     * Collects events delivered by the Otto bus while this instance is registered in the last
     * test.
     */
    private final List<Object> mEvents = new ArrayList<>();

    /**
     * Otto calls this for each posted NoMediaServersAvailableEvent, chosen by the parameter type,
     * once the instance is registered.
     */
    @Subscribe
    public void onNoMediaServers(NoMediaServersAvailableEvent event) {
        mEvents.add(event);
    }

    @Test
    public void lastServerLeavingReportsNoServersAndFailedBrowseReportsFailure() throws Exception {
        // DlnaMgr's own private bus, so the test hears exactly what the manager posts.
        com.squareup.otto.Bus bus = ReflectionHelpers.getField(DlnaMgr.INSTANCE, "mBus");
        bus.register(this);
        DlnaMgr.INSTANCE.startScan();
        serverAnswersSearch();
        // After the description is injected, the manager knows exactly one device.
        assertEquals(1, DlnaMgr.INSTANCE.getKnownDevices().size());

        // Without this context the JDK server answers the Browse request with 404, which the
        // callback must report as FAILURE.
        mMediaServer.removeContext("/cd/control");
        // A one-element array lets the lambda write the status back; -1 means the callback has not
        // run yet.
        final int[] status = {-1};
        DlnaMgr.INSTANCE.browse(DlnaMgr.INSTANCE.getKnownDevices().get(0), (s, results) -> status[0] = s);
        waitFor(() -> status[0] != -1);
        assertEquals(DlnaMgr.INSTANCE.FAILURE, status[0]);

        UpnpServiceImpl upnp = ReflectionHelpers.getField(DlnaManager.getInstance(null), "mUpnpService");
        // Removes the device by the id from its UDN; once the last known device is gone, one
        // NoMediaServersAvailableEvent must be posted.
        upnp.getRegistry().removeDevice("shelf-1");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DlnaMgr.INSTANCE.getKnownDevices().isEmpty());
        assertEquals(1, mEvents.size());
        bus.unregister(this);
    }
}
