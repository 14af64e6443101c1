/*
 * Draws a video frame as a flat quad in clip space that keeps the media's aspect ratio. Any
 * rotation not yet applied to the media is handled by reassigning the texture corners. The
 * constructor builds the position, UV and six-entry index buffers, and initialize() links the
 * program and looks up its locations. On each draw(), onPreDraw() rewrites positions and texture
 * coordinates in place, but only when media info has changed or the surface size differs from the
 * size stored at the last layout. The quad is then rendered with an identity matrix.
 */
package com.samsung.android.video360.view.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.samsung.android.video360.googlevr.cardboard.CardboardUtil;
import com.samsung.android.video360.model.ScreenMeshType;

import timber.log.Timber;

/**
 *  This will just create a SquareMesh
 */
public class SquareMesh extends BaseMesh {
    /**
     * Two counter-clockwise triangles, 0-1-2 and 0-2-3, over the four corners that updateVertices
     * writes.
     */
    private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 };

    private int program;
    private int positionHandle;
    private int mvpMatrixHandle;
    private int texCoordinate;

    /**
     * Surface size at the last layout. Both start at 0, so the first draw with a positive surface
     * and media info always lays the quad out.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * With the identity matrix, positions act directly as clip coordinates, so ±1 reaches the
     * viewport edges.
     */
    private final float[] identityMVPMatrix = new float[16];

    public SquareMesh() {
        super(ScreenMeshType.FLAT);
        this.positionsFB = GlUtil.getFloatBuffer(
                CardboardUtil.createDefaultQuadrupleVertices());
        this.texCoordsFB = GlUtil.getFloatBuffer(
                CardboardUtil.createAndroidUvCoordinates());
        this.indicesFB = GlUtil.getShortBuffer(drawOrder);
        Matrix.setIdentityM(this.identityMVPMatrix, 0);
    }

    /**
     * Assigns UV corners to vertices 0 to 3 (top-left, bottom-left, bottom-right, top-right, as
     * written by updateVertices). At 0 they get (0,0), (0,1), (1,1), (1,0). Each 90-degree step
     * shifts that list by one vertex, so 90 gives the top-left vertex (0,1). Needs at least 8
     * floats in texCoordsFB.
     */
    private void applyRotationToTextureCoordinates(int mediaRotation) {
        switch (mediaRotation) {
            case 0:
                this.texCoordsFB.put(0, 0.0f);
                this.texCoordsFB.put(1, 0.0f);
                this.texCoordsFB.put(2, 0.0f);
                this.texCoordsFB.put(3, 1.0f);
                this.texCoordsFB.put(4, 1.0f);
                this.texCoordsFB.put(5, 1.0f);
                this.texCoordsFB.put(6, 1.0f);
                this.texCoordsFB.put(7, 0.0f);
                break;
            case 90:
                this.texCoordsFB.put(0, 0.0f);
                this.texCoordsFB.put(1, 1.0f);
                this.texCoordsFB.put(2, 1.0f);
                this.texCoordsFB.put(3, 1.0f);
                this.texCoordsFB.put(4, 1.0f);
                this.texCoordsFB.put(5, 0.0f);
                this.texCoordsFB.put(6, 0.0f);
                this.texCoordsFB.put(7, 0.0f);
                break;
            case 180:
                this.texCoordsFB.put(0, 1.0f);
                this.texCoordsFB.put(1, 1.0f);
                this.texCoordsFB.put(2, 1.0f);
                this.texCoordsFB.put(3, 0.0f);
                this.texCoordsFB.put(4, 0.0f);
                this.texCoordsFB.put(5, 0.0f);
                this.texCoordsFB.put(6, 0.0f);
                this.texCoordsFB.put(7, 1.0f);
                break;
            case 270:
                this.texCoordsFB.put(0, 1.0f);
                this.texCoordsFB.put(1, 0.0f);
                this.texCoordsFB.put(2, 0.0f);
                this.texCoordsFB.put(3, 0.0f);
                this.texCoordsFB.put(4, 0.0f);
                this.texCoordsFB.put(5, 1.0f);
                this.texCoordsFB.put(6, 1.0f);
                this.texCoordsFB.put(7, 1.0f);
                break;
            // Other angles only log an error and leave the previous coordinates in place.
            default:
                Timber.e("applyRotationToTextureCoordinates: Unhandled rotation " + mediaRotation);
        }
    }

    private void onPreDraw(int surfaceWidth, int surfaceHeight) {
        // State is recorded only after a layout is done, so a call skipped for missing media info
        // or an empty surface is retried on the next frame.
        if ((mMediaInfoChanged || mSurfaceWidth != surfaceWidth || mSurfaceHeight != surfaceHeight)
                && hasMediaInfo() && surfaceWidth > 0 && surfaceHeight > 0) {
            Timber.d(String.format("onPreDraw: Video WxH[%dx%d] UnappliedRotation[%d] AppliedRotation[%d] Surface WxH[%dx%d]",
                    mMediaWidth, mMediaHeight, this.mMediaUnappliedRotation, this.mMediaAppliedRotation,
                    surfaceWidth, surfaceHeight));
            // Compute new video size.
            float videoWidthF = 1f * mMediaWidth;
            float videoHeightF = 1f * mMediaHeight;
            float videoAspectRatio = videoWidthF / videoHeightF;
            float screenWidthF = 1f * surfaceWidth;
            float screenHeightF = 1f * surfaceHeight;
            float screenAspectRatio = screenWidthF / screenHeightF;
            float relativeVideoWidth = 1f, relativeVideoHeight = 1f;
            // Aspect ratios within 0.001 of each other keep the quad at full size, 1 by 1.
            if (Math.abs(screenAspectRatio - videoAspectRatio) > 0.001) {
                // The axis with the smaller ratio is matched. For example, 1920x1080 video on a
                // 1080x1920 surface gives widthRatio 0.5625 < heightRatio 1.78, so width stays 1
                // and height becomes 1080 * 1080 / 1920 / 1920 ≈ 0.316, leaving bars above and
                // below.
                float widthRatio = 1f * surfaceWidth / mMediaWidth;
                float heightRatio = 1f * surfaceHeight / mMediaHeight;
                if (widthRatio > heightRatio) {       // Match screen height
                    relativeVideoWidth = 1f * mMediaWidth * surfaceHeight / mMediaHeight / surfaceWidth;
                    relativeVideoHeight = 1f;
                } else if (widthRatio < heightRatio) { // Match screen width.
                    relativeVideoWidth = 1f;
                    relativeVideoHeight = 1f * mMediaHeight * surfaceWidth / mMediaWidth / surfaceHeight;
                }
                // Sizes are half-extents in clip space, so a value of 1 fills the viewport on that
                // axis.
                this.updateVertices(relativeVideoWidth, relativeVideoHeight, 0.0f);
            } else {
                this.updateVertices(relativeVideoWidth, relativeVideoHeight, 0.0f);
            }
            // Only the unapplied rotation is folded into the texture coordinates.
            applyRotationToTextureCoordinates(mMediaUnappliedRotation);
            mMediaInfoChanged = false;
            mSurfaceWidth = surfaceWidth;
            mSurfaceHeight = surfaceHeight;
        }
    }

    /**
     * Writes the corners top-left, bottom-left, bottom-right and top-right with absolute puts, so
     * the buffer position stays at 0 for glVertexAttribPointer; the buffer needs room for 12
     * floats.
     */
    private void updateVertices(float width, float height, float depth) {
        this.positionsFB.put(0, -1.0f * width);
        this.positionsFB.put(1, height);
        this.positionsFB.put(2, depth);
        this.positionsFB.put(3, -1.0f * width);
        this.positionsFB.put(4, -1.0f * height);
        this.positionsFB.put(5, depth);
        this.positionsFB.put(6, width);
        this.positionsFB.put(7, -1.0f * height);
        this.positionsFB.put(8, depth);
        this.positionsFB.put(9, width);
        this.positionsFB.put(10, height);
        this.positionsFB.put(11, depth);
    }

    @Override
    public void draw(int surfaceWidth, int surfaceHeight, float[] vrMatrix) {
        super.draw(surfaceWidth, surfaceHeight, vrMatrix);
        if (!hasMediaInfo()) {
            return;
        }

        // The layout is updated before the draw call reads the buffers, so this frame already uses
        // the new size and rotation.
        onPreDraw(surfaceWidth, surfaceHeight);
        GLES20.glUseProgram(this.program);

        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0,
                this.positionsFB);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordinate);
        GLES20.glVertexAttribPointer(this.texCoordinate, 2, GLES20.GL_FLOAT, false, 0,
                this.texCoordsFB);
        // vrMatrix goes only to super.draw; the identity matrix keeps the quad fixed in clip
        // space.
        GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false,
                this.identityMVPMatrix, 0);
        // The count comes from drawOrder rather than indicesCount, so it is always 6.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.drawOrder.length,
                GLES20.GL_UNSIGNED_SHORT, this.indicesFB);
        // The arrays are disabled again so later draws with other buffers do not inherit them.
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glDisableVertexAttribArray(this.texCoordinate);
    }

    @Override
    public void initialize() {
        super.initialize();

        // aPosition is a vec4 but only three floats per vertex are supplied; GL fills w with 1.
        String vsShader =
                "attribute vec4 aPosition;\n" +
                        "attribute vec2 aTexCoordinate;\n" +
                        "uniform mat4 uMVPMatrix;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "void main() {\n" +
                        "  vTexCoord = aTexCoordinate;\n" +
                        "  gl_Position = uMVPMatrix * aPosition;\n" +
                        "}\n";

        String fsShader;
        if (shaderTextureType == GlDrawable.ShaderTextureType.SHADER_TEXTURE_DEFAULT) {
            fsShader = "precision mediump float;\n" +
                    "uniform sampler2D uTexture;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                    "}\n";
        } else {
            fsShader = "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES uTexture;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                    "}\n";
        }

        program = GlUtil.createProgram(vsShader, fsShader);

        // These names must match aPosition, aTexCoordinate and uMVPMatrix in vsShader.
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.texCoordinate = GLES20.glGetAttribLocation(this.program, "aTexCoordinate");
        this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
    }
}
