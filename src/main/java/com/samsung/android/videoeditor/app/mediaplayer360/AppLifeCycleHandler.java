package com.samsung.android.videoeditor.app.mediaplayer360;

import android.app.ActivityManager;

/**
 * Tells whether the app is in the foreground, from the importance of its process.
 */
public class AppLifeCycleHandler {

    public static boolean isApplicationInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        // Fills info for this process only, without listing other running processes.
        ActivityManager.getMyMemoryState(info);
        // A visible but unfocused process still counts as foreground. Background, service and
        // cached importance do not.
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
