// Stand-in for the Google VR SDK (not served): a GLSurfaceView that drives a StereoRenderer,
// drawing the left and the right eye side by side in VR mode.
package com.google.vr.sdk.base;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GvrView extends GLSurfaceView {

    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onRendererShutdown();
    }

    private boolean vrMode = true;

    public GvrView(Context context) {
        super(context);
    }

    public GvrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(final StereoRenderer renderer) {
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            private final HeadTransform head = new HeadTransform();
            private final Eye left = new Eye(Eye.TYPE_LEFT);
            private final Eye right = new Eye(Eye.TYPE_RIGHT);
            private final Viewport viewport = new Viewport();

            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                renderer.onSurfaceCreated(config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                viewport.width = width;
                viewport.height = height;
                renderer.onSurfaceChanged(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // This head transform is created once and never updated, so every frame gets the
                // identity pose; the SDK view passes the tracked head pose.
                renderer.onNewFrame(head);
                if (vrMode) {
                    int half = viewport.width / 2;
                    left.setAspect(half / (float) Math.max(1, viewport.height));
                    right.setAspect(half / (float) Math.max(1, viewport.height));
                    GLES20.glViewport(0, 0, half, viewport.height);
                    renderer.onDrawEye(left);
                    GLES20.glViewport(half, 0, half, viewport.height);
                    renderer.onDrawEye(right);
                } else {
                    left.setAspect(viewport.width / (float) Math.max(1, viewport.height));
                    GLES20.glViewport(0, 0, viewport.width, viewport.height);
                    renderer.onDrawEye(left);
                }
                renderer.onFinishFrame(viewport);
            }
        });
    }

    public void setVRModeEnabled(boolean enabled) {
        vrMode = enabled;
    }

    /**
     * Empty here; when this is enabled, the SDK shows a screen asking the user to put the phone
     * into the viewer.
     */
    public void setTransitionViewEnabled(boolean enabled) {
    }

    public void shutdown() {
    }
}
