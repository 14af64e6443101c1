/*
 * Describes a single video from the REST API as four parts: permissions (Can), descriptive info
 * (Info), the viewer's own state (UserInfo) and download options (Download). The public
 * constructor takes these parts, and each getter replaces a null part with a default the first
 * time it is read, so callers never receive null from getCan, getInfo, getDownloads or
 * getUserInfo. ReactionSummary holds per-emotion counts and is also used by MyVideoItem. The
 * static platformIsPresent checks a platform list against a name such as WEB, ANDROID or VR, where
 * the entry "all" matches any name.
 */
package com.samsung.android.video360.restapiv2;

import java.util.ArrayList;
import java.util.List;

public class VideoItem  {
    public static final String WEB = "Web";
    public static final String ANDROID = "Android";
    public static final String VR = "VR";
    /**
     * A platform list entry equal to this value matches every requested platform in
     * platformIsPresent.
     */
    private static final String ALL = "all";

    private Can mCan;

    private Info mInfo;

    private UserInfo mUserinfo;

    private List<Download> mDownloads;

    /**
     * Holds one count per reaction kind; each getter clamps negative stored values to zero.
     */
    public static class ReactionSummary {

        private long happy;
        private long angry;
        private long scared;
        private long sick;
        private long wow;
        private long sad;

        private ReactionSummary() {}

        public long getHappy() { return ensureNonNegative(happy); }

        public long getAngry() { return ensureNonNegative(angry); }

        public long getScared() { return ensureNonNegative(scared); }

        public long getSick() { return ensureNonNegative(sick); }

        public long getWow() { return ensureNonNegative(wow); }

        public long getSad() { return ensureNonNegative(sad); }

        /**
         * Negative values become 0 and all others pass through, so -3 gives 0 and 0 or 12 are
         * unchanged.
         */
        private static long ensureNonNegative(long val) { return val < 0 ? 0 : val; }
    }

    /**
     * Immutable descriptive data set only by the public constructor; mOriginalJson keeps the raw
     * JSON text passed to that constructor.
     */
    public static class Info {
        private String mDescription;

        private Float mDuration;

        private int mNumViewers;

        private List<String> mPlatforms;

        private String mOriginalJson;

        private ReactionSummary mReactionSummary;

        /**
         * The no-argument constructor always throws, so any attempt to create an Info through it
         * fails at once rather than producing an unfilled object.
         */
        private Info() {
            throw new RuntimeException(
                    "Moshi should never invoke this ctor; see VideoItemResponseConverter.java");
        }

        public Info(String description,
                    String originalJson,
                    List<String> platforms,
                    ReactionSummary reactionSummary,
                    int numViewers,
                    Float duration) {

            mNumViewers = numViewers;
            mDescription = description;
            mOriginalJson = originalJson;
            mPlatforms = platforms;
            mReactionSummary = reactionSummary;
            mDuration = duration;
        }

        public int getNumViewers() {
            return mNumViewers;
        }

        public String getDescription() {
            return mDescription;
        }

        public String getOriginalJson() {
            return mOriginalJson;
        }

        public List<String> getPlatforms() {
            return mPlatforms;
        }

        public ReactionSummary getReactionSummary() {
            return mReactionSummary;
        }

        /**
         * mDuration is a boxed Float that may be null; a null duration reads as 0.
         */
        public float getDuration() {
            return mDuration != null ? mDuration : 0;
        }
    }

    /**
     * One downloadable rendition, given by its URL, resolution label and size.
     */
    public static class Download {
        private String url;

        private String resolution;

        private long size;

        private Download() {
        }

        public String getUrl() {
            return url;
        }

        public String getResolution() {
            return resolution;
        }

        public long getSize() {
            return size;
        }
    }

    /**
     * The current viewer's own state for this video: a flag string, a reaction string and whether
     * it is a favourite.
     */
    public static class UserInfo {
        private String flagged;
        private String reaction;
        private boolean favorite;

        private UserInfo() {

        }

        public String getFlagged() {
            return flagged;
        }

        public String getReaction() {
            return reaction;
        }

        public boolean isFavorite() {
            return favorite;
        }
    }

    /**
     * Permission flags for the current viewer; a default instance made by getCan has every flag
     * false.
     */
    public static class Can {
        private boolean comment;

        private boolean watch;

        private boolean share;

        private boolean see;

        private boolean flag;

        private Can() {
        }

        public boolean canComment() {
            return comment;
        }

        public boolean canWatch() {
            return watch;
        }

        public boolean canShare() {
            return share;
        }

        public boolean canSee() {
            return see;
        }

        public boolean canFlag() {
            return flag;
        }

    }

    private List<String> mPlatforms;

    /**
     * Like Info's, this no-argument constructor always throws, so instances must come from the
     * four-argument constructor.
     */
    private VideoItem() {
        throw new RuntimeException(
                "Moshi should never invoke this ctor; see VideoItemResponseBodyConverter.java");
    }

    public VideoItem(Can can,
                     Info info,
                     UserInfo userInfo,
                     List<Download> downloads) {

        mCan = can;
        mInfo = info;
        mUserinfo = userInfo;
        mDownloads = downloads;
    }

    /**
     * A missing Can is replaced once with an instance whose flags are all false, and later calls
     * return that same object.
     */
    public Can getCan() {
        if (mCan == null) {
            mCan = new Can();
        }
        return mCan;
    }

    /**
     * A missing Info becomes one with null description, JSON, platforms and reactions, zero
     * viewers, and a duration that reads as 0.
     */
    public Info getInfo() {

        if (mInfo == null) {
            mInfo = new Info(null,
                             null,
                             null,
                             null,
                             0,
                             null);
        }

        return mInfo;
    }

    /**
     * The empty list made here is stored, so items a caller adds to it are seen by later calls.
     */
    public List<Download> getDownloads() {
        if (mDownloads == null) {
            mDownloads = new ArrayList<>();
        }
        return mDownloads;
    }

    /**
     * A missing UserInfo becomes one with null strings and favorite false.
     */
    public UserInfo getUserInfo() {

        if (mUserinfo == null) {
            mUserinfo = new UserInfo();
        }

        return mUserinfo;
    }

    /**
     * A null needle gives false. A null list with a non-null needle gives true. Otherwise the
     * result is true only if some entry equals the needle or "all". For example, ["Web"] with "VR"
     * gives false, ["Web", "all"] with "VR" gives true, and an empty list gives false.
     */
    public static boolean platformIsPresent(List<String> platforms, String needle) {
        boolean retVal = needle != null;
        if (retVal && platforms != null) {
            retVal = false;
            for (int i = 0, len = platforms.size(); i < len; ++i) {
                String thisPlatform = platforms.get(i);
                // Null entries are skipped, so a list holding only nulls gives false.
                if (thisPlatform != null) {
                    if (needle.equals(thisPlatform) || ALL.equals(thisPlatform)) {
                        retVal = true;
                        break;
                    }
                }
            }
        }
        return retVal;
    }
}
