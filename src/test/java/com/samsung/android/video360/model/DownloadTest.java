/*
 * Tests ApplicationUtil.downloadVideoEvent against the app's DownloadRepository2. The nested
 * VrAppProvider is registered under the provider name from MilkVRDBConstants. It records each
 * query as a command and answers from a map keyed by the query's selection, putting the answer in
 * the cursor extras. setUp clears both static collections before each test and registers the
 * provider again. The tests cover three paths: a VR video handed to the provider and polled until
 * it finishes, a video larger than the free space that starts nothing, and a glTF object sent to
 * the shadow DownloadManager instead of the provider.
 */
package com.samsung.android.video360.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.dallas.milkvrdb.MilkVRDBConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Download: ApplicationUtil.downloadVideoEvent → DownloadRepository2.start; VR videos go to the VR app's
 * content provider (here a stand-in that answers the commands), 3D objects to Android's DownloadManager.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    static {
        // Set when the class loads, so the application the tests create points its base URLs at
        // the loopback address.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    /** The VR app's provider as the hand-off sees it: a command in the selection, the answer in the cursor extras. */
    public static class VrAppProvider extends ContentProvider {
        /**
         * Static, because Robolectric creates the provider instance. The collections are
         * concurrent because the download checker queries from its own thread while the test reads
         * on the main thread.
         */
        public static final List<String[]> commands = new CopyOnWriteArrayList<>();
        static final Map<String, Bundle> answers = new ConcurrentHashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Flattens one query into an array with the selection first and then the args. For
            // example, selection S with args {"a","b"} becomes {S,"a","b"}, and null args give
            // just {S}.
            String[] command = new String[1 + (args == null ? 0 : args.length)];
            command[0] = selection;
            if (args != null) System.arraycopy(args, 0, command, 1, args.length);
            commands.add(command);
            // The cursor has no rows; with a null projection it gets a single column named
            // "video". The answer travels only in the extras.
            MatrixCursor cursor = new MatrixCursor(projection == null ? new String[]{"video"} : projection);
            // A null selection, or one with no registered answer, gets Bundle.EMPTY, so the caller
            // finds none of the keys it looks for.
            Bundle answer = selection == null ? null : answers.get(selection);
            cursor.setExtras(answer == null ? Bundle.EMPTY : answer);
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Writes are accepted and ignored: insert echoes the URI back, and delete and update
         * report 0 rows.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return uri; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private Video360Application app;
    private DownloadRepository2 repository;

    @Before
    public void setUp() {
        app = Video360Application.getApplication();
        repository = app.getDownloadRepository2();
        VrAppProvider.commands.clear();
        VrAppProvider.answers.clear();
        // Registers the provider after the collections are cleared, so nothing from an earlier
        // test is visible.
        Robolectric.setupContentProvider(VrAppProvider.class, MilkVRDBConstants.getInstance(app).getProviderName());
    }

    /**
     * The video is marked as already having its details, with a download URL derived from the id
     * and the given size, plus minimal original JSON holding only the id.
     */
    private static Video2 video(String id, double size) {
        Video2 video = new Video2();
        video.setId(id);
        video.setName("Sea");
        video.setDownloadUrl("http://127.0.0.1:9/cdn/" + id + ".mp4");
        video.setDetailsRetrieved(true);
        video.setDownloadSizeBytes(size);
        video.setOriginalJSON("{\"id\":\"" + id + "\"}");
        return video;
    }

    /**
     * Chooses putLong or putInt from the value's runtime type, so 77L is stored as a long and 8 as
     * an int. Any other value is cast to String, so it must be a String.
     */
    private static Bundle bundle(String key, Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof Long) bundle.putLong(key, (Long) value);
        else if (value instanceof Integer) bundle.putInt(key, (Integer) value);
        else bundle.putString(key, (String) value);
        return bundle;
    }

    /**
     * Returns the first recorded command whose name matches, or null if the provider never got it.
     */
    private String[] command(String name) {
        for (String[] c : VrAppProvider.commands) if (name.equals(c[0])) return c;
        return null;
    }

    @Test
    public void vrVideoDownloadIsHandedToTheVrAppAndCompletes() throws Exception {
        VrAppProvider.answers.put(MilkVRDBConstants.START_DOWNLOAD, bundle(MilkVRDBConstants.BUNDLE_KEY_DOWNLOAD_ID, 77L));
        VrAppProvider.answers.put(MilkVRDBConstants.GET_DOWNLOAD_STATUS, bundle(MilkVRDBConstants.BUNDLE_KEY_DOWNLOAD_STATUS, 8));
        VrAppProvider.answers.put(MilkVRDBConstants.GET_DOWNLOAD_FILE_lOCATION,
                bundle(MilkVRDBConstants.BUNDLE_KEY_FILE_LOCATION, "/storage/vrvideo/v1.mp4"));
        Video2 video = video("v1", 1000);

        ApplicationUtil.downloadVideoEvent(app, video, repository);

        // If START_DOWNLOAD was never sent, command returns null and Arrays.asList throws, failing
        // the test.
        List<String> start = Arrays.asList(command(MilkVRDBConstants.START_DOWNLOAD));
        assertTrue(start.contains("http://127.0.0.1:9/cdn/v1.mp4"));
        assertTrue(start.contains("v1"));
        // The download id comes from the START_DOWNLOAD answer bundle, which was set to 77.
        assertEquals(77L, video.getDownloadId());

        // The checker polls the VR app on its own thread and moves the finished download over.
        for (int i = 0; i < 1000 && !repository.getDownloadedVideos().contains(video); i++) {
            // The wait is at most 1000 rounds of 20 ms, about 20 seconds. Each round idles the
            // main looper, so work the checker posts there can run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(repository.getDownloadedVideos().contains(video));
        assertEquals(DownloadState.DOWNLOADED, video.getDownloadState());
        assertEquals("file:///storage/vrvideo/v1.mp4", video.getLocalUri());
        assertTrue(repository.hasNewDownloadedVideo());
    }

    @Test
    public void downloadNeedsMoreFreeSpaceThanTheVideoAndRunningDownloads() {
        // The video below is one byte larger than the free space of the app's external files
        // directory, so it cannot fit.
        long free = app.getExternalFilesDir(null).getFreeSpace();

        ApplicationUtil.downloadVideoEvent(app, video("big", free + 1), repository);

        // Neither a start command reaches the provider nor does the video join the downloading
        // list.
        assertNull(command(MilkVRDBConstants.START_DOWNLOAD));
        assertTrue(repository.getDownloadingVideos().isEmpty());
    }

    @Test
    public void gltfObjectIsFetchedAsZipThroughTheDownloadManager() {
        Video2 cube = video("cube1", 1000);
        // A glTF 3D object takes the DownloadManager path rather than the VR app path.
        cube.setIs3DObject(true);
        cube.setFormat3D("gltf");

        ApplicationUtil.downloadVideoEvent(app, cube, repository);

        ShadowDownloadManager manager = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // The shadow records exactly one request, and the video's download id is the id the
        // DownloadManager gave it.
        assertEquals(1, manager.getRequestCount());
        DownloadManager.Request request = manager.getRequest(cube.getDownloadId());
        // The destination is named after the id with a .zip ending, even though the source URL
        // ends in .mp4.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/cube1.zip"));
        assertEquals("http://127.0.0.1:9/cdn/cube1.mp4", shadowOf(request).getUri().toString());
        assertTrue(repository.isDownloadingMap(cube));
        assertFalse(repository.isDownloadedMap(cube));
        // The VR app's provider never sees a start command for the 3D object.
        assertNull(command(MilkVRDBConstants.START_DOWNLOAD));
    }
}
