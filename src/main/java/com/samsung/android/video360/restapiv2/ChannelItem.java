package com.samsung.android.video360.restapiv2;

/**
 * Holds either a type or a follower count, never both: each constructor leaves the other field
 * null or 0.
 */
public class ChannelItem {
    public static final String TYPE_CHANNEL = "category";
    public static final String TYPE_VIDEO = "video";

    private final String type;
    private final int followerCount;

    public ChannelItem(String type) {
        this.type = type;
        this.followerCount = 0;
    }

    public ChannelItem(int followerCount) {
        this.type = null;
        this.followerCount = followerCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public String getType() {
        return type;
    }
}
