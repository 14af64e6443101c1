/*
 * Robolectric tests of the share-to-upload path: a share intent sent to the upload form, a shared
 * content URI turned into upload items, and the My Videos upload rows with their menu, retry and
 * storage permission grant. The helpers build a bare upload item, host a list of upload rows in a
 * My Videos activity, collect list refresh events from the app's event bus, and tap the first
 * row's menu button. The tests that count refreshes register the collector only after the menu
 * taps, so only refreshes that follow the storage grant are counted.
 */
package com.samsung.android.video360.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeepLinkTest;
import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SplashAndEulaActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.MyVideosRecyclerAdapter;
import com.samsung.android.video360.adapter.UploadFragmentRefreshEvent;
import com.samsung.android.video360.event.VideoUploadItemStatusEvent;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Share-to-upload: the upload screen first sends users who have not agreed to the terms to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class ShareToUploadTest {

    static {
        // Both base URL settings point at the local loopback host. A static initializer sets them
        // as soon as the class loads, before any test builds the application's activities.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void uploadScreenSendsToTheTermsFirst() {
        // A gallery-style share: a content URI as the stream and a video MIME type. No terms
        // agreement is recorded in this test, so the form is expected to hand off at once.
        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(Video360Application.getApplication(), EditUploadInfoActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://test.shared.videos/video/1"))
                .setType("video/mp4");

        EditUploadInfoActivity activity = Robolectric.buildActivity(EditUploadInfoActivity.class, share).setup().get();

        // getNextStartedActivity gives the first intent the form started during setup. Both its
        // target class and its action are checked.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAndEulaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.samsung.android.video360.action.SPLASH_STARTED_FROM_HOME", started.getAction());
    }

    /** A shared video whose provider lists no size column is still queued, named and with size 0. */
    @Test
    public void sharedVideoWithoutSizeColumnIsQueued() {
        // Registers the DownloadsProvider test provider under the authority "downloads.test", so
        // the content URI below is answered by it.
        Robolectric.setupContentProvider(DeepLinkTest.DownloadsProvider.class, "downloads.test");
        Intent share = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://downloads.test/all_downloads/7"));

        // Passes the share intent and the application context. The remaining arguments are fixed
        // the same way in every call in these tests.
        List<VideoUploadItem> items = UploadUtil.getUploadVideos(share, Video360Application.getApplication(),
                null, null, null, null, false, 100000.0, 100000.0, 100000.0, null);

        // One stream extra gives exactly one item. Its title comes from the provider's row, and
        // its size falls back to 0.
        assertEquals(1, items.size());
        assertEquals("reef.mp4", items.get(0).mTitle);
        assertEquals(0, items.get(0).mFileSize);
    }

    /**
     * Only the title and status vary. The retry type and the status are passed as their enum
     * ordinals, as fromComponents takes them.
     */
    private static VideoUploadItem upload(String title, VideoUploadItem.Status status) {
        return VideoUploadItem.fromComponents(null, title, null, null, null, null, null, 1000, 10, null,
                VideoUploadItem.RetryType.MANUAL.ordinal(), status.ordinal(), null, null, null, 0, 0, 0, null);
    }

    /** The upload rows of the My Videos list, shown in its activity. */
    private static RecyclerView uploadRows(VideoUploadItem... items) {
        // The same "#MyVideos" type string is given to the activity and to the adapter below.
        Intent intent = new Intent(Video360Application.getApplication(), MyVideosActivity.class)
                .putExtra(MyVideosActivity.MY_VIDEOS_TYPE, "#MyVideos");
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        // A fresh RecyclerView replaces the activity's content, so the only rows on screen are the
        // given items, in the order given.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new MyVideosRecyclerAdapter(new ArrayList<ChannelNode>(), Arrays.asList(items), null,
                "#MyVideos", false, TabType.VIDEOS, null));
        activity.setContentView(list);
        // Idling the main looper lets layout run. Without it the list has no child views, and
        // getChildAt(0) in openMenu and in the title check would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** Each retry of an upload posts one list refresh. */
    private static List<UploadFragmentRefreshEvent> refreshes() {
        List<UploadFragmentRefreshEvent> posted = new ArrayList<>();
        // An anonymous Otto subscriber on the application's bus. The returned list fills in place
        // as refresh events are posted after registration.
        Video360Application.getApplication().getEventBus().register(new Object() {
            @Subscribe
            public void onRefresh(UploadFragmentRefreshEvent event) {
                posted.add(event);
            }
        });
        return posted;
    }

    private static void openMenu(RecyclerView list) {
        // Always acts on the first laid-out row, which is the only row in the tests that call it.
        list.getChildAt(0).findViewById(R.id.button_open_menu).performClick();
    }

    @Test
    public void failedUploadLeavesTheOtherRowsAlone() {
        // The rows are a.mp4 then b.mp4. The status event below names only b, the second row.
        VideoUploadItem failed = upload("b.mp4", VideoUploadItem.Status.FAILED);
        RecyclerView list = uploadRows(upload("a.mp4", VideoUploadItem.Status.ACTIVE), failed);

        // The status event is posted on the app bus and the looper is idled, so the adapter
        // handles it. Row 0 must still show a.mp4 afterwards.
        Video360Application.getApplication().getEventBus().post(new VideoUploadItemStatusEvent(failed, 1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("a.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    /** A menu only looked at and closed asks for no retry when storage access comes later. */
    @Test
    public void storageGrantRetriesNoUploadThatWasNotAskedFor() {
        // The popup is opened and dismissed without tapping retry. The collector is registered
        // only afterwards, so it can see nothing but refreshes caused by the grant.
        RecyclerView list = uploadRows(upload("a.mp4", VideoUploadItem.Status.FAILED));
        openMenu(list);
        shadowOf(Video360Application.getApplication()).getLatestPopupWindow().dismiss();
        List<UploadFragmentRefreshEvent> refreshes = refreshes();

        // The grant is followed by a query through the app's permission helper and a looper idle.
        // This gives any pending retry its chance to run; none may post a refresh.
        shadowOf(Video360Application.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Video360Application.getApplication().getPermission().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, refreshes.size());
    }

    /** Retry tapped twice before storage access is allowed: the upload is retried once. */
    @Test
    public void retryAskedFromTwoMenusRunsOnce() {
        RecyclerView list = uploadRows(upload("a.mp4", VideoUploadItem.Status.FAILED));
        // Retry is tapped in two separate popups while storage access is still missing.
        for (int i = 0; i < 2; i++) {
            openMenu(list);
            shadowOf(Video360Application.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.upload_retry).performClick();
        }
        List<UploadFragmentRefreshEvent> refreshes = refreshes();

        Activity activity = (Activity) list.getContext();
        shadowOf(Video360Application.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers a granted result for the request code of the last permission request, as the
        // system would. Two taps must still lead to exactly one refresh.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, refreshes.size());
    }
}
