/*
 * Models one of the user's own videos as read from JSON, including its upload and transcoding
 * status, viewer count, metadata and reactions. Most getters return the raw fields. The status
 * getters turn the transcoding_status string into a readiness flag or a VideoProcessingStatus
 * value. Thumbnail and author image URLs are built by Video2Util from this item or its author id.
 * Two separate status strings exist: transcodingStatus drives readiness and processing state, and
 * statusStr drives only isUploading.
 */
package com.samsung.android.video360.restapiv2;

import android.text.TextUtils;

import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoProcessingStatus;
import com.squareup.moshi.Json;

public class MyVideoItem {

    /**
     * The JSON key live_started maps to this field, which getStartedTime returns.
     */
    @Json(name = "live_started")
    private long myvideoStartedTime;

    public static final String TYPE_VIDEO = "video";
    private static final String VIDEO_STATUS_TRANSCODING_FAILED = "transcoding_failed";
    private static final String VIDEO_STATUS_TRANSCODING_FINISHED = "transcoding_finished";
    private static final String VIDEO_STATUS_TRANSCODING_STARTED = "transcoding_started";
    /**
     * The capital U does not matter, because isUploading compares this value without regard to
     * case.
     */
    private static final String VIDEO_STATUS_UPLOADING = "Uploading";

    private String id;

    private String author;

    @Json(name = "author_id")
    private String authorId;

    private String description;

    @Json(name = "duration")
    private float duration;

    @Json(name = "is_interactive")
    private boolean interactive;

    @Json(name = "viewer_count")
    private int numViewers;

    private Metadata metadata;

    @Json(name = "title")
    private String name;

    @Json(name = "transcoding_status")
    private String transcodingStatus;

    @Json(name = "transcoding_status_str")
    private String statusStr;

    private boolean approved;

    private String permission;

    private String created_on;

    @Json(name = "state")
    private String state;

    @Json(name = "liveStatus")
    private String liveStatus;

    @Json(name = "reactions")
    private VideoItem.ReactionSummary reactions;

    /**
     * Being private, the constructor stops other classes from building instances; items come from
     * JSON decoding.
     */
    private MyVideoItem() {}

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public float getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns a constant false and reads no field.
     */
    public boolean isEncrypted() {
        return false;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getNumViewers() {
        return numViewers;
    }

    /**
     * Returns the constant "video" whatever the JSON held.
     */
    public String getType() {
        return TYPE_VIDEO;
    }

    public long getStartedTime() {
        return myvideoStartedTime;
    }

    public String getCreatedOn() {
        return created_on;
    }

    public String getTranscodingStatus() {
        return transcodingStatus;
    }

    /**
     * True only for an exact, case-sensitive match with "transcoding_finished"; a null status
     * gives false.
     */
    public boolean isReadyToPlay() {
        return VIDEO_STATUS_TRANSCODING_FINISHED.equals(transcodingStatus);
    }

    /**
     * Each constant's equals is called on the possibly null status, so a null or unrecognised
     * status falls through to UNKNOWN without throwing; for example "transcoding_failed" gives
     * PROCESSING_FAILED and "Transcoding_Failed" gives UNKNOWN.
     */
    public VideoProcessingStatus getProcessingStatus() {
        if (VIDEO_STATUS_TRANSCODING_STARTED.equals(transcodingStatus)) {
            return VideoProcessingStatus.PROCESSING;
        } else if (VIDEO_STATUS_TRANSCODING_FAILED.equals(transcodingStatus)) {
            return VideoProcessingStatus.PROCESSING_FAILED;
        } else if (VIDEO_STATUS_TRANSCODING_FINISHED.equals(transcodingStatus)) {
            return VideoProcessingStatus.READY_TO_PLAY;
        } else {
            return VideoProcessingStatus.UNKNOWN;
        }
    }

    /**
     * Passes the whole item, so Video2Util can draw on any of its fields to build the URL.
     */
    public String getThumbnailUrl() {
        return Video2Util.getThumbnailUrl(this);
    }


    public String getAuthorProfileImageUrl() {
        return Video2Util.getAuthorProfileImageUrl(getAuthorId());
    }


    /**
     * Null or empty statusStr gives false; otherwise "uploading", "UPLOADING" and "Uploading" all
     * give true.
     */
    public boolean isUploading() {
        return !TextUtils.isEmpty(statusStr) && statusStr.equalsIgnoreCase(VIDEO_STATUS_UPLOADING);
    }

    public String getPermission() {
        return permission;
    }

    public boolean isApproved() {
        return approved;
    }

    public VideoItem.ReactionSummary getReactions() { return reactions; }

    public String getState() {
        return state;
    }

    public String getLiveStatus() {
        return liveStatus;
    }
}
