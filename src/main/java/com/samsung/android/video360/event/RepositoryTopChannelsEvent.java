/*
 * Reports an int result together with a list of channels, both final and read through getters. The
 * list is stored as passed, not copied.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.Channel;

import java.util.List;

public class RepositoryTopChannelsEvent {
  private final int mResult;
  private final List<Channel> mChannels;

  public int getResult() {
    return mResult;
  }

  public List<Channel> getChannels() {
    return mChannels;
  }

  public RepositoryTopChannelsEvent(int result,
                                    List<Channel> channels) {
    mResult = result;
    mChannels = channels;
  }
}
