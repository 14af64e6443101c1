/*
 * Receives broadcasts as a WakefulBroadcastReceiver, but onReceive uses neither the context nor
 * the intent.
 */
package com.samsung.android.video360.receiver;

import android.content.Context;
import android.content.Intent;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class FileDownloadReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
