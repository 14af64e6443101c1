/*
 * Drives the 3D viewer activity under Robolectric and checks what reaches its engine and its video
 * encoder. One test starts at the home activity with an open-object intent, follows the activity
 * it starts, and reads the engine calls logged under the UnityPlayer tag. Others check the
 * engine's browser view, check that a threaded text render leaves a main-thread render unchanged,
 * and check that recordings reach a shadow H.264 encoder with the requested format and whole
 * frames. recordOneFrame registers a shadow encoder that notes each input size and builds a muxer
 * and encoder. It then feeds the codec's callback by hand and drains output to end of stream so
 * the encoder stops.
 */
package com.samsung.android.video360;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Looper;
import android.util.Base64;
import android.view.Surface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.samsung.android.video360.avutil.VideoEncoder;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.dallas.unityutil.TextUtil;
import com.samsung.dallas.unityutil.WebBrowserUtil;
import com.serenegiant.encoder.MediaMuxerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opening a 3D object from home starts the 3D viewer, which asks the engine to load the object's
 * model and tells it where captures go.
 */
@RunWith(RobolectricTestRunner.class)
public class MainUnityActivityTest {

    @Test
    public void openObjectStartsTheViewerWhichLoadsTheModel() {
        // Grants storage, camera and audio permissions before any activity is built, so the flow
        // runs as if the user had already allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The URL is only compared as text in the first logged engine call, so nothing has to
        // answer it.
        Object3DData object = new Object3DData().setStreamingUrl("http://127.0.0.1:9/models/o1.zip");
        // Set before the home activity is built so that its setup sees the splash as completed.
        HomeActivityOriginal.mSplashCompletedForHome = true;
        HomeActivityOriginal home = Robolectric.buildActivity(HomeActivityOriginal.class,
                new Intent(HomeActivityOriginal.ACTION_OPEN_OBJECT).putExtra(MainUnityActivity.OBJECT_3D_DATA, object))
                .setup().get();
        // Runs posted main-looper tasks, so a viewer start that home posts instead of doing
        // directly has happened before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        // This intent is reused to build the viewer, so the object extra reaches it unchanged.
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(MainUnityActivity.class.getName(), viewer.getComponent().getClassName());

        // Clears earlier log entries, so positions 0 and 1 under the UnityPlayer tag are the
        // viewer's first two engine calls.
        ShadowLog.clear();
        Robolectric.buildActivity(MainUnityActivity.class, viewer).setup();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        // The load call comes first and carries the streaming URL verbatim; only the prefix of the
        // storage-path call is checked because the path depends on the device's storage.
        assertEquals("AndroidBridge.LoadModel(http://127.0.0.1:9/models/o1.zip)", messages.get(0));
        assertTrue(messages.get(1), messages.get(1).startsWith("AndroidBridge.SetImageStoragePath("));
    }

    @Test
    public void theEngineBrowserViewOpensNoLocalFiles() {
        MainUnityActivity viewer = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        WebBrowserUtil.createWebViewInstance(viewer, 640, 480);
        ViewGroup content = viewer.findViewById(android.R.id.content);
        // The web view is taken as the last child of the activity's content frame, where this
        // check expects the helper to add it.
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertFalse(page.getSettings().getAllowFileAccess());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTextRenderOnAThreadLeavesARenderOnTheMainThreadAsItWas() throws Exception {
        // 40000 copies of "Play " (200000 characters), a newline and 40000 of "Pause " (240000)
        // give 440001 characters, so the main-thread render runs long enough to overlap the
        // threaded one.
        String text = "Play ".repeat(40000) + "\n" + "Pause ".repeat(40000);
        // Rendered before any thread starts, so this bitmap is the output with nothing else
        // running.
        Bitmap expected = TextUtil.renderMultilineTextToBitmap(text, 60f, false, "left", 300f);
        File label = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.png");

        // Starts the threaded render of a short label; the long render that follows on this thread
        // must match the reference pixel for pixel.
        TextUtil.renderTextToPNGFileAsThread(label.getPath(), "Back", 20f, true, 0f);
        assertTrue(expected.sameAs(TextUtil.renderMultilineTextToBitmap(text, 60f, false, "left", 300f)));
        // Waits until the label's status leaves not ready, so its thread does not outlive the
        // test.
        while (TextUtil.getRenderedTextToFileStatus("Back").equals("not ready")) {
            Thread.sleep(10);
        }
    }

    /** A recording that the engine starts in the viewer is encoded at the engine's size and frame rate. */
    @Test
    public void aRecordingTheEngineStartsHasItsSizeAndRate() throws Exception {
        // A one-element array lets the anonymous codec hand back the format it was configured
        // with.
        MediaFormat[] video = new MediaFormat[1];
        // An H.264 encoder whose buffers hold 4096 bytes; process does nothing because only the
        // configured format is checked.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, new ShadowMediaCodec.CodecConfig.Codec() {
            @Override public void process(ByteBuffer in, ByteBuffer out) { }
            @Override public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) { video[0] = format; }
        }));
        MainUnityActivity viewer = Robolectric.buildActivity(MainUnityActivity.class).setup().get();
        // A 64x32 recording at 30 frames per second; stopping right away is enough because
        // configure has already captured the format.
        viewer.startVideoRecord(File.createTempFile("capture", ".mp4").getPath(), 64, 32, 30);
        viewer.stopVideoRecord();
        assertEquals(List.of(64, 32, 30), List.of(video[0].getInteger(MediaFormat.KEY_WIDTH),
                video[0].getInteger(MediaFormat.KEY_HEIGHT), video[0].getInteger(MediaFormat.KEY_FRAME_RATE)));
    }

    /**
     * A frame that the viewer records reaches the encoder as one input of the whole frame, in input buffers of one frame
     * (as a device's encoder gives for 1920x960) or larger.
     */
    @Test
    public void aRecordedFrameReachesTheEncoderWhole() throws Exception {
        // 16 * 16 * 3 / 2 = 384 bytes, one 16x16 frame at one and a half bytes per pixel, with
        // buffers of exactly that size.
        int frame = 16 * 16 * 3 / 2;
        assertEquals(List.of(frame), recordOneFrame(frame));
        // Buffers of 448 bytes, 64 more than the frame, must still get one input of exactly 384
        // bytes.
        assertEquals(List.of(frame), recordOneFrame(frame + 64));
    }

    /** Records one black 16x16 frame through the encoder; returns the sizes of the inputs that reached the codec. */
    private static List<Integer> recordOneFrame(int inputBufferSize) throws Exception {
        // Filled by onConfigured; it stays 0 if the format has no max input size.
        int[] maxInputSize = new int[1];
        // Synchronized because process runs on the codec's thread while the test reads the list.
        List<Integer> inputs = Collections.synchronizedList(new ArrayList<>());
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(inputBufferSize, inputBufferSize, new ShadowMediaCodec.CodecConfig.Codec() {
            // Notes the bytes left in each input, which is the size the encoder queued.
            @Override public void process(ByteBuffer in, ByteBuffer out) { inputs.add(in.remaining()); }
            @Override public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                maxInputSize[0] = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            }
        }));
        MediaMuxerWrapper muxer = new MediaMuxerWrapper(File.createTempFile("capture", ".mp4").getPath(), ".mp4", 1);
        VideoEncoder encoder = new VideoEncoder(muxer, 30, 16, 16);
        // The encoder is attached before prepare, and the assertion below relies on prepare having
        // configured the codec.
        muxer.setVideoEncoder(encoder);
        muxer.prepare();
        // The encoder asks for input buffers that hold a frame.
        assertEquals(16 * 16 * 3 / 2, maxInputSize[0]);
        // Robolectric's codec calls back only when its callback is set before configure, a device's also when it is
        // set after, as here: the test hands the encoder's callback what a device's codec would.
        MediaCodec codec = ReflectionHelpers.getField(encoder, "mediaCodec");
        // The shadow holds the callback in a private field, so it is read by reflection.
        MediaCodec.Callback callback = ReflectionHelpers.getField(Shadow.extract(codec), "callback");
        // Passes each free input index to the callback until dequeueInputBuffer with a zero
        // timeout returns a negative value, meaning none is left.
        for (int index; (index = codec.dequeueInputBuffer(0)) >= 0; ) {
            callback.onInputBufferAvailable(codec, index);
        }

        // 768 zero bytes, one black 16x16 frame in packed RGB at three bytes per pixel, sent as
        // Base64 with timestamp 1000.
        encoder.encodePackedRGBFrame(Base64.encodeToString(new byte[16 * 16 * 3], Base64.DEFAULT), 1000);
        SessionTestSupport.await(() -> !inputs.isEmpty());
        // Gives the encoder time to queue more inputs, so a frame split into pieces would show up
        // as more than one size.
        Thread.sleep(200);
        // Copied now, so inputs queued while the recording stops are not counted.
        List<Integer> sizes = new ArrayList<>(inputs);

        encoder.stopRecording();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Drains output for at most ten rounds or until a buffer carries end of stream, with each
        // wait up to 5000000 microseconds, five seconds, and gives each result to the callback as
        // a device's codec would.
        for (int i = 0; i < 10 && (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0; i++) {
            // A new BufferInfo each round, so the loop condition reads the flags of the latest
            // dequeue.
            int index = codec.dequeueOutputBuffer(info = new MediaCodec.BufferInfo(), 5000000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                callback.onOutputFormatChanged(codec, codec.getOutputFormat());
            } else if (index >= 0) {
                callback.onOutputBufferAvailable(codec, index, info);
            }
        }
        // Returns only once the encoder reports it is no longer recording.
        SessionTestSupport.await(() -> !encoder.isRecording());
        return sizes;
    }
}
