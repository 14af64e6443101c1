/*
 * Lets a 2D screen hand its content over to the VR app when a proximity-sensor broadcast arrives
 * shortly after that screen paused. Screens store their state in the default SharedPreferences
 * through the static setters. setContextClassName first names the owning screen; after that,
 * setContextData and setContextPaused are accepted only from a Context whose simple class name
 * matches. onReceive reads the stored state and builds a VR-app launch intent from either a
 * category URI or video playback data with an optional playlist. It schedules that intent one
 * second later through AlarmManager and then clears every stored key with resetContext.
 */
package com.samsung.android.video360.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.samsung.android.video360.CategoryDetailsActivity;
import com.samsung.android.video360.CreatorActivity;
import com.samsung.android.video360.HomeActivityOriginal;
import com.samsung.android.video360.PlaylistActivity;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.util.IntentUriParser;
import com.samsung.android.video360.util.JSONParseUtil;
import com.samsung.android.video360.util.PackageManagerUtil;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import timber.log.Timber;

public class ProximitySensorReceiver extends BroadcastReceiver {

    /**
     * Returns null when there is no current video or the playlist is null or empty. Otherwise each
     * element must be a JSON object, and their "duration" values are summed with 0.0f given as the
     * fallback. start_index is the position whose "video_id" equals the current video id: the last
     * one if several match, and 0 if none does. For example, durations 10, 20 and 30 with the
     * current video second give duration 60.0 and start_index 1, and a seek time of 5 seconds is
     * stored as seek_time 5000.
     */
    public static Intent buildIntent2LaunchVRWithPlaylist(Context context, VideoPlayData currVideoPlayData, JSONArray playlistAry) {
        final int numOfVids = ((playlistAry == null) ? 0 : playlistAry.size());
        Intent intent = null;

        if (currVideoPlayData != null && numOfVids > 0) {
            int selIdx = -1;
            float totalDuration = 0.0f;
            final String selVideoId = currVideoPlayData.getVideoId();
            JSONObject vidObj;
            Object vidId;
            float vidDuration;

            for (int idx = 0; idx < numOfVids; ++idx) {
                vidObj = (JSONObject) playlistAry.get(idx);
                vidId = vidObj.get("video_id");

                if (selVideoId.equals(vidId)) {
                    selIdx = idx;
                }

                vidDuration = JSONParseUtil.parseForFloat(vidObj, "duration", 0.0f);
                totalDuration += vidDuration;
            }

            if (selIdx < 0) {
                Timber.e("buildIntent2LaunchVRWithPlaylist. Current video not found in list");
                selIdx = 0;
            }

            final JSONObject plListObj = new JSONObject();

            plListObj.put("version", 1);
            plListObj.put("duration", totalDuration);
            plListObj.put("start_index", selIdx);
            plListObj.put("seek_time", currVideoPlayData.getSeekTimeSeconds() * 1000L);
            plListObj.put("videos", playlistAry);

            Timber.i("buildIntent2LaunchVRWithPlaylist. Size: " + numOfVids + ", Total duration: " + totalDuration);
            intent = PackageManagerUtil.createVRAppLaunchIntentWithPlaylist(context, plListObj.toJSONString(), Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        return intent;
    }

    public static Intent buildIntent2LaunchVRWithUri(Context context, String uri) {
        return (PackageManagerUtil.createVRAppLaunchIntent(context, uri, Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Treats the stored context data as the paused screen's category URI and turns it, together
     * with tabIdx, into a VR-app category URL. onReceive picks tabIdx from 0 to 3 according to the
     * screen that owned the context. Empty data or a failed intent build is only logged, and no
     * alarm is set.
     */
    private void doHandleHomeActivitySwitch(Context context, SharedPreferences prefs, int tabIdx) {
        final String playUri = prefs.getString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_DATA", null);

        if (TextUtils.isEmpty(playUri)) {
            Timber.e("doHandleHomeActivitySwitch: Null category");
        } else {
            final Uri vrUri = Uri.parse(IntentUriParser.createCategoryUrlForVRAppLaunchIntent(playUri, tabIdx).toString());
            final String uriStr = vrUri.toString();

            Timber.d("doHandleHomeActivitySwitch. Uri: " + uriStr);

            final Intent vrAppIntent = buildIntent2LaunchVRWithUri(context, uriStr);

            if (vrAppIntent == null) {
                Timber.e("doHandleHomeActivitySwitch: unable to create launch intent");
            } else {
                setIntentAlarm(context, vrAppIntent);
            }
        }
    }

    /**
     * The stored data must parse as VideoPlayData, or nothing is launched. A stored playlist that
     * parses as a non-empty JSON array takes priority. A missing, unparsable or empty playlist
     * leaves plSize at 0, and the code falls back to a single-video playback URL. If the playlist
     * path returns null, plSize is still positive, so the fallback is skipped and only an error is
     * logged.
     */
    private void doHandleVideoPlayerActivitySwitch(Context context, SharedPreferences prefs) {
        final String contextData = prefs.getString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_DATA", null);
        final VideoPlayData videoPlayData = VideoPlayData.fromJSONString(contextData);

        if (videoPlayData == null) {
            Timber.e("doHandleVideoPlayerActivitySwitch: no VideoPlayData");
        } else {
            final String contextPlaylist = prefs.getString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PLAYLIST", null);
            Intent vrAppIntent = null;
            int plSize = 0;

            if (contextPlaylist != null) {
                final JSONParser parser = new JSONParser();
                JSONArray plAry = null;

                try {
                    // The stored playlist text is expected to be a JSON array at its top level.
                    plAry = (JSONArray) parser.parse(contextPlaylist);
                } catch (ParseException e) {
                    Timber.e("doHandleVideoPlayerActivitySwitch: Error parsing playlist JSONArray");
                }

                plSize = ((plAry == null) ? 0 : plAry.size());

                if (plSize > 0) {
                    vrAppIntent = buildIntent2LaunchVRWithPlaylist(context, videoPlayData, plAry);
                }
            }

            if (plSize <= 0) {
                final Uri vrUri = Uri.parse(IntentUriParser.createPlaybackUrlForVRAppLaunchIntent(videoPlayData).toString());
                final String uriStr = vrUri.toString();

                vrAppIntent = buildIntent2LaunchVRWithUri(context, uriStr);
                Timber.i("doHandleVideoPlayerActivitySwitch. Uri: " + uriStr);
            }

            if (vrAppIntent == null) {
                Timber.e("doHandleVideoPlayerActivitySwitch: unable to create launch intent");
            } else {
                setIntentAlarm(context, vrAppIntent);
            }
        }
    }

    /**
     * Removes all four proximity keys, including the owner class name, so a later broadcast finds
     * no context until a screen calls setContextClassName again. apply writes asynchronously, and
     * a null context is ignored.
     */
    public static void resetContext(Context context) {
        if (context != null) {
            final SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();

            spe.remove("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_CLASS_NAME");
            spe.remove("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_DATA");
            spe.remove("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PLAYLIST");
            spe.remove("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PAUSED_TIME_MILLIS");
            spe.apply();
        }
    }

    /**
     * Marks which screen owns the stored context; setContextData and setContextPaused compare
     * against this name. A null context or an empty name leaves the preference untouched, so the
     * previous owner stays.
     */
    public static void setContextClassName(Context context, String ctxClassName) {
        if (context != null && !TextUtils.isEmpty(ctxClassName)) {
            final SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();

            spe.putString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_CLASS_NAME", ctxClassName);
            spe.apply();
        }
    }

    /**
     * Only the owning screen can write. A context whose simple class name differs from the stored
     * owner is ignored, and so is any context when no owner is stored. Empty ctxData clears both
     * the data and the playlist. Otherwise the data is stored and the playlist is stored or
     * cleared with it, so a playlist never outlives its data.
     */
    public static void setContextData(Context context, String ctxData, String urlsPlaylist) {
        if (context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final String ctxClassName = sharedPreferences.getString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_CLASS_NAME", null);
            final String localClsName = context.getClass().getSimpleName();

            if (!localClsName.equals(ctxClassName)) {
                Timber.d("setContextData: Ignoring set context data " + ctxData);
            } else {
                final SharedPreferences.Editor spe = sharedPreferences.edit();

                if (TextUtils.isEmpty(ctxData)) {
                    spe.remove("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_DATA");
                    spe.remove("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PLAYLIST");
                } else {
                    spe.putString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_DATA", ctxData);

                    if (TextUtils.isEmpty(urlsPlaylist)) {
                        spe.remove("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PLAYLIST");
                    } else {
                        Timber.d("setContextData: Context includes a playlist");
                        spe.putString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PLAYLIST", urlsPlaylist);
                    }
                }

                spe.apply();
            }
        }
    }

    /**
     * Records the pause time with SystemClock.elapsedRealtime, the same clock that onReceive
     * subtracts from, so wall-clock changes do not shift the 10-second window. Calls from a screen
     * that is not the owner are ignored.
     */
    public static void setContextPaused(Context context) {
        if (context != null) {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            final String ctxClassName = sharedPreferences.getString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_CLASS_NAME", null);
            final String localClsName = context.getClass().getSimpleName();

            if (!localClsName.equals(ctxClassName)) {
                Timber.d("setContextData: Ignoring set context paused ");
            } else {
                final SharedPreferences.Editor spe = sharedPreferences.edit();

                spe.putLong("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PAUSED_TIME_MILLIS", SystemClock.elapsedRealtime());
                spe.apply();
            }
        }
    }

    /**
     * Schedules the launch one second later instead of starting it at once: an alarm set at
     * wall-clock time T fires the activity at T + 1000 ms, and RTC_WAKEUP wakes the device if
     * needed. The request code is 0 and FLAG_UPDATE_CURRENT is set. So a launch intent that
     * matches an earlier one by Intent.filterEquals reuses its PendingIntent with the new extras,
     * and the new alarm replaces the earlier one.
     */
    private void setIntentAlarm(Context context, Intent intent) {
        final int DELAY_FOR_APP_LAUNCH_MILLIS = 1000;
        final PendingIntent pIntent = PendingIntent.getActivity(
                                                                    context,
                                                                    0,
                                                                    intent,
                                                                    PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final long alarmTime = System.currentTimeMillis() + DELAY_FOR_APP_LAUNCH_MILLIS;

        Timber.d("setIntentAlarm: Setting up alarm after " + DELAY_FOR_APP_LAUNCH_MILLIS + " millis");
        alarmMgr.set(
                        AlarmManager.RTC_WAKEUP,
                        alarmTime,
                        pIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Nothing is done, and the stored context is kept, unless a context and an intent are
        // present and isSamsungVRCompat returns true.
        if (context == null || intent == null || !VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()) {
            Timber.e("onReceive: has context " + (context != null) + ", has intent " +
                            (intent != null) + ", is Samsung VR Compat " + VRAppPkgMonitor.INSTANCE.isSamsungVRCompat());
        } else {
            if (!"android.intent.action.proximity_sensor".equals(intent.getAction())) {
                return;
            } else if ("1".equals(intent.getType())) {
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                final String ctxClassName = sharedPreferences.getString("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_CLASS_NAME", null);

                if (TextUtils.isEmpty(ctxClassName)) {
                    Timber.d("onReceive: Empty context class name. Nothing to do");
                } else {
                    // pausedMillis is -1 when no pause was recorded. The switch happens only if
                    // the broadcast comes less than 10000 ms after the pause. For example, a pause
                    // at elapsed time 50000 and a broadcast at 57000 give 7000 and the switch goes
                    // ahead, while a broadcast at 61000 gives 11000 and nothing happens.
                    final long pausedMillis = sharedPreferences.getLong("com.samsung.android.video360.PREFERENCE_PROXIMITY_SENSOR_CONTEXT_PAUSED_TIME_MILLIS", -1);
                    final long tDiffMillis = SystemClock.elapsedRealtime() - pausedMillis;

                    if (tDiffMillis >= 10000L) {
                        Timber.d("onReceive: Exceeded 2D to VR switch time threshold. Nothing to do");
                    } else {
                        // The owner name selects the handler. HomeActivityOriginal,
                        // CategoryDetailsActivity, CreatorActivity and PlaylistActivity map to tab
                        // indexes 0, 1, 2 and 3, VideoPlayerActivity maps to video playback, and
                        // any other name is only logged.
                        final String homeActivityClsName = HomeActivityOriginal.class.getSimpleName();

                        if (homeActivityClsName.equals(ctxClassName)) {
                            doHandleHomeActivitySwitch(context, sharedPreferences, 0);
                        } else {
                            final String catDetClsName = CategoryDetailsActivity.class.getSimpleName();

                            if (catDetClsName.equals(ctxClassName)) {
                                doHandleHomeActivitySwitch(context, sharedPreferences, 1);
                            } else {
                                final String creatorActivityClsName = CreatorActivity.class.getSimpleName();

                                if (creatorActivityClsName.equals(ctxClassName)) {
                                    doHandleHomeActivitySwitch(context, sharedPreferences, 2);
                                } else {
                                    final String playCollectionActivityClsName = PlaylistActivity.class.getSimpleName();

                                    if (playCollectionActivityClsName.equals(ctxClassName)) {
                                        doHandleHomeActivitySwitch(context, sharedPreferences, 3);
                                    } else {
                                        final String videoPlayerActivityClsName = VideoPlayerActivity.class.getSimpleName();

                                        if (videoPlayerActivityClsName.equals(ctxClassName)) {
                                            doHandleVideoPlayerActivitySwitch(context, sharedPreferences);
                                        } else {
                                            Timber.e("onReceive: Unhandled context class name switching " + ctxClassName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs for every type "1" broadcast that got past the guards, whether or not a
                // launch was scheduled, so each stored context is used at most once.
                Timber.d("onReceive: Resetting context...");
                resetContext(context);
            }
        }
    }

}
