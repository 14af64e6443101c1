/*
 * Handles the broadcast that AlarmUtil schedules. On each delivery it sends the string "play" to
 * the Unity object "UDPManager" through its "UDPMessageRecieved" method.
 */
package com.samsung.dallas.unityutil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class MyAlarmReceiver extends BroadcastReceiver {
    static final String TAG = "AJD";

    // play whatever is queued up
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "received SamsungVR alarm");
        UnityPlayer.UnitySendMessage("UDPManager", "UDPMessageRecieved", "play");
    }
}
