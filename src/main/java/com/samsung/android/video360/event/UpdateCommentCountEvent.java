/*
 * Carries one integer count, stored without range checks and returned by getCount.
 */
package com.samsung.android.video360.event;

public class UpdateCommentCountEvent {
    private int mCount;

    public UpdateCommentCountEvent(int count) {
        mCount = count;
    }

    public int getCount() {
        return mCount;
    }
}
