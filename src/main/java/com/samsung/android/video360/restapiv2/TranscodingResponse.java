/*
 * A transcoding reply. Only the message and details strings are exposed; the status object and the
 * thumbnail URL are parsed but never read.
 */
package com.samsung.android.video360.restapiv2;

public class TranscodingResponse {
    Status statuses;
    String message;
    String details;
    String thumbnail_url;

    private TranscodingResponse() {
    }

    public String getDetailedMessage() {
        return details;
    }

    public String getShortMessage() {
        return message;
    }

    private static class Status {
        String web;
        String hls;
        String high;
    }
}
