/*
 * Exercises a helper that keeps video JSON in a content provider, registered in each test under
 * the provider name from MilkVRDBConstants. The first test writes id a twice and id b once. It
 * then checks that a keeps only its latest JSON, that both ids list as a JSON array, that removal
 * returns true only while the row exists, and that one row remains. The second test sends a query
 * whose selection string names a command and whose argument is a cache file's path, then reads the
 * file's new path from the cursor's extras.
 */
package com.samsung.dallas.milkvrdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;


import com.samsung.android.video360.Video360Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The video JSON rows this app keeps in the VR app's provider: one row per video id, updated in place.
 */
@RunWith(RobolectricTestRunner.class)
public class MilkVRDBUtilTest {

    static {
        // Runs once, when the class loads: both base URL settings point at port 9 on the loopback
        // address.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void addOrUpdateKeepsOneRowPerVideoAndRemoveReportsWhetherItExisted() {
        Context context = Video360Application.getApplication();
        // Registers this provider class under the authority the helper's resolver calls use; each
        // test registers it again for itself.
        Robolectric.setupContentProvider(MilkVRDB.class, MilkVRDBConstants.getInstance(context).getProviderName());

        MilkVRDBUtil.addOrUpdateVideo(context, "a", "{\"v\":1}");
        MilkVRDBUtil.addOrUpdateVideo(context, "a", "{\"v\":2}");
        MilkVRDBUtil.addVideo(context, "b", "{\"v\":3}");

        assertEquals("{\"v\":2}", MilkVRDBUtil.getVideoJSON(context, "a"));
        assertEquals("[\"a\",\"b\"]", MilkVRDBUtil.getAllVideoIdsJSON(context));
        assertTrue(MilkVRDBUtil.removeVideo(context, "a"));
        assertFalse(MilkVRDBUtil.removeVideo(context, "a"));
        assertEquals(1, MilkVRDBUtil.getAllVideoJSON(context).length);
    }

    /** The VR app asks through the provider to move a downloaded file into this app's folder, and gets its new place. */
    @Test
    public void moveFileToPrivateFolderAnswersWhereTheFileNowIs() throws Exception {
        Context context = Video360Application.getApplication();
        Robolectric.setupContentProvider(MilkVRDB.class, MilkVRDBConstants.getInstance(context).getProviderName());
        File file = new File(context.getCacheDir(), "clip.mp4");
        assertTrue(file.createNewFile());

        Cursor cursor = context.getContentResolver().query(MilkVRDBConstants.getInstance(context).getContentUri(), null,
                "move-file-to-private-folder", new String[]{file.getPath()}, null);

        String moved = cursor.getExtras().getString("bundle-key-file-location");
        // The message shows the returned path, or null if there is none; the source must be gone
        // and the target present, so a copy alone would fail.
        assertTrue(String.valueOf(moved), moved != null && new File(moved).isFile() && !file.exists());
    }
}
