/*
 * A channel-list entry built in one of two ways: from a type string, or from a follower count. The
 * remaining fields have no setters, so they are only ever filled from JSON.
 */
package com.samsung.android.video360.restapiv2;

import java.util.List;

public class ChannelItem {
    /**
     * The channel type is the string "category". Checks against getType must use these constants
     * rather than the word "channel".
     */
    public static final String TYPE_CHANNEL = "category";
    public static final String TYPE_VIDEO = "video";

    private final String type;
    private final int followerCount;

    // Read from the channel JSON; the constructors below leave them null.
    private String id;
    private String name;
    private String eventChannelType;
    private String vrEventState;
    private String eventUrl;
    private String thumbnailId;
    private List<String> bannerImageId;
    private String eventText1;
    private String eventText2;
    private String androidEventId;
    private String vrEventId;

    /**
     * An item built from a type reports a follower count of 0, which cannot be told apart from a
     * real count of 0.
     */
    public ChannelItem(String type) {
        this.type = type;
        this.followerCount = 0;
    }

    /**
     * The type is null here. Compare with a constant on the left, as in
     * TYPE_VIDEO.equals(item.getType()), so that no NullPointerException is thrown.
     */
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

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEventChannelType() {
        return eventChannelType;
    }

    public String getVrEventState() {
        return vrEventState;
    }

    public String getEventUrl() {
        return eventUrl;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public List<String> getBannerImageId() {
        return bannerImageId;
    }

    public String getEventText1() {
        return eventText1;
    }

    public String getEventText2() {
        return eventText2;
    }

    public String getAndroidEventId() {
        return androidEventId;
    }

    public String getVrEventId() {
        return vrEventId;
    }
}
