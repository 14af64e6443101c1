/*
 * Callbacks a GL renderer makes on surface change, on each frame and at shutdown.
 */
package com.samsung.android.video360.googlevr.cardboard.widget;

public interface GlDrawable {
    void onGlSurfaceChanged(int width, int height); // Call from onSurfaceChanged
    void onGlDraw(float[] mvpMatrix);
    void onGlRendererShutdown();
}
