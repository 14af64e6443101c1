/*
 * Represents a signed-in server user made by APIClientImpl from a sign-in reply. It holds the id
 * and session token that each user-scoped request sends. uploadVideo builds the video's JSON
 * metadata on the calling thread and starts a UserVideo.Upload. That upload first creates the
 * video on the server and reports its id, then runs the inherited call to send the content. The
 * mUploads list changes only through addUpload and removeUpload, and cancelUploadVideo searches it
 * by closure.
 */
package com.samsung.msca.samsungvr.sdk;

import android.os.Handler;
import android.os.ParcelFileDescriptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * A signed-in user of the VR server, as returned by a sign-in; its calls carry its session token.
 */
public class User {

    /**
     * Holder for the callback interfaces of the User calls.
     */
    public static final class Result {
        private Result() {
        }

        /**
         * Reports an upload: the new video's id as soon as the server gives it, then the total
         * size, progress in percent with the bytes sent, and the end.
         */
        public interface UploadVideo extends VR.Result.FailureCallback, VR.Result.SuccessCallback {
            public void onProgress(Object closure, long totalSize);

            public void onProgress(Object closure, float progressPercent, long totalSize, long doneSize);

            public void onVideoIdAvailable(Object closure, UserVideo userVideo);
        }
    }

    private final APIClientImpl mAPIClient;
    private final String mUserId;
    private final String mSessionToken;
    private final String mName;
    private final String mEmail;
    private final String mProfilePicLightUrl;
    private final String mProfilePicDarkUrl;
    /**
     * Locked on itself; each video appears at most once because addUpload skips duplicates.
     */
    private final ArrayList<UserVideo> mUploads = new ArrayList<>();

    User(APIClientImpl apiClient, String userId, String sessionToken, String name, String email, String profilePicLightUrl,
            String profilePicDarkUrl) {
        mAPIClient = apiClient;
        mUserId = userId;
        mSessionToken = sessionToken;
        mName = name;
        mEmail = email;
        mProfilePicLightUrl = profilePicLightUrl;
        mProfilePicDarkUrl = profilePicDarkUrl;
    }

    APIClientImpl getAPIClient() {
        return mAPIClient;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getSessionToken() {
        return mSessionToken;
    }

    public String getName() {
        return mName;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getProfilePicLightUrl() {
        return mProfilePicLightUrl;
    }

    public String getProfilePicDarkUrl() {
        return mProfilePicDarkUrl;
    }

    /**
     * Creates the video on the server from its metadata, then sends the file's content. Returns
     * false if the request could not be queued.
     */
    public boolean uploadVideo(final ParcelFileDescriptor source, String title, String description, ArrayList<String> tags,
            ArrayList<String> categories, UserVideo.Permission permission, String stereoscopicType, UserVideo.LocationInfo location,
            boolean reactionsDisabled, final Result.UploadVideo callback, Handler handler, final Object closure) {
        final JSONObject body = new JSONObject();
        try {
            // permission must be non-null because its string value is read here, while putOpt
            // leaves out a null stereoscopicType. getStatSize gives the length in bytes, or -1
            // when the descriptor is not a regular file, such as a pipe.
            body.put("title", title).put("description", description).put("permission", permission.getStringValue())
                    .putOpt("stereoscopic_type", stereoscopicType).put("reactions_disabled", reactionsDisabled)
                    .put("length", source.getStatSize());
            // A null tag or category list is sent as an empty array rather than left out.
            body.put("tags", tags != null ? new JSONArray(tags) : new JSONArray());
            body.put("categories", categories != null ? new JSONArray(categories) : new JSONArray());
            // The location is sent only when given, as an object with latitude, longitude and
            // altitude.
            if (location != null) {
                body.put("location", new JSONObject().put("latitude", location.mLatitude).put("longitude", location.mLongitude)
                        .put("altitude", location.mAltitude));
            }
        } catch (JSONException e) {
            // A JSON error, such as a NaN coordinate, means nothing is queued.
            return false;
        }
        // The video has no id yet; it gets one from the create reply.
        final UserVideo video = new UserVideo(this);
        // An anonymous subclass of the inner Upload class, bound to this video, so that call() can
        // add the create step before the content is sent.
        final UserVideo.Upload upload = video.new Upload(source, callback, handler, closure) {
            @Override
            Void call() throws Exception {
                // Runs on the worker thread; if this request fails, call() throws before any
                // content is sent.
                JSONObject json = mAPIClient.execute(mAPIClient.request("user/" + mUserId + "/video", mSessionToken)
                        .post(RequestBody.create(APIClientImpl.JSON, body.toString())).build());
                // getString throws JSONException when video_id is missing, which ends the upload
                // here.
                video.setVideoId(json.getString("video_id"));
                // The id is reported before the content is sent, so the caller has the video while
                // progress reports are still to come.
                APIClientImpl.post(mHandler, new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoIdAvailable(closure, video);
                    }
                });
                // The inherited call() then sends the file's content.
                return super.call();
            }
        };
        return upload.start();
    }

    /**
     * Stops the running upload started with this closure; its callback gets onCancelled.
     */
    public boolean cancelUploadVideo(Object closure) {
        // Stops at the first video that accepts the closure, so at most one upload is cancelled
        // even when several share that closure.
        synchronized (mUploads) {
            for (UserVideo video : mUploads) {
                if (video.cancelUpload(closure)) {
                    return true;
                }
            }
        }
        return false;
    }

    void addUpload(UserVideo video) {
        synchronized (mUploads) {
            if (!mUploads.contains(video)) {
                mUploads.add(video);
            }
        }
    }

    void removeUpload(UserVideo video) {
        synchronized (mUploads) {
            mUploads.remove(video);
        }
    }
}
