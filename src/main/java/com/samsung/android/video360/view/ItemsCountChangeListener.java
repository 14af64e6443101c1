/*
 * Callback that reports a new item count together with the FollowUtil.Type it belongs to.
 */
package com.samsung.android.video360.view;

import com.samsung.android.video360.util.FollowUtil;

public interface ItemsCountChangeListener {
    void onItemsChanged(int itemCount, FollowUtil.Type type);
}
