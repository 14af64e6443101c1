/*
 * Marks a channel node as a user and adds a following-categories count, which stays 0 unless set.
 * The longer constructor chains to the id and name constructor, then sets the inherited follower,
 * video count, following and group fields.
 */
package com.samsung.android.video360.model;

public class UserNode extends ChannelNode {

    private int mFollowingCategoriesCount;

    public UserNode(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getFollowingCategoriesCount() {
        return mFollowingCategoriesCount;
    }

    public void setFollowingCategoriesCount(int followingCategoriesCount) {
        mFollowingCategoriesCount = followingCategoriesCount;
    }

    @Override
    public boolean isUserNode() {
        return true;
    }

    public UserNode(String id, String name, int followersCount, int videosCount, boolean isFollowing, boolean isGroup) {
        this(id, name);
        this.followersCount = followersCount;
        this.videosCount = videosCount;
        this.isUserFollowing = isFollowing;
        this.isGroup = isGroup;
    }
}
