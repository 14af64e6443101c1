// Replacement for the com.serenegiant encoder helpers (not served): base of a MediaCodec encoder
// that drains its output into a MediaMuxerWrapper on its own thread.
package com.serenegiant.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class MediaEncoder implements Runnable {
    protected static final int TIMEOUT_USEC = 10000;

    public interface MediaEncoderListener {
        void onPrepared(MediaEncoder encoder);

        void onStopped(MediaEncoder encoder);
    }

    protected final MediaMuxerWrapper mMuxer;
    protected final MediaEncoderListener mListener;
    protected MediaCodec mMediaCodec;
    protected volatile boolean mIsCapturing;
    protected volatile boolean mRequestStop;
    private boolean mMuxerStarted;
    private int mTrackIndex = -1;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public MediaEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener) {
        mMuxer = muxer;
        mListener = listener;
    }

    abstract void prepare() throws IOException;

    void startRecording() {
        mIsCapturing = true;
        mRequestStop = false;
        // The library starts this thread in the encoder's constructor and only wakes it here; this
        // one starts a new thread on every call.
        new Thread(this, getClass().getSimpleName()).start();
    }

    void stopRecording() {
        mRequestStop = true;
    }

    /** Queues one buffer of input; an empty one with endOfStream ends the stream. */
    protected void encode(ByteBuffer buffer, int length, long presentationTimeUs, boolean endOfStream) {
        int index = mMediaCodec.dequeueInputBuffer(TIMEOUT_USEC);
        if (index < 0) return;
        ByteBuffer input = mMediaCodec.getInputBuffer(index);
        input.clear();
        if (buffer != null && length > 0) input.put(buffer);
        mMediaCodec.queueInputBuffer(index, 0, endOfStream ? 0 : length, presentationTimeUs,
                endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    /** Writes every output buffer that is ready; returns true once the end of stream came out. */
    protected boolean drain() {
        while (true) {
            int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) return false;
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat format = mMediaCodec.getOutputFormat();
                mTrackIndex = mMuxer.addTrack(format);
                mMuxerStarted = true;
                mMuxer.start();
                continue;
            }
            if (index < 0) continue;
            ByteBuffer output = mMediaCodec.getOutputBuffer(index);
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) mBufferInfo.size = 0;
            // The library's encoder waits until the shared muxer has started; this one doesn't, so
            // output that comes before every track has joined is dropped.
            if (mBufferInfo.size > 0 && mMuxerStarted && mMuxer.isStarted()) {
                mMuxer.writeSampleData(mTrackIndex, output, mBufferInfo);
            }
            mMediaCodec.releaseOutputBuffer(index, false);
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return true;
        }
    }

    protected void release() {
        mIsCapturing = false;
        if (mMediaCodec != null) {
            mMediaCodec.stop();
            mMediaCodec.release();
            mMediaCodec = null;
        }
        if (mMuxerStarted) mMuxer.stop();
        if (mListener != null) mListener.onStopped(this);
    }
}
