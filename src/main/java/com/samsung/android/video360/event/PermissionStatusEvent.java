/*
 * Immutable record of a permission name, an integer status and an auto-play flag, with toString
 * for logging.
 */
package com.samsung.android.video360.event;

public class PermissionStatusEvent {
    public final String mPermission;
    public final int mStatus;
    public final boolean mIsAutoPlay;

    public PermissionStatusEvent(String permission, int status, boolean isAutoPlay) {
        mPermission = permission;
        mStatus = status;
        mIsAutoPlay = isAutoPlay;
    }

    /**
     * Output looks like "PermissionStatusEvent: mPermission: P, mStatus: 0, isAutoPlay: false".
     */
    @Override
    public String toString() {
        return "PermissionStatusEvent: mPermission: " + mPermission + ", mStatus: " + mStatus +
                ", isAutoPlay: " + mIsAutoPlay;
    }
}
