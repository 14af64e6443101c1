/*
 * Draws a textured square that shows one image at a time from a list of drawable resource ids,
 * blended over what has already been drawn. The calls depend on order: setImageResIds stores the
 * ids, onGlSurfaceChanged builds the buffers, the program and one texture per id, onGlDraw binds
 * the texture at the active index, and flipImage advances that index. onGlRendererShutdown deletes
 * the textures but keeps the ids, so the next surface change rebuilds them.
 */
package com.samsung.android.video360.googlevr.cardboard.widget;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.googlevr.cardboard.CardboardUtil;
import com.samsung.android.video360.util.ImageUtil;
import com.samsung.android.video360.view.gl.GlUtil;

import java.nio.FloatBuffer;

/**
 * Here implements Image flipper OpenGL ES 2.0 pipeline
 *
 */

public class GVRImageFlipper implements GlDrawable {
    private static final String VERTEX_SHADER_CODE =
            "attribute vec4 aPosition;\n"
                    + "attribute vec2 aTexCoordinate;\n"
                    + "uniform mat4 uMVPMatrix;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  vTexCoord = aTexCoordinate;\n"
                    + "  gl_Position = uMVPMatrix * aPosition;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER_CODE =
            "precision mediump float;\n"
                    + "uniform sampler2D uTexture;\n"
                    + "varying vec2 vTexCoord;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(uTexture, vTexCoord);\n"
                    + "}\n";

    /**
     * Corners at plus and minus 0.125 make a square 0.25 units wide.
     */
    private static final float CURSOR_COORD = 0.125f;

    private static float GEOMETRY_VERTICES[] = new float[]{
            -CURSOR_COORD, CURSOR_COORD, 0.0f,
            -CURSOR_COORD, -CURSOR_COORD, 0.0f,
             CURSOR_COORD, -CURSOR_COORD, 0.0f,
             CURSOR_COORD, CURSOR_COORD, 0.0f };

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mUVBuffer;

    private int mProgram;
    private int aPosition;
    private int aTexCoordinate;
    private int uMVPMatrix;

    private int mActiveTextureIdIndex;
    private int[] mTextureIds;

    private int[] mImageResIds;

    public void setImageResIds(int[] imgResIds) {
        // Null or empty input is ignored, which leaves any earlier ids and the active index
        // unchanged. Otherwise the ids are copied, so later edits to the caller's array have no
        // effect, and the index restarts at zero.
        if (imgResIds != null && imgResIds.length > 0) {
            mImageResIds = new int[imgResIds.length];

            for (int i = 0; i < imgResIds.length; ++i) {
                mImageResIds[i] = imgResIds[i];
            }

            mActiveTextureIdIndex = 0;
        }
    }

    public void flipImage() {
        if (mImageResIds != null) {
            // Wraps to zero after the last id: with three ids the index goes 0, 1, 2, 0. It does
            // nothing when no ids are set.
            mActiveTextureIdIndex = (mActiveTextureIdIndex + 1 >= mImageResIds.length) ? 0 : (mActiveTextureIdIndex + 1);
        }
    }

    @Override
    public void onGlSurfaceChanged(int width, int height) {
        mVertexBuffer = GlUtil.getFloatBuffer(GEOMETRY_VERTICES);
        mUVBuffer = GlUtil.getFloatBuffer(CardboardUtil.createAndroidUvCoordinates());

        mProgram = GlUtil.createProgram(VERTEX_SHADER_CODE, FRAGMENT_SHADER_CODE);

        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        aTexCoordinate = GLES20.glGetAttribLocation(mProgram, "aTexCoordinate");
        uMVPMatrix = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");

        // Textures are built only if ids were set before this call.
        if (mImageResIds != null) {
            // Generate textures for the image resources.
            mTextureIds = new int[mImageResIds.length];

            final int maxTextureSize = GlUtil.getMaxTextureSize();

            for (int i = 0; i < mImageResIds.length; ++i) {
                // Each bitmap is loaded with the GL maximum texture size passed as a limit,
                // uploaded on texture unit 0, and recycled right after upload to free its memory.
                Bitmap bitmap = ImageUtil.getBitmap(Video360Application.getApplication(), mImageResIds[i], maxTextureSize);
                mTextureIds[i] = GlUtil.createTexture(GLES20.GL_TEXTURE0, bitmap);

                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }

        GlUtil.checkGlError("GVRDebugControl() Exit");
    }

    @Override
    public void onGlDraw(float[] mvpMatrix) {
        // Drawing requires onGlSurfaceChanged to have run after the ids were set, because
        // mTextureIds is read here at the active index.
        if (mImageResIds != null) {
            // Enable shader to pass in vertices, texture coordinates, and modelview matrix.
            GLES20.glUseProgram(mProgram);

            // Blending is turned on with source factor one and destination factor one minus source
            // alpha, so transparent parts of the image let the scene show through. Whether
            // blending was already on is saved here and restored after the draw.
            boolean blendIsOn = GLES20.glIsEnabled(GLES20.GL_BLEND);
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            GLES20.glEnableVertexAttribArray(aPosition);
            GLES20.glVertexAttribPointer(aPosition, 3,
                                         GLES20.GL_FLOAT, false, 0, mVertexBuffer);

            GLES20.glEnableVertexAttribArray(aTexCoordinate);
            GLES20.glVertexAttribPointer(aTexCoordinate, 2, GLES20.GL_FLOAT, false, 0, mUVBuffer);

            GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIds[mActiveTextureIdIndex]);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, CardboardUtil.DEFAULT_VERTEX_COUNT);

            if (!blendIsOn)
                GLES20.glDisable(GLES20.GL_BLEND);

            GLES20.glDisableVertexAttribArray(aPosition);
            GLES20.glDisableVertexAttribArray(aTexCoordinate);
        }
    }

    @Override
    public void onGlRendererShutdown() {
        // Nulling the array after deleting the ids means a second shutdown deletes nothing.
        if (mTextureIds != null) {
            for (int i = 0; i < mTextureIds.length; ++i)
            {
                GlUtil.deleteTexture(mTextureIds[i]);
            }
        }

        mTextureIds = null;
    }
}
