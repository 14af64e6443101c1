/*
 * Pairs the container list and item list from one browse, keeping the lists exactly as passed.
 */
package com.samsung.android.dlnalib;

import java.util.List;

public class BrowseResults {

    public final List<DlnaContainer> mContainers;

    public final List<DlnaItem> mItems;

    public BrowseResults(List<DlnaContainer> containers, List<DlnaItem> items) {
        mContainers = containers;
        mItems = items;
    }
}
