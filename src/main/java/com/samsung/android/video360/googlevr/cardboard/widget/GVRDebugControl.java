/*
 * Draws a larger test square whose colour comes from each vertex's own x and y, so it shows a
 * gradient without using a texture or a colour uniform. As with the cursor, the constructor
 * compiles the program and fetches locations, so it needs a current GL context. The draw method
 * binds the vertices and the caller's matrix on every frame.
 */
package com.samsung.android.video360.googlevr.cardboard.widget;

import android.opengl.GLES20;

import com.samsung.android.video360.googlevr.cardboard.CardboardUtil;
import com.samsung.android.video360.view.gl.GlUtil;

import java.nio.FloatBuffer;

public class GVRDebugControl {
    private static final String VERTEX_SHADER_CODE =
            "attribute vec4 aPosition;\n"
                    + "uniform mat4 uMVPMatrix;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  vTexCoord = vec2(aPosition.x, aPosition.y);\n"
                    + "  gl_Position = uMVPMatrix * aPosition;\n"
                    + "}\n";

    /**
     * The interpolated position becomes red and green, with blue fixed at one. The corner (0.5,
     * 0.5) gives (0.5, 0.5, 1, 1), while (-0.5, -0.5) gives negative red and green, which are
     * clamped to zero when written to a normalized colour buffer.
     */
    private static final String FRAGMENT_SHADER_CODE =
            "precision mediump float;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = vec4(vTexCoord.xy, 1.0, 1.0);\n"
                    + "}\n";

    /**
     * Corners at plus and minus 0.5 make a square one unit wide.
     */
    private static final float CURSOR_COORD = 0.5f;

    private static float GEOMETRY_VERTICES[] = new float[]{
            -CURSOR_COORD,  CURSOR_COORD, 0.0f,
            -CURSOR_COORD, -CURSOR_COORD, 0.0f,
             CURSOR_COORD, -CURSOR_COORD, 0.0f,
             CURSOR_COORD,  CURSOR_COORD, 0.0f };

    private FloatBuffer mVertexBuffer;

    private final int mProgram;
    private final int aPosition;
    private final int uMVPMatrix;

    public GVRDebugControl() {
        mVertexBuffer = GlUtil.getFloatBuffer(GEOMETRY_VERTICES);
        mProgram = GlUtil.createProgram(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);

        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        uMVPMatrix = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");

        GlUtil.checkGlError("GVRDebugControl() Exit");
    }

    public void draw(float[] mvpMatrix) {
        // Enable shader to pass in vertices and modelview matrix.
        GLES20.glUseProgram(mProgram);
        GLES20.glEnableVertexAttribArray(aPosition);

        GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT,
                false, 0, mVertexBuffer);
        GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, CardboardUtil.DEFAULT_VERTEX_COUNT);

        GLES20.glDisableVertexAttribArray(aPosition);
    }
}
