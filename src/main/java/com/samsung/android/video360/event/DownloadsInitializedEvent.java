/*
 * Immutable pair of string lists, one for downloaded entries and one for in-progress entries, each
 * returned exactly as given.
 */
package com.samsung.android.video360.event;

import java.util.ArrayList;

public class DownloadsInitializedEvent {

    /**
     * Both lists are held by reference, so later changes made by the sender show through the
     * getters.
     */
    private final ArrayList<String> mDownloadedList;
    private final ArrayList<String> mDownloadingList;

    public DownloadsInitializedEvent(ArrayList<String> downloadedList, ArrayList<String> downloadingList) {
        mDownloadedList = downloadedList;
        mDownloadingList = downloadingList;
    }

    public ArrayList<String> getDownloadedList() {
        return mDownloadedList;
    }

    public ArrayList<String> getDownloadingList() {
        return mDownloadingList;
    }
}
