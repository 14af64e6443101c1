/*
 * Keeps the current user's profile fields in memory, with plain getters and setters. String fields
 * start as null and counts start at zero until set. The two notification toggles are not fields:
 * each get and set goes straight to the app's default SharedPreferences, under keys taken from
 * string resources.
 */
package com.samsung.android.video360.model;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

public class MyProfileRepository {
    private String mBackgroundLink;
    private String mProfileLink;
    private int mFollowingCategoriesCount;
    private int mFollowingChannelsCount;
    private String mDescription;
    private int myFollower;
    /**
     * Stored separately from the category and channel counts; nothing here keeps them in step.
     */
    private int totalFollowingCount;
    private int myVideoSize;
    private String mName;

    public String getBackgroundLink() {
        return mBackgroundLink;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getFollowingCategoriesCount() {
        return mFollowingCategoriesCount;
    }

    public int getFollowingChannelsCount() {
        return mFollowingChannelsCount;
    }

    public int getMyFollower() {
        return myFollower;
    }

    public int getMyVideoSize() {
        return myVideoSize;
    }

    public String getName() {
        return mName;
    }

    /**
     * Returns false until a value has been stored under the featured-videos key.
     */
    public boolean getNotificationBroadcast() {
        return PreferenceManager.getDefaultSharedPreferences(Video360Application.getApplication()).
                getBoolean(Video360Application.getApplication().getString(R.string.notification_setting_featured_videos_key), false);
    }

    public boolean getNotificationFollowings() {
        return PreferenceManager.getDefaultSharedPreferences(Video360Application.getApplication()).
                getBoolean(Video360Application.getApplication().getString(R.string.notification_setting_new_videos_key), false);
    }

    public String getProfileLink() {
        return mProfileLink;
    }

    public int getTotalFollowingCount() {
        return totalFollowingCount;
    }

    public void setBackgroundLink(String backgroundLink) {
        mBackgroundLink = backgroundLink;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setFollowingCategoriesCount(int followingCategoriesCount) {
        mFollowingCategoriesCount = followingCategoriesCount;
    }

    public void setFollowingChannelsCount(int followingChannelsCount) {
        mFollowingChannelsCount = followingChannelsCount;
    }

    public void setMyFollower(int myFollower) {
        this.myFollower = myFollower;
    }

    public void setMyVideoSize(int myVideoSize) {
        this.myVideoSize = myVideoSize;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNotificationBroadcast(boolean newValue){
        SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(Video360Application.getApplication());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(Video360Application.getApplication().getString(R.string.notification_setting_featured_videos_key),newValue);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a following getNotificationBroadcast() returns the new value.
        editor.apply();
    }

    /**
     * Same pattern as setNotificationBroadcast, but under the new-videos key that
     * getNotificationFollowings reads.
     */
    public void setNotificationFollowings(boolean newValue){
        SharedPreferences sharedPref= PreferenceManager.getDefaultSharedPreferences(Video360Application.getApplication());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(Video360Application.getApplication().getString(R.string.notification_setting_new_videos_key),newValue);
        editor.apply();
    }

    public void setProfileLink(String profileLink) {
        mProfileLink = profileLink;
    }

    public void setTotalFollowingCount(int newTotalFollowingCount) {
        totalFollowingCount = newTotalFollowingCount;
    }
}
