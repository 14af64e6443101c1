/*
 * Callback that receives the refreshed follow items as a map keyed by string.
 */
package com.samsung.android.video360.model;

import com.samsung.android.video360.v2.dataprovider.IFollowItem;

import java.util.Map;

public interface IOnRefreshedModelListener {
    void onModelRefreshed(final Map<String, IFollowItem> followItems);
}
