/*
 * Holds one of the user's own videos, filled either by Moshi from JSON or directly through the
 * long constructor, and exposes it through getters. Most getters return stored fields unchanged,
 * but a few derive state from two status strings. transcodingStatus decides getProcessingStatus
 * and isReadyToPlay, and statusStr decides isUploading. The thumbnail URL is not stored; it is
 * computed from the whole item by Video2Util on each call.
 */
package com.samsung.android.video360.model;

import android.text.TextUtils;

import com.samsung.android.video360.upload.CategoryItem;
import com.squareup.moshi.Json;

import java.util.List;

public class MyVideoItem {
    /**
     * Returned by getType for every instance, whatever the item holds.
     */
    public static final String TYPE_VIDEO = "video";

    /**
     * These three are compared case-sensitively against transcodingStatus, while "Uploading" below
     * is compared case-insensitively against statusStr.
     */
    private static final String VIDEO_STATUS_PROCESSING = "Processing";
    private static final String VIDEO_STATUS_FAILED = "Failed";
    private static final String VIDEO_STATUS_COMPLETED = "Completed";
    private static final String VIDEO_STATUS_UPLOADING = "Uploading";

    private static final String VIDEO_STATUS_TRANSCODING_STARTED = "transcoding_started";
    private static final String VIDEO_STATUS_TRANSCODING_FINISHED = "transcoding_finished";
    private static final String VIDEO_STATUS_TRANSCODING_FAILED = "transcoding_failed";

    @Json(name = "author_id")
    private String authorId;
    private String author;
    private String authorProfileImageUrl;
    @Json(name = "duration")
    private float duration;
    @Json(name = "is_encrypted")
    private boolean encrypted;
    private boolean isDownloadable;
    @Json(name = "is_interactive")
    private boolean interactive;
    private String id;
    private Metadata metadata;
    @Json(name = "geodata")
    private Geodata geodata;
    @Json(name = "title")
    private String name;
    private String description;
    @Json(name = "tags")
    private List<String> tags;
    @Json(name = "categories")
    private List<CategoryItem> categories;
    @Json(name = "viewer_count")
    private int numViewers;
    @Json(name = "author_follow_count")
    private int authorFollowCount;
    @Json(name = "transcoding_status")
    private String transcodingStatus;
    /**
     * Only isUploading reads statusStr; it is set either from JSON or by the constructor when
     * stats are unavailable.
     */
    @Json(name = "transcoding_status_str")
    private String statusStr;
    @Json(name = "reactions")
    private VideoItem.ReactionSummary reactions;
    private int commentCount;
    private boolean isLiveStream;
    private boolean isLiveStreamPlaying;
    private String permission;
    private String created_on;
    private double fileSize;
    @Json(name = "state")
    private String state;
    @Json(name = "liveStatus")
    private String liveStatus;
    /**
     * Returned by getStartedTime; the constructor never sets it, so built items report 0.
     */
    @Json(name = "live_started")
    private long myvideoStartedTime;
    @Json(name = "duration_hms")
    private String durationHms;

    /**
     * Keys missing from the JSON leave fields at Java defaults, so a missing transcoding_status
     * gives UNKNOWN from getProcessingStatus and false from isReadyToPlay.
     */
    @SuppressWarnings("unused")
    private MyVideoItem() {
        // Instantiate class for deserializing from JSON.
    }

    /**
     * statsAvailable is not stored; it only decides statusStr. state, liveStatus, durationHms and
     * the started time are not parameters and stay null or 0.
     */
    public MyVideoItem(String author,
                        String authorId,
                        String authorProfileImageUrl,
                        float duration,
                        boolean isDownloadable,
                        boolean encrypted,
                        boolean interactive,
                        String id,
                        Metadata metadata,
                        Geodata geodata,
                        String name,
                        String description,
                        List<String> tags,
                        List<CategoryItem> categories,
                        int numViewers,
                        int authorFollowCount,
                        String transcodingStatus,
                        boolean statsAvailable,
                        VideoItem.ReactionSummary reactions,
                        int commentCount,
                        boolean isLiveStream,
                        boolean isLiveStreamPlaying,
                        String permission,
                        String createdOn,
                        double fileSize) {
        this.author = author;
        this.authorId = authorId;
        this.authorProfileImageUrl = authorProfileImageUrl;
        this.duration = duration;
        this.encrypted = encrypted;
        this.isDownloadable = isDownloadable;
        this.interactive = interactive;
        this.id = id;
        this.metadata = metadata;
        this.geodata = geodata;
        this.name = name;
        this.description = description;
        this.tags = tags;
        this.categories = categories;
        this.numViewers = numViewers;
        this.authorFollowCount = authorFollowCount;
        this.transcodingStatus = transcodingStatus;
        // With statsAvailable false, statusStr becomes "Uploading" and isUploading returns true;
        // with true, statusStr stays null and isUploading returns false.
        if (!statsAvailable) {
            this.statusStr = VIDEO_STATUS_UPLOADING;
        }

        this.reactions = reactions;
        this.commentCount = commentCount;

        this.isLiveStream = isLiveStream;
        this.isLiveStreamPlaying = isLiveStreamPlaying;
        this.permission = permission;
        this.created_on = createdOn;
        this.fileSize = fileSize;
    }

    public String getAuthor() {
        return author;
    }

    public int getAuthorFollowCount() {
        return authorFollowCount;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorProfileImageUrl() {
        return authorProfileImageUrl;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCreatedOn() {
        return created_on;
    }

    public String getDescription() {
        return description;
    }

    public float getDuration() {
        return duration;
    }

    public double getFileSize() {
        return fileSize;
    }

    public Geodata getGeodata() {
        return geodata;
    }

    public String getId() {
        return id;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public String getName() {
        return name;
    }

    public int getNumViewers() {
        return numViewers;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * Calling equals on the constant makes a null status fall through to UNKNOWN. Matching is
     * exact-case, so "completed" in lowercase also gives UNKNOWN.
     */
    public VideoProcessingStatus getProcessingStatus() {
        if (VIDEO_STATUS_PROCESSING.equals(transcodingStatus)) {
            return VideoProcessingStatus.PROCESSING;
        }

        if (VIDEO_STATUS_FAILED.equals(transcodingStatus)) {
            return VideoProcessingStatus.PROCESSING_FAILED;
        }

        if (VIDEO_STATUS_COMPLETED.equals(transcodingStatus)) {
            return VideoProcessingStatus.READY_TO_PLAY;
        }

        return VideoProcessingStatus.UNKNOWN;
    }

    public VideoItem.ReactionSummary getReactions() {
        return reactions;
    }

    public long getStartedTime() {
        return myvideoStartedTime;
    }

    public String getState() {
        return state;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Passes this item to Video2Util on every call; nothing is cached here.
     */
    public String getThumbnailUrl() {
        return Video2Util.getThumbnailUrl(this);
    }

    public String getTranscodingStatus() {
        return transcodingStatus;
    }

    public String getType() {
        return TYPE_VIDEO;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isInteractive() {
        return interactive;
    }

    public boolean isLiveStream() {
        return isLiveStream;
    }

    public boolean isLiveStreamPlaying() {
        return isLiveStreamPlaying;
    }

    /**
     * Agrees with the READY_TO_PLAY branch of getProcessingStatus: true only for exactly
     * "Completed".
     */
    public boolean isReadyToPlay() {
        return VIDEO_STATUS_COMPLETED.equals(transcodingStatus);
    }

    public boolean isUploading() {
        // isEmpty covers both null and "", so equalsIgnoreCase is never called on null.
        // "UPLOADING" and "uploading" both count as uploading.
        if (!TextUtils.isEmpty(statusStr)) {
            return statusStr.equalsIgnoreCase(VIDEO_STATUS_UPLOADING);
        }

        return false;
    }
}
