// Stand-in for the Google VR SDK (not served): the head pose of a frame, as a quaternion.
package com.google.vr.sdk.base;

public class HeadTransform {
    /**
     * Always identity here; the SDK gives each frame's head pose.
     */
    private final float[] quaternion = {0f, 0f, 0f, 1f};

    public void getQuaternion(float[] quaternion, int offset) {
        System.arraycopy(this.quaternion, 0, quaternion, offset, 4);
    }
}
