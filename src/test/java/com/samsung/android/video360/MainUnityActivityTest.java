package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.samsung.android.video360.model.Object3DData;
import com.samsung.dallas.unityutil.TextUtil;
import com.samsung.dallas.unityutil.WebBrowserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Opening a 3D object from home starts the 3D viewer, which asks the engine to load the object's
 * model and tells it where captures go.
 */
@RunWith(RobolectricTestRunner.class)
public class MainUnityActivityTest {

    @Test
    public void openObjectStartsTheViewerWhichLoadsTheModel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Object3DData object = new Object3DData().setStreamingUrl("http://127.0.0.1:9/models/o1.zip");
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class,
                new Intent(HomeActivityOriginal.ACTION_OPEN_OBJECT).putExtra(MainUnityActivity.OBJECT_3D_DATA, object))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(MainUnityActivity.class.getName(), viewer.getComponent().getClassName());

        ShadowLog.clear();
        Robolectric.buildActivity(MainUnityActivity.class, viewer).setup();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        assertEquals("AndroidBridge.LoadModel(http://127.0.0.1:9/models/o1.zip)", messages.get(0));
        assertTrue(messages.get(1), messages.get(1).startsWith("AndroidBridge.SetImageStoragePath("));
    }

    @Test
    public void theEngineBrowserViewOpensNoLocalFiles() {
        MainUnityActivity viewer = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        WebBrowserUtil.createWebViewInstance(viewer, 640, 480);
        ViewGroup content = viewer.findViewById(android.R.id.content);
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertFalse(page.getSettings().getAllowFileAccess());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextRenderOnAThreadLeavesARenderOnTheMainThreadAsItWas() throws Exception {
        String text = "Play ".repeat(40000) + "\n" + "Pause ".repeat(40000);
        Bitmap expected = TextUtil.renderMultilineTextToBitmap(text, 60f, false, "left", 300f);
        File label = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.png");

        TextUtil.renderTextToPNGFileAsThread(label.getPath(), "Back", 20f, true, 0f);
        assertTrue(expected.sameAs(TextUtil.renderMultilineTextToBitmap(text, 60f, false, "left", 300f)));
        while (TextUtil.getRenderedTextToFileStatus("Back").equals("not ready")) {
            Thread.sleep(10);
        }
    }
}
