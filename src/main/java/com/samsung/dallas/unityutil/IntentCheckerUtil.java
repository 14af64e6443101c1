/*
 * Links the host Activity with its caller: it reads the launching intent's data URI, triggers back
 * or finish, launches another installed app by package name, and turns file-scheme URLs into
 * paths. getIntent logs the known query parameters one by one but hands back the full URI string,
 * leaving parsing to the caller. Methods keep no state and return null or false to signal absence
 * or failure.
 */
package com.samsung.dallas.unityutil;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

public class IntentCheckerUtil {
    static final String TAG = "AJD";
    private static final boolean LOGGING = false;

    public static String getIntent(Activity activity) {

        Log.d(TAG, "getIntent check!");
        Intent intent = activity.getIntent();

        String videoId = null;

        if (intent == null) {
            Log.d(TAG, "intent was null");
            return null;
        }

        // getData is null when the activity was started without a data URI, such as from the
        // launcher, and that case falls through to return null.
        Uri uri = intent.getData();
        if (uri != null) {
            Log.d(TAG, "getData uri = " + uri.toString());

            String url = uri.getQueryParameter("url");
            if (url != null) {
                Log.d(TAG, "intent had url = " + url);
            }

            String videoType = uri.getQueryParameter("video_type");
            if (videoType != null) {
                Log.d(TAG, "intent had video_type = " + videoType);
            }

            String audioType = uri.getQueryParameter("audio_type");
            if (audioType != null) {
                Log.d(TAG, "intent had audio_type = " + audioType);
            }

            String title = uri.getQueryParameter("title");
            if (title != null) {
                Log.d(TAG, "intent had title = " + title);
            }

            String duration = uri.getQueryParameter("duration");
            if (duration != null) {
                Log.d(TAG, "intent had duration = " + duration);
            }

            videoId = uri.getQueryParameter("video_id");
            if (videoId != null) {
                Log.d(TAG, "intent had video_id = " + videoId);
            }

            String exitPackage = uri.getQueryParameter("exit_package");
            if (exitPackage != null) {
                Log.d(TAG, "intent had exit package = " + exitPackage);
            }

            Log.d(TAG, "getIntent check finished");
            // The whole URI, query included, is returned, and the parameters read above only feed
            // the log.
            return uri.toString();
        }

        Log.d(TAG, "getIntent check finished");
        return null;
    }

    public static void androidBack(Activity activity) {
        activity.onBackPressed();
    }

    public static void androidFinish(Activity activity) {
        activity.finish();
    }

    public static boolean startIntent(Activity activity, String packageName) {
        PackageManager manager = activity.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, which is reported as false without starting anything.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i == null) {
            Log.e(TAG, "package name = " + packageName + " was not found");
            return false;
        }
        activity.startActivity(i);
        return true;
    }

    // converts a file:// url into a local file path
    public static String getFilePath(Activity activity, String fileSchemeUrl) {

        if (fileSchemeUrl != null && fileSchemeUrl.startsWith("file")) {
            Uri uri = Uri.parse(fileSchemeUrl);
            return uri.getPath();
        } else {
            Log.e(TAG, "getFilePath() fileSchemeUrl didn't start with file://");
            return null;
        }
    }
}
