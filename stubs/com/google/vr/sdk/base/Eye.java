// Stand-in for the Google VR SDK (not served): one eye of a stereo frame, with its view and projection.
package com.google.vr.sdk.base;

import android.opengl.Matrix;

public class Eye {
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;

    private final int type;
    private final float[] eyeView = new float[16];
    private float aspect = 1f;

    public Eye(int type) {
        this.type = type;
        Matrix.setIdentityM(eyeView, 0);
    }

    public int getType() {
        return type;
    }

    public float[] getEyeView() {
        return eyeView;
    }

    void setAspect(float aspect) {
        this.aspect = aspect;
    }

    public float[] getPerspective(float zNear, float zFar) {
        float[] perspective = new float[16];
        // Fixed 90° field of view, unlike the SDK.
        Matrix.perspectiveM(perspective, 0, 90f, aspect, zNear, zFar);
        return perspective;
    }
}
