package com.samsung.dallas.libpresentation;

import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;
import java.util.Deque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of IOProcessor that receives and sends length-prefixed TCP messages.
 * <p>
 * This class buffers partial received data and calls the callback when it has received a
 * complete payload.
 */
class TCPProcessor implements IOProcessor {
    private static final String TAG = "TCPProcessor";

    private static final int DEFAULT_RX_SIZE = 1024;
    /**
     * Upper bound on an incoming payload length prefix; larger or non-positive prefixes close the
     * connection.
     */
    private static final int MAX_RX_LENGTH = 4 * 1024;

    private final SocketChannel mChannel;
    private final SelectionKey mSelectionKey;
    private final IOProcessor.Callback mCallback;
    private boolean mClosed;
    /**
     * Limit is 4 while a length prefix is read and the payload length while the body is read; it
     * is null after close.
     */
    private ByteBuffer mRxData;

    /**
     * Buffer for outbound write data, which must be prepended with a length. Allowed to be written
     * by any thread (through {@link #startOutput(byte[])}).
     */
    private Deque<byte[]> mSendItems;

    /**
     * Transmit buffer, created around a byte[] from {@link #mSendItems}.
     * The {@link #mTxLengthBuf} contains the byte[] length as a transmit-order integer.
     */
    private ByteBuffer mTxData;
    private final ByteBuffer mTxLengthBuf;

    /**
     * The byte[] pointed to by {@link #mTxData} -- or {@code null} if no data is available to
     * transmit.
     */
    private byte[] mTxPayload;

    /**
     * Flag that indicates whether {@link #mTxData} is sending the length of a Payload, or is sending
     * the Payload.
     */
    private boolean mWritingLength;

    /**
     * Flag that indicates whether {@link #mRxData} is receiving the length of a Payload, or is
     * receiving the Payload.
     */
    private boolean mReadingLength;

    TCPProcessor(SocketChannel channel, SelectionKey selectionKey,
                 IOProcessor.Callback callback) {
        mChannel = channel;
        mSelectionKey = selectionKey;
        mCallback = callback;
        mSendItems = new ArrayDeque<>();
        mRxData = ByteBuffer.allocate(DEFAULT_RX_SIZE);
        mTxLengthBuf = ByteBuffer.allocate(4);
        ((Buffer) mRxData).limit(4);
        mReadingLength = true;
        mWritingLength = true;
    }

    /**
     * The caller must hold the monitor. Resources are released only once; onClosed is left for the
     * caller to send outside the lock.
     */
    private void closeLocked() {
        if (!mClosed) {
            mClosed = true;
            mSelectionKey.cancel();
            Utils.closeSafely(mChannel);
            mRxData = null;
            mTxData = null;
            mSendItems = null;
            mTxPayload = null;
        }
    }

    /**
     * The caller must hold the monitor. Sends as many queued items as the socket accepts and
     * returns true only when a write was left partial.
     */
    private boolean writeLocked() {
        boolean requestWrite = false;
        try {
            while (true) {
                if (mTxPayload == null) {
                    mTxPayload = mSendItems.pollFirst();
                    if (mTxPayload == null) {
                        // No data to send, let's hear about more
                        mSelectionKey.interestOps(mSelectionKey.interestOps() & ~SelectionKey.OP_WRITE);
                        return requestWrite;
                    }
                    mWritingLength = true;
                    mTxData = mTxLengthBuf;
                    ((Buffer) mTxData).clear();
                    // A payload of 100 bytes goes out as the four bytes 00 00 00 64 followed by
                    // the 100 body bytes.
                    mTxData.putInt(mTxPayload.length);
                    ((Buffer) mTxData).flip();
                }
                mChannel.write(mTxData);
                if (!mTxData.hasRemaining()) {
                    if (mWritingLength) {
                        // After writing length, we get payload
                        mWritingLength = false;
                        mTxData = ByteBuffer.wrap(mTxPayload);
                    } else {
                        // End: payload has been written.
                        mTxPayload = null;
                    }
                } else {
                    // failed to write all of the data in the buffer, finish in next pass
                    mSelectionKey.interestOps(mSelectionKey.interestOps() | SelectionKey.OP_WRITE);
                    requestWrite = true;
                    break;
                }
            }
        } catch (IOException e) {
            closeLocked();
            Log.e(TAG, "Exception attempting to write data", e);
        }
        return requestWrite;
    }

    @Override
    public final synchronized void close() {
        closeLocked();
    }

    @Override
    public final boolean processConnect() throws IOException {
        synchronized (this) {
            boolean connected;
            // Returns false on a closed processor and on keys without a pending connect, so it is
            // safe to call for every selected key.
            if (mClosed || (mSelectionKey.readyOps() & SelectionKey.OP_CONNECT) == 0)
                return false;
            connected = mChannel.finishConnect();
            if (connected) {
                mSelectionKey.interestOps(SelectionKey.OP_READ);
                Log.i(TAG, "connected to: " + mChannel.socket().getRemoteSocketAddress());
            }
            return connected;
        }
    }

    @Override
    public final void processRead() {
        boolean close = false;
        synchronized (this) {
            if (mClosed || (mSelectionKey.readyOps() & SelectionKey.OP_READ) == 0)
                return;
            int l;
            try {
                // The loop handles several messages delivered in one read; a return of 0 means no
                // more data is available yet.
                while ((l = mChannel.read(mRxData)) > 0) {
                    if (mRxData.hasRemaining()) {
                        // Partial data; wait for the next read
                        break;
                    }
                    if (!mReadingLength) {
                        // End of payload: try to read JSON object
                        String contents = new String(mRxData.array(), 0, mRxData.position(),
                                Utils.UTF8_CHARSET);
                        try {
                            JSONObject json = new JSONObject(contents);
                            // A true return from the callback means it asked for the connection to
                            // be closed.
                            if (mCallback.onDataReceived(this, json)) {
                                // terminal error!
                                closeLocked();
                                break;
                            }
                        } catch (JSONException e) {
                            closeLocked();
                            Log.e(TAG, "Invalid JSON payload: " + contents);
                            break;
                        }
                        // prepare for next message by clearing buffer
                        ((Buffer) mRxData).rewind().limit(4);
                        mReadingLength = true;
                    } else {
                        // First part of message: Payload length, received as an int
                        ((Buffer) mRxData).rewind();
                        // Absolute get, so the prefix in bytes 0 to 3 is read without moving
                        // position.
                        int msgLength = mRxData.getInt(0);
                        if (msgLength <= 0 || msgLength > MAX_RX_LENGTH) {
                            // error; payload is an unreasonable size
                            closeLocked();
                            Log.e(TAG, "TCP Rx Payload size rejected: " + msgLength);
                            break;
                        }
                        mReadingLength = false;
                        if (msgLength > mRxData.capacity()) {
                            // resize buffer to be bigger, that's OK.
                            mRxData = ByteBuffer.allocate(
                                    Math.min(msgLength * 13 / 10, MAX_RX_LENGTH));
                        }
                        ((Buffer) mRxData).limit(msgLength);
                    }
                }
                // I/O error
                if (l < 0) {
                    closeLocked();
                    Log.d(TAG, "Channel error during read");
                }
            } catch (IOException e) {
                closeLocked();
                Log.e(TAG, "Exception attempting to read data", e);
            }
            close = mClosed;
        }
        if (close) {
            // notification of close must be done outside of synchronized block
            mCallback.onClosed(this);
        }
    }

    @Override
    public final void processWrite() {
        boolean close = false;
        synchronized (this) {
            if (mClosed || (mSelectionKey.readyOps() & SelectionKey.OP_WRITE) == 0)
                return;
            writeLocked();
            close = mClosed;
        }
        if (close) {
            // notification of close must be done outside of synchronized block
            mCallback.onClosed(this);
        }
    }

    @Override
    public final boolean startOutput(byte[] data) {
        boolean requestWrite = false;
        boolean close = false;
        synchronized (this) {
            if (mClosed)
                return false;
            mSendItems.addLast(data);
            // When a transmit is already in progress, the item is only queued; the pending
            // OP_WRITE or the current write loop will send it.
            if (mTxPayload == null) {
                // we were idle; start transmitting. This method return true if more data remains
                requestWrite = writeLocked();
                close = mClosed;
            }
        }
        if (close) {
            // notification of close must be done outside of synchronized block
            mCallback.onClosed(this);
            // A closed processor has nothing more to send, so no wakeup is requested.
            requestWrite = false;
        }
        return requestWrite;
    }
}
