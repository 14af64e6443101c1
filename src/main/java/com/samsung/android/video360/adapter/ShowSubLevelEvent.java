/*
 * Immutable event that pairs a parent channel id with the id of the selected subchannel.
 */
package com.samsung.android.video360.adapter;

public class ShowSubLevelEvent {
    public final String mParentChannelId;
    public final String mSelectedSubchannelId;

    public ShowSubLevelEvent(String parentChannelId, String selectedSubchannelId) {
        mParentChannelId = parentChannelId;
        mSelectedSubchannelId = selectedSubchannelId;
    }
}
