/*
 * Base entry of a channel listing that also serves as an IFollowItem. It holds the id, name,
 * description, author details, follow counts and flags, and maps the follow interface onto those
 * fields. Every is-check here returns false and every castTo method returns null. A caller
 * therefore tests the matching isX before calling castToX, and gets a non-null result only from a
 * subclass that overrides both. The static methods build nodes: newInstance tries a promotion node
 * and falls back to a subchannel, and the make methods create plain Video2 and Subchannel objects.
 */
package com.samsung.android.video360.model;

import com.samsung.android.video360.restapiv2.ChannelItem;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.v2.dataprovider.IFollowItem;

/**
 * One entry of a channel: a video, a subchannel, a user, a promotion or an app. Subclasses say
 * what they are by overriding the is / castTo methods.
 */
public class ChannelNode implements IFollowItem {

    protected String id;
    protected String name;
    protected String description;
    protected String author;
    protected String authorId;
    protected String authorProfileImageUrl;
    protected String authorProfileBackgroundUrl;
    /**
     * Reported through getFollowerCount and written by setFollowerCount; 0 until set.
     */
    protected int followersCount;
    protected int followingCount;
    /**
     * Serves as the follow interface's item count, so setItemCount and getItemCount read and write
     * this field.
     */
    protected int videosCount;
    /**
     * Backs getFollowing and setFollowing; false until set.
     */
    protected boolean isUserFollowing;
    protected boolean isGroup;
    /**
     * Stored and returned as given; null until setDataType is called.
     */
    protected FollowUtil.Type dataType;

    /**
     * A promotion (event or banner) item gives a PromotionChannelNode, a "category" item a
     * Subchannel; anything else gives null.
     */
    public static ChannelNode newInstance(ChannelItem channelItem) {
        // The promotion check runs first, so an item it accepts never reaches the subchannel
        // check. Only a null result falls through to Subchannel.
        ChannelNode node = PromotionChannelNode.newEventChannelInstance(channelItem);
        return node != null ? node : Subchannel.newSubchannelInstance(channelItem);
    }

    public static Video2 makeVideo2Instance() {
        return new Video2();
    }

    public static Subchannel makeSubchannelInstance(String id, String name) {
        return new Subchannel(id, name);
    }

    public boolean isVideo() {
        return false;
    }

    public boolean isSubchannel() {
        return false;
    }

    public boolean isUserNode() {
        return false;
    }

    public boolean isTopCreatorsNode() {
        return false;
    }

    public boolean isCategoryNode() {
        return false;
    }

    public boolean isAppNode() {
        return false;
    }

    public boolean isPromotionChannel() {
        return false;
    }

    public boolean is3DObject() {
        return false;
    }

    /**
     * Null here, so code holding a plain ChannelNode must check isVideo first or handle null.
     */
    public Video2 castToVideo2() {
        return null;
    }

    public Subchannel castToSubchannel() {
        return null;
    }

    public AppPromoItem castToAppNode() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorProfileImageUrl() {
        return authorProfileImageUrl;
    }

    public void setAuthorProfileImageUrl(String authorProfileImageUrl) {
        this.authorProfileImageUrl = authorProfileImageUrl;
    }

    public String getAuthorProfileBackgroundUrl() {
        return authorProfileBackgroundUrl;
    }

    public void setAuthorProfileBackgroundUrl(String authorProfileBackgroundUrl) {
        this.authorProfileBackgroundUrl = authorProfileBackgroundUrl;
    }

    /**
     * Shares the authorProfileImageUrl field, so setFollowProfileImgUrl and
     * setAuthorProfileImageUrl overwrite the same value.
     */
    @Override
    public String getFollowProfileImgUrl() {
        return authorProfileImageUrl;
    }

    @Override
    public void setFollowProfileImgUrl(String followProfileImgUrl) {
        authorProfileImageUrl = followProfileImgUrl;
    }

    @Override
    public boolean getFollowing() {
        return isUserFollowing;
    }

    @Override
    public void setFollowing(boolean following) {
        isUserFollowing = following;
    }

    @Override
    public int getFollowerCount() {
        return followersCount;
    }

    @Override
    public void setFollowerCount(int followerCount) {
        followersCount = followerCount;
    }

    @Override
    public int getFollowingCount() {
        return followingCount;
    }

    @Override
    public void setFollowingCount(int followingCount) {
        this.followingCount = followingCount;
    }

    /**
     * Returns videosCount; for example, after setItemCount(12), getItemCount gives 12.
     */
    @Override
    public int getItemCount() {
        return videosCount;
    }

    @Override
    public void setItemCount(int itemCount) {
        videosCount = itemCount;
    }

    /**
     * False unless setGroup(true) has been called.
     */
    @Override
    public boolean isGroup() {
        return isGroup;
    }

    @Override
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public FollowUtil.Type getDataType() {
        return dataType;
    }

    @Override
    public void setDataType(FollowUtil.Type type) {
        dataType = type;
    }
}
