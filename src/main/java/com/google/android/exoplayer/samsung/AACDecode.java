/*
 * Wraps a native AAC decoder. The constructor reads a frequency index and channel configuration
 * from two header bytes and opens a native handle. decode then turns one compressed frame into
 * 16-bit PCM, and release frees the handle.
 */
package com.google.android.exoplayer.samsung;

import java.nio.ByteBuffer;

public class AACDecode
{
    private int AACDecode_info;
    private final int BUF_SIZE = 24576;
    private short[] outBufShort;
	private int freqIdx;
	private int channelConfig;

    public AACDecode(byte[] initializationData)
    {
        // The frequency index spans both bytes: the low 3 bits of byte 0, then the top bit of byte
        // 1. For bytes 0x12,0x10 this gives 2<<1|0 = 4, and the channel config (bits 3-6 of byte
        // 1) gives 2.
        freqIdx = (initializationData[0] & 0x07)<<1 | (initializationData[1] & 0x80)>>7;
        channelConfig = (initializationData[1] & 0x78)>>3;
        // The library has to be loaded before nativeInit runs.
        System.loadLibrary("FraunhoferAAC");
        AACDecode_info = nativeInit(freqIdx, channelConfig);
        outBufShort = new short[BUF_SIZE/2];
    }

    public void release()
    {
        // Zeroing the handle makes a second release do nothing.
        if (AACDecode_info != 0) {
            nativeRelease(AACDecode_info);
            AACDecode_info = 0;
        }
    }

    public int decode(ByteBuffer inBuf, ByteBuffer outBuf, int size) {
        byte[] b = new byte[size];
        inBuf.position(0);
        inBuf.get(b, 0, size);
        int decodedSize = nativeDecode(AACDecode_info, b, size, outBufShort, BUF_SIZE/2);
        outBuf.position(0);
        // decodedSize is halved to get a count of shorts, so it counts bytes. The short view
        // starts at outBuf's position 0 and uses outBuf's byte order.
        outBuf.asShortBuffer().put(outBufShort, 0, decodedSize/2);
        outBuf.position(0);
        return decodedSize;
    }

    native int nativeInit(int freqIdx, int channelConfig);
    native void nativeRelease(int index);
    native int nativeDecode(int index, byte[] inBuf, int size, short[] outBuf, int bufSize);
}
