// Replacement for the com.serenegiant encoder helpers (not served): an H.264 encoder fed through
// its input surface.
package com.serenegiant.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

public class MediaVideoEncoder extends MediaEncoder {
    private static final String MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC;
    private final int mWidth;
    private final int mHeight;
    private Surface mSurface;

    public MediaVideoEncoder(MediaMuxerWrapper muxer, MediaEncoderListener listener, int width, int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mWidth * mHeight * 4);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
        mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mSurface = mMediaCodec.createInputSurface();
        mMediaCodec.start();
        if (mListener != null) mListener.onPrepared(this);
    }

    public Surface getInputSurface() {
        return mSurface;
    }

    @Override
    public void run() {
        try {
            // The library drains when told a frame is coming; this loop drains without pause, each
            // call waiting up to TIMEOUT_USEC = 10000 µs, that is 10 ms, for output.
            while (mIsCapturing && !mRequestStop) {
                drain();
            }
            mMediaCodec.signalEndOfInputStream();
            while (!drain()) {
                // wait for the end of stream to come out
            }
        } finally {
            release();
        }
    }
}
