/*
 * Checks that a VIEW intent for a local video, either a plain file URI or a content URI from
 * another app's FileProvider, is forwarded by IntentHandlerActivity to home as a PLAY_VIDEO intent
 * with a VideoPlayData extra. Each test first stores and commits the terms agreement, builds the
 * handler with the intent, then reads the next started activity from its shadow. Both base-address
 * settings point at the loopback address, set in a static block so they hold before any test in
 * the class runs.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Open a local file in the app: IntentHandlerActivity with a file or content URI hands it to the player
 * through home.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenLocalFileTest {

    static {
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void fileUriPlaysAsAGalleryVideo() {
        CustomPreferenceManager.theyAgreed();
        CustomPreferenceManager.commit(Video360Application.getApplication());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/Movies/trip.mp4"))
                .setClass(Video360Application.getApplication(), IntentHandlerActivity.class);

        IntentHandlerActivity activity = Robolectric.buildActivity(IntentHandlerActivity.class, view).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivityOriginal.class.getName(), started.getComponent().getClassName());
        assertEquals("com.samsung.android.video360.action.PLAY_VIDEO", started.getAction());
        VideoPlayData data = started.getParcelableExtra("video2.playdata");
        // The URI passes through unchanged, the name is its last path segment, and the source is
        // GALLERY.
        assertEquals("file:///sdcard/Movies/trip.mp4", data.getUri());
        assertEquals("trip.mp4", data.getName());
        assertEquals(Video2.Source.GALLERY, data.getSource());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileProviderLinkPlaysUnderItsDisplayName() throws Exception {
        CustomPreferenceManager.theyAgreed();
        CustomPreferenceManager.commit(Video360Application.getApplication());
        // Another app's FileProvider, sharing a folder of its files (its paths XML is given as the parsed roots).
        String authority = "com.example.clips.fileprovider";
        // An empty file is enough: the provider only has to resolve it, not read its contents.
        File clip = new File(Video360Application.getApplication().getFilesDir(), "shared/clip.mp4");
        clip.getParentFile().mkdirs();
        new FileOutputStream(clip).close();
        Object paths = ReflectionHelpers.callConstructor(Class.forName("androidx.core.content.FileProvider$SimplePathStrategy"),
                ClassParameter.from(String.class, authority));
        ReflectionHelpers.callInstanceMethod(paths, "addRoot", ClassParameter.from(String.class, "shared"),
                ClassParameter.from(File.class, clip.getParentFile()));
        ReflectionHelpers.<Map<String, Object>>getStaticField(FileProvider.class, "sCache").put(authority, paths);
        // Registers a provider under that authority with URI grants enabled, so the handler can
        // query the link.
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(info);
        Uri link = FileProvider.getUriForFile(Video360Application.getApplication(), authority, clip);

        Intent view = new Intent(Intent.ACTION_VIEW, link).setClass(Video360Application.getApplication(), IntentHandlerActivity.class);
        IntentHandlerActivity activity = Robolectric.buildActivity(IntentHandlerActivity.class, view).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.samsung.android.video360.action.PLAY_VIDEO", started.getAction());
        VideoPlayData data = started.getParcelableExtra("video2.playdata");
        // The URI passes through unchanged, and the name is the file name the provider reports.
        assertEquals(link.toString(), data.getUri());
        assertEquals("clip.mp4", data.getName());
    }
}
