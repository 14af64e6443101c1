/*
 * Runs one audio and video recording session through static methods that keep the muxer wrapper
 * and both encoders in static fields. startVideoEncode creates the wrapper, attaches a
 * VideoEncoder and a MediaAudioEncoder, then prepares and starts recording, but returns early
 * while a session is running. Frames are passed in through encodePackedRGB, and stopVideoEncode
 * stops the wrapper and drops both encoder references. The listener only logs encoder events.
 */
package com.samsung.android.video360.avutil;

import android.util.Log;

import com.serenegiant.encoder.MediaAudioEncoder;
import com.serenegiant.encoder.MediaEncoder;
import com.serenegiant.encoder.MediaMuxerWrapper;
import com.serenegiant.encoder.MediaVideoEncoder;

import java.io.IOException;

public final class VideoEncodeUtil {

    final static String TAG = "VideoEncodeUtil";

    private static MediaMuxerWrapper mMuxer;
    private static VideoEncoder mMediaVideoEncoder;
    private static MediaAudioEncoder mMediaAudioEncoder;

    private static final MediaEncoder.MediaEncoderListener mMediaEncoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public void onPrepared(final MediaEncoder encoder) {
            Log.d(TAG, "onPrepared:encoder=" + encoder);
            if (encoder instanceof MediaVideoEncoder) ;

        }

        @Override
        public void onStopped(final MediaEncoder encoder) {
            Log.d(TAG, "onStopped:encoder=" + encoder);
            if (encoder instanceof MediaVideoEncoder) ;
        }
    };


    /**
     * Needs a prior startVideoEncode, because that is where the video encoder field is set.
     */
    public static void encodePackedRGB(String byteBuffer, long presentationTimeUS) {
        mMediaVideoEncoder.encodePackedRGBFrame(byteBuffer, presentationTimeUS);
    }


    /**
     * True only when a wrapper exists and reports that it has started.
     */
    public static boolean isRecording() {
        return (mMuxer != null) && mMuxer.isStarted();
    }


    public static void startVideoEncode(final String outputPath, final int fps, final int videoWidth, final int videoHeight, boolean shouldStitch) {

        Log.d(TAG, "startVideoEncode: " + outputPath + " - " + videoWidth + "x" + videoHeight + " - fps: " + fps);

        if(isRecording()) {
            Log.d(TAG, "startVideoEncode - another recording is in progress");
            return;
        }

        try {
            mMuxer = new MediaMuxerWrapper(outputPath, ".mp4", 2);

            mMediaVideoEncoder = new VideoEncoder(mMuxer, fps, videoWidth, videoHeight);
            mMuxer.setVideoEncoder(mMediaVideoEncoder);

            mMediaAudioEncoder = new MediaAudioEncoder(mMuxer, mMediaEncoderListener);
            mMuxer.setAudioEncoder(mMediaAudioEncoder);

            // The wrapper is prepared only after both encoders are attached, and recording starts
            // after preparation.
            mMuxer.prepare();
            mMuxer.startRecording();

        } catch (final IOException e) {
            // Only logged; fields assigned before the failure keep their values.
            Log.e(TAG, "startCapture:", e);
        }
    }


    public static void stopVideoEncode() {

        Log.d(TAG, "stopVideoEncoding");

        if (mMuxer != null)
            mMuxer.stopRecording();

        // mMuxer is kept, so isRecording then depends on what the wrapper reports after
        // stopRecording.
        mMediaVideoEncoder = null;
        mMediaAudioEncoder = null;
    }


    public static void encodeFrame(String rgbByteBuffer, long presentationTimeUS) {

    }
}
