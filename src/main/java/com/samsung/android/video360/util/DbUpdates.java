/*
 * Saves a video's JSON to local storage off the main thread. addOrUpdateVideo skips null and
 * starts an AsyncTask on the shared thread pool, so several saves can run at once in no set order.
 * Each task refreshes the video's JSON, then writes 3D objects to the application's Video360
 * database and every other video through MilkVRDBUtil.
 */
package com.samsung.android.video360.util;

import android.os.AsyncTask;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.dallas.milkvrdb.MilkVRDBUtil;

import timber.log.Timber;

public enum DbUpdates {
    INSTANCE(Video360Application.getApplication());

    private final Video360Application mApp;

    DbUpdates(Video360Application aApp) {
        mApp = aApp;
    }

    public void addOrUpdateVideo(Video2 video) {
        if (video != null) {
            AddOrUpdateVideo addOrUpdateVideo = new AddOrUpdateVideo();
            addOrUpdateVideo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, video);
        }
    }

    private class AddOrUpdateVideo extends AsyncTask<Video2, Void, Void> {
        @Override
        protected Void doInBackground(Video2... video2s) {
            Video2 video = video2s[0];
            // If the JSON refresh reports false, nothing is written and only an error is logged.
            if (video.updateOriginalJSONForDBWrite()) {
                if (video.is3DObject())
                    mApp.getVideo360DB().addOrUpdateMedia(video.getId(), video.getOriginalJSON());
                else
                    MilkVRDBUtil.addOrUpdateVideo(mApp, video.getId(), video.getOriginalJSON());
                Timber.d("UpdateDB Video: " + Video2Util.miniToString(video));
            } else {
                Timber.e("UpdateDB Video: " + Video2Util.miniToString(video) +
                        "; could not update original JSON");
            }
            return null;
        }
    }
}
