/*
 * Models one video upload job: fixed metadata, a read-only descriptor for the source video, and
 * changing progress state (status, failure reason, retry type, percent done and the server-side
 * UserVideo). Both fromJson and outside callers build items through fromComponents, which fills in
 * a default video type and access. fromJson rebuilds a saved item and reopens its source from the
 * stored URL through the content resolver. toJSON writes the same keys fromJson reads and stores
 * both enums by ordinal, so their constant order is part of the saved format. Status changes go
 * through setFailed or setStatus, which also decide when the UserVideo is dropped; closeFile
 * releases the descriptor.
 */
package com.samsung.android.video360.upload;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;
import com.samsung.msca.samsungvr.sdk.UserVideo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class VideoUploadItem {
    private static final String ALTITUDE = "altitude";
    private static final String LATITUDE = "latitude";
    private static final String LONGITUDE = "longitude";
    private static final String ACCESS = "access";
    private static final String AUDIO_TYPE = "aType";
    private static final String CATEGORIES = "categories";
    private static final String DESC = "desc";
    private static final String DURATION = "duration";
    private static final String FAILED_REASON = "failed_reason";
    private static final String FILE_SIZE = "size";
    private static final String LOCAL_THUMBNAIL = "local_thumbnail";
    private static final String PATH = "path";
    private static final String RETRY_TYPE = "retry_type";
    private static final String STATUS = "status";
    private static final String TAG = "tags";
    private static final String TITLE = "title";
    private static final String URL = "url";
    private static final String VIDEO_TYPE = "vType";

    /**
     * Counter behind mId; it is not saved by toJSON, so an item rebuilt by fromJson gets a new id
     * in each process run.
     */
    private static long sNextId;

    /**
     * Stored by ordinal, so adding or reordering constants changes how saved items load; only
     * MANUAL lets canRetry return true.
     */
    enum RetryType {
        NONE, // user must cancel and start over
        AUTO,
        MANUAL // user can just hit "retry"
    }

    /**
     * Saved as an ordinal and read back through values()[index] in the constructor; the constant
     * order must match what was stored.
     */
    public enum Status {
        PENDING, ACTIVE, COMPLETE, FAILED, CANCELED
    }

    public final String mAccess;
    public final String mAudioType;
    public final ArrayList<String> mCategories;
    public final String mDescription;
    public final long mDuration;
    public final long mFileSize;
    public final long mId;
    public final String mLocalThumbnail;
    public final double mLatitude, mLongitude, mAltitude;
    public final String mPath;
    public final ArrayList<String> mTag;
    public final String mTitle;
    public final String mUrl;
    public final String mVideoType;

    private String mFailedReason;
    private RetryType mRetryType;
    private Status mStatus;
    private int mUploadPercentComplete;

    private UserVideo mUserVideo;
    private ParcelFileDescriptor mSource;

    private VideoUploadItem(
            ParcelFileDescriptor fd,
            String title,
            String description,
            ArrayList<String> tag,
            String access,
            String audio,
            String videoType,
            long fileSize,
            long duration,
            String failedReason,
            int retryType,
            int status,
            String url,
            String path,
            String localThumnail,
            double latitude,
            double longitude,
            double altitude,
            ArrayList<String> categories
    ) {
        // Ids come from the static counter, so they are unique among items created in this process
        // only.
        mId = sNextId++;
        mSource = fd;
        mTitle = title;
        mDescription = description;
        mTag = tag;
        mAccess = access;
        mAudioType = audio;
        mVideoType = videoType;
        mFileSize = fileSize;
        mDuration = duration;
        mFailedReason = failedReason;
        // The int indexes the enum directly, e.g. 2 gives MANUAL; a value outside 0..2 throws
        // ArrayIndexOutOfBoundsException instead of falling back.
        mRetryType = RetryType.values()[retryType];
        mStatus = Status.values()[status];
        mUrl = url;
        mPath = path;
        mLocalThumbnail = localThumnail;
        mLatitude = latitude;
        mLongitude = longitude;
        mAltitude = altitude;
        mCategories = categories;
    }

    static VideoUploadItem fromComponents(
            ParcelFileDescriptor fd,
            String title,
            String description,
            ArrayList<String> tag,
            String access,
            String audio,
            String videoType,
            long fileSize,
            long duration,
            String failedReason,
            int retryType,
            int uploadStatus,
            String url,
            String path,
            String localThumbnail,
            double latitude,
            double longitude,
            double altitude,
            ArrayList<String> categories
    ) {
        // Empty or null values get defaults before construction, e.g. a null videoType becomes
        // "mono360" and an empty access becomes "Private"; other fields pass through unchanged.
        if (TextUtils.isEmpty(videoType)) {
            videoType = "mono360";
        }

        if (TextUtils.isEmpty(access)) {
            access = "Private";
        }

        return new VideoUploadItem(
                fd,
                title,
                description,
                tag,
                access,
                audio,
                videoType,
                fileSize,
                duration,
                failedReason,
                retryType,
                uploadStatus,
                url,
                path,
                localThumbnail,
                latitude,
                longitude,
                altitude,
                categories
        );
    }

    static VideoUploadItem fromJson(JSONObject o) throws JSONException {
        // Absent keys give null for these strings and 0 for the numbers and enum indexes below, so
        // a saved item with no retry or status entry loads as NONE and PENDING.
        String title = o.optString(TITLE, null);
        String description = o.optString(DESC, null);
        JSONArray tags = o.optJSONArray(TAG);
        String access = o.optString(ACCESS, null);
        String audio = o.optString(AUDIO_TYPE, null);
        String videoType = o.optString(VIDEO_TYPE, null);
        long fileSize = o.optLong(FILE_SIZE, 0);
        long duration = o.optLong(DURATION, 0);
        String failedReason = o.optString(FAILED_REASON, null);
        int retryType = o.optInt(RETRY_TYPE, 0);
        int status = o.optInt(STATUS, 0);
        // Falls back to an empty string rather than null so that Uri.parse below always gets a
        // string.
        String url = o.optString(URL, "");
        String path = o.optString(PATH, null);
        // No fallback is given, so a missing thumbnail comes back as an empty string, not null.
        String localThumbnail = o.optString(LOCAL_THUMBNAIL);
        JSONArray categories = o.optJSONArray(CATEGORIES);

        Uri uri = Uri.parse(url);
        ParcelFileDescriptor fd = null;

        // Tag and category lists are always created, even when the JSON has no array, so items
        // from fromJson never hold null lists.
        ArrayList<String> tag = new ArrayList<>();
        if (tags != null) {
            int nTag = tags.length();
            for (int i = 0; i < nTag; ++i) {
                tag.add(tags.getString(i));
            }
        }

        ArrayList<String> catList = new ArrayList<>();
        if (categories != null) {
            int nCat = categories.length();
            for (int i = 0; i < nCat; ++i) {
                catList.add(categories.getString(i));
            }
        }

        // The fallback 100000.0 is outside the range of any latitude or longitude, so a missing
        // coordinate cannot pass for a real one.
        double latitude = o.optDouble(LATITUDE, 100000.0);
        double longitude = o.optDouble(LONGITUDE, 100000.0);
        double altitude = o.optDouble(ALTITUDE, 100000.0);

        // If the URI can't be opened the failure is only logged; fd stays null and the item is
        // still returned, so getFileDescriptor may give null.
        try {
            fd = Video360Application.getApplication().getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException | SecurityException e) {
            Timber.e("getUploadVideos() openFileDescriptor " + url + ", error: " + e + ", " + e.getMessage());
        }

        return fromComponents(
                fd,
                title,
                description,
                tag,
                access,
                audio,
                videoType,
                fileSize,
                duration,
                failedReason,
                retryType,
                status,
                url,
                path,
                localThumbnail,
                latitude,
                longitude,
                altitude,
                catList
        );
    }

    /**
     * A retry is offered only after a failure marked MANUAL; FAILED with NONE or AUTO returns
     * false.
     */
    public boolean canRetry() {
        return mStatus == Status.FAILED && mRetryType == RetryType.MANUAL;
    }

    /**
     * Setting mSource to null after closing turns a second call into a no-op; close errors are
     * ignored so the reference is cleared either way.
     */
    void closeFile() {
        if (mSource != null) {
            try {
                mSource.close();
            } catch (IOException e) {
                // oh well, we tried!
            }

            mSource = null;
        }
    }

    public String getFailedReason() {
        return mFailedReason;
    }

    ParcelFileDescriptor getFileDescriptor() {
        return mSource;
    }

    RetryType getRetryType() {
        return mRetryType;
    }

    public Status getStatus() {
        return mStatus;
    }

    public int getUploadPercentComplete() {
        return mUploadPercentComplete;
    }

    UserVideo getUserVideo() {
        return mUserVideo;
    }

    /**
     * The id exists only while a UserVideo is attached; setStatus and setFailed clear it in some
     * cases, after which this returns null.
     */
    public String getVideoId() {
        return mUserVideo == null ? null : mUserVideo.getVideoId();
    }

    /**
     * The only way to enter FAILED. With NONE the UserVideo is dropped, as the job must be
     * restarted; with AUTO or MANUAL it is kept for a retry to reuse.
     */
    VideoUploadItem setFailed(String reason, RetryType retryType) {
        mStatus = Status.FAILED;

        mFailedReason = reason;

        mRetryType = retryType;

        if (retryType == RetryType.NONE) {
            mUserVideo = null;
        }

        return this;
    }

    /**
     * Rejects FAILED so that failure always comes with a reason and retry type. Any other status
     * clears both; the null retry type is later saved by toJSON as ordinal 0.
     */
    VideoUploadItem setStatus(Status status) {
        if (status == Status.FAILED) {
            throw new IllegalArgumentException("must use setFailed to set FAILURE status");
        }

        mStatus = status;
        mFailedReason = null;
        mRetryType = null;

        // Finished or canceled jobs release the UserVideo; PENDING and ACTIVE keep it, e.g. going
        // from ACTIVE back to PENDING keeps the same server video.
        if (status == Status.CANCELED || status == Status.COMPLETE) {
            mUserVideo = null;
        }

        return this;
    }

    /**
     * The value is stored as given with no clamping, and toJSON does not save it, so progress
     * starts at 0 after a reload.
     */
    VideoUploadItem setUploadPercentComplete(int percent) {
        mUploadPercentComplete = percent;

        return this;
    }

    VideoUploadItem setUserVideo(UserVideo userVideo) {
        mUserVideo = userVideo;

        return this;
    }

    /**
     * Builds the form that fromJson reads. The id, descriptor, percent and UserVideo are not
     * saved; a null retry type or status is written as ordinal 0.
     */
    JSONObject toJSON() {
        JSONObject o = new JSONObject();
        try {
            JSONArray tag = new JSONArray();
            if (mTag != null) {
                for (String t : mTag) {
                    tag.put(t);
                }
            }

            JSONArray categories = new JSONArray();
            if (mCategories != null) {
                for (String cat : mCategories) {
                    categories.put(cat);
                }
            }

            // Doubles are written as they are, so an unset 100000.0 coordinate survives a save and
            // reload unchanged.
            o.put(TITLE, mTitle)
                    .put(DESC, mDescription)
                    .put(TAG, tag)
                    .put(ACCESS, mAccess)
                    .put(AUDIO_TYPE, mAudioType)
                    .put(VIDEO_TYPE, mVideoType)
                    .put(FILE_SIZE, mFileSize)
                    .put(DURATION, mDuration)
                    .put(FAILED_REASON, mFailedReason)
                    .put(RETRY_TYPE, mRetryType == null ? 0 : mRetryType.ordinal())
                    .put(STATUS, mStatus != null ? mStatus.ordinal() : 0)
                    .put(URL, mUrl)
                    .put(PATH, mPath)
                    .put(LOCAL_THUMBNAIL, mLocalThumbnail)
                    .put(CATEGORIES, categories)
                    .put(LATITUDE, mLatitude)
                    .put(LONGITUDE, mLongitude)
                    .put(ALTITUDE, mAltitude)
            ;
        } catch (JSONException e) {
            // put can throw a checked JSONException, for example for a NaN or infinite double; it
            // is rethrown unchecked so callers don't have to handle it.
            throw new RuntimeException("Should never happen", e);
        }

        return o;
    }
}
