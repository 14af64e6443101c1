/*
 * Robolectric tests that open MyVideosActivity with each list type in its extra and check which
 * fragment fills the container, plus tests that the uploads adapter's change notices match its
 * real rows. One local API server is started when the class loads, and the app is pointed at it
 * before any activity is built. The open helper builds and idles each activity, and shown reads
 * the fragment it placed. The upload tests sign in against the server, empty the upload manager
 * and build an adapter directly. ShownRows then replays the adapter's notices, and each test
 * compares that replay with the adapter's actual view types.
 */
package com.samsung.android.video360.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeepLinkTest;
import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SessionTestSupport;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.MyVideosRecyclerAdapter;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.VideoUploadItemStatusEvent;
import com.samsung.android.video360.event.VideoUploadItemsChangedEvent;
import com.samsung.android.video360.event.VideoUploadItemsInsertedEvent;
import com.samsung.android.video360.fragment.MyDownloadsFragment;
import com.samsung.android.video360.fragment.MyUploadsFragment;
import com.samsung.android.video360.fragment.RetryCancelUploadFrag;
import com.samsung.android.video360.fragment.SideloadedFragment;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.upload.UploadUtil;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.upload.VideoUploadMgr;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The lists MyVideosActivity shows by MyVideosType: downloads (31), sideloaded models (33), uploads (38).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class MyVideosJobsTest {

    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    @BeforeClass
    public static void startTheServerBeforeTheApp() {
        // Runs once per class, before any test builds an activity that would reach the network.
        SessionTestSupport.pointTheAppAt(SERVER);
    }

    private static MyVideosActivity open(String type) {
        // The type extra alone picks the list; each test passes one of the tags the activity
        // checks.
        Intent intent = new Intent(Video360Application.getApplication(), MyVideosActivity.class)
                .putExtra(MyVideosActivity.MY_VIDEOS_TYPE, type);
        // setup() drives the activity through create, start and resume.
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        // Idling the main looper runs posted work such as pending fragment transactions, so
        // shown() sees the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment shown(MyVideosActivity activity) {
        // Returns null when nothing has been placed in the container, which the permission test
        // relies on.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void grant(String... permissions) {
        // Grants at the application level, so any permission check the activity makes afterwards
        // succeeds.
        shadowOf(Video360Application.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void downloadsWithStoragePermissionShowTheDownloadTabs() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyVideosActivity activity = open("#Downloaded");
        assertTrue(shown(activity) instanceof MyDownloadsFragment);
        // The downloads screen holds a pager, and this expects exactly two pages in it.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void downloadsWithoutPermissionAskForItFirst() {
        // No permission was granted, so no fragment is placed and a permission request is recorded
        // instead.
        MyVideosActivity activity = open("#Downloaded");
        assertNull(shown(activity));
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    @Test
    public void sideloadedModelsAreFoundInTheFolder() throws Exception {
        // The folder gets one model at its root, one file of another type, and one glTF model in a
        // sub-folder, so two of the three files should be listed.
        File folder = new File(Environment.getExternalStorageDirectory(), "SamsungXR");
        File sub = new File(folder, "robot");
        // mkdirs creates both the folder and its sub-folder, and it returns false if they already
        // exist, so the assert also checks for a fresh tree.
        assertTrue(sub.mkdirs());
        new FileOutputStream(new File(folder, "cube.ply")).close();
        new FileOutputStream(new File(folder, "notes.txt")).close();
        new FileOutputStream(new File(sub, "robot.gltf")).close();
        // All three permissions are granted for the sideloaded screen.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        MyVideosActivity activity = open("#Sideloaded");
        assertTrue(shown(activity) instanceof SideloadedFragment);
        // The files came after the app's start: the list's pull-to-refresh rescans the folder.
        activity.sideloadedRepository.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown(activity).getView().findViewById(R.id.recyclerView);
        // The adapter count checks what was scanned, while the child count below checks that both
        // rows were actually laid out.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("each row as high as its content, so both show", 2, list.getChildCount());

        // Sorted by name; only the model formats count, and in sub-folders only glTF.
        Object3DData model = activity.sideloadedRepository.getSideloaded3DModels().get(1);
        assertEquals("file://" + new File(sub, "robot.gltf").getPath(), model.getLocalUri());
    }

    @Test
    public void myUploadsShowTheUploadsFragment() {
        MyVideosActivity activity = open("#MyVideos");
        assertTrue(shown(activity) instanceof MyUploadsFragment);
        // The activity stays open rather than finishing itself straight away.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRetryOrCancelDialogOfAFailedUploadShowsItsMessage() {
        MyVideosActivity activity = open("#MyVideos");
        // The dialog is shown through the activity's fragment manager, and the idle below runs the
        // transaction so its view exists.
        RetryCancelUploadFrag dialog = RetryCancelUploadFrag.newInstance(7);
        dialog.show(activity.getSupportFragmentManager(), "retry");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Upload failed", ((TextView) dialog.getView().findViewById(R.id.msg)).getText().toString());
    }

    @Test
    public void uploadListChangeKeepsTheShownRowsInStep() {
        // Builds an adapter that already holds one upload, snapshots its rows, then sends a change
        // event; the replayed rows must equal the real ones.
        MyVideosRecyclerAdapter list = signedInUploads(sharedVideo());
        ShownRows rows = new ShownRows(list);
        list.onVideoUploadItemsChangedEvent(new VideoUploadItemsChangedEvent());
        assertEquals(rows.held(), rows.shown);
    }

    @Test
    public void firstUploadGoesInBelowTheProfileHeader() {
        MyVideosRecyclerAdapter list = signedInUploads();
        ShownRows rows = new ShownRows(list);
        // Starts from an adapter with no uploads, so the status event for a new item must be
        // reported as an insert at the right position.
        list.onVideoUploadItemStatusEvent(new VideoUploadItemStatusEvent(sharedVideo(), 0));
        assertEquals(rows.held(), rows.shown);
    }

    @Test
    public void insertedUploadsGoInBelowTheProfileHeader() {
        MyVideosRecyclerAdapter list = signedInUploads();
        ShownRows rows = new ShownRows(list);
        // The item goes into the manager's pending list before the insert notice, matching the
        // order in which the adapter reads it.
        VideoUploadMgr.INSTANCE.getPendingItems().add(0, sharedVideo());
        list.onVideoUploadItemsInsertedEvent(new VideoUploadItemsInsertedEvent(0, 1));
        // Clears the shared manager so no later test starts with a leftover upload.
        VideoUploadMgr.INSTANCE.getPendingItems().clear();
        assertEquals(rows.held(), rows.shown);
    }

    /** The signed-in user's uploads list with its profile header, as the uploads tab makes it; the manager holds no uploads. */
    private static MyVideosRecyclerAdapter signedInUploads(VideoUploadItem... uploads) {
        // Stubs the region check and the sign-in call that the sign-in below makes.
        SERVER.on("GET /ccheck", "{\"region\":\"US\",\"upgrade\":\"none\"}")
                .on("POST /user/authenticate", "{\"user_id\":\"u1\",\"session_token\":\"tok\",\"name\":\"Ann\"}");
        // Resets the singleton sign-in state so an earlier test's session does not carry over.
        SessionTestSupport.freshSignInStateAndNetwork();
        assertTrue(SyncSignInState.INSTANCE.signIn("ann@example.com", "secret"));
        // Sign-in finishes asynchronously, so this polls until isSignedIn reports true.
        SessionTestSupport.await(SyncSignInState.INSTANCE::isSignedIn);
        // Tells the upload manager about the login directly, rather than through the event bus.
        VideoUploadMgr.INSTANCE.onLoggedInEvent(new LoggedInEvent(SyncSignInState.INSTANCE.getUser()));
        // Empties the manager after the login so the adapter's rows come only from the uploads
        // passed in.
        VideoUploadMgr.INSTANCE.getPendingItems().clear();
        return new MyVideosRecyclerAdapter(new ArrayList<>(), Arrays.asList(uploads), null,
                "#MyVideos", true, TabType.VIDEOS, event -> false);
    }

    private static VideoUploadItem sharedVideo() {
        // Registers the downloads provider under the authority that the shared URI below names, so
        // the URI resolves.
        Robolectric.setupContentProvider(DeepLinkTest.DownloadsProvider.class, "downloads.test");
        Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.parse("content://downloads.test/all_downloads/7"));
        // Turns a share intent into upload items and uses the first one.
        return UploadUtil.getUploadVideos(share, Video360Application.getApplication(),
                null, null, null, null, false, 100000.0, 100000.0, 100000.0, null).get(0);
    }

    /** The rows, by view type, that a RecyclerView holds after the list's change notices. */
    private static final class ShownRows extends RecyclerView.AdapterDataObserver {
        /**
         * Holds the adapter whose real rows are compared with the replayed ones.
         */
        final RecyclerView.Adapter<?> list;
        /**
         * The replayed rows, one view type per position, changed only by the notices received.
         */
        final List<Integer> shown = new ArrayList<>();

        ShownRows(RecyclerView.Adapter<?> list) {
            this.list = list;
            // Registers before taking the snapshot, so every notice after construction is
            // replayed.
            list.registerAdapterDataObserver(this);
            // Seeds the replay with the adapter's rows at construction time.
            onChanged();
        }

        List<Integer> held() {
            List<Integer> types = new ArrayList<>();
            // Reads the adapter's current view type at every position.
            for (int i = 0; i < list.getItemCount(); i++) types.add(list.getItemViewType(i));
            return types;
        }

        /**
         * A full-change notice replaces the replay with the real rows, so it can never cause a
         * mismatch.
         */
        @Override public void onChanged() { shown.clear(); shown.addAll(held()); }
        /**
         * An insert copies that range from the real rows into the same place. For example, replay
         * [header] plus an insert at 1 of 1 row, with real [header, upload], gives [header,
         * upload].
         */
        @Override public void onItemRangeInserted(int start, int count) { shown.addAll(start, held().subList(start, start + count)); }
        /**
         * A removal drops that range from the replay; a range past the replay's end throws and
         * fails the test.
         */
        @Override public void onItemRangeRemoved(int start, int count) { shown.subList(start, start + count).clear(); }
    }
}
