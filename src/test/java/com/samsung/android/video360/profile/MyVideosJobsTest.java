package com.samsung.android.video360.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.LocalApiServer;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.MyDownloadsFragment;
import com.samsung.android.video360.fragment.MyUploadsFragment;
import com.samsung.android.video360.fragment.SideloadedFragment;
import com.samsung.android.video360.model.Object3DData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The lists MyVideosActivity shows by MyVideosType: downloads (31), sideloaded models (33), uploads (38).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class MyVideosJobsTest {

    /**
     * Started in a static initializer, so the local server is running before any test builds an
     * activity.
     */
    static final LocalApiServer SERVER = LocalApiServer.startForApp();

    private static MyVideosActivity open(String type) {
        Intent intent = new Intent(Video360Application.getApplication(), MyVideosActivity.class)
                .putExtra(MyVideosActivity.MY_VIDEOS_TYPE, type);
        MyVideosActivity activity = Robolectric.buildActivity(MyVideosActivity.class, intent).setup().get();
        // Runs what the activity posted to the main thread during setup, so callers see its
        // fragments and views as they end up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Null when the container holds no fragment, as in the case without the permission.
     */
    private static Fragment shown(MyVideosActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void grant(String... permissions) {
        shadowOf(Video360Application.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void downloadsWithStoragePermissionShowTheDownloadTabs() {
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyVideosActivity activity = open("#Downloaded");
        assertTrue(shown(activity) instanceof MyDownloadsFragment);
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void downloadsWithoutPermissionAskForItFirst() {
        MyVideosActivity activity = open("#Downloaded");
        // Without the storage permission no list fragment is added; the activity asks for the
        // permission instead.
        assertNull(shown(activity));
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions.length > 0);
    }

    @Test
    public void sideloadedModelsAreFoundInTheFolder() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "SamsungXR");
        File sub = new File(folder, "robot");
        // mkdirs also creates SamsungXR. It returns false if the folder already exists, so this
        // needs fresh storage.
        assertTrue(sub.mkdirs());
        // Of these three files two are expected: cube.ply at the top and robot.gltf in the
        // sub-folder. notes.txt is not a model.
        new FileOutputStream(new File(folder, "cube.ply")).close();
        new FileOutputStream(new File(folder, "notes.txt")).close();
        new FileOutputStream(new File(sub, "robot.gltf")).close();
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        MyVideosActivity activity = open("#Sideloaded");
        assertTrue(shown(activity) instanceof SideloadedFragment);
        // The files came after the app's start: the list's pull-to-refresh rescans the folder.
        activity.sideloadedRepository.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = shown(activity).getView().findViewById(R.id.recyclerView);
        // 2 = cube.ply + robot.gltf.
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
        // The uploads list opens and stays open with no permission granted.
        assertFalse(activity.isFinishing());
    }
}
