/*
 * Draws a small flat square in one fixed colour using its own shader program. The constructor
 * uploads the vertices, compiles the program and looks up the attribute and uniform locations, so
 * it must run on a thread with a current GL context. Each call to draw then reuses those handles
 * with the caller's model-view-projection matrix.
 */
package com.samsung.android.video360.googlevr.cardboard.widget;

import android.opengl.GLES20;

import com.samsung.android.video360.googlevr.cardboard.CardboardUtil;
import com.samsung.android.video360.view.gl.GlUtil;

import java.nio.FloatBuffer;

/**
 * GVRCursor object that represents the cursor.
 *
 */

public class GVRCursor {
    private static final String VERTEX_SHADER_CODE =
            "attribute vec4 aPosition;\n"
                    + "uniform mat4 uMVPMatrix;\n"
                    + "void main() {\n"
                    + "  gl_Position = uMVPMatrix * aPosition;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER_CODE =
            "precision mediump float;\n"
                    + "uniform vec4 uColor;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = uColor;\n"
                    + "}\n";

    /**
     * Half the side of the square: corners at plus and minus 0.01 give a square 0.02 units wide in
     * model space, before the matrix scales it.
     */
    private static final float CURSOR_COORD = 0.01f;
    private static final float[] CURSOR_COLOR = {
            163 / 256.0f,
            197 / 256.0f,
            57 / 256.0f,
            1.0f
    };

    /**
     * Four corners with three floats each, running counter-clockwise from the top left, so a
     * triangle fan over them fills the square.
     */
    private static float GEOMETRY_VERTICES[] = new float[]{
            -CURSOR_COORD,  CURSOR_COORD, 0.0f,
            -CURSOR_COORD, -CURSOR_COORD, 0.0f,
            CURSOR_COORD, -CURSOR_COORD, 0.0f,
            CURSOR_COORD,  CURSOR_COORD, 0.0f };

    private FloatBuffer mVertexBuffer;

    private final int mProgram;
    private final int aPosition;
    private final int uMVPMatrix;
    private final int uColor;

    public GVRCursor() {
        mVertexBuffer = GlUtil.getFloatBuffer(GEOMETRY_VERTICES);
        mProgram = GlUtil.createProgram(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);

        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        uMVPMatrix = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        uColor = GLES20.glGetUniformLocation(mProgram, "uColor");

        GlUtil.checkGlError("GVRCursor() Exit");
    }

    public void draw(float[] mvpMatrix) {
        // Enable shader to pass in vertices and modelview matrix.
        GLES20.glUseProgram(mProgram);
        GLES20.glEnableVertexAttribArray(aPosition);

        GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT,
                false, 0, mVertexBuffer);
        GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);

        GLES20.glUniform4fv(uColor, 1, CURSOR_COLOR, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, CardboardUtil.DEFAULT_VERTEX_COUNT);

        // Disabling the attribute array afterwards leaves that attribute off for the next object
        // drawn in the same context.
        GLES20.glDisableVertexAttribArray(aPosition);
    }
}
