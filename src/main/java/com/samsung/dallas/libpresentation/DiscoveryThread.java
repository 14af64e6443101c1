/*
 * Periodically announces this presenter over UDP so receivers can find it. The constructor builds
 * one JSON payload holding the send port, broadcast port, device name and status interval. run()
 * then sends that same packet to the broadcast address every 9 seconds until the thread is
 * interrupted. The datagram goes to the TCP sendPort, not to broadcastPort.
 */
package com.samsung.dallas.libpresentation;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONException;
import org.json.JSONObject;

class DiscoveryThread extends Thread {
    private static final String TAG = "DiscoveryThread";
    private final InetAddress mBroadcastAddr;
    private final int mSendPort;
    private DatagramPacket mDiscoveryPacket;
    private static final int DISCOVERY_PERIOD = 9000;

    DiscoveryThread(InetAddress broadcastAddr, String deviceName, int broadcastPort, int port, int statusInterval) {
        super("DiscoveryThread");
        mBroadcastAddr = broadcastAddr;
        mSendPort = port;
        JSONObject data = new JSONObject();
        try {
            data.put("sendPort", port);
            data.put("broadcastPort", broadcastPort);
            data.put("deviceName", deviceName);
            data.put("statusInterval", statusInterval);
        }
        catch (JSONException e) {
            // Logging and continuing means the packet still carries whatever fields were added
            // before the failure.
            Log.e(TAG, "Could not build discovery JSONObject", e);
        }

        byte[] payload = Utils.buildBytePayload("txrx_broadcast_transmitter", data);
        mDiscoveryPacket = new DatagramPacket(payload, payload.length);
    }

    @Override
    public void run() {
        // Yields to other work: NORM_PRIORITY is 5, so this runs at 4 - 1 = 3.
        setPriority(Thread.NORM_PRIORITY-2);
        // Try-with-resources closes the socket on every exit path, including an interrupt during
        // sleep.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            // Connecting fixes the destination, so send() can use the packet without an address of
            // its own.
            socket.connect(mBroadcastAddr, mSendPort);
            while (!isInterrupted()) {
                socket.send(mDiscoveryPacket);
                // An interrupt during this sleep throws InterruptedException, which is the usual
                // way the loop ends.
                Thread.sleep(DISCOVERY_PERIOD);
            }
        }
        catch (InterruptedException | IOException e) {
            Log.i(TAG, "Exit DiscoveryThread due to exception", e);
        }

        mDiscoveryPacket = null;
    }
}
