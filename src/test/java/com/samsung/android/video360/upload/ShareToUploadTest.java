package com.samsung.android.video360.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.samsung.android.video360.DeepLinkTest;
import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.SplashAndEulaActivity;
import com.samsung.android.video360.Video360Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Share-to-upload: the upload screen first sends users who have not agreed to the terms to them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class ShareToUploadTest {

    static {
        // Set in a static initializer so the application is built with these base URLs. Nothing is
        // expected to answer at them.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void uploadScreenSendsToTheTermsFirst() {
        Intent share = new Intent(Intent.ACTION_SEND)
                .setClass(Video360Application.getApplication(), EditUploadInfoActivity.class)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://test.shared.videos/video/1"))
                .setType("video/mp4");

        // No agreement is recorded in this test, so the screen must redirect to the terms.
        EditUploadInfoActivity activity = Robolectric.buildActivity(EditUploadInfoActivity.class, share).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAndEulaActivity.class.getName(), started.getComponent().getClassName());
        // The action is compared as a literal string, so renaming it breaks this check.
        assertEquals("com.samsung.android.video360.action.SPLASH_STARTED_FROM_HOME", started.getAction());
    }

    /** A shared video whose provider lists no size column is still queued, named and with size 0. */
    @Test
    public void sharedVideoWithoutSizeColumnIsQueued() {
        // Registered under the authority "downloads.test" so the shared URI below resolves to this
        // provider.
        Robolectric.setupContentProvider(DeepLinkTest.DownloadsProvider.class, "downloads.test");
        Intent share = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://downloads.test/all_downloads/7"));

        // The title comes from the provider's row. The missing size column must not drop the item.
        List<VideoUploadItem> items = UploadUtil.getUploadVideos(share, Video360Application.getApplication(),
                null, null, null, null, false, 100000.0, 100000.0, 100000.0, null);

        assertEquals(1, items.size());
        assertEquals("reef.mp4", items.get(0).mTitle);
        // A missing size column yields 0 rather than an error.
        assertEquals(0, items.get(0).mFileSize);
    }
}
