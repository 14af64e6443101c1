/*
 * Immutable result of fetching nodes for one channel, made up of the channel id, an integer result
 * code, the node list and an optional ChannelItem, each returned by its getter exactly as stored.
 */
package com.samsung.android.video360.event;

import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.restapiv2.ChannelItem;

import java.util.List;

public class RepositoryGetNodesEvent {
    private final String mChannelId;
    /**
     * Stored as given, with no range check made here.
     */
    private final int mResult;
    /**
     * Kept by reference, so the list is not copied.
     */
    private final List<ChannelNode> mChannelNodes;
    private final ChannelItem mChannelItem;


    public RepositoryGetNodesEvent(String channelId, int result, List<ChannelNode> channelNodes, ChannelItem channelItem) {
        mChannelId = channelId;
        mResult = result;
        mChannelNodes = channelNodes;
        mChannelItem = channelItem;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public ChannelItem getChannelItem() {
        return mChannelItem;
    }

    public List<ChannelNode> getChannelNodes() {
        return mChannelNodes;
    }

    public int getResult() {
        return mResult;
    }

    /**
     * This three-argument form leaves mChannelItem null, so callers of getChannelItem must handle
     * null.
     */
    public RepositoryGetNodesEvent(String channelId, int result, List<ChannelNode> channelNodes) {
        mChannelId = channelId;
        mResult = result;
        mChannelNodes = channelNodes;
        mChannelItem = null;
    }
}
