package com.samsung.android.video360.event;

/**
 * This event is sent to show the author related videos, given
 * the author id
 */
public class UserProfileEvent {
  /**
   * May be null or empty; receivers look up the author's videos by this id.
   */
  public String mAuthorID;

  /**
   * Construct a user profile event with possible author id
   * @param authorID author id string
   */
  public UserProfileEvent(String authorID) {
    mAuthorID = authorID;
  }
}
