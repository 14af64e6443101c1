package com.samsung.android.video360.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.GalleryVideosFragment;
import com.samsung.android.video360.model.GalleryVideosRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.profile.MyVideosActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own videos (job 34): GalleryVideosService scans the media store into the "#gvr#root" gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class GalleryVideosJobTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    /** The media store: _id, datetaken, _data, title, duration, _size, width, height, is_360_video. */
    public static class MediaStoreProvider extends ContentProvider {
        static final String[] COLUMNS = {"_id", "datetaken", "_data", "title", "duration", "_size", "width", "height", "is_360_video"};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] columns = projection == null ? COLUMNS : projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            if (selection == null) {
                for (Object[] row : uri.getPath().startsWith("/external") ? EXTERNAL : INTERNAL) {
                    Object[] values = new Object[columns.length];
                    System.arraycopy(row, 0, values, 0, columns.length);
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static final List<Object[]> EXTERNAL = new ArrayList<>();
    static final List<Object[]> INTERNAL = new ArrayList<>();

    private static void video(List<Object[]> volume, long id, long date, String name, boolean playable, int is360) {
        String path = "/sdcard/DCIM/" + name;
        volume.add(new Object[]{id, date, path, name, 60000L, 1000000L, 3840, 1920, is360});
        if (playable) {
            MediaFormat format = MediaFormat.createVideoFormat("video/avc", 3840, 1920);
            ShadowMediaExtractor.addTrack(DataSource.toDataSource("file://" + path), format, new byte[0]);
        }
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.test.avc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 3840, 1920))
                        .setColorFormats(new int[]{21}).build())
                .build());
        shadowOf(Video360Application.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EXTERNAL.clear();
        INTERNAL.clear();
        video(EXTERNAL, 1, 3000, "new360.mp4", true, 1);
        video(EXTERNAL, 2, 1000, "flat.mp4", true, 0);
        video(EXTERNAL, 3, 4000, "broken.mp4", false, 1);
        video(INTERNAL, 1, 2000, "inside360.mp4", true, 1);
    }

    private static void scan(String action) {
        Robolectric.buildService(GalleryVideosService.class).create().get().onHandleWork(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        for (Object node : GalleryVideosRepository.INSTANCE.getChannel("#gvr#root").getNodes()) {
            ids.add(((Video2) node).getId());
        }
        return ids;
    }

    @Test
    public void galleryListsThePhonesPlayableVideosNewestFirst() {
        Intent intent = new Intent(Video360Application.getApplication(), MyVideosActivity.class)
                .putExtra(MyVideosActivity.MY_VIDEOS_TYPE, "#gvr#root");
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        GalleryVideosFragment fragment = (GalleryVideosFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        scan(GalleryVideosService.ACTION_INITIALIZE);

        // Both volumes merged by date; the file the player can't read is left out.
        assertEquals(List.of("ext1", "int1", "ext2"), shownIds());
        RecyclerView list = fragment.getView().findViewById(R.id.feed_recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        Video2 first = GalleryVideosRepository.INSTANCE.findVideo("ext1");
        assertTrue(first.isGallery360Video());
        assertTrue(first.canGalleryVideoBeUploaded());
        assertFalse(GalleryVideosRepository.INSTANCE.findVideo("ext2").canGalleryVideoBeUploaded());
    }

    @Test
    public void uploadableOnlyFilterDropsVideosNotMarked360() {
        GalleryVideosRepository.INSTANCE.initialize(GalleryVideosRepository.FILTER_UPLOADABLE_ONLY);
        scan(GalleryVideosService.ACTION_REFRESH);
        assertEquals(List.of("ext1", "int1"), shownIds());
    }
}
