/*
 * Immutable snapshot of three string lists (downloaded, downloading and deleted), passed to the
 * constructor and returned unchanged by the getters.
 */
package com.samsung.android.video360.event;

import java.util.ArrayList;

public class DownloadsRefreshedEvent {

    private final ArrayList<String> mDownloadedList;
    private final ArrayList<String> mDownloadingList;
    private final ArrayList<String> mDeletedList;

    /**
     * Argument order is downloaded, downloading, then deleted; because all three share one type, a
     * swapped order still compiles.
     */
    public DownloadsRefreshedEvent(ArrayList<String> downloadedList, ArrayList<String> downloadingList, ArrayList<String> deletedList) {
        mDownloadedList = downloadedList;
        mDownloadingList = downloadingList;
        mDeletedList = deletedList;
    }

    public ArrayList<String> getDeletedList() {
        return mDeletedList;
    }

    public ArrayList<String> getDownloadedList() {
        return mDownloadedList;
    }

    public ArrayList<String> getDownloadingList() {
        return mDownloadingList;
    }
}
