/*
 * Models a video's detail payload in three parts: general info, the viewer's own state and a list
 * of downloads. Each part is a static nested class filled through its constructor. A static helper
 * checks whether a platform list admits a given platform key, and an "all" entry matches any key.
 */
package com.samsung.android.video360.model;

import com.samsung.android.video360.upload.CategoryItem;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;
import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

public class VideoItem {
    public static final String VR = "VR";
    public static final String ANDROID = "Android";
    public static final String WEB = "Web";
    /**
     * Wildcard entry: a platform list that contains it matches every non-null key.
     */
    private static final String ALL = "all";

    private Info mInfo;

    private UserInfo mUserInfo;

    private List<Download> mDownloads;

    /**
     * Private and always throwing, so any code that reaches for a no-argument constructor fails at
     * once instead of building an empty item. Real instances go through the three-part
     * constructor.
     */
    private VideoItem() {
        throw new RuntimeException("Moshi should never invoke this ctor; see VideoItemResponseBodyConverter.java");
    }

    /**
     * Stores the parts as given. A null downloads list is allowed because getDownloads replaces it
     * on first read.
     */
    public VideoItem(Info info, UserInfo userInfo, List<Download> downloads) {
        mInfo = info;
        mUserInfo = userInfo;
        mDownloads = downloads;
    }

    /**
     * An empty list is stored when none was supplied, so callers never get null.
     */
    public List<Download> getDownloads() {
        if (mDownloads == null) {
            mDownloads = new ArrayList<>();
        }
        return mDownloads;
    }

    public static class Info {
        private String mDescription;
        private String mOriginalJson;
        private List<String> mPlatforms;
        private ReactionSummary mReactionSummary;
        private int mNumViewers;
        private IFollowItem mAuthor;
        private int mAuthorFollowCount;
        private Float mDuration;
        private List<String> mTags;
        private List<CategoryItem> mCategories;
        private String mName;
        private String mId;
        private VideoMetadata mMetadata;
        private double mLatitude;
        private double mLongitude;
        private double mAltitude;
        private String mUploadDate;
        private boolean mInteractive;
        private String mInteractiveData;
        private boolean mEncrypted;

        /**
         * Copies each argument straight into its field. Duration is a boxed Float and may be null,
         * whereas the coordinates are primitives.
         */
        public Info(String description, String originalJson, List<String> platforms,
                    ReactionSummary reactionSummary, int numViewers, IFollowItem author,
                    int authorFollowCount, Float duration, List<String> tags,
                    List<CategoryItem> categories, String name, String id, VideoMetadata metadata,
                    double latitude, double longitude, double altitude, String uploadDate,
                    boolean interactive, String interactiveData, boolean encrypted) {
            mDescription = description;
            mOriginalJson = originalJson;
            mPlatforms = platforms;
            mReactionSummary = reactionSummary;
            mNumViewers = numViewers;
            mAuthor = author;
            mAuthorFollowCount = authorFollowCount;
            mDuration = duration;
            mTags = tags;
            mCategories = categories;
            mName = name;
            mId = id;
            mMetadata = metadata;
            mLatitude = latitude;
            mLongitude = longitude;
            mAltitude = altitude;
            mUploadDate = uploadDate;
            mInteractive = interactive;
            mInteractiveData = interactiveData;
            mEncrypted = encrypted;
        }
    }

    public static class Download {
        private String url;
        private String resolution;
        private double size;

        public Download(String url, String resolution, double size) {
            this.url = url;
            this.resolution = resolution;
            this.size = size;
        }
    }

    public static class UserInfo {
        private boolean favorite;
        private boolean flagged;
        private String reaction;

        public UserInfo(boolean favorite, boolean flagged, String reaction) {
            this.favorite = favorite;
            this.flagged = flagged;
            this.reaction = reaction;
        }
    }

    public static class ReactionSummary {
        private int like;
        private int dislike;

        /**
         * Only setters exist here, and like and dislike start at 0.
         */
        public void setLike(int like) {
            this.like = like;
        }

        public void setDislike(int dislike) {
            this.dislike = dislike;
        }
    }

    public static class VideoMetadata {
        /**
         * The Json annotations map the snake_case keys stereoscopic_type and audio_type onto these
         * fields when Moshi reads or writes the class.
         */
        @Json(name = "stereoscopic_type")
        private String stereoscopicType;
        @Json(name = "audio_type")
        private String audioType;

        public VideoMetadata(String stereoscopicType, String audioType) {
            this.stereoscopicType = stereoscopicType;
            this.audioType = audioType;
        }
    }

    public static class GeoData {
        private double latitude;
        private double longitude;
        private double altitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getAltitude() {
            return altitude;
        }
    }

    /**
     * Returns false for a null key. With a non-null key and a list, it scans case-sensitively for
     * an entry equal to the key or to "all". For example, ["Web", "all"] with key "VR" matches
     * through "all", ["Web"] with "VR" returns false, and an empty list returns false.
     */
    public static boolean platformIsPresent(List<String> list, String key) {

        boolean keyIsNotNull = key != null;
        // A missing platform list counts as present for any non-null key
        boolean result = keyIsNotNull;

        if (keyIsNotNull && list != null) {
            result = false;
            for (String string: list) {
                // Null entries are skipped, so they match nothing.
                if (string != null && (key.equals(string) || ALL.equals(string))) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

}
