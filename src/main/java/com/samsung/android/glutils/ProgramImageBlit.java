/*
 * Draws a texture as a quad with one shader pair. init must run once with a GL context current.
 * For each draw the caller then calls use, sets scale, offset and texture, and calls draw, because
 * the uniform setters act on whichever program is in use.
 */
package com.samsung.android.glutils;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture as a quad into the bound target, scaled and offset in NDC: scale 1 and
 * offset 0 fill the target.
 */
public class ProgramImageBlit {

    /**
     * aPosition in -1..1 also gives the texture coordinate mapped to 0..1 (-1 gives 0, 1 gives 1);
     * scale (0.5, 0.5) with offset (0.5, 0.5) puts x and y in 0..1, the upper-right quarter of the
     * target.
     */
    private static final String VERTEX_SHADER =
            "attribute vec2 aPosition;" +
            "uniform vec2 uScale;" +
            "uniform vec2 uOffset;" +
            "varying vec2 vTexCoord;" +
            "void main() {" +
            "  vTexCoord = aPosition * .5 + .5;" +
            "  gl_Position = vec4(aPosition * uScale + uOffset, 0.0, 1.0);" +
            "}";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;" +
            "uniform sampler2D uTexture;" +
            "varying vec2 vTexCoord;" +
            "void main() {" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);" +
            "}";

    /**
     * Four corners in triangle-strip order, which form two triangles covering the square.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private int mProgram;
    private int mPositionHandle;
    private int mScaleHandle;
    private int mOffsetHandle;
    private int mTextureHandle;
    private FloatBuffer mQuad;

    public void init() {
        mProgram = Shader.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        mScaleHandle = GLES20.glGetUniformLocation(mProgram, "uScale");
        mOffsetHandle = GLES20.glGetUniformLocation(mProgram, "uOffset");
        mTextureHandle = GLES20.glGetUniformLocation(mProgram, "uTexture");
        // A direct buffer in native byte order with four bytes per float, as glVertexAttribPointer
        // needs for client-side data; position(0) rewinds after put so drawing starts at the first
        // vertex.
        mQuad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        mQuad.put(QUAD).position(0);
    }

    public void use() {
        GLES20.glUseProgram(mProgram);
    }

    public void predrawScale(float sx, float sy) {
        GLES20.glUniform2f(mScaleHandle, sx, sy);
    }

    public void predrawOffset(float ox, float oy) {
        GLES20.glUniform2f(mOffsetHandle, ox, oy);
    }

    public void predrawTexture(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // The sampler uniform takes the unit index 0, matching GL_TEXTURE0, not the texture id.
        GLES20.glUniform1i(mTextureHandle, 0);
    }

    public void draw() {
        GLES20.glEnableVertexAttribArray(mPositionHandle);
        GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mQuad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the attribute again keeps this array from staying enabled for later draws.
        GLES20.glDisableVertexAttribArray(mPositionHandle);
    }
}
