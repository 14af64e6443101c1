/*
 * Immutable pair of a channel id and an integer result, returned by getChannelId and getResult
 * with no validation of either.
 */
package com.samsung.android.video360.event;

public class SearchNodesGetEvent {
    private final String mChannelId;
    private final int mResult;


    public SearchNodesGetEvent(String channelId, int result) {
        mChannelId = channelId;
        mResult = result;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public int getResult() {
        return mResult;
    }
}
