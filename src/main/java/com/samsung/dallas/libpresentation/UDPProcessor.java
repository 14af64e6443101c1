package com.samsung.dallas.libpresentation;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UDPProcessor handles I/O on a UDP DatagramChannel and reports received
 * JSON payloads and closure through its callback.
 *
 */
class UDPProcessor implements IOProcessor {
    /**
     * Reads larger than this are cut to this size by DatagramChannel.receive, which drops the rest
     * of the datagram.
     */
    private static final String TAG = "UDPProcessor";
    private static final int MAX_RX_SIZE = 200;
    private final DatagramChannel mChannel;
    private final SelectionKey mSelectionKey;
    private final InetSocketAddress mFilterAddress;
    private final Callback mCallback;
    // accessed only while holding this object's lock
    private ByteBuffer mRxData;
    private ByteBuffer mTxCurrent;
    private boolean mClosed;

    UDPProcessor(DatagramChannel channel, SelectionKey selectionKey,
                 InetSocketAddress filterAddress, Callback callback) {
        mChannel = channel;
        mSelectionKey = selectionKey;
        mFilterAddress = filterAddress;
        mCallback = callback;
        // This ByteBuffer is not thread safe and may only be used while
        // holding this object's lock.
        mRxData = ByteBuffer.allocate(MAX_RX_SIZE);
    }

    /**
     * Runs once: mClosed makes later calls no-ops. Callers must hold the lock and call onClosed
     * themselves after releasing it.
     */
    private void closeLocked() {
        if (!mClosed) {
            mClosed = true;
            mSelectionKey.cancel();
            Utils.closeSafely(mChannel);
            // Dropping the buffers after close is why every I/O path checks mClosed before
            // touching them.
            mRxData = null;
            mTxCurrent = null;
        }
    }

    /**
     * Sends mTxCurrent as one datagram. Returns true only when nothing was sent and OP_WRITE is
     * armed to retry later. Returns false when the send finished or the channel closed on an
     * IOException.
     */
    private boolean writeLocked() {
        boolean retVal = false;
        try {
            int totalBytesWritten = mChannel.write(mTxCurrent);
            // For a datagram, write sends either all bytes or none, so any count other than 0 or
            // the full limit is a broken state.
            if (totalBytesWritten != mTxCurrent.limit()) {
                /* A datagram must never be written partially */
                if (totalBytesWritten != 0) {
                    Log.e(TAG, "incomplete write: " + totalBytesWritten + " of "
                            + mTxCurrent.limit());
                    throw new IllegalStateException("Unexpected partial write of Datagram buffer");
                }
                /* No bytes were written, so wait for next chance */
                mSelectionKey.interestOps(mSelectionKey.interestOps()
                        | SelectionKey.OP_WRITE);
                // mTxCurrent is kept so processWrite can resend the same buffer.
                retVal = true;
            } else {
                /* Write is complete without any issue */
                mSelectionKey.interestOps(mSelectionKey.interestOps()
                        & ~SelectionKey.OP_WRITE);
                /* release the buffer */
                mTxCurrent =  null;
            }
        } catch (IOException e) {
            // Closing here leaves mClosed set, so callers see it and fire onClosed outside the
            // lock.
            closeLocked();
            Log.e(TAG, "Exception attempting to write data", e);
        }
        return retVal;
    }

    @Override
    public final synchronized void close() {
        // No onClosed callback on an explicit close.
        closeLocked();
    }

    /**
     * processConnect shouldn't do anything as this class does not support
     * any TCP based socket methods.
     *
     */
    @Override
    public final boolean processConnect() throws IOException {
        // caller should not be calling this
        return false;
    }

    /**
     * processRead will try to empty the rx socket completely at this point. Thus all
     * rx data will be handled by this call whether from a previous rx call or not.
     * Each payload is parsed and passed to the callback while the lock is held,
     * before the rx buffer is reused.
     *
     */
    @Override
    public final void processRead() {
        // Set under the lock but acted on only after leaving it, so the callback never runs while
        // the lock is held.
        boolean needsCleanup = false;
        synchronized (this) {
            // readyOps is checked so a spurious call never blocks or reads a closed channel.
            if (!mClosed && (mSelectionKey.readyOps() & SelectionKey.OP_READ) != 0) {
                try {
                    for (;;) {
                        // The buffer is reused for every datagram, so it must be cleared before
                        // each receive.
                        mRxData.clear();
                        SocketAddress sourceAddress = mChannel.receive(mRxData);
                        int bytes = mRxData.position();
                        // A non-blocking receive that finds no datagram returns null and leaves
                        // the position at 0, which ends the loop.
                        if (bytes > 0) {
                            // if filterAddress is null will return true
                            if ((mFilterAddress == null) || mFilterAddress.equals(sourceAddress)) {
                                // A full buffer means the datagram may have been cut, so the JSON
                                // below may fail to parse.
                                if (bytes >= MAX_RX_SIZE)
                                    Log.i(TAG, "Total bytes read matches or exceeds buffer size!");
                                final String payload = new String(mRxData.array(), 0,
                                        mRxData.position(), Utils.UTF8_CHARSET);
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(payload);
                                    // A true result from the callback asks to close, and no more
                                    // datagrams are read.
                                    if (mCallback.onDataReceived(this, json)) {
                                        closeLocked();
                                        break;
                                    }
                                } catch (JSONException e) {
                                    // A bad payload is skipped and reading goes on.
                                    Log.e(TAG, "Invalid JSON payload: " + payload);
                                }
                            } else {
                                Log.i(TAG, "Data received but ignored from: " +
                                        sourceAddress.toString());
                            }
                        } else if (bytes < 0) {
                            closeLocked();
                            Log.e(TAG, "Unexpected end-of-stream detected on DatagramChannel");
                            break;
                        } else {
                            break;
                        }
                    }
                } catch (IOException e) {
                    closeLocked();
                    Log.e(TAG, "Exception attempting to read data", e);
                }
                // Covers every close path above: the callback request, end of stream and an
                // IOException.
                needsCleanup = mClosed;
            }
        }
        // callbacks should be done outside any lock
        if (needsCleanup) {
            mCallback.onClosed(this);
        }
    }

    @Override
    public final void processWrite() {
        boolean needsCleanup = false;
        synchronized (this) {
            if (!mClosed && (mSelectionKey.readyOps() & SelectionKey.OP_WRITE) != 0) {
                writeLocked();
                needsCleanup = mClosed;
            }
        }
        // callbacks should be done outside any lock
        if (needsCleanup) {
            mCallback.onClosed(this);
        }
    }

    @Override
    public final boolean startOutput(byte[] data) {
        boolean retval = false;
        boolean needsCleanup = false;
        synchronized (this) {
            if (!mClosed) {
                mTxCurrent = ByteBuffer.wrap(data);
                retval = writeLocked();
                needsCleanup = mClosed;
            }
        }
        // callbacks should be done outside any lock
        if (needsCleanup) {
            mCallback.onClosed(this);
            // A close during the write reports failure even if writeLocked returned true.
            retval = false;
        }
        return retval;
    }
}
