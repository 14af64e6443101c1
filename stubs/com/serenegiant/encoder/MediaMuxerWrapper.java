// Replacement for the com.serenegiant encoder helpers (not served): one MediaMuxer shared by the
// encoders of a recording; it starts once every expected track has been added and stops when the
// last encoder stops.
package com.serenegiant.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.samsung.android.video360.avutil.VideoEncoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaMuxerWrapper {
    private final MediaMuxer mMuxer;
    private final int mTrackCount;
    private int mStartedCount;
    private boolean mIsStarted;
    private VideoEncoder mVideoEncoder;
    private MediaAudioEncoder mAudioEncoder;

    public MediaMuxerWrapper(String outputPath, String ext, int trackCount) throws IOException {
        String path = outputPath.endsWith(ext) ? outputPath : outputPath + ext;
        mMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mTrackCount = trackCount;
    }

    public void setVideoEncoder(VideoEncoder encoder) {
        mVideoEncoder = encoder;
    }

    public void setAudioEncoder(MediaAudioEncoder encoder) {
        mAudioEncoder = encoder;
    }

    public void prepare() throws IOException {
        if (mVideoEncoder != null) mVideoEncoder.prepare();
        if (mAudioEncoder != null) mAudioEncoder.prepare();
    }

    public void startRecording() {
        if (mVideoEncoder != null) mVideoEncoder.startRecording();
        if (mAudioEncoder != null) mAudioEncoder.startRecording();
    }

    public void stopRecording() {
        if (mVideoEncoder != null) mVideoEncoder.stopRecording();
        if (mAudioEncoder != null) mAudioEncoder.stopRecording();
    }

    public synchronized boolean isStarted() {
        return mIsStarted;
    }

    /** Called by each encoder once its track is added; the muxer starts with the last one. */
    public synchronized boolean start() {
        mStartedCount++;
        if (mStartedCount == mTrackCount) {
            mMuxer.start();
            mIsStarted = true;
            notifyAll();
        }
        return mIsStarted;
    }

    /** Called by each encoder when it ends; the muxer stops with the last one. */
    public synchronized void stop() {
        mStartedCount--;
        if (mStartedCount <= 0 && mIsStarted) {
            mMuxer.stop();
            mMuxer.release();
            mIsStarted = false;
        }
    }

    public synchronized int addTrack(MediaFormat format) {
        if (mIsStarted) throw new IllegalStateException("muxer already started");
        return mMuxer.addTrack(format);
    }

    public synchronized void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info) {
        if (mStartedCount > 0) mMuxer.writeSampleData(trackIndex, data, info);
    }
}
