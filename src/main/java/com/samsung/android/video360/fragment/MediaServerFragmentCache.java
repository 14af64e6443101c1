/*
 * A single enum instance holds a navigation item list and a map of counts keyed by string, kept
 * between uses. setCache stores both together and clearCache resets both to null. The getters
 * return whatever was last stored, which is null before any setCache call.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.dlna.NavigationItem;

import java.util.List;
import java.util.Map;

public enum  MediaServerFragmentCache {

    INSTANCE(Video360Application.getApplication());

    private List<NavigationItem> mNavigationItems = null;
    private Map<String,Integer> mItemCounts;

    MediaServerFragmentCache(Video360Application application) { }

    protected void clearCache() {
        mNavigationItems = null;
        mItemCounts = null;
    }

    protected Map<String,Integer> getItemCountCache() {
        return mItemCounts;
    }

    protected List<NavigationItem> getSpinnerCache() {
        return mNavigationItems;
    }

    /**
     * Both references are stored as passed, so the caller's later changes to the list or the map
     * show through the getters.
     */
    protected void setCache(List<NavigationItem> navigationItems, Map<String,Integer> itemCount) {
        mNavigationItems = navigationItems;
        mItemCounts = itemCount;
    }
}
