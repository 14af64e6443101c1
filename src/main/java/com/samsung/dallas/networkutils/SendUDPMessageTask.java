/*
 * Sends command words as UDP broadcast datagrams on a background thread. doInBackground looks up
 * the Wi-Fi addresses and opens one socket with broadcast enabled. For each word it builds a JSON
 * payload with buildPayload and sends it to the first address on UDP_PORT. Failures are only
 * logged, and the task passes no result to onPostExecute.
 */
package com.samsung.dallas.networkutils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.dallas.libpresentation.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Broadcasts each given command word on the Wi-Fi network as one UDP packet
 * {"cmd": word, "data": ""}, the form the presentation receivers read.
 */
public class SendUDPMessageTask extends AsyncTask<String, Void, Void> {

    private static final String TAG = "SendUDPMessageTask";
    public static final int UDP_PORT = 5000;

    private final Context mContext;

    public SendUDPMessageTask(Context context) {
        // The application context is kept so the task does not hold an Activity while it runs.
        mContext = context.getApplicationContext();
    }

    /**
     * The packet for one command word.
     */
    static byte[] buildPayload(String command) throws JSONException {
        return new JSONObject().put(Utils.KEY_COMMAND, command).put(Utils.KEY_DATA, "").toString().getBytes(Utils.UTF8_CHARSET);
    }

    @Override
    protected Void doInBackground(String... commands) {
        // Only the first element is used, as the destination of every packet.
        InetAddress[] addresses = Utils.getWifiBroadcastAndLocalAddress(mContext);
        if (addresses == null) {
            Log.w(TAG, "no Wi-Fi network; nothing sent");
            return null;
        }
        // One socket serves all words, and try-with-resources closes it even when a send fails.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            for (String command : commands) {
                byte[] payload = buildPayload(command);
                socket.send(new DatagramPacket(payload, payload.length, addresses[0], UDP_PORT));
            }
        } catch (IOException | JSONException e) {
            Log.e(TAG, "send failed", e);
        }
        return null;
    }
}
