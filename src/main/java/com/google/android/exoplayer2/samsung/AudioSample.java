/*
 * Holds one ring slot for AudioMix: a fixed-size little-endian direct buffer, its MediaCodec
 * metadata, and flags marking held input and completed mixing.
 */
package com.google.android.exoplayer2.samsung;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioSample {
    ByteBuffer buffer;
    MediaCodec.BufferInfo bufferInfo;
    boolean validInBuf;
    boolean validOutBuf;

    public AudioSample(int bufSize)
    {
        buffer = ByteBuffer.allocateDirect(bufSize);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        bufferInfo = new MediaCodec.BufferInfo();
        validInBuf = false;
        validOutBuf = false;
    }

    /**
     * Copies the source from position 0 to its limit through a read-only view, which leaves the
     * source's position as it was. The slot's limit becomes the copied length, and input larger
     * than the slot makes put throw.
     */
    public void copyBuffer(ByteBuffer inBuffer)
    {
        ByteBuffer roCopy = inBuffer.asReadOnlyBuffer();
        roCopy.position(0);
        buffer.clear();
        buffer.put(roCopy);
        buffer.limit(buffer.position());
        buffer.position(0);
        validInBuf = true;
    }

    public void setBufferInfo(int offset, int size, long presentationTimeUs, int flags)
    {
        bufferInfo.set(offset, size, presentationTimeUs, flags);
    }

    public void setBufferInfo(MediaCodec.BufferInfo buffInfo)
    {
        bufferInfo.set(buffInfo.offset, buffInfo.size, buffInfo.presentationTimeUs, buffInfo.flags);
    }
}
