/*
 * Plain data holder that implements the ChannelNode accessors over its own fields, describing one
 * entry of a follow list: identity, text, follow state, counts, group flag, data type and profile
 * image URL. Nothing is derived; each getter returns what the matching setter last stored, or the
 * field's initial value.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.util.FollowUtil;

public class FollowingItem extends ChannelNode {

    protected String id;
    protected String name;
    protected String description;
    protected String type;
    protected boolean follower;

    /**
     * Counts start at 0 rather than null because the int getters unbox them, and a null here would
     * throw NullPointerException on read. The int setters box their argument, so they can never
     * store null.
     */
    protected Integer follower_count = 0;
    protected Integer item_count = 0;
    private Integer following_count = 0;
    protected boolean following;

    /**
     * Null until setDataType is called, since the constructor sets nothing.
     */
    protected FollowUtil.Type dataType;
    /**
     * Backs isGroup and setGroup; defaults to false.
     */
    protected boolean isGroupItem;

    /**
     * Held privately and reachable only through the ChannelNode image URL accessors; null until
     * set.
     */
    private String mFollowProfileImgUrl;

    public FollowingItem() {

    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String pId) {
        id = pId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String pName) {
        name = pName;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String pDescription) {
        description = pDescription;
    }

    @Override
    public boolean getFollowing() {
        return following;
    }

    @Override
    public void setFollowing(boolean pFollowing) {
        following = pFollowing;
    }

    @Override
    public int getFollowerCount() {
        return follower_count;
    }

    @Override
    public void setFollowerCount(int pFollowerCount) {
        follower_count = pFollowerCount;
    }

    @Override
    public int getFollowingCount() {
        return following_count;
    }

    @Override
    public void setFollowingCount(int pFollowingCount) {
        following_count = pFollowingCount;
    }

    @Override
    public boolean isGroup() {
        return isGroupItem;
    }

    @Override
    public void setGroup(boolean pGroup) {
        isGroupItem = pGroup;
    }

    @Override
    public int getItemCount() {
        return item_count;
    }

    @Override
    public void setItemCount(int pItemCount) {
        item_count = pItemCount;
    }

    @Override
    public FollowUtil.Type getDataType() {
        return dataType;
    }

    @Override
    public void setDataType(FollowUtil.Type pType) {
        dataType = pType;
    }

    @Override
    public String getFollowProfileImgUrl() {
        return mFollowProfileImgUrl;
    }

    @Override
    public void setFollowProfileImgUrl(String pUrl) {
        mFollowProfileImgUrl = pUrl;
    }
}
