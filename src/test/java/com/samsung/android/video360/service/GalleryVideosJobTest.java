/*
 * Robolectric tests of the gallery scans, backed by a fake media store whose rows come from static
 * lists that setUp refills. The video helper adds a row, and for a playable file it also registers
 * one AVC track with the media extractor shadow. setUp registers a decoder for that format, so
 * only rows with a track can be read. The scan helper runs GalleryVideosService's work handler
 * directly and then idles the main looper. shownIds reads the repository's root gallery channel.
 * The photo tests fill the image rows and run GalleryImageService, checking both its results
 * through the UI and the thread it queries from.
 */
package com.samsung.android.video360.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.ImagePlayerActivity;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.ProfileActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.GalleryVideosFragment;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.profile.MyVideosActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own videos: GalleryVideosService scans the media store into the "#gvr#root" gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class GalleryVideosJobTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    /** The media store: _id, datetaken, _data, title, duration, _size, width, height, is_360_video. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The video row layout used when a query passes no projection; video() writes its values
         * in this order.
         */
        static final String[] COLUMNS = {"_id", "datetaken", "_data", "title", "duration", "_size", "width", "height", "is_360_video"};
        /** The thread that last asked for photos. */
        static volatile Thread photosQueriedOn;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any URI whose path contains "/images/" counts as a photo query, on either volume.
            if (uri.getPath().contains("/images/")) {
                photosQueriedOn = Thread.currentThread();
            }
            // Row values are copied by position, so a projection of n columns receives the row's
            // first n values whatever their names; for a three-column projection, a video row
            // gives id, date and path.
            String[] columns = projection == null ? COLUMNS : projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            // A query with any selection gets an empty cursor, so only unfiltered queries see
            // rows.
            if (selection == null) {
                // Paths starting with "/external" read the external list, and every other path
                // reads the internal one.
                List<Object[]> volume = uri.getPath().startsWith("/external") ? EXTERNAL : INTERNAL;
                // Image queries get the photo rows only on the external volume, and none on
                // internal.
                for (Object[] row : uri.getPath().contains("/images/") ? (volume == EXTERNAL ? IMAGES : List.<Object[]>of()) : volume) {
                    Object[] values = new Object[columns.length];
                    // This copy expects each row to have at least as many values as the columns
                    // asked for.
                    System.arraycopy(row, 0, values, 0, columns.length);
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        /**
         * Returning true lets the provider register.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * The other operations do nothing and return null or zero, because the scans only read.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Static so that the provider instance the framework creates and the tests share the same
     * rows; setUp clears them before each test.
     */
    static final List<Object[]> EXTERNAL = new ArrayList<>();
    static final List<Object[]> INTERNAL = new ArrayList<>();
    /** Photos on the external volume: _id, _data, datetaken, orientation, width, height. */
    static final List<Object[]> IMAGES = new ArrayList<>();

    /**
     * Every row gets the same duration, size and 3840x1920 frame; only the id, date, name and 360
     * flag differ.
     */
    private static void video(List<Object[]> volume, long id, long date, String name, boolean playable, int is360) {
        String path = "/sdcard/DCIM/" + name;
        volume.add(new Object[]{id, date, path, name, 60000L, 1000000L, 3840, 1920, is360});
        // A registered track lets the extractor open the file; a row without one stands for a file
        // the player can't read.
        if (playable) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 3840, 1920);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource("file://" + path), format, new byte[0]);
        }
    }

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    @Before
    public void setUp() {
        // Installs the fake provider under the "media" authority that media store URIs use.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Registers a decoder for the same format and size as the tracks added by video().
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 3840, 1920))
                        .setColorFormats(new int[]{21}).build())
                .build());
        shadowOf(Video360Application.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The lists are static, so they are cleared before refilling them for each test.
        EXTERNAL.clear();
        INTERNAL.clear();
        IMAGES.clear();
        // Dates set the order: ext3 at 4000 can't be read, then ext1 at 3000, int1 at 2000 and
        // ext2 at 1000, giving ext1, int1, ext2 newest first.
        video(EXTERNAL, 1, 3000, "new360.mp4", true, 1);
        video(EXTERNAL, 2, 1000, "flat.mp4", true, 0);
        video(EXTERNAL, 3, 4000, "broken.mp4", false, 1);
        video(INTERNAL, 1, 2000, "inside360.mp4", true, 1);
    }

    private static void scan(String action) {
        // Calls the work handler synchronously on the test thread instead of going through the job
        // queue, then idles so results posted to the main thread land.
        Robolectric.buildService(GalleryVideosService.class).create().get().onHandleWork(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        // Every node in the root gallery channel is expected to be a Video2.
        for (Object node : GalleryVideosRepository.INSTANCE.getChannel("#gvr#root").getNodes()) {
            ids.add(((Video2) node).getId());
        }
        return ids;
    }

    @Test
    public void galleryListsThePhonesPlayableVideosNewestFirst() {
        Intent intent = new Intent(Video360Application.getApplication(), MyVideosActivity.class)
                .putExtra(MyVideosActivity.MY_VIDEOS_TYPE, "#gvr#root");
        // The activity is built before the scan so its fragment is already present to receive the
        // results.
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        GalleryVideosFragment fragment = (GalleryVideosFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        scan(GalleryVideosService.ACTION_INITIALIZE);

        // Both volumes merged by date; the file the player can't read is left out.
        assertEquals(List.of("ext1", "int1", "ext2"), shownIds());
        RecyclerView list = fragment.getView().findViewById(R.id.feed_recyclerview);
        // The fragment's list shows the same three videos that the repository holds.
        assertEquals(3, list.getAdapter().getItemCount());
        Video2 first = GalleryVideosRepository.INSTANCE.findVideo("ext1");
        assertTrue(first.isGallery360Video());
        assertTrue(first.canGalleryVideoBeUploaded());
        // ext2 is marked as not 360, so it is listed but can't be uploaded.
        assertFalse(GalleryVideosRepository.INSTANCE.findVideo("ext2").canGalleryVideoBeUploaded());
    }

    @Test
    public void uploadableOnlyFilterDropsVideosNotMarked360() {
        // With this filter only rows marked 360 remain: ext1 and int1, while ext3 is still left
        // out as unreadable.
        GalleryVideosRepository.INSTANCE.initialize(GalleryVideosRepository.FILTER_UPLOADABLE_ONLY);
        scan(GalleryVideosService.ACTION_REFRESH);
        assertEquals(List.of("ext1", "int1"), shownIds());
    }

    @Test
    public void a360PhotoOnThePhoneOpensInTheImagePlayer() throws Exception {
        // An equirectangular photo of our own, 2:1, in the phone's camera folder.
        File pano = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "pano.jpg");
        pano.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pano)) {
            // Writes a real 400x200 JPEG so the file exists and can be decoded.
            Bitmap.createBitmap(400, 200, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Photo rows follow the image column order: id, path, date taken, orientation, width,
        // height.
        IMAGES.add(new Object[]{7L, pano.getPath(), 5000L, 0, 400, 200});
        // A 4:3 photo whose file is never written; the grid below expects just one item, so only
        // the pano photo is shown.
        IMAGES.add(new Object[]{8L, "/sdcard/DCIM/flat.jpg", 6000L, 0, 4000, 3000});
        // Marks external storage as mounted before the photo scan.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChannelRepository channels = Video360Application.getApplication().getChannelRepository();
        // Initializing the channels queues the photo scan as a job, which the assertion below
        // finds by its id.
        channels.initialize();
        JobScheduler jobs = (JobScheduler) Video360Application.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(jobs.getAllPendingJobs().stream().anyMatch(job -> job.getId() == GalleryImageService.JOB_ID));
        // The scheduler runs the queued scan.
        Robolectric.buildService(GalleryImageService.class).create().get().onHandleWork(new Intent()
                .putExtra("com.samsung.android.video360.REQUEST_TYPE", GalleryImageService.REQUEST_INITIALIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(channels.hasChannel(Channel.GALLERY_IMAGES_ID));

        // The profile's "360 photos" row opens the grid.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        RecyclerView menu = profile.findViewById(R.id.listview);
        // Measuring and laying out the menu binds its rows, so the text search can find them.
        menu.measure(1080, 4000);
        menu.layout(0, 0, 1080, 4000);
        ArrayList<View> rows = new ArrayList<>();
        menu.findViewsWithText(rows, "360 photos", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.feed_recyclerview);
        grid.measure(1080, 1920);
        // Laying out the grid creates its child views so the first cell can be clicked.
        grid.layout(0, 0, 1080, 1920);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePlayerActivity.class.getName(), open.getComponent().getClassName());
        // The play data carries the photo's file URI.
        VideoPlayData photo = open.getParcelableExtra("video2.playdata");
        assertEquals("file://" + pano.getPath(), photo.getUri());
        // The server knows no such video; a photo of the phone asks for no comments and is not reported by the
        // placeholder id.
        SERVER.onGraphQL("Comment", "{\"data\":{\"video\":null}}");
        ImagePlayerActivity player = Robolectric.buildActivity(ImagePlayerActivity.class, open).setup().get();
        // Waits for the player's analytics request, so the checks below run after its start-up
        // network work.
        SessionTestSupport.await(() -> !SERVER.requestsTo("/analytics").isEmpty());
        assertFalse(player.isFinishing());
        // None of the recorded request bodies contains "InvalidVideoId".
        assertFalse(SERVER.requests.stream().anyMatch(r -> r.body.contains("InvalidVideoId")));
    }

    /** The photo scan runs on the job's own thread and is done when the job returns, leaving the main thread free. */
    @Test
    public void photoScanRunsOnTheJobsThread() throws Exception {
        // The service is created on the test thread, but its work runs on a separate thread.
        GalleryImageService service = Robolectric.buildService(GalleryImageService.class).create().get();
        Thread job = new Thread(() -> service.onHandleWork(new Intent()
                .putExtra("com.samsung.android.video360.REQUEST_TYPE", GalleryImageService.REQUEST_INITIALIZE)));
        job.start();
        // join waits until the work has returned, so the recorded thread is final when it is
        // compared.
        job.join();
        assertEquals(job, MediaStoreProvider.photosQueriedOn);
    }
}
