/*
 * Immutable message naming a channel, a list position and whether scrolling should animate. The
 * two-argument constructor defaults to smooth scrolling.
 */
package com.samsung.android.video360.adapter;

public class ScrollToItemEvent {
    public final int mPosition;
    public final String mChannelId;
    public final boolean mScrollSmooth;

    public ScrollToItemEvent(String channelId, int position){
       this(channelId, position, true);
    }

    public ScrollToItemEvent(String channelId, int position, boolean scrollSmooth){
        mChannelId = channelId;
        mPosition = position;
        mScrollSmooth = scrollSmooth;
    }
}
