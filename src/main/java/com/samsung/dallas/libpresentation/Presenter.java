/*
 * Runs a presenter that receivers reach over TCP, with optional UDP broadcast output. The
 * constructor starts three threads. ServerThread owns an NIO selector that accepts connections and
 * drives every IOProcessor. TxThread queues outgoing sends and wakes the selector when output is
 * pending. DiscoveryThread advertises the server. Connection, payload and error events are posted
 * to mClientHandler, so Listener methods run on the thread that built the Presenter. ReceiverRepo,
 * mSelector and mBroadcastProcessor are shared across these threads, and mClosed suppresses
 * callbacks once close() has begun.
 */
package com.samsung.dallas.libpresentation;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class Presenter implements Handler.Callback {
    private static final String TAG = "Presenter";
    private static final int MSG_DEVICE_CONNECTED=0;
    private static final int MSG_DEVICE_DISCONNECTED=1;
    private static final int MSG_ERROR=2;

    private final ReceiverRepo mReceiverRepo;
    private final Thread mServerThread;
    private final TxThread mTxThread;
    private final Thread mDiscoveryThread;

    /**
     * Assigned and cleared only by ServerThread, so other threads read it into a local and
     * null-check it before calling wakeup().
     */
    private Selector mSelector;

    private final InetAddress mBroadcastAddr;
    private final int mBroadcastPort;
    private final InetAddress mServerAddr;
    private final int mServerPort;

    private volatile boolean mClosed;
    private final Handler mTxHandler;

    private final Listener mListener;
    private final Handler mClientHandler;

    private final boolean mDebug;

    private IOProcessor mBroadcastProcessor;

    public Presenter(@NonNull Context context, int port, int broadcastPort, int statusIntervalMillis,
        @Nullable String deviceName, boolean debug, @NonNull Listener listener) throws IOException {
        if (listener == null) {
            throw new IllegalArgumentException("listener must be specified");
        }

        if (port < 1024 || port > 65535) {
            throw new IllegalArgumentException("Invalid sendPort: " + Integer.toString(port));
        }

        // A negative broadcastPort disables UDP broadcast: no broadcast channel is opened and
        // broadcastPayload only logs.
        if (broadcastPort >= 0 ) {
            if (broadcastPort < 1024 || broadcastPort > 65535) {
                throw new IllegalArgumentException("Invalid broadcastPort: " + Integer.toString(broadcastPort));
            }

            if (broadcastPort == port) {
                throw new IllegalArgumentException("sendPort and broadcastPort must be different");
            }
        }

        InetAddress[] addrs = Utils.getWifiBroadcastAndLocalAddress(context.getApplicationContext());
        if (addrs == null) {
            throw new IOException("Unable to obtain wifi broadcast/local addresses");
        }

        // Index 0 holds the broadcast address and index 1 the local address that the server binds
        // to.
        mBroadcastAddr = addrs[0];
        mBroadcastPort = broadcastPort;

        // Binds to the constructing thread's Looper, so that thread must have one, and all
        // Listener callbacks are delivered there.
        mClientHandler = new Handler(this);

        mDebug = debug;

        mListener = listener;

        mReceiverRepo = new ReceiverRepo();

        mServerAddr = addrs[1];
        mServerPort = port;
        mServerThread = new ServerThread();
        // ServerThread sets up the selector asynchronously, so a send queued before it finishes
        // sees a null selector and skips the wakeup.
        mServerThread.start();

        mTxThread = new TxThread();
        mTxThread.start();

        // HandlerThread.getLooper() blocks until the thread's looper exists. TxThread handles the
        // broadcast messages, while posted Runnables run on the same thread.
        mTxHandler = new Handler(mTxThread.getLooper(), mTxThread);

        mDiscoveryThread = new DiscoveryThread(mBroadcastAddr, deviceName, mBroadcastPort, port, statusIntervalMillis);
        mDiscoveryThread.start();

        Log.i(TAG, "broadcastAddr: " + mBroadcastAddr.getHostAddress() + ":" + mBroadcastPort +
                ", localAddr: " + mServerAddr.getHostAddress() + ":" + mServerPort);
    }

    private void checkClosed() {
        if (mClosed) {
            throw new IllegalStateException("Presenter is closed");
        }
    }

    /**
     * arg1 carries the fatal flag as 1 or 0. Nothing is queued once closing has started.
     */
    private void onError(boolean fatal, String reason) {
        if (!mClosed) {
            mClientHandler.sendMessage(mClientHandler.obtainMessage(MSG_ERROR, fatal ? 1 : 0, 0, reason));
        }
    }

    public void broadcastPayload(@NonNull String command, @Nullable JSONObject data) {
        if (command == null) {
            throw new IllegalArgumentException("command cannot be null");
        }

        checkClosed();

        // ServerThread assigns this only after its channels are set up, so it is null when
        // broadcastPort is negative and until that setup completes.
        if (mBroadcastProcessor == null) {
            Log.e(TAG, "Attempt to broadcast when disabled. broadcastPort specified: " + mBroadcastPort);
            return;
        }

        mTxHandler.sendMessage(mTxHandler.obtainMessage(TxThread.MSG_UDP_BROADCAST, Utils.buildStringPayload(command, data)));
    }

    public void close() {
        if (!mClosed) {
            // Set first so the handlers and callbacks that are still running stop delivering
            // events to the listener.
            mClosed = true;

            mDiscoveryThread.interrupt();
            // Interrupting a thread blocked in Selector.select() makes select return, so runServer
            // sees the interrupt and leaves its loop.
            mServerThread.interrupt();
            // quit() stops the TxThread looper, and messages still queued are not delivered.
            mTxThread.quit();

            for (IOProcessor p: mReceiverRepo.getProcessors()) {
                p.close();
            }

            // Each join waits at most 500 ms, so close() blocks for at most about 1.5 s.
            Utils.safelyJoinThread(mDiscoveryThread, 500);
            Utils.safelyJoinThread(mServerThread, 500);
            Utils.safelyJoinThread(mTxThread, 500);
        }
    }

    public void disconectDevice(Device device){
        // Removing the mapping first means later transmitPayload calls for this device find no
        // processor.
        IOProcessor p = mReceiverRepo.removeProcessor(device);

        if (p != null) {
            p.close();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Events already queued when close() ran are dropped here instead of reaching the
        // listener.
        if (!mClosed) {
            switch (msg.what) {
                case MSG_DEVICE_CONNECTED:
                    mListener.onDeviceConnected((Device) msg.obj);
                    break;

                case MSG_DEVICE_DISCONNECTED:
                    mListener.onDeviceDisconnected((Device) msg.obj);
                    break;

                case MSG_ERROR:
                    mListener.onError(msg.arg1 != 0, (String) msg.obj);
                    break;
            }
        }

        return true;
    }

    public void transmitPayload(Device device, String command, JSONObject data) {
        if (device == null || command == null) {
            throw new IllegalArgumentException("device and command cannot be null");
        }

        checkClosed();

        // The device is resolved on TxThread by host and port, so a device that has disconnected
        // by then is skipped.
        mTxHandler.post(new PayloadSendRunnable(device, command, data));
    }

    public void transmitPayload(@NonNull String command, @Nullable JSONObject data) {
        if (command == null) {
            throw new IllegalArgumentException("command cannot be null");
        }

        checkClosed();

        // Sends over TCP to every registered receiver, not over the UDP broadcast channel.
        mTxHandler.sendMessage(mTxHandler.obtainMessage(TxThread.MSG_TCP_BROADCAST, Utils.buildStringPayload(command, data)));
    }

    /**
     * Serializes all outgoing work on one looper thread and queues output on processors without
     * doing socket I/O itself. The selector thread performs the actual writes after being woken.
     */
    private class TxThread extends HandlerThread implements Handler.Callback {
        private static final String TAG = "TxThread";
        static final int MSG_UDP_BROADCAST = 0;
        static final int MSG_TCP_BROADCAST = 1;

        TxThread() {
            super("TxThread");
        }

        @Override
        public boolean handleMessage(Message msg) {
            boolean signalSelector = false;

            switch (msg.what) {
                case MSG_UDP_BROADCAST: {
                    String data = (String) msg.obj;
                    IOProcessor p = mBroadcastProcessor;
                    if (p != null) {
                        byte[] payload = data.getBytes(Utils.UTF8_CHARSET);
                        if (mDebug) {
                            Log.d(TAG, "broadcast: " + data);
                        }

                        // Results are ORed together so that one wakeup covers every processor that
                        // needs one.
                        signalSelector |= p.startOutput(payload);
                    }
                    break;
                }

                case MSG_TCP_BROADCAST: {
                    String data = (String) msg.obj;
                    byte[] payload = data.getBytes(Utils.UTF8_CHARSET);
                    // The list is read once, so receivers that register after this point do not
                    // get this payload. For example, with 3 targets of which one returns true, the
                    // selector is woken once.
                    List<IOProcessor> targets = mReceiverRepo.getProcessors();
                    int c = targets.size();

                    if (mDebug) {
                        Log.d(TAG, "send to " + c + " devices: " + data);
                    }

                    for (int i = 0; i < c; ++i) {
                        signalSelector |= targets.get(i).startOutput(payload);
                    }
                    break;
                }

                default:
                    break;
            }

            Selector selector = mSelector;
            if (signalSelector && selector != null) {
                selector.wakeup();
            }

            return true;
        }
    }

    /**
     * Runs on TxThread and targets a single receiver.
     */
    class PayloadSendRunnable implements Runnable {
        private final Device mDevice;
        private final String mCommand;
        private final JSONObject mData;

        PayloadSendRunnable(@NonNull Device device, @NonNull String command, @Nullable JSONObject data) {
            mDevice = device;
            mCommand = command;
            mData = data;
        }

        @Override
        public void run() {
            // Returns null when the device has not registered or has already been removed, and
            // then nothing is sent.
            IOProcessor p = mReceiverRepo.getProcessor(mDevice);
            if (p != null) {
                byte[] payload = Utils.buildBytePayload(mCommand, mData);
                if (mDebug) {
                    Log.d(TAG, "send to: " + mDevice + "; cmd: " + mCommand + "; data: " + mData);
                }

                // A true return value means the selector must be woken to write the output.
                Selector selector = mSelector;
                if (p.startOutput(payload) && selector != null) {
                    selector.wakeup();
                }
            }
        }
    }

    /**
     * Runs on the client Looper thread to hand one received message to the listener.
     */
    private class PayloadReceivedRunnable implements Runnable {
        private final Device mDevice;
        private final String mCommand;
        private final JSONObject mData;

        PayloadReceivedRunnable(@NonNull Device device, @NonNull String command, @Nullable JSONObject data) {
            mDevice = device;
            mCommand = command;
            mData = data;
        }

        @Override
        public void run() {
            // Checked again here because close() may run between posting this and running it.
            if (!mClosed) {
                mListener.onPayloadReceived(mDevice, mCommand, mData);
            }
        }
    }

    /**
     * Owns the selector and every channel, and performs all socket I/O. It opens the channels,
     * runs the select loop, and closes everything on exit.
     */
    private class ServerThread extends Thread {
        private static final String TAG = "ServerThread";
        private ServerSocketChannel mServerChannel;

        private IOProcessor.Callback mUDPCallback = new IOProcessor.Callback() {
            @Override
            public boolean onDataReceived(IOProcessor processor, JSONObject data) {
                Log.i(TAG, "Unexpected data received on broadcast channel; ignored");
                return false;
            }

            @Override
            public void onClosed(IOProcessor processor) {
                Log.e(TAG, "Broadcast channel disconnected");
            }
        };

        ServerThread() {
            super("ServerThread");
        }

        /**
         * One instance per accepted connection. It holds that connection's Device once the
         * receiver has registered.
         */
        private class TCPCallback implements IOProcessor.Callback {
            private final SocketChannel mChannel;
            private Device mDevice;

            TCPCallback(SocketChannel channel) {
                mChannel = channel;
            }

            @Override
            public boolean onDataReceived(IOProcessor processor, JSONObject payload) {
                String cmd = payload.optString("cmd", "");
                JSONObject data = payload.optJSONObject("data");
                // Until registration, the connection is not in ReceiverRepo and no events are sent
                // for it.
                if (mDevice == null) {
                    // we expect first message to be a device register
                    if (!"txrx_register_receiver".equals(cmd)) {
                        // Any first message other than the register command returns true, unlike
                        // every other path in this callback.
                        return true;
                    }

                    // The name becomes "???" when data lacks deviceName, and "" when there is no
                    // data object.
                    String name = data != null ? data.optString("deviceName", "???") : "";
                    Socket socket = mChannel.socket();
                    // The key combines the remote host and the remote port, so two connections
                    // from one host are separate devices.
                    mDevice = new Device(socket.getInetAddress().getHostAddress(), socket.getPort(), name);
                    mReceiverRepo.addProcessor(mDevice, processor);

                    if (!mClosed) {
                        if (mDebug) {
                            Log.d(TAG, "Device connected: " + mDevice);
                        }

                        mClientHandler.sendMessage(mClientHandler.obtainMessage(MSG_DEVICE_CONNECTED, mDevice));
                    }
                }
                else {
                    if (!mClosed) {
                        if (mDebug) {
                            Log.d(TAG, "From " + mDevice + ": " + payload);
                        }

                        mClientHandler.post(new PayloadReceivedRunnable(mDevice, cmd, data));
                    }
                }

                return false;
            }

            @Override
            public void onClosed(IOProcessor processor) {
                // Unregistered connections close silently, with no listener event.
                if (mDevice != null) {
                    mReceiverRepo.removeProcessor(mDevice);
                    if (!mClosed) {
                        if (mDebug) {
                            Log.d(TAG, "Device disconnected: " + mDevice);
                        }
                        mClientHandler.sendMessage(mClientHandler.obtainMessage(MSG_DEVICE_DISCONNECTED, mDevice));
                    }

                    // Cleared so that a repeated onClosed does not remove or report the device
                    // twice.
                    mDevice = null;
                }
            }
        }

        private void runServer() throws IOException {
            while (!isInterrupted()) {
                // Blocks until a key is ready, wakeup() is called or the thread is interrupted.
                // The last two can return 0.
                int keys = mSelector.select();
                if (mDebug) {
                    Log.d(TAG, "SelectionKey count: " + keys);
                }

                if (keys == 0) {
                    continue;
                }

                Set<SelectionKey> selectionKeys = mSelector.selectedKeys();
                for (SelectionKey sk: selectionKeys) {
                    IOProcessor processor = (IOProcessor) sk.attachment();
                    // Only the server socket key is registered without an attachment, so a null
                    // attachment means an accept is pending.
                    if (processor == null) {
                        int readyOps = sk.readyOps();
                        if ((readyOps & SelectionKey.OP_ACCEPT) != 0) {
                            // accept() on a non-blocking channel may return null when no
                            // connection is actually waiting.
                            SocketChannel sc = mServerChannel.accept();
                            if (sc != null) {
                                sc.configureBlocking(false);
                                SelectionKey nsk = sc.register(mSelector, SelectionKey.OP_READ);
                                // The processor gets its own key so it can change interest ops,
                                // for example to add write interest when output is queued.
                                nsk.attach(new TCPProcessor(sc, nsk, new TCPCallback(sc)));
                            }
                        }

                        continue;
                    }

                    // Called for every selected key regardless of readyOps, with any pending write
                    // before the read.
                    processor.processWrite();
                    processor.processRead();
                }

                // The selector never removes handled keys itself, and without clearing they would
                // be processed again on the next pass.
                selectionKeys.clear();
            }
        }

        @Override
        public void run() {
            boolean initialized = false;
            try {
                // Published through the shared field so TxThread and send runnables can wake it.
                mSelector = Selector.open();

                mServerChannel = ServerSocketChannel.open();
                mServerChannel.configureBlocking(false);
                mServerChannel.socket().bind(new InetSocketAddress(mServerAddr, mServerPort));
                mServerChannel.register(mSelector, SelectionKey.OP_ACCEPT);

                Log.i("TAG", "Presenter bind addr: " + mServerChannel.socket().getLocalSocketAddress());

                if (mBroadcastPort >= 0) {
                    DatagramChannel c = DatagramChannel.open();
                    c.configureBlocking(false);
                    c.socket().setBroadcast(true);
                    c.socket().bind(new InetSocketAddress(mServerAddr, mBroadcastPort));
                    // Binds locally on broadcastPort and connects to the broadcast address at that
                    // same port, so every datagram goes there.
                    c.connect(new InetSocketAddress(mBroadcastAddr, mBroadcastPort));

                    // Registered with no interest ops, so this key is never selected until its
                    // interest set changes.
                    SelectionKey sk = c.register(mSelector, 0);

                    mBroadcastProcessor = new UDPProcessor(c, sk, null, mUDPCallback);
                    sk.attach(mBroadcastProcessor);
                }

                // Separates setup failures, which are always reported as fatal, from failures
                // while serving.
                initialized = true;

                runServer();
            }
            catch (IOException e) {
                if (!initialized) {
                    Log.e(TAG, "Could not initialize required Presenter resources");
                    onError(true, "Could not initialize required Presenter resources");
                }
                else {
                    Log.i(TAG, "Exit Server " + (isInterrupted() ? "as requested" : "due to errors"), e);
                    // An IOException after an interrupt counts as a requested shutdown and is not
                    // reported.
                    if (!isInterrupted()) {
                        onError(true, "Presenter server exited due to errors");
                    }
                }
            }

            Log.i(TAG, "ServerThread has exited");

            // Cleanup runs after either kind of exit, and clearing the field makes later
            // broadcastPayload calls only log.
            if (mBroadcastProcessor != null) {
                mBroadcastProcessor.close();
                mBroadcastProcessor = null;
            }

            Utils.closeSafely(mServerChannel);
            Utils.closeSafely(mSelector);

            mServerChannel = null;

            Utils.closeSafely(mSelector);
            mSelector = null;
        }
    }

    /**
     * Every method is called on the thread that constructed the Presenter, and none is called
     * after close().
     */
    public interface Listener {
        void onDeviceConnected(@NonNull Device device);
        void onDeviceDisconnected(@NonNull Device device);
        void onError(boolean fatal, @NonNull String info);
        void onPayloadReceived(@NonNull Device fromDevice, @NonNull String command, @Nullable JSONObject data);
    }
}
