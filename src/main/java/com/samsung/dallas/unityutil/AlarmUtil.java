/*
 * Schedules one exact alarm that broadcasts to MyAlarmReceiver at a wall-clock time given as text,
 * with the video id as the "video_id" extra. Parsing uses the default time zone, and text that
 * fails to parse schedules the alarm for the current moment.
 */
package com.samsung.dallas.unityutil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class  AlarmUtil {
    static final String TAG = "AJD";
    private static final boolean LOGGING = false;

    public static void scheduleAlarm(Activity activity, String alarmTime, String videoId) {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(activity.ALARM_SERVICE);
        Intent alarmIntent = new Intent(activity, MyAlarmReceiver.class);
        alarmIntent.putExtra("video_id", videoId);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so a
        // new schedule replaces the earlier alarm and its extra.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // falls back to the current time if the given time can't be parsed
        Date d = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        try {
            d = fmt.parse(alarmTime);
            Log.d(TAG, "setting alarm start time to = " + alarmTime);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "must be MM/DD/YYY hh:mm:ss format");
        }

        alarmManager.setExact(AlarmManager.RTC, d.getTime(), pendingIntent);
    }
}
