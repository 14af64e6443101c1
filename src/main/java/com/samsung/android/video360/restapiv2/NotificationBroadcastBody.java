/*
 * A request body carrying one notifications_agreed flag. The flag is set in the constructor and
 * has no setter.
 */
package com.samsung.android.video360.restapiv2;

public class NotificationBroadcastBody {
    private boolean notifications_agreed;

    public NotificationBroadcastBody(boolean notificationEnabled) {
        this.notifications_agreed = notificationEnabled;
    }

    public boolean isNotificationsAgreed() {
        return notifications_agreed;
    }
}
