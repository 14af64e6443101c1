/*
 * Maps an integer processing status code onto one of four states, falling back to UNKNOWN for any
 * other code.
 */
package com.samsung.android.video360.model;

import android.util.SparseArray;

public enum VideoProcessingStatus {
    UNKNOWN(0),
    READY_TO_PLAY(1),
    PROCESSING(2),
    PROCESSING_FAILED(3);

    private static final SparseArray<VideoProcessingStatus> statusMap =
            new SparseArray<>();

    static {
        for (VideoProcessingStatus status : values()) {
            statusMap.put(status.val, status);
        }
    }

    private final int val;

    VideoProcessingStatus(int val) {
        this.val = val;
    }

    /**
     * Example: getStatus(2) gives PROCESSING, while getStatus(9) or getStatus(-1) falls back to
     * UNKNOWN.
     */
    public static VideoProcessingStatus getStatus(int processingStatus) {
        return statusMap.get(processingStatus, UNKNOWN);
    }
}
