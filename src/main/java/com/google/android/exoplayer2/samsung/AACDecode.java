/*
 * Wraps a native AAC decoder: the constructor configures it from decoder specific info, decode
 * writes one frame's 16-bit PCM into a caller buffer, and release frees it.
 */
package com.google.android.exoplayer2.samsung;

import java.nio.ByteBuffer;

public class AACDecode {

  private final int BUF_SIZE = 1024 * 24;

  private short[] outBufShort;

  native void nativeInit(int in1, int channelConfig);
  native int nativeDecode(byte[] data, int size, short[] outBuf, int size2);
  native void nativeRelease();

  public AACDecode(byte[] dsi)
  {
    // Sampling frequency index and channel configuration from the decoder specific info
    int in1 = ((dsi[0] & 0x7) << 1) | ((dsi[1] & 0x80) >> 7);
    int ch  = ((dsi[1] & 0x78) >> 3);

    System.loadLibrary("FraunhoferAAC");
    nativeInit(in1, ch);

    outBufShort = new short[1024 * 12];
  }

  public int decode(ByteBuffer si, ByteBuffer outBuf, int dataSize) {
    byte[] data1 = new byte[dataSize];
    si.position(0);
    si.get(data1, 0, dataSize);
    int size2 = 1024 * 12;
    // The return value is treated as a PCM byte count, so half of it is the number of shorts
    // copied out.
    int encByteCon = nativeDecode(data1, dataSize, outBufShort, size2);

    outBuf.position(0);
    outBuf.asShortBuffer().put(outBufShort, 0, encByteCon / 2);
    outBuf.position(0);

    return encByteCon;
  }

  public void release()
  {
    nativeRelease();
  }
}
