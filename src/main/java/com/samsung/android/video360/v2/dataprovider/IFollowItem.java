/*
 * Contract for a followable entry, such as a creator or a group. It pairs getters and setters for
 * identity, display text, the profile image URL, three counts, the follow state, a group flag and
 * a FollowUtil.Type tag. It holds no logic; implementations decide how values are stored.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.samsung.android.video360.util.FollowUtil;

public interface IFollowItem {
    public boolean isGroup();

    public void setGroup(boolean isGroup);

    /**
     * The current follow state, which is separate from getFollowingCount, a number.
     */
    public boolean getFollowing();

    public void setFollowing(boolean following);

    public String getId();

    public void setId(String id);

    public String getName();

    public void setName(String name);

    public String getFollowProfileImgUrl();

    public void setFollowProfileImgUrl(String followProfileImgUrl);

    public String getDescription();

    public void setDescription(String description);

    public int getFollowerCount();

    public void setFollowerCount(int followerCount);

    public int getFollowingCount();

    public void setFollowingCount(int followingCount);

    public int getItemCount();

    public void setItemCount(int itemCount);

    /**
     * The type tag lets callers tell kinds of follow item apart without checking their classes.
     */
    public FollowUtil.Type getDataType();

    public void setDataType(FollowUtil.Type type);
}
