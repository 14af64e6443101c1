/*
 * Builds a user node from one of two query results, the signed-in user's profile or a channel's
 * user, copying the name, colour, description, counts and thumbnail URLs. Counts missing from the
 * response become -1, and a missing thumbnails object becomes the string "NULL". Only the profile
 * constructor fills agreements, broadcast notifications, the following-categories count and the
 * notifications flag, so a node built from a channel keeps null, false and 0 for those.
 */
package com.samsung.android.video360.model;

import androidx.annotation.Nullable;

import com.samsung.android.video360.ChannelVideosQuery;
import com.samsung.android.video360.MyProfileQuery;

public class UserInformationNode extends UserNode {
    private boolean mFollowingNotifications;
    @Nullable
    private MyProfileQuery.Agreements mUserAgreements;
    @Nullable
    private MyProfileQuery.BroadcastNotifications mBroadcastNotifications;
    @Nullable
    private String mNameTextColor;

    public UserInformationNode(MyProfileQuery.Me me) {
        // Dereferences me.user() for the id and name, so a profile with no user object fails here.
        super(me.user().id(), me.user().name());
        MyProfileQuery.User user = me.user();
        mNameTextColor = user.nameTextColor();
        Integer followersCount = user.followersCount();
        // -1 stands for an unknown count, kept distinct from a real zero.
        setFollowerCount(followersCount == null ? -1 : followersCount);
        Integer followingUserCount = user.followingUserCount();
        setFollowingCount(followingUserCount == null ? -1 : followingUserCount);
        Integer followingCategoriesCount = me.followingCategoriesCount();
        setFollowingCategoriesCount(followingCategoriesCount == null ? -1 : followingCategoriesCount);
        description = user.description();
        MyProfileQuery.Thumbnails thumbnails = user.thumbnails();
        // Both URLs depend only on the thumbnails object being present; a present object with a
        // null field still yields null.
        authorProfileImageUrl = thumbnails != null ? thumbnails.userProfileLight() : "NULL";
        authorProfileBackgroundUrl = thumbnails != null ? thumbnails.profileBg1440x420() : "NULL";

        MyProfileQuery.Videos videos = me.videos();
        Integer count = videos == null ? null : videos.totalCount();
        setItemCount(count != null ? count : -1);

        mUserAgreements = me.agreements();
        mBroadcastNotifications = me.broadcastNotifications();
        Boolean followingNotifications = me.followingNotifications();
        // A missing flag is read as not following notifications.
        mFollowingNotifications = followingNotifications != null ? followingNotifications : false;
    }

    /**
     * Fills the same display fields from a channel query user; the agreement and notification
     * fields keep their default null and false.
     */
    public UserInformationNode(ChannelVideosQuery.User user) {
        super(user.id(), user.name());
        mNameTextColor = user.nameTextColor();
        Integer followersCount = user.followersCount();
        setFollowerCount(followersCount == null ? -1 : followersCount);
        Integer followingUserCount = user.followingUserCount();
        setFollowingCount(followingUserCount == null ? -1 : followingUserCount);
        description = user.description();
        ChannelVideosQuery.Thumbnails thumbnails = user.thumbnails();
        authorProfileImageUrl = thumbnails != null ? thumbnails.userProfileLight() : "NULL";
        authorProfileBackgroundUrl = thumbnails != null ? thumbnails.profileBg1440x420() : "NULL";


        ChannelVideosQuery.Videos videos = user.videos();
        Integer count = videos == null ? null : videos.totalCount();
        setItemCount(count != null ? count :-1);
    }

    @Nullable
    public MyProfileQuery.BroadcastNotifications getBroadcastNotifications() {
        return mBroadcastNotifications;
    }

    public String getNameTextColor() {
        return mNameTextColor;
    }

    @Nullable
    public MyProfileQuery.Agreements getUserAgreements() {
        return mUserAgreements;
    }

    public boolean isNotificationsFollowings() {
        return mFollowingNotifications;
    }
}
