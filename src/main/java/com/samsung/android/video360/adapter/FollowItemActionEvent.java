/*
 * Wraps one follow item in a final public field so it can be passed around as an event.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.v2.dataprovider.IFollowItem;

public class FollowItemActionEvent {
    public final IFollowItem mFollowItem;

    public FollowItemActionEvent(IFollowItem item) {
        mFollowItem = item;
    }
}
