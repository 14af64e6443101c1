/*
 * Posts a simple titled notification from the app and ignores calls whose title or message is
 * null.
 */
package com.samsung.dallas.unityutil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.util.Log;

public class NotificationUtil {
    static final String TAG = "AJD";
    /**
     * Static counter shared by all calls, starting at 0 in each process.
     */
    private static int messageId = 0;

    public static void sendNotification(Activity activity, final String title, final String message) {

        if (title == null) {
            Log.e(TAG, "notification title was null");
            return;
        }

        if (message == null) {
            Log.e(TAG, "notification message was null");
            return;
        }

        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);
        long[] pattern = {500};
        Notification notification = new Notification.Builder(activity)
                .setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title)
                .setVibrate(pattern)
                .setContentText(message).build();
        // messageId grows with each post, so every notification gets a fresh id and appears
        // alongside earlier ones instead of replacing them.
        notificationManager.notify(messageId++, notification);
    }
}
