package com.samsung.android.video360.ugcfeatures;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.samsung.android.video360.HomeActivityOriginal;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.profile.MyVideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/**
 * The floating action button's return path: the camera manager app's capture-end broadcast brings the app back
 * and shows the captured video among the gallery videos.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingButtonTest {

    static {
        // Set in a static initializer so the application is built with these base URLs. Nothing is
        // expected to answer at them.
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void captureEndBringsHomeBackAndShowsTheNewVideo() {
        Video360Application app = Video360Application.getApplication();
        // The action and extra names come from string resources, so the test follows any change to
        // them.
        Intent end = new Intent(app.getString(R.string.ACTION_CAPTURE_END))
                .putExtra(app.getString(R.string.NAME_EXTRA), "360_0001.mp4");

        // The receiver is called directly with the application context rather than through
        // broadcast delivery.
        new EndReceiver().onReceive(app, end);

        // The most recent start comes first.
        ShadowApplication shadowApp = shadowOf(app);
        Intent gallery = shadowApp.getNextStartedActivity();
        assertEquals(MyVideosActivity.class.getName(), gallery.getComponent().getClassName());
        // "#gvr#root" is the type under which the gallery videos are listed.
        assertEquals("#gvr#root", gallery.getStringExtra(MyVideosActivity.MY_VIDEOS_TYPE));
        // Home was started before the gallery, so the gallery ends up on top.
        assertEquals(HomeActivityOriginal.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }
}
