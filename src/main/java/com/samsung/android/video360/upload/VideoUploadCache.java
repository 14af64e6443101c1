/*
 * Keeps each user's upload list in memory and persists it to a private SharedPreferences file as
 * one JSON array string per user id. The lists are MonitoredLists whose change callback schedules
 * a delayed write on the main thread. The write copies each changed list and commits on a
 * background thread, and changes that arrive during a write are picked up when it finishes. On
 * construction every saved list is loaded, and any item saved without a failure reason is marked
 * failed for manual retry.
 */
package com.samsung.android.video360.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.video360.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Caches the persisted upload list.
 */
class VideoUploadCache {

    private static final String TAG = "VideoUploadCache";

    private static final String PREF_FILE = "VideoUpload";

    // This is the amount of time from adding/updating/removing an upload item from the list
    // and writing it to persistence.
    private static final long WRITE_DELAY_MS = 1000;

    /**
     * Maps a user id to that user's monitored list; getVideoList adds entries on demand.
     */
    private final Map<String, UserVideos> mCache = new HashMap<>();
    private final Context mAppContext;
    private final Handler mMainHandler;
    private final SharedPreferences mPrefs;

    /**
     * Users changed since the last copy; the contains check keeps each user in the list once.
     */
    private final List<UserVideos> mPendingUpdates = new ArrayList<>();

    private final List<UserVideos> mPendingWrites = new ArrayList<>();

    /**
     * Set from the copy step until onPostExecute. While it is set, scheduleUpdate only queues
     * users and posts nothing.
     */
    private boolean mUpdateRunning;

    /**
     * Loading runs synchronously here, reading and parsing preferences on the constructing thread.
     */
    VideoUploadCache(Context context) {
        mAppContext = context.getApplicationContext();
        mPrefs = mAppContext.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        mMainHandler = new Handler(Looper.getMainLooper());

        loadAllUserVideos();
    }

    /**
     * If the JSON fails to parse, the failure is logged and the items read before the error are
     * returned. Entries for which fromJson returns null are dropped.
     */
    private List<VideoUploadItem> loadUserVideos(String videos) {
        List<VideoUploadItem> userVideos = new ArrayList<>();
        String restartFailure = mAppContext.getString(R.string.upload_restart_error);
        try {
            JSONArray videosJson = new JSONArray(videos);
            int numVideos = videosJson.length();
            for (int i = 0; i < numVideos; i++) {
                JSONObject videoJson = videosJson.getJSONObject(i);
                VideoUploadItem video = VideoUploadItem.fromJson(videoJson);
                if (video != null) {
                    if (video.getFailedReason() == null) {
                        video.setFailed(restartFailure, VideoUploadItem.RetryType.MANUAL);
                    }
                    userVideos.add(video);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "Could not convert preference string to video list: " + videos);
        }
        return userVideos;
    }

    /**
     * Removing the callback before posting restarts the delay, so a burst of edits within 1000 ms
     * leads to one write.
     */
    private void scheduleUpdate(UserVideos userVideos) {
        if (!mPendingUpdates.contains(userVideos)) {
            mPendingUpdates.add(userVideos);
        }
        if (!mUpdateRunning) {
            mMainHandler.removeCallbacks(mUpdatePrefs);
            mMainHandler.postDelayed(mUpdatePrefs, WRITE_DELAY_MS);
        }
    }

    /**
     * Returns the live MonitoredList, so a caller's edits trigger persistence. An unknown user
     * gets an empty list that is not written until it is modified.
     */
    List<VideoUploadItem> getVideoList(String userId) {
        UserVideos cached = mCache.get(userId);
        if (cached == null) {
            cached = new UserVideos(userId, null);
            mCache.put(userId, cached);
        }
        return cached.mVideos;
    }

    /**
     * Runs on the main thread and copies each list into mToWrite, so the background task reads a
     * snapshot rather than the live list.
     */
    private final Runnable mUpdatePrefs = new Runnable() {
        @Override
        public void run() {
            mUpdateRunning = true;
            mPendingWrites.clear();
            for (int i = 0, j = mPendingUpdates.size(); i < j; ++i) {
                UserVideos userVideos = mPendingUpdates.get(i);
                userVideos.mToWrite.clear();
                userVideos.mToWrite.addAll(userVideos.mVideos);
                mPendingWrites.add(userVideos);
            }
            mPendingUpdates.clear();
            new WritePrefs().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mPendingWrites);
        }
    };

    private class WritePrefs extends AsyncTask<List<UserVideos>, Void, Void> {

        @SafeVarargs
        @Override
        protected final Void doInBackground(List<UserVideos>... params) {
            // One editor holds every user's value, and a single synchronous commit writes them
            // all.
            SharedPreferences.Editor editor = mPrefs.edit();
            for (int i = 0, j = params[0].size(); i < j; ++i) {
                UserVideos userVideos = params[0].get(i);

                String prefValues = getArrayString(userVideos.mToWrite);
                // An empty list gives null, and putString with null removes that user's key, so a
                // cleared list is deleted from the file rather than saved as empty.
                editor.putString(userVideos.mUserId, prefValues);
                userVideos.mToWrite.clear();
            }
            editor.commit();
            return null;
        }

        private String getArrayString(List<VideoUploadItem> list) {
            int length = list.size();
            if (length > 0) {
                JSONArray userJson = new JSONArray();
                for (int i = 0; i < length; ++i) {
                    userJson.put(list.get(i).toJSON());
                }
                return userJson.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mPendingWrites.clear();
            mUpdateRunning = false;
            if (!mPendingUpdates.isEmpty()) {
                mUpdatePrefs.run();
            }
        }
    }

    private class UserVideos implements MonitoredList.Listener {

        private final String mUserId;
        private final List<VideoUploadItem> mVideos;
        private final List<VideoUploadItem> mToWrite;

        UserVideos(String userId, List<VideoUploadItem> videos) {
            mUserId = userId;
            if (videos != null) {
                mVideos = new MonitoredList<>(this, videos);
            } else {
                mVideos = new MonitoredList<>(this);
            }
            mToWrite = new ArrayList<>();
        }

        @Override
        public void onListModified(List list) {
            scheduleUpdate(this);
        }
    }

    /**
     * Casts every stored value to String, which holds only while this file contains just the
     * strings that WritePrefs writes.
     */
    void loadAllUserVideos() {
        Map<String, ?> prefs = mPrefs.getAll();
        for (Map.Entry<String, ?> entry : prefs.entrySet()) {
            String userId = entry.getKey();
            String savedVideos = (String) entry.getValue();
            if (savedVideos != null) {
                List<VideoUploadItem> videos = loadUserVideos(savedVideos);
                mCache.put(userId, new UserVideos(userId, videos));
            }
        }
    }
}
