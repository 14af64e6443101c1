/*
 * Shared helpers for the presentation protocol. Payloads of the form {cmd, data} are built in
 * layers: a JSONObject is turned into a string, and the string into UTF-8 bytes. Wi-Fi addressing
 * is read from DHCP info, and the packed local and broadcast addresses are converted to
 * InetAddress values by getInetAddressFromInt. closeSafely and safelyJoinThread wrap teardown
 * calls so their checked exceptions never reach the caller.
 */
package com.samsung.dallas.libpresentation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Utils class provides common and internal shared functions.
 *
 */
public class Utils {
    private static final String TAG = "Utils";
    /**
     * Byte count of an int, used as the IPv4 address length in getInetAddressFromInt.
     */
    public static final int INTEGER_BYTES = 4;
    public static final String KEY_COMMAND = "cmd";
    public static final String KEY_DATA = "data";
    public static final String KEY_SEND_PORT = "sendPort";
    public static final String KEY_BROADCAST_PORT = "broadcastPort";
    public static final String KEY_DEVICE_NAME = "deviceName";
    public static final String KEY_STATUS_INTERVAL = "statusInterval";
    public static final String CMD_BROADCAST_TRANSMITTER = "txrx_broadcast_transmitter";
    public static final String CMD_REGISTER_RECEIVER = "txrx_register_receiver";
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /* stop utils constructor */
    private Utils() {}

    /**
     * Encodes the same text as buildStringPayload in UTF-8, so a receiver decoding with
     * UTF8_CHARSET gets it back unchanged.
     */
    public static byte[] buildBytePayload(String command, JSONObject data) {
        return buildStringPayload(command, data).getBytes(UTF8_CHARSET);
    }

    public static JSONObject buildJsonPayload(String command, JSONObject data) {
        final JSONObject payload = new JSONObject();
        try {
            // A null command is stored as an empty string so the cmd key is always present; putOpt
            // skips a null data, leaving the data key out.
            payload.put(KEY_COMMAND, command == null ? "" : command);
            payload.putOpt(KEY_DATA, data);
        } catch (JSONException e) {
            // On failure the partly filled object is still returned rather than null.
            Log.e(TAG, "Unexpected JSON exception", e);
        }
        return payload;
    }

    public static String buildStringPayload(String command, JSONObject data) {
        return buildJsonPayload(command, data).toString();
    }

    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                // An IOException on close is ignored, so callers get no signal that closing
                // failed.
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static InetAddress getInetAddressFromInt(int value) {
        // On big-endian hosts the bytes are reversed first, so the loop below reads them from the
        // other end.
        if (ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN) {
            value = Integer.reverseBytes(value);
        }
        byte[] scratch = new byte[Utils.INTEGER_BYTES];
        // Writes the lowest byte first, so 0x0100A8C0 becomes bytes C0 A8 00 01, the address
        // 192.168.0.1.
        for (int i = 0; i < Utils.INTEGER_BYTES; i++) {
            byte b = (byte) (value & 0xFF);
            scratch[i] = b;
            value >>>= 8;
        }
        InetAddress addr = null;
        try {
            addr = InetAddress.getByAddress(scratch);
        } catch (UnknownHostException e) {
            // getByAddress only throws for an illegal array length, which the fixed four-byte
            // array rules out; null would be returned then.
            Log.e(TAG, "cannot convert int to InetAddress", e);
        }
        return addr;
    }

    public static InetAddress[] getWifiBroadcastAndLocalAddress(Context context) {
        final Context context2 = context.getApplicationContext();
        final InetAddress[] addrs = new InetAddress[2];
        final ConnectivityManager connection = (ConnectivityManager) context2
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final WifiManager wifi = (WifiManager) context2.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = null;
        // connection.getActiveNetwork() is only used from API 23 on.
        if (connection != null && wifi != null) {
            // On API 23 and later the active network must be connected and use Wi-Fi transport;
            // older releases check the active network's type instead.
            if (Build.VERSION.SDK_INT >= 23) {
                final Network activeNetwork = connection.getActiveNetwork();
                if (activeNetwork == null) {
                    // no active network
                } else {
                    final NetworkCapabilities nc
                            = connection.getNetworkCapabilities(activeNetwork);
                    final NetworkInfo networkInfo = connection.getNetworkInfo(activeNetwork);
                    if (!networkInfo.isConnected()
                            || !nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // not connected to Wi-Fi
                    } else {
                        dhcpInfo = wifi.getDhcpInfo();
                    }
                }
            } else {
                // Running on API 22 or below where
                // connection.getActiveNetwork()
                // is not supported.
                final NetworkInfo networkInfo = connection.getActiveNetworkInfo();
                if (networkInfo == null) {
                    // no active network
                } else if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        && networkInfo.isConnected()) {
                    // connected to Wi-Fi
                    dhcpInfo = wifi.getDhcpInfo();
                }
            }
            if (dhcpInfo != null) {
                addrs[1] = Utils.getInetAddressFromInt(dhcpInfo.ipAddress);
                int broadcastAddr = (dhcpInfo.ipAddress & dhcpInfo.netmask) | (~dhcpInfo.netmask);
                addrs[0] = Utils.getInetAddressFromInt(broadcastAddr);
            }
        }
        // Index 0 holds the broadcast address and index 1 the local one. Null is returned unless
        // both were derived, for example when the device is not on Wi-Fi.
        if ((addrs[0] == null) || (addrs[1] == null))
            return null;
        return addrs;
    }

    static void safelyJoinThread(Thread thread, int timeoutMs) {
        try {
            // Waits at most timeoutMs, and a timeout of 0 waits without limit. An interrupt ends
            // the wait silently, so the thread may still be running on return.
            thread.join(timeoutMs);
        } catch (InterruptedException e) {}
    }
}
