/*
 * Download lifecycle states, each tied to a fixed int code; getByValue searches them in order and
 * returns UNKNOWN for any code that matches none.
 */
package com.samsung.android.video360.model;

public enum DownloadState {
    NONE(0),
    REQUESTED(1),
    DOWNLOADING(2),
    DOWNLOADED(3),
    ERRORED(4),
    UNKNOWN(5);

    private final int value;

    DownloadState(int value) {
        this.value = value;
    }

    public static DownloadState getByValue(int value){
        for (DownloadState category : values()){
            if (category.value == value){
                return category;
            }
        }
        return UNKNOWN;
    }
}
