/*
 * Receives datagrams on a multicast socket and hands the text of each one to UDPPayloadProcessor.
 * start opens the socket and registers on the bus before the thread runs. If the socket could not
 * be opened, run posts a fatal error and exits. Packets whose sender matches the device's own
 * Wi-Fi address are skipped; that address is looked up again after a NetworkChangeEvent sets a
 * flag. cancel sets a flag and closes the socket, which ends the receive loop without reporting an
 * error.
 */
package com.samsung.android.video360.service.udpreceiver;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.service.presentationmode.PresentationModeUtil;
import com.samsung.android.video360.util.UserConfig;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

public class UDPReceiverThread extends Thread {

    public MulticastSocket mReceiverSocket = null;
    private final AtomicBoolean mCanceled;
    private final Bus mBus;
    private String mLocalIPAddress;
    private final Context mContext;
    /**
     * Starts true so that the first packet received triggers the address lookup.
     */
    private final AtomicBoolean mRefreshLocalIPAddress;
    private final UDPCommandHandler mHandler;
    private final UDPPayloadProcessor mDataProcessor;

    public UDPReceiverThread(Context context, UDPCommandHandler handler, Bus bus) {
        super("UDP Receiver Thread");
        mContext = context;
        mBus = bus;
        setPriority(MAX_PRIORITY);
        mHandler = handler;
        mCanceled = new AtomicBoolean(false);
        mDataProcessor = new UDPPayloadProcessor(mHandler);
        mRefreshLocalIPAddress = new AtomicBoolean(true);
    }

    /**
     * Returns the dotted Wi-Fi address, or null when there is no context or Wi-Fi is off. A null
     * never equals a sender address, so in that case no packets are filtered.
     */
    private static String getLocalIP(Context context) {
        if (context != null) {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.isWifiEnabled() ? wm.getConnectionInfo() : null;
            if (wifiInfo != null) {
                return Formatter.formatIpAddress(wifiInfo.getIpAddress());
            }
        }
        return null;
    }

    private void initializeSocket() {
        // -1 means no port is configured.
        int port = UserConfig.INSTANCE.getUDPPort();
        if (port == -1) {// Invalid port
            port = PresentationModeUtil.DEFAULT_UDP_PORT;
        }

        Timber.d("initializeSocket: port " + port);

        try {
            mReceiverSocket = new MulticastSocket(port);
        } catch (IOException e) {
            Timber.e(e, "initializeSocket: Error creating");
        }

        // If setting address reuse fails, the socket is closed and set to null, so run reports a
        // fatal error instead of receiving.
        if (mReceiverSocket != null) {
            try {
                mReceiverSocket.setReuseAddress(true);
            } catch (SocketException e) {
                Timber.e(e, "initializeSocket: Error initializing");
                PresentationModeUtil.safeClose(mReceiverSocket);
                mReceiverSocket = null;
            }
        }

        Timber.d("initializeSocket: Done");
    }

    public void cancel() {
        Timber.d("cancel: ");
        mCanceled.set(true);
        PresentationModeUtil.safeClose(mReceiverSocket);
        mBus.unregister(this);
        mReceiverSocket = null;
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        Timber.d("onNetworkChangeEvent: ");
        mRefreshLocalIPAddress.set(true);
    }

    @Override
    public void run() {
        if (mReceiverSocket == null) {
            mHandler.postFatalError("Error creating socket");
            Timber.d("run: Thread done");
            return;
        }

        // Datagrams longer than 1024 bytes are cut to the buffer size and the rest is discarded.
        byte[] tmpData = new byte[1024];//1k limit
        DatagramPacket tmpPacket = new DatagramPacket(tmpData, tmpData.length);

        boolean makePacketCall = true;
        while (!mCanceled.get() && makePacketCall) {
            try {
                mReceiverSocket.receive(tmpPacket);
            } catch (SocketTimeoutException e) {
                // A zero length makes the check below skip this round.
                tmpPacket.setLength(0);
            } catch (SocketException e) {
                makePacketCall = false;
                if (!mCanceled.get()) {
                    Timber.e(e, "run: Socket Error receiving...");
                    mHandler.postFatalError("Socket error while receiving");
                } else {
                    Timber.d("run: Ignoring Socket error receiving (" + e.getMessage() + "). Thread already canceled.");
                }
            } catch (IOException e) {
                makePacketCall = false;
                if (!mCanceled.get()) {
                    Timber.e(e, "run: Error receiving...");
                    mHandler.postFatalError("IO error while receiving");
                } else {
                    Timber.d("run: Ignoring IO error receiving (" + e.getMessage() + "). Thread already canceled.");
                }
            }

            if (makePacketCall) {
                if (mRefreshLocalIPAddress.getAndSet(false)) {
                    mLocalIPAddress = getLocalIP(mContext);
                    Timber.d("run: IP Address " + mLocalIPAddress);
                }
                // Compares the sender's textual address with the cached local address, and skips
                // empty packets.
                if (!tmpPacket.getAddress().getHostAddress().equals(mLocalIPAddress)
                        && tmpPacket.getLength() > 0) {
                    // Decodes with the platform default charset.
                    String data = new String(tmpPacket.getData(), 0, tmpPacket.getLength());
                    mDataProcessor.process(data);
                }

                // receive shrinks the packet length to each datagram's size, and setData restores
                // the full buffer length. Without it, later datagrams would be cut to the size of
                // the previous one.
                tmpPacket.setData(tmpData);
            }
        }

        Timber.d("run: Thread done");
    }

    @Override
    public synchronized void start() {
        // The socket is opened and the bus registered on the caller's thread before the new thread
        // starts, so run sees the socket state.
        initializeSocket();
        mBus.register(this);
        super.start();
    }
}
