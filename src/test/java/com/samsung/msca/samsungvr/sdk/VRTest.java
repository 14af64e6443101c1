/*
 * Tests the VR SDK's sign-in and upload against an in-process JDK HTTP server on a free loopback
 * port. The server is created once and shared through static fields. It records each request body
 * under its method and path and answers three routes: authentication, which accepts only the
 * password secret, and video creation and content upload, which need the session cookie from
 * sign-in. Each test starts an SDK call with a callback that stores its outcome in a one-slot
 * array, then pumps the main looper until that slot is filled.
 */
package com.samsung.msca.samsungvr.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class VRTest {

    private static HttpServer sServer;
    /**
     * Written from the server's thread and read by the test thread; each key is method plus path,
     * so a repeated request replaces the earlier body.
     */
    private static final Map<String, byte[]> sReceived = new ConcurrentHashMap<>();

    @Before
    public void startServer() throws IOException {
        if (sServer != null) {
            return;
        }
        // Port 0 lets the system choose a free port; a backlog of 0 takes the system default.
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sServer.createContext("/", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            sReceived.put(key, body);
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (key.equals("POST /api/user/authenticate")) {
                JSONObject request = json(body);
                // Only this password succeeds; the failure body carries status 6, which the
                // rejected sign-in test expects back instead of the HTTP code 401.
                if ("secret".equals(request.optString("password"))) {
                    reply(exchange, 200, "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\"}");
                } else {
                    reply(exchange, 401, "{\"status\":6}");
                }
            } else if (key.equals("POST /api/user/u1/video") && "session_id=tok".equals(cookie)) {
                reply(exchange, 200, "{\"video_id\":\"v9\"}");
            } else if (key.equals("PUT /api/user/u1/video/v9/content") && "session_id=tok".equals(cookie)) {
                reply(exchange, 200, "");
            } else {
                reply(exchange, 404, "{}");
            }
        });
        sServer.start();
        // The base URL ends in /api/, matching the paths the handler expects; the init callbacks
        // are empty and only the call's returned true is asserted.
        assertTrue(VR.initAsync("http://127.0.0.1:" + sServer.getAddress().getPort() + "/api/", new VR.Result.Init() {
            public void onSuccess(Object closure) {
            }

            public void onFailure(Object closure, int status) {
            }

            public void onException(Object closure, Exception ex) {
            }

            public void onCancelled(Object closure) {
            }
        }, null, null));
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * A body that is not JSON gives an empty object, so its password reads as empty and sign-in
     * gets the 401.
     */
    private static JSONObject json(byte[] body) {
        try {
            return new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // A length of -1 tells the JDK server there is no body, whereas 0 would mean a chunked
        // body of unknown length.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the main looper until done[0] is set by a callback.
     */
    private static void await(Object[] done) throws InterruptedException {
        // At most 1000 rounds of 20 ms, about 20 seconds; each round idles the main looper so that
        // anything the SDK posted there can run.
        for (int i = 0; i < 1000 && done[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no callback", done[0]);
    }

    /**
     * Each outcome lands in the slot as a different type (user, status number, exception or the
     * string cancelled), so the assertions can tell them apart.
     */
    private static VR.Result.Login login(final Object[] done) {
        return new VR.Result.Login() {
            public void onSuccess(Object closure, User user) {
                done[0] = user;
            }

            public void onFailure(Object closure, int status) {
                done[0] = status;
            }

            public void onException(Object closure, Exception ex) {
                done[0] = ex;
            }

            public void onCancelled(Object closure) {
                done[0] = "cancelled";
            }
        };
    }

    @Test
    public void signsInAndUploadsAVideo() throws Exception {
        Object[] signedIn = new Object[1];
        assertTrue(VR.login("ann@example.com", "secret", login(signedIn), null, null));
        await(signedIn);
        User user = (User) signedIn[0];
        assertEquals("tok", user.getSessionToken());

        File file = File.createTempFile("upload", ".mp4");
        byte[] content = "0123456789".getBytes(StandardCharsets.US_ASCII);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        final Object[] uploaded = new Object[1];
        final String[] videoId = new String[1];
        final Object closure = new Object();
        ArrayList<String> tags = new ArrayList<>();
        tags.add("sea");
        // The permission parsed from unlisted must reach the server as Unlisted; the closure
        // passed last is what onSuccess must hand back.
        assertTrue(user.uploadVideo(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY), "Title", "Desc", tags, null,
                UserVideo.Permission.fromString("unlisted"), null, new UserVideo.LocationInfo(1, 2, 3), false,
                new User.Result.UploadVideo() {
                    public void onProgress(Object c, long totalSize) {
                    }

                    public void onProgress(Object c, float progress, long totalSize, long doneSize) {
                    }

                    public void onVideoIdAvailable(Object c, UserVideo userVideo) {
                        videoId[0] = userVideo.getVideoId();
                    }

                    public void onSuccess(Object c) {
                        uploaded[0] = c;
                    }

                    public void onFailure(Object c, int status) {
                        uploaded[0] = status;
                    }

                    public void onException(Object c, Exception ex) {
                        uploaded[0] = ex;
                    }

                    public void onCancelled(Object c) {
                        uploaded[0] = "cancelled";
                    }
                }, null, closure));
        await(uploaded);

        // A plain Object equals only itself, so this proves that the same closure came back
        // through onSuccess.
        assertEquals(closure, uploaded[0]);
        assertEquals("v9", videoId[0]);
        JSONObject metadata = json(sReceived.get("POST /api/user/u1/video"));
        assertEquals("Unlisted", metadata.getString("permission"));
        assertEquals("sea", metadata.getJSONArray("tags").getString(0));
        // The PUT body must be exactly the ten bytes written to the file.
        assertArrayEquals(content, sReceived.get("PUT /api/user/u1/video/v9/content"));
    }

    @Test
    public void rejectedSignInReportsTheServerStatus() throws Exception {
        Object[] done = new Object[1];
        VR.login("ann@example.com", "wrong", login(done), null, null);
        await(done);

        // 6 is the status field from the 401 reply's body.
        assertEquals(6, done[0]);
    }
}
