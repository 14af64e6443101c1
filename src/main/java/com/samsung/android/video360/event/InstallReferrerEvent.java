/*
 * Immutable wrapper around a single content string, returned unchanged by getContent.
 */
package com.samsung.android.video360.event;

public class InstallReferrerEvent {

    private final String content;

    public InstallReferrerEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
