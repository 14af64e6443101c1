/*
 * Models one video entry as a ChannelNode and carries it between the service JSON, the device
 * gallery, player data, Android parcels and a JSON string kept for database writes. fromJSON and
 * fromJSONObject validate and parse service JSON, normalize a few keys in the parsed object, and
 * keep the result as originalJSON. newInstance, newUserProfileInstance and fromVideoPlayData build
 * instances from gallery entries, profile data and play data. getOriginalJSON builds JSON on
 * demand when none is cached. updateOriginalJSONForDBWrite merges the current download and status
 * fields into that JSON. writeToParcel and the private Parcel constructor must read and write the
 * same fields in the same order.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.upload.CategoryItem;
import com.samsung.android.video360.upload.UploadUtil;
import com.samsung.android.video360.util.JSONParseUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import timber.log.Timber;

/**
 * Extends ChannelNode so a video can sit in the same node lists as other channel entries; isVideo
 * returning true and castToVideo2 returning this let callers tell it apart without a type check.
 */
public class Video2 extends ChannelNode implements Parcelable {

    /**
     * One shared formatter for every instance; SimpleDateFormat keeps mutable state, so only the
     * two synchronized static converters touch it, and each sets the UTC time zone before use.
     */
    private static final DateFormat UTC_FORMAT  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS");

    private boolean wasReported;

    public int downloadPercent;

    private String downloadUrl;

    /**
     * Starts at -1, the same default fromJSONObject uses when "downloadStartTime" is missing, so
     * -1 reads as no download started.
     */
    private long downloadStartTime = -1;

    private long startedTime;

    private String streamingUrl;

    private String createdOnString;

    private String durationHms;

    private List<String> tags;

    private double downloadSizeBytes;

    private String stereoscopicType;

    private String audioType;

    private float duration;

    /**
     * Same sentinel fromJSONObject uses for absent geodata, so an instance whose location is never
     * set also reports no location.
     */
    private double latitude = 100000;

    private double longitude = 100000;

    private List<String> platforms;

    private boolean encrypted;

    private String errorString;

    private boolean isInteractive;

    private String interactiveData;

    private int author_follow_count;

    private boolean isDownloadable;

    private int commentCount;

    /**
     * Defaults to the service source; newInstance switches it to GALLERY, and the parcel round
     * trip keeps it by enum name.
     */
    private Source source = Source.SAMSUNG_VR;

    private long downloadId;

    /**
     * Held as a raw ordinal so the same int can go straight into the "downloadState" JSON key and
     * the parcel; getDownloadState maps it back to the enum.
     */
    private int downloadStateOrdinal;

    private boolean uploaded;

    private long verifyTime;

    private int numViewers;

    /**
     * Cached JSON text. fromJSONObject, createJSONFromVideo2, updateOriginalJSONForDBWrite and the
     * parcel constructor fill it; null means getOriginalJSON must build it first.
     */
    private String originalJSON;

    private String localUri;

    private String permission;

    /**
     * Raw int turned into a VideoProcessingStatus by getProcessingStatus; fromJSONObject always
     * sets the READY_TO_PLAY ordinal.
     */
    private int processingStatus;

    private String localThumbnailUri;

    private int version;

    private int author_version;

    private Video2 featureVideo;

    private long likes;

    private long dislikes;

    /**
     * Starts as the literal text "NULL", not a Java null, so a null check will not detect the
     * unset state.
     */
    private String mineReaction = "NULL";

    private Video2 trailerVideo;

    private double price;

    private boolean isPremiumContent;

    private boolean isPremiumContentPaid;

    private boolean isLiveVideo;

    private boolean isOnAir;

    private Uri contentUri;

    private int errorCode;

    /**
     * NONE is the only value that lets canGalleryVideoBeUploaded return true.
     */
    private UploadUtil.UploadPrevent mUploadPrevent = UploadUtil.UploadPrevent.NONE;

    /**
     * mFileSize, mWidth and mHeight are set only by newInstance(GalleryVideo) and feed the
     * messages built in getGalleryVideoUploadPreventReason.
     */
    private long mFileSize;

    private int mWidth;

    private int mHeight;

    /**
     * Uses the same no-data sentinel as latitude and longitude; fromJSONObject does not read it,
     * so only setElevation changes it.
     */
    private double elevation = 100000;

    private boolean isGallery360Video;

    private boolean detailsRetrieved = false;

    private boolean isUserProfile;

    private boolean isFollowingAuthor = false;

    private List<CategoryItem> categories;

    private int followersCount;

    /**
     * Epoch milliseconds. setCreatedOnData keeps it paired with createdOnString, but newInstance
     * sets only this value.
     */
    private long createdOn;

    private String resolution;

    private String format3D = null;

    private boolean is3DObject = false;

    private int followingCount;

    private String categoryId;

    private VideoItem videoItem;



    public long getLikesCount() {
        return likes;
    }

    public long getDislikesCount() {
        return dislikes;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setLikesCount(long likes) {
        this.likes = likes;
    }

    public void setDislikesCount(long dislikes) {
        this.dislikes = dislikes;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    @Override
    public int getFollowingCount() {
        return followingCount;
    }

    public String getCreatedOnString() {
        return createdOnString;
    }

    public long getCreatedOn() {
        return createdOn;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setIsFollowingAuthor(boolean isFollowingAuthor) {
        this.isFollowingAuthor = isFollowingAuthor;
    }

    public boolean isFollowingAuthor() {
        return isFollowingAuthor;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public VideoItem getVideoItem() {
        return videoItem;
    }

    public void setVideoItem(VideoItem videoItem) {
        this.videoItem = videoItem;
    }

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
    }

    /**
     * True only for a GALLERY source with no prevent reason; a null mUploadPrevent also fails the
     * equality check and yields false.
     */
    public boolean canGalleryVideoBeUploaded() {
        return isFromGallery() && mUploadPrevent == UploadUtil.UploadPrevent.NONE;
    }

    /**
     * Turns the upload prevent reason into a localized message by picking a string resource and
     * its format arguments, and logs the result with the local URI.
     */
    public String getGalleryVideoUploadPreventReason(Context context) {
        // A null reason returns early, because switching on a null enum would throw.
        if (mUploadPrevent == null) {
            Timber.d("getGalleryVideoUploadPreventReason : " + localUri + ", No reason");
            return "";
        }

        String mReason;
        Resources resources = context.getResources();

        switch (mUploadPrevent) {
            case NOT_360:
                mReason = resources.getString(R.string.upload_360_error);
                break;

            // The message gets two readable sizes from getUserReadableSize: the fixed byte count
            // written here first, then this file's mFileSize.
            case INVALID_SIZE:
                mReason = resources.getString(R.string.upload_size_error,
                        UploadUtil.getUserReadableSize(context, 25000000000L),
                        UploadUtil.getUserReadableSize(context, mFileSize));
                break;

            // The constant 1920 is passed as the first format argument and the video's own width
            // as the second.
            case INVALID_WIDTH:
                mReason = resources.getString(R.string.upload_resolution_error,
                        1920, mWidth);
                break;

            case INVALID_ASPECT_RATIO:
                mReason = resources.getString(R.string.upload_aspect_error, mWidth, mHeight);
                break;

            // NONE and any other unlisted reason give an empty message, so callers cannot tell "no
            // reason" from "no text".
            default:
                mReason = "";
        }

        Timber.d("getGalleryVideoUploadPreventReason : " + localUri + ", " + mReason);

        return mReason;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    public int getNumViewers() {
        return numViewers;
    }

    public void setNumViewers(int numViewers) {
        this.numViewers = numViewers;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getDurationHms() {
        return durationHms;
    }

    public List<String> getTags() {
        return tags;
    }

    public double getDownloadSizeBytes() {
        return downloadSizeBytes;
    }

    public String getStereoscopicType() {
        return stereoscopicType;
    }

    public String getAudioType() {
        return audioType;
    }

    public float getDuration() {
        return duration;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<String> getPlatforms() {
        return platforms;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public boolean isInteractive() {
        return isInteractive;
    }

    public String getInteractiveData() {
        return interactiveData;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setDurationHms(String durationHms) {
        this.durationHms = durationHms;
    }

    public void setAuthorName(String authorName) {
        this.author = authorName;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }


    public void setStereoscopicType(String stereoscopicType) {
        this.stereoscopicType = stereoscopicType;
    }

    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setDownloadable(boolean downloadable) {
        isDownloadable = downloadable;
    }

    /**
     * Converts the stored ordinal through DownloadState.getByValue, so an ordinal read from older
     * JSON or a parcel maps to whatever constant holds that position now.
     */
    public DownloadState getDownloadState() {
        return DownloadState.getByValue(downloadStateOrdinal);
    }

    /**
     * Stores the ordinal, so reordering the DownloadState constants changes the meaning of values
     * already saved in JSON.
     */
    public void setDownloadState(DownloadState downloadState) {
        this.downloadStateOrdinal = downloadState.ordinal();
    }

    @Override
    public void setId(String videoId) {
        this.id = videoId;
    }

    public void setDownloadSizeBytes(double downloadSizeBytes) {
        this.downloadSizeBytes = downloadSizeBytes;
    }

    /**
     * All three conditions must hold. For example, with the flag true, not live, and premium but
     * unpaid, the result depends on isOwner: false for a viewer, true for the author.
     */
    public boolean isDownloadable() {
        return isDownloadable && !isLiveVideo() && (!isPremiumContent || isPremiumContentPaid || isOwner());
    }

    public boolean getUploaded() {
        return uploaded;
    }


    public String getResolution() {
        return resolution;
    }

    public String getViewUrl() {
        return Video2Util.getViewUrl(this);
    }


    public int getAuthorFollowCount() {
        return author_follow_count;
    }

    public void setAuthorFollowCount(int followerCount) {
        this.author_follow_count = followerCount;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setInteractive(boolean interactive) {
        isInteractive = interactive;
    }

    public void setInteractiveData(String interactiveData) {
        this.interactiveData = interactiveData;
    }

    public String getlocalThumbnailUri() {
        return localThumbnailUri;
    }

    /**
     * Returns an empty Uri rather than null when no thumbnail path is set, so callers can pass the
     * result on without a null check.
     */
    public Uri getThumbnailUri() {
        if (TextUtils.isEmpty(localThumbnailUri)) {
            Timber.e("localThumbailUri is null or empty");
            return Uri.parse("");
        }
        return Uri.parse(localThumbnailUri);
    }

    public void setThumbnailUri(String localThumbnailUri) {
        this.localThumbnailUri = localThumbnailUri;
    }

    /**
     * Null and empty both count as absent; hasStreamingUrl applies the same rule to the streaming
     * URL.
     */
    public boolean hasLocalUri() {
        return (localUri != null && !localUri.isEmpty());
    }

    public boolean hasStreamingUrl() {
        return (streamingUrl != null && !streamingUrl.isEmpty());
    }

    public String getLocalUri() {
        return localUri;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public String getStreamingUrl() {
        return streamingUrl;
    }

    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }

    public boolean getWasReported() {
        return wasReported;
    }

    public void setWasReported(boolean wasReported) {
        this.wasReported = wasReported;
    }

    public void setMineReaction(String reaction) {
        this.mineReaction = reaction;
    }

    public String getMineReaction() {
        return this.mineReaction;
    }

    /**
     * Maps the stored int through VideoProcessingStatus.getStatus instead of keeping the enum in
     * the field.
     */
    public VideoProcessingStatus getProcessingStatus() {
        return VideoProcessingStatus.getStatus(processingStatus);
    }

    public void setProcessingStatus(int status) {
        processingStatus = status;
    }

    public void setOriginalJSON(String originalJSON) {
        this.originalJSON = originalJSON;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * Repairs a null source to SAMSUNG_VR on first read, so later calls see the default stored in
     * the field.
     */
    public Source getSource() {

        if (source == null) {
            source = Source.SAMSUNG_VR;
        }

        return source;
    }

    /**
     * Reads the field directly, so a null source gives false here until getSource has repaired it.
     */
    public boolean isFromService() {
        return source == Source.SAMSUNG_VR;
    }

    public boolean isFromGallery() {
        return source == Source.GALLERY;
    }

    public boolean isFromDlna() {
        return source == Source.DLNA;
    }

    /**
     * Needs a signed-in user whose id equals authorId; being signed out always gives false.
     * isDownloadable uses this to let authors download their own premium videos.
     */
    public boolean isOwner() {
        return SyncSignInState.INSTANCE.isSignedIn() && SyncSignInState.INSTANCE.getUserId().equals(authorId);
    }

    public Video2 getFeatureVideo() {
        return featureVideo;
    }

    public void setFeatureVideo(Video2 featureVideo) {
        this.featureVideo = featureVideo;
    }

    public double getPrice() {
        return price;
    }

    public Video2 getTrailerVideo() {
        return trailerVideo;
    }

    public void setTrailerVideo(Video2 trailerVideo) {
        this.trailerVideo = trailerVideo;
    }

    public int getAuthor_version() {
        return author_version;
    }

    public boolean isPremiumContent() {
        return isPremiumContent;
    }

    public boolean isPremiumContentPaid() {
        return isPremiumContentPaid;
    }

    public boolean isLiveVideo() {
        return isLiveVideo;
    }

    public boolean isOnAir() {
        return isOnAir;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public UploadUtil.UploadPrevent getUploadPrevent() {
        return mUploadPrevent;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setUploadPrevent(UploadUtil.UploadPrevent preventReason) {
        this.mUploadPrevent = preventReason;
    }

    public long getGalleryFileSize() {
        return mFileSize;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public double getElevation() {
        return elevation;
    }

    public void setDetailsRetrieved(boolean retrieved) {
        this.detailsRetrieved = retrieved;
    }

    public boolean getDetailsRetrieved() {
        return detailsRetrieved;
    }

    public long getStartedTime() {
        return startedTime;
    }

    @Override
    public boolean is3DObject() {
        return is3DObject;
    }

    public void setIs3DObject(boolean is3DObject) {
        this.is3DObject = is3DObject;
    }

    public String getFormat3D() {
        return format3D;
    }

    public void setFormat3D(String format) {
        this.format3D = format;
    }

    /**
     * Formats epoch milliseconds as a UTC timestamp string; synchronized because every caller
     * shares UTC_FORMAT.
     */
    public static synchronized String convertLongToUtcString(long longTime) {
        String dateStr = "";
        // A zero time is treated as unset and gives an empty string without formatting.
        if (longTime != 0) {
            UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date d = new Date(longTime);
                dateStr = UTC_FORMAT.format(d);
            } catch (Exception e) {
                Timber.e(e, "convertLongToUtcString: Error formatting long value, time = " + longTime);
            }
        }
        return dateStr;
    }

    /**
     * Inverse of convertLongToUtcString: a null or empty string gives 0, and so does a string the
     * pattern cannot parse.
     */
    public static synchronized long convertUtcStringToLong(String dateString) {
        long time = 0;
        if (!TextUtils.isEmpty(dateString)) {
            UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                // parse returns the UTC instant in milliseconds; any exception is logged and time
                // stays 0.
                time = UTC_FORMAT.parse(dateString).getTime();
            } catch (Exception e) {
                Timber.e(e, "convertUtcStringToLong: Error parsing date string, dateString = " + dateString);
            }
        }
        return time;
    }

    /**
     * Returns null for an empty string, for text that fails to parse, for a top-level value that
     * is not an object (the cast throws and is caught), and for anything fromJSONObject rejects.
     */
    public static Video2 fromJSON(String jsonString) {
        Video2 video = null;
        if (!TextUtils.isEmpty(jsonString)) {
            JSONParser parser = new JSONParser();
            try {
                JSONObject jsonObject = (JSONObject) parser.parse(jsonString);
                video = fromJSONObject(jsonObject);
            } catch (Exception e) {
                Timber.e(e, "fromJSON: Error parsing JSON");
            }
        }
        return video;
    }

    /**
     * Parses a video from its JSON representation.
     * @param jsonObject object to parse
     * @return new video parsed object, or null if unsupported or invalid
     */
    private static Video2 fromJSONObject(JSONObject jsonObject) {
        Video2 video;
        if (jsonObject != null) {
            try {
                Timber.d("fromJSONObject: jsonObject = " + jsonObject);
                // Video2Util.isValid2DVideoJSON returns a non-empty reason for unsupported input,
                // and the object is rejected before any instance is built.
                String unSupportedJSONReason = Video2Util.isValid2DVideoJSON(jsonObject);
                if (!TextUtils.isEmpty(unSupportedJSONReason)) {
                    Timber.d("fromJSONObject: Unsupported JSON Object"
                            + "{id:" + JSONParseUtil.parseForString(jsonObject, "id")
                            + ", title:" + JSONParseUtil.parseForString(jsonObject, "name") + "}. "
                            + "Reason: " + unSupportedJSONReason);
                    return null;
                }
                video = new Video2();
                // Metadata is optional; if it is missing or not an object, stereoscopicType and
                // audioType stay null.
                Object object = jsonObject.get("metadata");
                JSONObject metaDataJson = null;
                if (object != null && object instanceof JSONObject) {
                    metaDataJson = (JSONObject) object;
                }
                if (metaDataJson != null) {
                    video.stereoscopicType = JSONParseUtil.parseForString(metaDataJson, "stereoscopic_type");
                    video.audioType = JSONParseUtil.parseForString(metaDataJson, "audio_type");
                }
                Timber.d("fromJSONObject: metadata parsing: stereoscopicType = "
                        + video.stereoscopicType + ", audioType = " + video.audioType);

                video.author = JSONParseUtil.parseForString(jsonObject, "author");
                video.authorId = JSONParseUtil.parseForString(jsonObject, "author_id");
                video.authorProfileImageUrl = JSONParseUtil.parseForString(jsonObject, "author_profile_image_link");
                if (TextUtils.isEmpty(video.authorProfileImageUrl)) {
                    // If author profile image link not present in Json, generate and add to Json
                    video.authorProfileImageUrl = Video2Util.getAuthorProfileImageUrl(video.getAuthorId());
                    // Writes the generated link back into the input object, so the originalJSON
                    // saved below already carries it.
                    jsonObject.put("author_profile_image_link", video.authorProfileImageUrl);
                }
                video.description = JSONParseUtil.parseForString(jsonObject, "description");
                video.tags = JSONParseUtil.parseForStringList(jsonObject, "tags");
                video.categories = JSONParseUtil.parseForCategoryList(jsonObject, "categories");
                // The long from the parser is narrowed to int; missing keys give 0.
                video.author_follow_count = (int) JSONParseUtil.parseForLong(jsonObject, "author_follow_count", 0);
                // Either key enables the flag; a missing "is_downloadable" counts as true and a
                // missing "isDownloadable" counts as false.
                video.isDownloadable = JSONParseUtil.parseForBoolean(jsonObject, "is_downloadable", true)
                        || JSONParseUtil.parseForBoolean(jsonObject, "isDownloadable", false);
                // download_id and downloadStartTime default to -1 and downloadState to 0 when
                // absent, matching a video that was never downloaded.
                video.downloadId = JSONParseUtil.parseForLong(jsonObject, "download_id", -1);
                video.downloadStateOrdinal = (int) JSONParseUtil.parseForLong(jsonObject, "downloadState", 0);
                video.downloadStartTime = JSONParseUtil.parseForLong(jsonObject, "downloadStartTime", -1);
                video.duration = JSONParseUtil.parseForFloat(jsonObject, "duration", 0.0f);

                // geodata follows the same rule as metadata: it is used only when it is a JSON
                // object.
                object = jsonObject.get("geodata");
                JSONObject geoDataJson = null;
                if (object != null && object instanceof JSONObject) {
                    geoDataJson = (JSONObject) object;
                }
                // Setting latitude and longitude to high values which indicate no data available about geolocation
                video.latitude = geoDataJson == null ? 100000 : JSONParseUtil.parseForDouble(
                        geoDataJson, "latitude", 100000);
                video.longitude = geoDataJson == null ? 100000 : JSONParseUtil.parseForDouble(
                        geoDataJson, "longitude", 100000);
                // Either key can mark the video encrypted; both default to false.
                video.encrypted = JSONParseUtil.parseForBoolean(jsonObject, "is_encrypted", false)
                        || JSONParseUtil.parseForBoolean(jsonObject, "encrypted", false);
                video.isInteractive = JSONParseUtil.parseForBoolean(jsonObject, "is_interactive", false);
                // "clips" is read only for interactive videos, so interactiveData stays null
                // otherwise.
                if (video.isInteractive()) {
                    video.interactiveData = JSONParseUtil.parseForString(jsonObject, "clips");
                }
                video.localUri = JSONParseUtil.parseForString(jsonObject, "local_url");
                video.id = JSONParseUtil.parseForString(jsonObject, "id");
                video.name = JSONParseUtil.parseForString(jsonObject, "name");
                if (TextUtils.isEmpty(video.name)) {
                    // Fall back to "title" and store it under "name"
                    video.name = JSONParseUtil.parseForString(jsonObject, "title");
                    // The key is rewritten only when "title" gave a value. For example,
                    // {"title":"A"} becomes {"name":"A"} in the stored JSON, while a missing title
                    // leaves the object as it was.
                    if (!TextUtils.isEmpty(video.name)) {
                        jsonObject.remove("title");
                        jsonObject.put("name", video.name);
                    }
                }

                video.platforms = JSONParseUtil.parseForStringList(jsonObject, "platforms");
                // The processing status is set to READY_TO_PLAY whatever the JSON says.
                video.processingStatus = VideoProcessingStatus.READY_TO_PLAY.ordinal();
                // A missing permission is stored as "Public".
                video.permission = JSONParseUtil.parseForString(jsonObject, "permission", "Public");
                video.errorCode = (int) JSONParseUtil.parseForLong(jsonObject, "errorCode", 0);
                video.verifyTime = JSONParseUtil.parseForLong(jsonObject, "verifyTime", 0);
                // JSONParseUtil.parseForCreatedOn supplies the string, and setCreatedOnData also
                // derives the millisecond value; an absent or unparsable date gives 0.
                video.setCreatedOnData(JSONParseUtil.parseForCreatedOn(jsonObject));
                video.setIs3DObject(JSONParseUtil.parseForBoolean(jsonObject, "is_3d_object", false));
                // A missing "format_3d" becomes the text "unknown", not null.
                video.setFormat3D(JSONParseUtil.parseForString(jsonObject, "format_3d", "unknown"));
                video.localThumbnailUri = JSONParseUtil.parseForString(jsonObject, "thumbnail_url");

                // Save original JSON object
                video.originalJSON = jsonObject.toString();
            } catch (Exception e) {
                // Any exception during parsing discards the partly filled video and returns null.
                Timber.e(e, "fromJSONObject: Error parsing JSON");
                return null;
            }
        } else {
            return null;
        }
        return video;
    }

    /**
     * Copies play data field by field into a new video; a null input gives null.
     */
    public static Video2 fromVideoPlayData(VideoPlayData playData) {
        Video2 video = null;
        if (playData != null) {
            video = new Video2();
            video.setId(playData.getVideoId());
            video.setName(playData.getName());
            video.setDescription(playData.getDescription());
            video.setAuthorId(playData.getAuthorId());
            video.setAuthorName(playData.getAuthor());
            video.setAuthorFollowCount(playData.getAuthorFollowCount());
            video.setDuration(playData.getDuration());
            video.setDurationHms(playData.getDurationHms());
            video.setTags(playData.getTags());
            video.setCategories(playData.getCategories());
            video.setLatitude(playData.getLatitude());
            video.setLongitude(playData.getLongitude());
            video.setPermission((playData.getPermission()));
            video.setDownloadSizeBytes(playData.getDownloadSizeBytes());
            video.setResolution(playData.getResolution());
            video.setThumbnailUri(playData.getThumbnailUri());
            // Prefers the content URI as the local URI and falls back to the plain URI when the
            // content URI is empty.
            video.setLocalUri(TextUtils.isEmpty(playData.getContentUri()) ? playData.getUri() : playData.getContentUri());
            video.setUploadPrevent(playData.getUploadPrevent());
            video.setSource(playData.getSource());
            video.setContentUri(Uri.parse(playData.getContentUri()));
            video.setErrorCode(playData.getErrorCode());
            video.setInteractive(playData.isInteractive());
            video.setInteractiveData(playData.getInteractiveData());
            video.setEncrypted(playData.isEncrypted());
            // Sets both live flags in one call; a live video then fails isDownloadable.
            video.setLiveVideoOnAir(playData.getLive(), playData.getOnAir());

            // Audio and video types are stored as the type strings their enums return, the same
            // string form the JSON path uses.
            video.setAudioType(playData.getAudioType().getType());
            video.setStereoscopicType(playData.getVideoType().getType());

        }
        return video;
    }

    /**
     * Builds JSON from the video's current fields under the same keys fromJSONObject reads, so the
     * result can be parsed back by fromJSON.
     */
    private static void createJSONFromVideo2(Video2 video2) {
        Timber.d("Video2 createJSONFromVideo2 " + Video2Util.miniToString(video2));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("metadata", new Metadata(video2.getAudioType(), video2.getStereoscopicType()).toJsonObject());
        jsonObject.put("author", video2.getAuthor());
        jsonObject.put("author_id", video2.getAuthorId());
        jsonObject.put("author_profile_image_link", video2.getAuthorProfileImageUrl());
        jsonObject.put("description", video2.getDescription());
        jsonObject.put("tags", video2.getTags());
        // A null category list is written as an empty array rather than omitted.
        JSONArray categoriesJsonArray = new JSONArray();
        List<CategoryItem> categories = video2.getCategories();
        if (categories != null) {
            for (CategoryItem category : categories) {
                categoriesJsonArray.add(category.toJsonObject());
            }
        }
        jsonObject.put("categories", categoriesJsonArray);

        jsonObject.put("author_follow_count", video2.getFollowersCount());
        // Writes the effective isDownloadable() result, not the raw flag, so a live or unpaid
        // premium video is stored as not downloadable.
        jsonObject.put("is_downloadable", video2.isDownloadable());
        jsonObject.put("download_id", video2.getDownloadId());
        jsonObject.put("downloadState", video2.getDownloadState().ordinal());
        jsonObject.put("duration", video2.getDuration());
        jsonObject.put("geodata", new Geodata(video2.getLatitude(), video2.getLongitude()).toJsonObject());
        jsonObject.put("is_encrypted", video2.isEncrypted());
        jsonObject.put("is_interactive", video2.isInteractive());
        // "clips" is written only for interactive videos, mirroring the read side.
        if(video2.isInteractive())
            jsonObject.put("clips", video2.getInteractiveData());
        jsonObject.put("local_url", video2.getLocalUri());
        jsonObject.put("id", video2.getId());
        jsonObject.put("name", video2.getName());
        jsonObject.put("platforms", video2.getPlatforms());

        jsonObject.put("permission", video2.getPermission());
        jsonObject.put("errorCode", video2.getErrorCode());
        jsonObject.put("verifyTime", video2.getVerifyTime());

        // Writes the stored string, so a gallery video, which has only the millisecond value, gets
        // a null "created_on".
        jsonObject.put("created_on", video2.getCreatedOnString());
        jsonObject.put("is_3d_object", video2.is3DObject());
        jsonObject.put("format_3d", video2.getFormat3D());
        jsonObject.put("thumbnail_url", video2.getlocalThumbnailUri());

        // Stores the text in the field instead of returning it; getOriginalJSON reads it from
        // there.
        video2.originalJSON = jsonObject.toString();
    }

    /**
     * Builds and caches the JSON on first use, so the first call after a non-JSON factory also
     * fixes originalJSON for later calls.
     */
    public String getOriginalJSON() {
        if (originalJSON == null) {
            // Generate JSON from parsed video
            createJSONFromVideo2(this);
        }
        return originalJSON;
    }

    /**
     * Keeps the raw string and its parsed millisecond value together; convertUtcStringToLong turns
     * a null or bad string into 0.
     */
    public void setCreatedOnData(String createdOn) {
        this.createdOnString = createdOn;
        this.createdOn = convertUtcStringToLong(createdOn);
    }

    /**
     * Parses the current JSON, generating it if none exists, overwrites the download, path,
     * verify, permission and error keys with the live field values, and saves the result back into
     * originalJSON.
     */
    public boolean updateOriginalJSONForDBWrite() {
        Timber.d("MissedDownloadedVideo prepareOriginalJSONForDBWrite: Original JSON before " + originalJSON);
        try {
            JSONParser parser = new JSONParser();
            // When originalJSON is null, getOriginalJSON builds it from the fields before it is
            // parsed.
            JSONObject jsonObject = (JSONObject) parser.parse(originalJSON != null ?
                    originalJSON : getOriginalJSON());
            // put replaces existing keys, so the other keys in the JSON keep their values.
            jsonObject.put("download_id", this.downloadId);
            jsonObject.put("downloadState", this.downloadStateOrdinal);
            jsonObject.put("downloadStartTime", this.downloadStartTime);
            jsonObject.put("local_url", this.localUri);
            jsonObject.put("verifyTime", this.verifyTime);
            jsonObject.put("permission", this.permission);
            jsonObject.put("errorCode", this.errorCode);
            Timber.d("MissedDownloadedVideo prepareOriginalJSONForDBWrite: " + "videoId = " + this.id
                    + ", downloadState = " + this.downloadStateOrdinal
                    + ", local_url = " + this.localUri
                    + ", downloadId = " + this.downloadId);
            originalJSON = jsonObject.toString();
            Timber.d("MissedDownloadedVideo prepareOriginalJSONForDBWrite: Original JSON after" + originalJSON);
            // True means originalJSON now holds the merged text.
            return true;
        } catch (Exception e) {
            Timber.e("prepareOriginalJSONForDBWrite: Error preparing JSON for DB write" + e.getMessage());
            Timber.e("prepareOriginalJSONForDBWrite: Original JSON " + originalJSON);
            // On a parse failure originalJSON is left unchanged and the caller gets false.
            return false;
        }
    }

    public boolean isUserProfile() {
        return isUserProfile;
    }

    /**
     * Builds a GALLERY-sourced video from a gallery entry, including the size and dimensions used
     * for upload checks.
     */
    public static Video2 newInstance(GalleryVideo galleryVideo) {
        Video2 video = new Video2();
        video.id = galleryVideo.mId;
        video.name = galleryVideo.mTitle;
        video.localUri = galleryVideo.mVideoUri;
        video.localThumbnailUri = galleryVideo.getThumbnailUri();
        video.source = Source.GALLERY;
        // Integer division by 1000 truncates; for example, 65432 becomes 65.
        video.duration = galleryVideo.mDuration / 1000L;
        video.stereoscopicType = null;
        video.audioType = null;
        video.isGallery360Video = galleryVideo.mIs360Video;
        video.contentUri = galleryVideo.mContentUri;
        // Only the millisecond value is set, so getCreatedOnString stays null for gallery videos.
        video.createdOn = galleryVideo.getDateTaken();
        video.mUploadPrevent = galleryVideo.mUploadPrevent;
        video.mFileSize = galleryVideo.mSize;
        video.mWidth = galleryVideo.mWidth;
        video.mHeight = galleryVideo.mHeight;

        return video;
    }

    /**
     * Builds a placeholder whose isUserProfile flag is true and whose name holds the author's
     * name; every other field keeps its declared default.
     */
    public static Video2 newUserProfileInstance(String authorId, String authorName) {
        Video2 video = new Video2();
        video.isUserProfile = true;
        video.authorId = authorId;
        video.name = authorName;
        return video;
    }

    public boolean isGallery360Video() {
        return isGallery360Video;
    }

    /**
     * Sets both flags in one call so the live and on-air states are always updated together.
     */
    public void setLiveVideoOnAir(boolean isLiveVideo, boolean isOnAir) {
        this.isLiveVideo =  isLiveVideo;
        this.isOnAir = isOnAir;
    }

    public void setPremiumContent(boolean isPremiumContent) {
        this.isPremiumContent = isPremiumContent;
    }

    public void setPremiumContentPaid(boolean isPremiumContentPaid) {
        this.isPremiumContentPaid = isPremiumContentPaid;
    }

    public void setPlatforms(List<String> platforms) {
        this.platforms = platforms;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Parcelable factory that rebuilds instances through the private Parcel constructor.
     */
    public static final Creator<Video2> CREATOR = new Creator<Video2>() {
        @Override
        public Video2 createFromParcel(Parcel in) {
            return new Video2(in);
        }

        @Override
        public Video2[] newArray(int size) {
            return new Video2[size];
        }
    };

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public Video2 castToVideo2() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the fields written here survive a parcel round trip; any field not written comes back
     * with its declared default. The order must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audioType);
        dest.writeString(author);
        dest.writeString(authorId);
        dest.writeString(description);
        dest.writeStringList(tags);
        dest.writeTypedList(categories);
        dest.writeInt(author_follow_count);
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeInt(isDownloadable ? 1 : 0);
        dest.writeLong(downloadId);
        dest.writeInt(downloadStateOrdinal);
        dest.writeDouble(downloadSizeBytes);
        dest.writeLong(downloadStartTime);
        dest.writeFloat(duration);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(encrypted ? 1 : 0);
        dest.writeInt(isInteractive ? 1 : 0);
        dest.writeString(interactiveData);
        dest.writeString(id);
        dest.writeString(localUri);
        dest.writeString(name);
        dest.writeString(originalJSON);
        dest.writeString(stereoscopicType);
        dest.writeInt(processingStatus);
        dest.writeString(permission);
        dest.writeString(localThumbnailUri);
        // The source is written by enum name, so the reader needs a constant with that exact name.
        dest.writeString(source.name());
        dest.writeInt(isGallery360Video ? 1 : 0);
        dest.writeLong(verifyTime);
        // The content URI is written only for gallery videos; the reader checks the same source
        // value, so the remaining fields stay aligned.
        if (source == Source.GALLERY) {
            dest.writeString(contentUri.toString());
        }
        dest.writeLong(createdOn);
        // The prevent reason is also written by name and read back with valueOf.
        dest.writeString(mUploadPrevent.name());
        dest.writeInt(errorCode);
    }

    /**
     * Public no-argument constructor used by the static factories; fields start at their declared
     * defaults.
     */
    public Video2() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; any change on one side must be
     * mirrored on the other.
     */
    private Video2(Parcel in) {
        audioType = in.readString();
        author = in.readString();
        authorId = in.readString();
        description = in.readString();
        tags = in.createStringArrayList();
        categories = in.createTypedArrayList(CategoryItem.CREATOR);
        author_follow_count = in.readInt();
        isDownloadable = in.readInt() == 1;
        downloadId = in.readLong();
        downloadStateOrdinal = in.readInt();
        downloadSizeBytes = in.readDouble();
        downloadStartTime = in.readLong();
        duration = in.readFloat();
        latitude = in.readDouble();
        longitude = in.readDouble();
        encrypted = in.readInt() == 1;
        isInteractive = in.readInt() == 1;
        interactiveData = in.readString();
        id = in.readString();
        localUri = in.readString();
        name = in.readString();
        originalJSON = in.readString();
        stereoscopicType = in.readString();
        processingStatus = in.readInt();
        permission = in.readString();
        localThumbnailUri = in.readString();
        // valueOf throws if the name is not a Source constant, so renaming a constant breaks
        // reading parcels written under the old name.
        source = Source.valueOf(in.readString());
        isGallery360Video = in.readInt() == 1;
        verifyTime = in.readLong();
        // Reads the content URI only when the source is GALLERY, matching the conditional write.
        if (source == Source.GALLERY) {
            contentUri = Uri.parse(in.readString());
        }
        createdOn = in.readLong();
        mUploadPrevent = UploadUtil.UploadPrevent.valueOf(in.readString());
        errorCode = in.readInt();
    }

    /**
     * Where a video came from. The int value matches the declaration order here and is exposed
     * through getValue.
     */
    public enum Source {
        SAMSUNG_VR(0),
        GALLERY(1),
        DLNA(2),
        SIDELOADED(3);

        private int value;

        Source(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
