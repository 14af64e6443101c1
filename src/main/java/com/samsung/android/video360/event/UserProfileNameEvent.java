/*
 * Holds a user's name, description and id, which can only be set through the constructor because
 * the class has no setters.
 */
package com.samsung.android.video360.event;

public class UserProfileNameEvent {
    private String userName;
    private String userDescription;
    private String userId;

    public String getUserDescription() {
        return userDescription;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * All three parameters are strings, so swapping the argument order still compiles but
     * mislabels the values.
     */
    public UserProfileNameEvent(String userName, String userDescription, String userId) {
        this.userName = userName;
        this.userDescription = userDescription;
        this.userId = userId;
    }
}
