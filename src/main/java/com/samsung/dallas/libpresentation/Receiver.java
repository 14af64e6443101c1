package com.samsung.dallas.libpresentation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the connection to the Presenter and communication of data with it.
 */
public class Receiver implements Handler.Callback {
    /**
     * Message codes posted to mClientHandler by the worker threads; handleMessage dispatches on
     * them on the client handler's looper.
     */
    private static final int MSG_ERROR = 3;
    private static final int MSG_PRESENTER_CONNECTED = 0;
    private static final int MSG_PRESENTER_DATA = 2;
    private static final int MSG_PRESENTER_DISCONNECTED = 1;

    /**
     * Tracking data is only received when this is true and the Presenter's Discovery packet
     * carried a broadcastPort.
     */
    private final boolean mAcceptTracking;
    private InetSocketAddress mBroadcastBindAddr;
    private InetSocketAddress mBroadcastFilterAddr;
    private IOProcessor mBroadcastProcessor;
    private final Handler mClientHandler;
    /**
     * Volatile because close() sets it on the caller's thread while the worker threads and the
     * client handler read it.
     */
    private volatile boolean mClosed;
    private final boolean mDebug;
    private DatagramSocket mDiscoverySocket;
    private final int mDiscoveryPort;
    private final Listener mListener;
    /**
     * Set by runDiscovery and read by runReceiver, both on ReceiverThread, so they need no
     * synchronization with each other.
     */
    private InetSocketAddress mPresenterAddr;
    private boolean mPresenterConnected;
    /**
     * Read by TxThread without locking; a null value means no session, and the payload is then
     * dropped.
     */
    private IOProcessor mPresenterProcessor;
    private String mPresenterName;
    private final Thread mReceiverThread;
    private final String mReceiverName;
    private Selector mSelector;
    private int mStatusInterval;
    private final Handler mTxHandler;
    private final TxThread mTxThread;

    /**
     * Construct a Receiver.
     * <p>
     * The constructor will allocate resources to prepare for Discovery from the Presenter.
     * This method exits as soon as the resources are available or an error occurs.
     *
     * @param context        App context.
     * @param discoveryPort  UDP port on which to listen for Discovery.
     * @param receiverName   A user-visible name that identifies this device. Pass {@code
     *                       null} to register without a name.
     * @param acceptTracking {@code true} to accept tracking data from Presenter; {@code false} if
     *                       this app does not need tracking data.
     * @param debug          Enable debug logging?
     * @param listener       Implementation for interface Listener. This parameter cannot be {@code
     *                       null}.
     * @throws IOException If any error occurs allocating required resources.
     */
    public Receiver(@NonNull Context context, int discoveryPort, @Nullable String receiverName,
            boolean acceptTracking, boolean debug, @NonNull Listener listener) throws IOException {
        if (listener == null)
            throw new IllegalArgumentException("listener must be specified");
        // Only non-privileged ports are accepted, so 1024 to 65535 inclusive; 1023 or 65536
        // throws.
        if (discoveryPort < 1024 || discoveryPort > 65535)
            throw new IllegalArgumentException("Invalid handshakePort: " + Integer.toString(discoveryPort));
        // The addresses are only checked for presence here; without wifi the constructor fails
        // before any thread is started.
        if (Utils.getWifiBroadcastAndLocalAddress(context.getApplicationContext()) == null)
            throw new IOException("Unable to obtain wifi broadcast/local addresses");
        mAcceptTracking = acceptTracking;
        // Created on the constructing thread's looper, so Listener callbacks run on that thread,
        // which must therefore have a looper.
        mClientHandler = new Handler(this);
        mDebug = debug;
        mDiscoveryPort = discoveryPort;
        mListener = listener;
        mReceiverName = receiverName;
        // ReceiverThread starts before mTxHandler exists, but it never uses mTxHandler, so this
        // order is allowed.
        mReceiverThread = new ReceiverThread();
        mReceiverThread.start();
        mTxThread = new TxThread();
        mTxThread.start();
        // getLooper blocks until TxThread has prepared its looper, so mTxHandler is usable once
        // the constructor returns.
        mTxHandler = new Handler(mTxThread.getLooper(), mTxThread);
    }

    private void checkClosed() {
        if (mClosed)
            throw new IllegalStateException("Presenter is closed");
    }

    /**
     * Errors raised after close() are dropped so that the Listener is not called once the Receiver
     * is closed.
     */
    private void onError(boolean fatal, String message) {
        if (!mClosed) {
            mClientHandler.sendMessage(mClientHandler.obtainMessage(MSG_ERROR, (fatal ? 1 : 0), 0,
                    message));
        }
    }

    /**
     * Close this Receiver and immediately disconnect from the Presenter and stop listening for
     * Discovery packets; releases all resources.
     * <p>
     * {@link Listener} methods will not be called after this method returns. Once closed, a
     * Receiver cannot be re-opened; create a new instance if necessary.
     */
    public void close() {
        if (!mClosed) {
            // Setting the flag first makes handleMessage ignore messages that are already queued,
            // so no callback fires after close() returns.
            mClosed = true;
            // Interrupting alone does not end a blocking receive; closing the discovery socket
            // does that. The Selector is closed when the thread loop exits.
            mReceiverThread.interrupt();
            Utils.closeSafely(mDiscoverySocket);
            mTxThread.quit();
        }
    }

    /**
     * Handle state changes in the Receiver. Errors and data load are synced back from the worker
     * threads through this method.
     *
     * @param msg Notification from worker thread.
     * @see Listener
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Messages posted before close() can still arrive; this check turns them into no-ops.
        if (!mClosed) {
            switch (msg.what) {
                case MSG_PRESENTER_CONNECTED:
                    mListener.onPresenterConnected((Device) msg.obj, msg.arg1);
                    break;
                case MSG_PRESENTER_DISCONNECTED:
                    mListener.onPresenterDisconnected();
                    break;
                case MSG_PRESENTER_DATA:
                    JSONObject json = (JSONObject) msg.obj;
                    // A missing "cmd" becomes the empty string, which keeps the Listener's
                    // non-null command contract.
                    String command = json.optString("cmd", "");
                    JSONObject data = json.optJSONObject("data");
                    mListener.onPayloadReceived(command, data);
                    break;
                case MSG_ERROR:
                    mListener.onError((msg.arg1 != 0), (String) msg.obj);
                    break;
            }
        }
        return true;
    }

    /**
     * Callback interface to receive Receiver events.
     */
    public interface Listener {
        /**
         * A new Device has connected. The Receiver is now configured to accept JSON data from
         * that Device until another device connects or the Presenter terminates the connection
         */
        void onPresenterConnected(@NonNull Device device, int statusInterval);

        /**
         * The Presenter has closed its connection. The Receiver is now in a state where no data
         * will be sent.
         */
        void onPresenterDisconnected();

        /**
         * Presenter has sent data. The command will always be a valid String.
         *
         * @param command Command identifying what type of data is being sent
         * @param data    The data to supply, or {@code null} if this command does not need data.
         */
        void onPayloadReceived(@NonNull String command, @Nullable JSONObject data);

        /**
         * An error has occurred.
         *
         * @param fatal   {@code true} if the error was fatal.
         * @param message An error message to be logged or displayed to the user.
         */
        void onError(boolean fatal, @NonNull String message);
    }

    /**
     * Transmit data to the Presenter over the TCP connection.
     * <p>
     * Note: if no Presenter is connected, data will be dropped silently.
     *
     * @param command Command to send, cannot be {@code null}
     * @param data    Data, may be {@code null}
     */
    public void transmitPayload(@NonNull String command, @Nullable JSONObject data) {
        if (command == null)
            throw new IllegalArgumentException("command cannot be null");
        // Fails once closed, but a message already queued to TxThread after a quit is silently
        // lost.
        checkClosed();
        mTxHandler.sendMessage(mTxHandler.obtainMessage(TxThread.MSG_TCP_SEND,
                Utils.buildStringPayload(command, data)));
    }

    /**
     * Handler for the thread that sends data to the Presenter.
     */
    private class TxThread extends HandlerThread implements Handler.Callback {
        private static final String TAG = "TxThread";

        /**
         * Handler message ID: send a payload over the TCP connection
         */
        static final int MSG_TCP_SEND = 0;

        /**
         * Construct thread
         */
        TxThread() {
            super("TxThread");
        }

        /**
         * Handle MSG_TCP_SEND messages, passing the payload to the Presenter connection.
         *
         * @param msg Message: what = MSG_TCP_SEND, obj = payload string
         * @return {@code true}
         */
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TCP_SEND) {
                String payload = (String) msg.obj;
                // A single read of the shared field, so the null check and the use refer to the
                // same processor.
                IOProcessor processor = mPresenterProcessor;
                if (processor != null) {
                    byte[] data;
                    data = payload.getBytes(Utils.UTF8_CHARSET);
                    if (mDebug)
                        Log.d(TAG, "send payload: " + payload);
                    // startOutput returns true when the socket could not take everything, so the
                    // selector thread is woken to pick up OP_WRITE interest.
                    if (processor.startOutput(data))
                        mSelector.wakeup();
                }
            }
            return true;
        }
    }

    /**
     * Thread that handles all communication with Presenter. Reads from the UDP broadcast and
     * sends collected data back to the main thread through {@link #mClientHandler}, and receives
     * and sends all TCP data.
     */
    private class ReceiverThread extends Thread {
        private static final String TAG = "ReceiverThread";
        private IOProcessor.Callback mUDPCallback = new IOProcessor.Callback() {
            /**
             * Broadcast channel was closed; only logged.
             */
            @Override
            public void onClosed(IOProcessor handler) {
                Log.e(TAG, "Broadcast channel disconnected");
            }

            /**
             * Received data; pass to main thread
             *
             * @param handler Handler
             * @param json    JSON payload
             * @return {@code false}; this handler does not close
             */
            @Override
            public boolean onDataReceived(IOProcessor handler, JSONObject json) {
                if (!mClosed) {
                    if (mDebug)
                        Log.d(TAG, "broadcast received: " + json);
                    // pass command string and data to next handler directly
                    mClientHandler.sendMessage(mClientHandler.obtainMessage(MSG_PRESENTER_DATA,
                            json));
                }
                return false;
            }
        };

        private IOProcessor.Callback mTCPCallback
                = new IOProcessor.Callback() {
            @Override
            public void onClosed(IOProcessor handler) {
                // Clearing the flag and waking the selector ends the session loop in runReceiver,
                // which then returns to Discovery.
                if (mPresenterConnected) {
                    mPresenterConnected = false;
                    mSelector.wakeup();
                }
            }

            @Override
            public boolean onDataReceived(IOProcessor handler, JSONObject json) {
                if (!mClosed) {
                    if (mDebug)
                        Log.d(TAG, "msg received: " + json);
                    mClientHandler.sendMessage(mClientHandler.obtainMessage(MSG_PRESENTER_DATA,
                            json));
                }
                return false;
            }
        };

        /**
         * Construct thread
         */
        ReceiverThread() {
            super("ReceiverThread");
        }

        /**
         * Build the register packet and send it over TCP to the Presenter.
         *
         * @param processor TCP IO handler
         */
        private void builAndSendRegisterPacket(IOProcessor processor) {
            // With no receiver name the register packet is sent with null data.
            JSONObject data = null;
            if (mReceiverName != null) {
                data = new JSONObject();
                try {
                    data.put("deviceName", mReceiverName);
                } catch (JSONException e) {
                    Log.e(TAG, "Could not build register JSONObject", e);
                    data = null;
                }
            }
            processor.startOutput(Utils.buildBytePayload("txrx_register_receiver", data));
        }

        /**
         * Call on UDP thread to run Discovery; blocks until Discovery completes
         *
         * @return {@code false} if a Presenter was discovered, or {@code true} if the thread was
         * interrupted or the socket failed (thread must exit)
         */
        private boolean runDiscovery() {
            if (mDebug) {
                Log.d(TAG, "Watching for discovery packet on port "
                        + Integer.toString(mDiscoveryPort));
            }
            String json;
            JSONObject data;
            // Discovery packets longer than 300 bytes are truncated by DatagramPacket, so they
            // fail JSON parsing and are then ignored.
            byte[] packetBuffer = new byte[300];
            DatagramPacket discoveryPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
            boolean restart = true;
            // Cleared each round so a Presenter that sends no broadcastPort does not inherit the
            // tracking address of an earlier one.
            mBroadcastFilterAddr = null;
            mBroadcastBindAddr = null;
            try {
                // Other UDP listeners on the same port (an older receiver) may share it.
                mDiscoverySocket = new DatagramSocket(null);
                mDiscoverySocket.setReuseAddress(true);
                mDiscoverySocket.bind(new InetSocketAddress(mDiscoveryPort));
                mDiscoverySocket.setBroadcast(true);
                while (!isInterrupted()) {
                    // Blocks until a packet arrives; close() unblocks it by closing the socket,
                    // which throws an IOException.
                    mDiscoverySocket.receive(discoveryPacket);
                    json = new String(packetBuffer, 0, discoveryPacket.getLength(),
                            Utils.UTF8_CHARSET);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String command = jsonObject.optString("cmd", "");
                        data = jsonObject.optJSONObject("data");
                        if (data != null && "txrx_broadcast_transmitter".equals(command)) {
                            // Broadcast: UDP/IP port to connect to for TCP connection
                            int port = data.optInt("sendPort", -1);
                            // Bad packets are skipped and listening continues; only a valid
                            // Presenter ends Discovery.
                            if (port < 1024 || port > 65535) {
                                Log.i(TAG, "Invalid sendPort received: " + port);
                                continue;
                            }
                            int broadcastPort = data.optInt("broadcastPort", -1);
                            // A missing broadcastPort (-1) is allowed and means no tracking; a
                            // present one must lie in 1024 to 65535.
                            if (broadcastPort >= 0 &&
                                    (broadcastPort < 1024 || broadcastPort > 65535)) {
                                Log.i(TAG, "Invalid broadcast port received: " + broadcastPort);
                                continue;
                            }
                            InetAddress addr = discoveryPacket.getAddress();
                            mPresenterAddr = new InetSocketAddress(addr, port);
                            if (broadcastPort >= 0) {
                                mBroadcastBindAddr = new InetSocketAddress(broadcastPort);
                                // The filter address pairs the Presenter's source IP with its
                                // broadcast port, so UDPProcessor can match tracking packets to
                                // this Presenter.
                                mBroadcastFilterAddr = new InetSocketAddress(addr, broadcastPort);
                            }
                            // Defaults to -1 when absent and is passed to onPresenterConnected
                            // unchanged.
                            mStatusInterval = data.optInt("statusInterval", -1);
                            mPresenterName = data.optString("deviceName", "???");
                            // Only reaching here returns false; every exit on error or interrupt
                            // returns true and stops the thread.
                            restart = false;
                            break;
                        } else {
                            Log.e(TAG, "Did not receive Discovery command/data: " + json);
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "Invalid JSON Discovery data: " + json);
                    }
                }
            } catch (IOException e) {
                // Socket closed on shutdown, or failed
                if (!isInterrupted()) {
                    Log.e(TAG, "Exit RxDiscovery due to errors", e);
                    onError(true, "Unable to listen for Discovery packets");
                }
            }
            // The socket is closed on every path so the next Discovery round can bind the same
            // port again.
            if (mDiscoverySocket != null) {
                Utils.closeSafely(mDiscoverySocket);
                mDiscoverySocket = null;
            }
            return restart;
        }

        /**
         * Call on UDP thread to start a connection to the Presenter; blocks until the connection
         * is closed.
         *
         * @return {@code false} when the Presenter session has ended, or {@code true} if the
         * resources for the session could not be allocated
         */
        private boolean runReceiver() {
            if (mDebug) {
                Log.d(TAG, "Start connection to " + mPresenterAddr);
            }
            SocketChannel sc = null;
            SelectionKey sk = null;
            boolean connectedToPresenter = false;
            try {
                sc = SocketChannel.open();
                // Non-blocking so that the connect and all later I/O go through the shared
                // Selector together with the broadcast channel.
                sc.configureBlocking(false);
                sk = sc.register(mSelector, SelectionKey.OP_CONNECT);
                // Published before the connect finishes, so TxThread may queue payloads early;
                // they are held in the processor until the socket is writable.
                mPresenterProcessor = new TCPProcessor(sc, sk, mTCPCallback);
                sk.attach(mPresenterProcessor);
                // If connect succeeds immediately no OP_CONNECT fires, so the register packet is
                // sent here instead. connectedToPresenter stays false, so no connected or
                // disconnected message is posted for such a session.
                if (sc.connect(mPresenterAddr)) {
                    // It's actually connected already! Yippee!
                    sk.interestOps(SelectionKey.OP_READ);
                    if (mDebug)
                        Log.d(TAG, "connected immediately! Send register packet");
                    builAndSendRegisterPacket(mPresenterProcessor);
                    setupBroadcastReceiver();
                }
            } catch (IOException e) {
                Log.e(TAG, "Failed to allocate recources to communicate with Presenter", e);
                onError(true, "Failed to allocate recources to communicate with Presenter");
                if (mPresenterProcessor != null) {
                    mPresenterProcessor.close();
                    mPresenterProcessor = null;
                } else {
                    if (sk != null)
                        sk.cancel();
                    if (sc != null)
                        Utils.closeSafely(sc);
                }
                // Returning true stops ReceiverThread entirely rather than going back to
                // Discovery.
                return true;
            }
            // Must be set before the loop; mTCPCallback.onClosed clears it to end the session.
            mPresenterConnected = true;
            try {
                while (!isInterrupted() && mPresenterConnected) {
                    int n = mSelector.select();
                    if (mDebug)
                        Log.d(TAG, "SelectionKey count: " + n);
                    // A wakeup() from TxThread or onClosed returns 0 keys; the loop then checks
                    // the exit conditions again.
                    if (n == 0)
                        continue;
                    Set<SelectionKey> keys = mSelector.selectedKeys();
                    for (SelectionKey key : keys) {
                        IOProcessor handler = (IOProcessor) key.attachment();
                        // The call returns true only once, when the pending connect completes;
                        // after that OP_CONNECT interest is dropped.
                        if (handler.processConnect()) {
                            // connect() operation has completed
                            connectedToPresenter = true;
                            if (mDebug)
                                Log.d(TAG, "Connect success. Send register packet");
                            builAndSendRegisterPacket(handler);

                            setupBroadcastReceiver();

                            Socket socket = sc.socket();
                            Device device = new Device(socket.getInetAddress().getHostAddress(),
                                    socket.getPort(), mPresenterName);
                            if (mDebug)
                                Log.d(TAG, "Presenter connected: " + device);
                            mClientHandler.sendMessage(
                                    mClientHandler.obtainMessage(MSG_PRESENTER_CONNECTED,
                                            mStatusInterval, 0, device));
                        }
                        // Write before read: a read that closes the channel would make the
                        // following write a no-op anyway.
                        handler.processWrite();
                        handler.processRead();
                    }
                    // The Selector never removes keys from the selected set, so it must be cleared
                    // or they would be handled again.
                    keys.clear();
                }
            } catch (IOException e) {
                Log.i(TAG, "Exit RxSession " + (isInterrupted() ? "as requested" : "due to errors"));
            }
            if (mPresenterProcessor != null) {
                mPresenterProcessor.close();
                mPresenterProcessor = null;
            }
            if (mBroadcastProcessor != null) {
                mBroadcastProcessor.close();
                mBroadcastProcessor = null;
            }
            // No disconnect is reported when close() interrupted the thread, because the Listener
            // must stay silent after close.
            if (connectedToPresenter && !isInterrupted()) {
                if (mDebug)
                    Log.d(TAG, "Presenter disconnected");
                mClientHandler.sendEmptyMessage(MSG_PRESENTER_DISCONNECTED);
            }
            // Always false, so run() goes back to Discovery for the next Presenter.
            return false;
        }


        private void setupBroadcastReceiver() {
            // Skipped when tracking is not wanted or the Presenter gave no broadcastPort.
            if (mAcceptTracking && mBroadcastBindAddr != null) {
                DatagramChannel dc = null;
                try {
                    dc = DatagramChannel.open();
                    dc.configureBlocking(false);
                    DatagramSocket socket = dc.socket();
                    socket.setBroadcast(true);
                    // Binds to the wildcard address so broadcast datagrams on that port are
                    // received.
                    socket.bind(mBroadcastBindAddr);
                    SelectionKey key = dc.register(mSelector, SelectionKey.OP_READ);
                    mBroadcastProcessor = new UDPProcessor(dc, key, mBroadcastFilterAddr,
                            mUDPCallback);
                    key.attach(mBroadcastProcessor);
                } catch (IOException e) {
                    // Cannot get any data if this socket doesn't open!
                    Log.i(TAG, "Could not start tracking listener; ignore tracking", e);
                    // Non-fatal: the TCP session goes on without tracking data.
                    onError(false, "Coult not start tracking listener; no tracking data will be provided");
                    if (mBroadcastProcessor != null) {
                        mBroadcastProcessor.close();
                        mBroadcastProcessor = null;
                    } else if (dc != null) {
                        Utils.closeSafely(dc);
                    }
                }
            }
        }

        /**
         * Main thread method; creates and opens a Selector, then runs loop until termination of
         * thread.
         */
        @Override
        public void run() {
            boolean pause = false;
            boolean runDiscovery = true;
            try {
                mSelector = Selector.open();
            } catch (IOException e) {
                Log.e(TAG, "Cannot allocate Selector.");
                onError(true, "Cannot allocate required resources");
                return;
            }
            // Alternates Discovery and session until interrupted or until either phase returns
            // true.
            while (!isInterrupted() && !pause) {
                if (runDiscovery) {
                    pause = runDiscovery();
                    runDiscovery = false;
                } else {
                    pause = runReceiver();
                    runDiscovery = true;
                }
            }
            Utils.closeSafely(mSelector);
            mSelector = null;
            Log.i(TAG, "Exit ReceiverThread " + (isInterrupted() ? "as requested" : "due to errors"));
        }
    }
}
