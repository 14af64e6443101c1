/*
 * Holds everything the player needs to start one video. It is built from a Video2 by newInstance
 * or newLiveInstance, or filled through setters, most of which return this so calls can be
 * chained. It travels between components either as a Parcel, through writeToParcel and the Parcel
 * constructor, or as JSON, through toJSONString and fromJSONString. The parcel writer and reader
 * must handle fields in exactly the same order, and several enum fields must be non-null before
 * writing. equals can be told to skip video type, seek position and thumbnail, so that it compares
 * only the remaining fields.
 */
package com.samsung.android.video360.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.samsung.android.video360.upload.CategoryItem;
import com.samsung.android.video360.upload.UploadUtil;
import com.squareup.moshi.Moshi;

import java.util.List;

import timber.log.Timber;

public class VideoPlayData implements Parcelable {
    /**
     * Initial value of videoId, so an object whose id was never set holds this string rather than
     * null.
     */
    public static final String INVALID_VIDEO_ID = "InvalidVideoId";
    /**
     * Lets Android rebuild instances from a Parcel; createFromParcel defers to the protected
     * Parcel constructor, which must read fields in the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<VideoPlayData> CREATOR =
            new Parcelable.Creator<VideoPlayData>() {
                @Override
                public VideoPlayData createFromParcel(Parcel source) {
                    return new VideoPlayData(source);
                }

                @Override
                public VideoPlayData[] newArray(int size) {
                    return new VideoPlayData[size];
                }
            };

    private AudioType audioType;
    private VideoType videoType;
    private String channelId;
    private String decryptKey;
    private String decryptIV;
    private long imageId;
    private MediaType mediaType;
    private MediaSourceType mediaSourceType;
    private String name;
    /**
     * Latitude and longitude both start at 100000 and keep that value unless a setter, a factory
     * or the Parcel constructor replaces it.
     */
    private double latitude = 100000;
    private double longitude = 100000;
    private long seekTimeSeconds;
    /**
     * uri and contentUri start as "" rather than null; contentUri is filled only for gallery
     * videos, and the Parcel reader leaves it at "" when the source is not GALLERY.
     */
    private String uri = "";
    private String thumbnailUri;
    private String contentUri = "";
    private String videoId = INVALID_VIDEO_ID;
    private boolean live;
    private boolean onAir;
    private long startedTime;
    private String description;
    private List<String> tags;
    private List<CategoryItem> categories;
    private int authorFollowCount;
    private String permission;
    private double downloadsize;
    /**
     * Defaults to SAMSUNG_VR; its value decides whether contentUri is written to and read from a
     * Parcel.
     */
    private Video2.Source source = Video2.Source.SAMSUNG_VR;
    private boolean looping;
    /**
     * NONE unless a gallery video supplies its own value; it is parcelled and printed by enum
     * name, so it must not be null when either happens.
     */
    private UploadUtil.UploadPrevent mUploadPrevent = UploadUtil.UploadPrevent.NONE;
    private String author;
    private String authorId;
    private int errorCode;
    private boolean encrypted;
    private String durationHms;
    private float duration;
    private boolean isInteractive;
    private String interactiveData;
    private boolean isDLNA;
    private ScreenMeshType screenMeshType;

    /**
     * Fills the string fields with "" and sets mediaType to VIDEO and mediaSourceType to
     * SAMSUNG_VR; audioType, videoType and screenMeshType stay null until set, and writeToParcel
     * needs all three.
     */
    public VideoPlayData() {
        decryptKey = "";
        decryptIV = "";
        duration = 0.0f;
        isInteractive = false;
        isDLNA = false;
        encrypted = false;
        mediaType = MediaType.VIDEO;
        mediaSourceType = MediaSourceType.SAMSUNG_VR;
        interactiveData = "";
        resolution = "";
        durationHms = "";
    }

    /**
     * Declared after the constructor but still set to "" by it; newInstance copies it from the
     * video, and it is the last value parcelled.
     */
    private String resolution;

    /**
     * Copies a Video2 into a new play description, or returns null for a null video. A missing
     * permission becomes "Public". The video's origin then decides how the types are found:
     * gallery and DLNA videos have audio and video type parsed from the file name, and any other
     * video takes them from its own metadata. The screen mesh starts as SPHERE and is replaced by
     * one derived from the video type for DLNA videos and for gallery videos that are not gallery
     * 360 videos.
     */
    public static VideoPlayData newInstance(Video2 video) {
        if (video != null) {
            VideoPlayData data = new VideoPlayData();
            data.setChannelId("#None");
            data.setName(video.getName());
            data.setDuration(video.getDuration());
            data.setLatitude(video.getLatitude())
                    .setLongitude(video.getLongitude());
            // TextUtils.isEmpty treats null and "" alike, so either makes the streaming URL the
            // play URI; getThumbnailUri() is dereferenced with toString(), so the video must
            // supply a thumbnail URI.
            String localUri = video.getLocalUri();
            data.setUri(!TextUtils.isEmpty(localUri) ? localUri : video.getStreamingUrl())
                    .setThumbnailUri(video.getThumbnailUri().toString())
                    .setVideoId(video.getId());
            data.durationHms = video.getDurationHms();
            data.encrypted = video.isEncrypted();
            data.isDLNA = video.isFromDlna();
            data.isInteractive = video.isInteractive();
            data.interactiveData = video.getInteractiveData();
            data.live = video.isLiveVideo();
            data.onAir = video.isOnAir();
            data.startedTime = video.getStartedTime();
            data.description = video.getDescription();
            data.tags = video.getTags();
            data.categories = video.getCategories();
            data.authorFollowCount = video.getAuthorFollowCount();
            data.author = video.getAuthor();
            data.authorId = video.getAuthorId();
            data.errorCode = video.getErrorCode();
            if (video.getPermission() == null) {
                data.permission = "Public";
            } else {
                data.permission = video.getPermission();
            }
            data.downloadsize = video.getDownloadSizeBytes();
            data.resolution = video.getResolution();
            data.source = video.getSource();
            // Set before the origin branches so they can override it; the metadata branch and
            // gallery 360 videos keep SPHERE.
            data.screenMeshType = ScreenMeshType.SPHERE;
            // Gallery is tested before DLNA, so a video reporting both is handled as a gallery
            // video.
            if (video.isFromGallery()) {
                // contentUri stays "" when the gallery video has no content URI.
                if (video.getContentUri() != null) {
                    data.contentUri = video.getContentUri().toString();
                }
                data.setMediaSourceType(MediaSourceType.GALLERY);
                String name = video.getName();
                data.setAudioType(Video2Util.parseForAudioType(name));
                data.setVideoType(Video2Util.parseForVideoType(name));
                if (!video.isGallery360Video()) {
                    data.setScreenMeshType(Video2Util.getScreenMeshType(data.getVideoType()));
                }
                data.setUploadPrevent(video.getUploadPrevent());
            } else if (video.isFromDlna()) {
                data.setMediaSourceType(MediaSourceType.DLNA);
                String name = video.getName();
                data.setAudioType(Video2Util.parseForAudioType(name));
                data.setVideoType(Video2Util.parseForVideoType(name));
                data.setScreenMeshType(Video2Util.getScreenMeshType(data.getVideoType()));
            } else {
                // mediaSourceType keeps the constructor's SAMSUNG_VR here, and both types come
                // from the video's stored audio and stereoscopic values rather than from its name.
                data.setAudioType(Video2Util.getAudioType(video.getAudioType()));
                data.setVideoType(Video2Util.getVideoType(video.getStereoscopicType()));
            }
            return data;
        }
        return null;
    }

    /**
     * Builds data for a live stream: it always uses the streaming URL and the local thumbnail,
     * forces live and onAir to true, and uses a SPHERE mesh. Unlike newInstance, it copies
     * permission as is, so it may stay null, and it does no origin-specific parsing. Returns null
     * for a null video.
     */
    public static VideoPlayData newLiveInstance(Video2 video) {
        if (video == null) {
            return null;
        }
        VideoPlayData data = new VideoPlayData();
        data.setChannelId("#None");
        data.setVideoId(video.getId());
        data.setName(video.getName());
        data.setDuration(video.getDuration());
        data.setLatitude(video.getLatitude())
                .setLongitude(video.getLongitude());
        data.setUri(video.getStreamingUrl())
                .setThumbnailUri(video.getlocalThumbnailUri());
        data.permission = video.getPermission();
        data.live = true;
        data.onAir = true;
        data.description = video.getDescription();
        data.setScreenMeshType(ScreenMeshType.SPHERE);
        data.setAudioType(Video2Util.getAudioType(video.getAudioType()));
        data.setVideoType(Video2Util.getVideoType(video.getStereoscopicType()));
        // An unrecognised stereoscopic type falls back to MONO_EQUI_360, so a live stream always
        // ends up with a concrete video type.
        if (data.getVideoType() == VideoType.UNKNOWN) {
            data.setVideoType(VideoType.MONO_EQUI_360);
        }
        return data;
    }

    /**
     * Parses JSON such as toJSONString produces, in lenient mode. Null or empty input gives null
     * without any parsing, and any parse failure is logged and also gives null, so callers see
     * null rather than an exception.
     */
    public static VideoPlayData fromJSONString(String videoPlayDataJSONString) {
        if (!TextUtils.isEmpty(videoPlayDataJSONString)) {
            try {
                // A new Moshi instance and adapter are built on every call; nothing is cached
                // between calls.
                return new Moshi.Builder()
                        .build()
                        .adapter(VideoPlayData.class)
                        .lenient()
                        .fromJson(videoPlayDataJSONString);
            } catch (Exception e) {
                Timber.e(e, "fromJSONString: Error");
            }
        }
        return null;
    }

    public AudioType getAudioType() {
        return audioType;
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

    public List<CategoryItem> getCategories() {
        return categories;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContentUri() {
        return contentUri;
    }

    public String getDecryptIV() {
        return decryptIV;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The value is stored as a double, while setDownloadSize takes a long that is widened on
     * assignment.
     */
    public double getDownloadSizeBytes() {
        return downloadsize;
    }

    public float getDuration() {
        return duration;
    }

    public String getDurationHms() {
        return durationHms;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getImageId() {
        return imageId;
    }

    public String getInteractiveData() {
        return interactiveData;
    }

    public double getLatitude() {
        return latitude;
    }

    public boolean getLive() {
        return live;
    }

    public double getLongitude() {
        return longitude;
    }

    public MediaSourceType getMediaSourceType() {
        return mediaSourceType;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public boolean getOnAir() {
        return onAir;
    }

    public String getPermission() {
        return permission;
    }

    public String getResolution() {
        return resolution;
    }

    public ScreenMeshType getScreenMeshType() {
        return screenMeshType;
    }

    public long getSeekTimeSeconds() {
        return seekTimeSeconds;
    }

    public Video2.Source getSource() {
        return source;
    }

    public long getStartedTime() {
        return startedTime;
    }

    /**
     * Derived from videoId through Video2Util, independent of the stored uri field.
     */
    public String getStreamUri() {
        return Video2Util.getStreamingUrl(getVideoId());
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumbnailUri() {
        return thumbnailUri;
    }

    public UploadUtil.UploadPrevent getUploadPrevent() {
        return mUploadPrevent;
    }

    public String getUri() {
        return uri;
    }

    public String getVideoId() {
        return videoId;
    }

    public VideoType getVideoType() {
        return videoType;
    }

    public boolean isDLNA() {
        return isDLNA;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public boolean isInteractive() {
        return isInteractive;
    }

    public boolean isLooping() {
        return looping;
    }

    public VideoPlayData setAudioType(AudioType audioType) {
        this.audioType = audioType;
        return this;
    }

    public void setCategories(List<CategoryItem> categories) {
        this.categories = categories;
    }

    public VideoPlayData setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public void setDLNA(boolean DLNA) {
        isDLNA = DLNA;
    }

    public VideoPlayData setDecryptIV(String decryptIV) {
        this.decryptIV = decryptIV;
        return this;
    }

    public VideoPlayData setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    /**
     * Widening to double is exact up to 2^53; larger byte counts round to the nearest
     * representable double.
     */
    public VideoPlayData setDownloadSize(long downloadsize) {
        this.downloadsize = downloadsize;
        return this;
    }

    public VideoPlayData setDuration(float duration) {
        this.duration = duration;
        return this;
    }

    public VideoPlayData setImageId(long imageId) {
        this.imageId = imageId;
        return this;
    }

    public VideoPlayData setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public VideoPlayData setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public VideoPlayData setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public VideoPlayData setMediaSourceType(MediaSourceType mediaSourceType) {
        this.mediaSourceType = mediaSourceType;
        return this;
    }

    public VideoPlayData setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public VideoPlayData setName(String name) {
        this.name = name;
        return this;
    }

    public VideoPlayData setScreenMeshType(ScreenMeshType screenMeshType) {
        this.screenMeshType = screenMeshType;
        return this;
    }

    public VideoPlayData setSeekTimeSeconds(long seekTimeSeconds) {
        this.seekTimeSeconds = seekTimeSeconds;
        return this;
    }

    public void setSource(Video2.Source source) {
        this.source = source;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public VideoPlayData setThumbnailUri(String thumbnailUri) {
        this.thumbnailUri = thumbnailUri;
        return this;
    }

    public void setUploadPrevent(UploadUtil.UploadPrevent uploadPrevent) {
        this.mUploadPrevent = uploadPrevent;
    }

    public VideoPlayData setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public VideoPlayData setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public VideoPlayData setVideoType(VideoType videoType) {
        this.videoType = videoType;
        return this;
    }

    /**
     * Serializes through a newly built Moshi adapter; fromJSONString is the reverse. Unlike
     * fromJSONString, any exception from the adapter reaches the caller.
     */
    public String toJSONString() {
        return new Moshi.Builder()
                .build()
                .adapter(VideoPlayData.class)
                .toJson(this);
    }

    @Override
    public String toString() {
        // Joins tags with commas and no spaces, e.g. ["sea", "dive"] becomes "sea,dive"; null or
        // empty tags give an empty string.
        StringBuilder sb = new StringBuilder();
        int size;
        if (tags != null) {
            size = tags.size();
            for (int i = 0; i < size; ++i) {
                sb.append(tags.get(i).toString());
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }

        // mUploadPrevent.name() requires a non-null upload restriction.
        return "VideoPlayData{"
                + "audioType='"
                + audioType
                + '\''
                + ", videoType='"
                + videoType
                + '\''
                + ", channelId='"
                + channelId
                + '\''
                + ", decryptKey='"
                + decryptKey
                + '\''
                + ", decryptIV='"
                + decryptIV
                + '\''
                + ", imageId="
                + imageId
                + ", mediaType="
                + mediaType
                + ", mediaSourceType="
                + mediaSourceType
                + ", name='"
                + name
                + '\''
                + ", latitude='"
                + latitude
                + '\''
                + ", longitude='"
                + longitude
                + '\''
                + ", seekTimeSeconds="
                + seekTimeSeconds
                + ", uri='"
                + uri
                + '\''
                + ", thumbnailUri='"
                + thumbnailUri
                + '\''
                + ", contentUri='"
                + contentUri
                + '\''
                + ", videoId='"
                + videoId
                + '\''
                + ", live='"
                + live
                + '\''
                + ", onAir='"
                + onAir
                + '\''
                + ", startedTime="
                + startedTime
                + ", description="
                + description
                + ", tags="
                + sb.toString()
                + ", categories="
                + categories
                + ", author_follow_count="
                + authorFollowCount
                + ", permission="
                + permission
                + ", downloadsize="
                + downloadsize
                + ", encrypted="
                + encrypted
                + ", video_duration="
                + durationHms
                + ", duration="
                + duration
                + ", isInteractive="
                + isInteractive
                + ", interactiveData="
                + interactiveData
                + ", isDLNA="
                + isDLNA
                + ", screenMeshType='"
                + screenMeshType
                + '\''
                + ", looping='"
                + looping
                + '\''
                + ", mUploadPrevent='"
                + mUploadPrevent.name()
                + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back value by value.
     * Adding, removing or reordering a write without the matching read shifts every later value.
     * audioType, videoType, mediaType, mediaSourceType, screenMeshType, source and mUploadPrevent
     * are dereferenced, so each must be non-null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums with a type string are written as that string, and the reader decodes them with
        // getByValue.
        dest.writeString(this.audioType.getType());
        dest.writeString(this.videoType.getType());
        dest.writeString(this.channelId);
        dest.writeString(this.decryptKey);
        dest.writeString(this.decryptIV);
        dest.writeFloat(this.duration);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.imageId);
        dest.writeString(this.mediaType.getType());
        dest.writeString(this.mediaSourceType.getType());
        dest.writeString(this.name);
        dest.writeLong(this.seekTimeSeconds);
        // The source is written before the content URI because the reader needs it to know whether
        // a content URI follows.
        dest.writeString(this.source.name());
        dest.writeString(this.uri);
        dest.writeString(this.thumbnailUri);
        // Only GALLERY sources carry the content URI; for any other source nothing is written
        // here.
        if (this.source == Video2.Source.GALLERY) {
            dest.writeString(this.contentUri);
        }
        dest.writeString(this.videoId);
        // Booleans are written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.live ? 1 : 0);
        dest.writeInt(this.onAir ? 1 : 0);
        dest.writeLong(this.startedTime);
        dest.writeString(this.description);
        dest.writeStringList(this.tags);
        // Categories use CategoryItem's own Parcelable form and are read back through
        // CategoryItem.CREATOR.
        dest.writeTypedList(this.categories);
        dest.writeInt(this.authorFollowCount);
        dest.writeString(this.permission);
        dest.writeDouble(this.downloadsize);
        dest.writeString(this.screenMeshType.getType());
        dest.writeInt(this.looping ? 1 : 0);
        dest.writeString(this.mUploadPrevent.name());
        dest.writeString(this.author);
        dest.writeString(this.authorId);
        dest.writeInt(this.errorCode);
        dest.writeInt(this.encrypted ? 1 : 0);
        dest.writeString(this.durationHms);
        // duration is written again at this position, and the reader also reads a float here, so
        // this write and the earlier one must both stay in step with the reader.
        dest.writeFloat(this.duration);
        dest.writeInt(this.isInteractive ? 1 : 0);
        dest.writeString(this.interactiveData);
        dest.writeInt(this.isDLNA ? 1 : 0);
        // Written last; the matching read is also the last one in the Parcel constructor.
        dest.writeString(this.resolution);
    }

    /**
     * Full comparison, the same as equals(o, false).
     */
    public boolean equals(Object o) {
        return equals(o, false);
    }

    /**
     * Compares field by field against an object of exactly this class; getClass is compared, so an
     * instance of a subclass never matches. When onlyPermanentFields is true, videoType,
     * seekTimeSeconds and thumbnailUri are ignored, so objects that differ only in seek position
     * still match. Strings are compared with TextUtils.equals, so two nulls count as equal.
     */
    public boolean equals(Object o, boolean onlyPermanentFields) {
        if (this == o) {
            return true;
        }
        if (o == null || VideoPlayData.class != o.getClass()) {
            return false;
        }
        VideoPlayData that = (VideoPlayData) o;

        // Float.compare and Double.compare treat NaN as equal to NaN and 0.0 as different from
        // -0.0, unlike ==. Lists match when they are the same reference or equals agrees, so a
        // null list against an empty list gives false.
        return audioType == that.audioType
                && (onlyPermanentFields || videoType == that.videoType)
                && TextUtils.equals(channelId, that.channelId)
                && TextUtils.equals(decryptKey, that.decryptKey)
                && TextUtils.equals(decryptIV, that.decryptIV)
                && Float.compare(duration, that.duration) == 0
                && Double.compare(latitude, that.latitude) == 0
                && Double.compare(longitude, that.longitude) == 0
                && imageId == that.imageId
                && mediaType == that.mediaType
                && mediaSourceType == that.mediaSourceType
                && TextUtils.equals(name, that.name)
                && (onlyPermanentFields || seekTimeSeconds == that.seekTimeSeconds)
                && source == that.source
                && TextUtils.equals(uri, that.uri)
                && (onlyPermanentFields || TextUtils.equals(thumbnailUri, that.thumbnailUri))
                && TextUtils.equals(contentUri, that.contentUri)
                && TextUtils.equals(videoId, that.videoId)
                && live == that.live
                && onAir == that.onAir
                && startedTime == that.startedTime
                && TextUtils.equals(description, that.description)
                && (tags == that.tags || tags != null && tags.equals(that.tags))
                && (categories == that.categories || categories != null && categories.equals(that.categories))
                && authorFollowCount == that.authorFollowCount
                && TextUtils.equals(permission, that.permission)
                && Double.compare(downloadsize, that.downloadsize) == 0
                && screenMeshType == that.screenMeshType
                && looping == that.looping
                && mUploadPrevent == that.mUploadPrevent
                && TextUtils.equals(author, that.author)
                && TextUtils.equals(authorId, that.authorId)
                && errorCode == that.errorCode
                && encrypted == that.encrypted
                && TextUtils.equals(durationHms, that.durationHms)
                && isInteractive == that.isInteractive
                && TextUtils.equals(interactiveData, that.interactiveData)
                && isDLNA == that.isDLNA;
    }

    /**
     * Reads in the exact order writeToParcel writes. The no-argument constructor does not run
     * here, but field initializers do, so contentUri stays "" when no content URI was parcelled.
     */
    protected VideoPlayData(Parcel in) {
        this.audioType = AudioType.getByValue(in.readString());
        this.videoType = VideoType.getByValue(in.readString());
        this.channelId = in.readString();
        this.decryptKey = in.readString();
        this.decryptIV = in.readString();
        this.duration = in.readFloat();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.imageId = in.readLong();
        this.mediaType = MediaType.getByValue(in.readString());
        this.mediaSourceType = MediaSourceType.getByValue(in.readString());
        this.name = in.readString();
        this.seekTimeSeconds = in.readLong();
        // Enum.valueOf throws IllegalArgumentException for a name that is not a Video2.Source
        // constant, so this relies on the writer's name() output.
        this.source = Video2.Source.valueOf(in.readString());
        this.uri = in.readString();
        this.thumbnailUri = in.readString();
        // Uses the source read just above and must mirror the writer's condition, or every later
        // read shifts.
        if (this.source == Video2.Source.GALLERY) {
            this.contentUri = in.readString();
        }
        this.videoId = in.readString();
        // Any value other than 1 reads as false.
        this.live = in.readInt() == 1;
        this.onAir = in.readInt() ==  1;
        this.startedTime = in.readLong();
        this.description = in.readString();
        this.tags = in.createStringArrayList();
        this.categories = in.createTypedArrayList(CategoryItem.CREATOR);
        this.authorFollowCount = in.readInt();
        this.permission = in.readString();
        this.downloadsize = in.readDouble();
        this.screenMeshType = ScreenMeshType.getByValue(in.readString());
        this.looping = in.readInt() == 1;
        // Like source, this is restored with valueOf from the name() the writer stored, and it
        // throws on an unknown name.
        this.mUploadPrevent = UploadUtil.UploadPrevent.valueOf(in.readString());
        this.author = in.readString();
        this.authorId = in.readString();
        this.errorCode = in.readInt();
        this.encrypted = in.readInt() == 1;
        this.durationHms = in.readString();
        this.duration = in.readFloat();
        this.isInteractive = in.readInt() == 1;
        this.interactiveData = in.readString();
        this.isDLNA = in.readInt() == 1;
        this.resolution = in.readString();
    }
}
