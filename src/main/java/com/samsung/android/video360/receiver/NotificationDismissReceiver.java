/*
 * Records a "NotificationDismiss" analytics event carrying the Bundle stored under the intent's
 * "notification" extra; an intent without that bundle is ignored.
 */
package com.samsung.android.video360.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.video360.util.AnalyticsUtil;

/**
 * A notification is dismissed by a user.
 */
public class NotificationDismissReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle notification = intent.getBundleExtra("notification");

        if (notification != null) {
            AnalyticsUtil.INSTANCE.logNotification("NotificationDismiss", notification);
        }
    }

}
