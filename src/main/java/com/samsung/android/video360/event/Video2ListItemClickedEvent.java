package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Video2;

/**
 *  This event is used to indicate when a Video2 item has been clicked
 *  in a Video360 App UI List
 */
public class Video2ListItemClickedEvent {
  /**
   * Both fields are final, so an event never changes after it is posted.
   */
  private final Video2 video2;
  private final String channelId;

  /**
   * Click outside any channel context; channelId stays null.
   */
  public Video2ListItemClickedEvent(Video2 video2) {
    this(video2, null);
  }

  public String getChannelId() {
    return channelId;
  }

  public Video2 getVideo2() {
    return video2;
  }

  public Video2ListItemClickedEvent(Video2 video2, String channelId) {
    this.video2 = video2;
    this.channelId = channelId;
  }
}
