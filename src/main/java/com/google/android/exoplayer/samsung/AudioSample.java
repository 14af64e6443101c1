/*
 * Holds one ring slot of audio: a copy of an input frame as bytes or shorts, a little-endian
 * output buffer of the same byte size, and the frame's BufferInfo. The validInBuf and validOutBuf
 * flags tell the owner whether the slot holds input and whether that input has been mixed.
 */
package com.google.android.exoplayer.samsung;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioSample {
	public static final int TYPE_BYTE = 0;
	public static final int TYPE_SHORT = 1;
	byte[] inBufByte;
	short[] inBufShort;
	ByteBuffer outBuf;
	MediaCodec.BufferInfo bufferInfo;
	boolean validInBuf;
	boolean validOutBuf;
	int type;

	/**
	 * Reads from position 0 whatever the current position is. In short mode it copies size/2
	 * shorts using inBuf's byte order, then rewinds inBuf and marks the input valid.
	 */
	public void copyInBuffer(ByteBuffer inBuf, int size) {
		inBuf.position(0);
		if (type == TYPE_BYTE) {
			inBuf.get(inBufByte, 0, size);
		}
		else {
			inBuf.asShortBuffer().get(inBufShort, 0, size/2);
		}
		inBuf.position(0);
		validInBuf = true;
	}

	/**
	 * Only rewinds the buffer. Its contents and validOutBuf are left as they are.
	 */
	public void initOutBuffer() {
		outBuf.position(0);
	}

	public void setBufferInfo(int offset, int size, long presentationTimeUs, int flags) {
		bufferInfo.set(offset, size, presentationTimeUs, flags);
	}

	/**
	 * Copies the field values, so the caller's object is not kept.
	 */
	public void setBufferInfo(MediaCodec.BufferInfo bufferInfo) {
		this.bufferInfo.set(bufferInfo.offset, bufferInfo.size,
    				bufferInfo.presentationTimeUs, bufferInfo.flags);
	}

	public AudioSample(int type, int bufsize) {
		this.type = type;
		if (type == AudioSample.TYPE_BYTE) {
			inBufByte = new byte[bufsize];
		}
		else {
			// Short mode stores bufsize/2 shorts, which is the same capacity in bytes.
			inBufShort = new short[bufsize/2];
		}
		outBuf = ByteBuffer.allocate(bufsize);
		outBuf.order(ByteOrder.LITTLE_ENDIAN);
		bufferInfo = new MediaCodec.BufferInfo();
		validInBuf = false;
		validOutBuf = false;  
	}

}
