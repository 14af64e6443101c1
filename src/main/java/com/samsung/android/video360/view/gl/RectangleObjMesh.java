/*
 * Draws a flat rectangle whose vertex positions and texture coordinates are rewritten so the media
 * fits the surface while keeping its aspect ratio, and so that the media's applied rotation is
 * honoured. onPreDraw recomputes both whenever media info or surface size changes, writing into
 * the inherited mVertices and mUVs buffers at offsets taken from mDrawOrder. draw adds the
 * configured X/Y/Z offsets to the loaded vertices only while mObjLoadCompleted is true and
 * mGeometryLoaded is false. It then hands the base class either the caller's MVP matrix or
 * mIdentityMVPMatrix.
 */
package com.samsung.android.video360.view.gl;

import com.samsung.android.video360.model.ScreenMeshType;

import java.nio.FloatBuffer;

import timber.log.Timber;

public class RectangleObjMesh extends ObjMesh {

    /**
     * Per-axis offsets added to loaded vertices in draw; mTransformZ is also passed as the depth
     * of every corner in updateVertices.
     */
    private float mTransformX;
    private float mTransformY;
    private float mTransformZ;
    /**
     * Surface size last applied in onPreDraw. Both start at 0, so the first call with a positive
     * size always triggers a recompute.
     */
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * False by default, so the rectangle is drawn with the identity matrix and ignores the
     * caller's MVP matrix.
     */
    private boolean mApplyMVPMatrix;

    @Override
    public void draw(int angleInDeg, int numTextures, float[] mvpMatrix) {
        // Apply the transformation to the loaded mesh vertices once, before the geometry is loaded
        if (mObjLoadCompleted && !mGeometryLoaded) {
            Timber.d("draw: ");
            for (float[] vertex : mObjLoaderAsync.getVertices()) {
                // A null vertex gets size -1 and is skipped; a shorter array only receives offsets
                // for the axes it has.
                int size = vertex != null ? vertex.length : -1;
                if (size >= 1) {
                    vertex[0] += mTransformX;
                }

                if (size >= 2) {
                    vertex[1] += mTransformY;
                }

                if (size >= 3) {
                    vertex[2] += mTransformZ;
                }
            }
        }

        super.draw(angleInDeg, numTextures, mApplyMVPMatrix ? mvpMatrix : mIdentityMVPMatrix);
    }

    @Override
    protected boolean onPreDraw(int surfaceWidth, int surfaceHeight, float[] mvpMatrix) {
        // If media info is missing or a dimension is 0, nothing is stored and the check fires
        // again next frame; onPreDraw still returns true either way.
        if (mMediaInfoChanged || mSurfaceWidth != surfaceWidth || mSurfaceHeight != surfaceHeight) {
            if (hasMediaInfo() && surfaceWidth > 0 && surfaceHeight > 0) {
                Timber.d(String.format("onPreDraw: Video WxH[%dx%d] UnappliedRotation[%d] AppliedRotation[%d] Surface WxH[%dx%d]",
                        mMediaWidth, mMediaHeight, mMediaUnappliedRotation, mMediaAppliedRotation, surfaceWidth, surfaceHeight));

                float widthScale = 1.0f;
                float heightScale = 1.0f;
                // Example: 1920x1080 media on a 1080x1080 surface gives widthRatio 0.5625 and
                // heightRatio 1.0, so heightScale = 1080*1080/1920/1080 = 0.5625 and widthScale
                // stays 1: the rectangle fills the full width and 56% of the height.
                float videoRatio = (float) (mMediaWidth * 1.0f / mMediaHeight);
                float surfaceRatio = (float) (surfaceWidth * 1.0f / surfaceHeight);
                double epsilon = 0.001;
                // Ratios within 0.001 of each other keep both scales at 1, so the rectangle fills
                // the surface.
                if (Math.abs(surfaceRatio - videoRatio) > epsilon) {
                    float widthRatio = surfaceWidth * 1.0f / mMediaWidth;
                    float heightRatio = surfaceHeight * 1.0f / mMediaHeight;
                    if (widthRatio > heightRatio) {
                        widthScale = surfaceHeight * mMediaWidth * 1.0f / mMediaHeight / surfaceWidth;
                    } else if (heightRatio > widthRatio) {
                        heightScale = surfaceWidth * mMediaHeight * 1.0f / mMediaWidth / surfaceHeight;
                    }
                }
                updateVertices(widthScale, heightScale, mTransformZ);
                applyRotationToTextureCoordinates(mMediaAppliedRotation);
                // Change flags are cleared only after a successful update, so a skipped frame is
                // retried.
                mMediaInfoChanged = false;
                mSurfaceWidth = surfaceWidth;
                mSurfaceHeight = surfaceHeight;
            }
        }
        return true;
    }

    public void setApplyTransformation(float transformX, float transformY, float transformZ) {
        this.mTransformX = transformX;
        this.mTransformY = transformY;
        this.mTransformZ = transformZ;
    }

    public void setApplyMVPMatrix(boolean apply) {
        this.mApplyMVPMatrix = apply;
    }

    public RectangleObjMesh() {
        super(ScreenMeshType.FLAT);
        mObjFileName = "obj/full_rectangle.obj";
        mApplyMVPMatrix = false;
    }

    /**
     * Absolute FloatBuffer puts, so the buffer's position is left unchanged; index is a float
     * offset, not a vertex number.
     */
    private static void putTextureCoord(FloatBuffer floatBuffer, int index, float s, float t) {
        floatBuffer.put(index, s);
        floatBuffer.put(index + 1, t);
    }

    private static void putVertex(FloatBuffer floatBuffer, int index, float x, float y, float z) {
        floatBuffer.put(index, x);
        floatBuffer.put(index + 1, y);
        floatBuffer.put(index + 2, z);
    }

    /**
     * The six draw-order entries form two triangles that share two corners. Entries 0 and 3 are
     * top-left, 1 is bottom-left, 2 and 4 are bottom-right, 5 is top-right; shared corners are
     * written twice so both triangle entries agree.
     */
    private void updateVertices(float widthScale, float heightScale, float depth) {
        int index;

        // Multiplying a draw-order index by mVertexSize turns a vertex number into its float
        // offset in mVertices.
        index = mDrawOrder.get(0) * mVertexSize;
        putVertex(mVertices, index, -widthScale, heightScale, depth);

        index = mDrawOrder.get(3) * mVertexSize;
        putVertex(mVertices, index, -widthScale, heightScale, depth);

        index = mDrawOrder.get(1) * mVertexSize;
        putVertex(mVertices, index, -widthScale, -heightScale, depth);

        index = mDrawOrder.get(2) * mVertexSize;
        putVertex(mVertices, index, widthScale, -heightScale, depth);

        index = mDrawOrder.get(4) * mVertexSize;
        putVertex(mVertices, index, widthScale, -heightScale, depth);

        index = mDrawOrder.get(5) * mVertexSize;
        putVertex(mVertices, index, widthScale, heightScale, depth);
    }

    /**
     * Uses the same corner order as updateVertices. At 0 degrees the top-left corner samples (0,0)
     * and the bottom-right samples (1,1); each further case turns that assignment by another
     * quarter around the rectangle.
     */
    private void applyRotationToTextureCoordinates(int rotationDegrees) {
        int index;
        switch (rotationDegrees) {
            case 0:
                index = mDrawOrder.get(0) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 0.0f);

                index = mDrawOrder.get(3) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 0.0f);

                index = mDrawOrder.get(1) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 1.0f);

                index = mDrawOrder.get(2) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 1.0f);

                index = mDrawOrder.get(4) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 1.0f);

                index = mDrawOrder.get(5) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 0.0f);
                break;
            case 90:
                index = mDrawOrder.get(0) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 1.0f);

                index = mDrawOrder.get(3) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 1.0f);

                index = mDrawOrder.get(1) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 1.0f);

                index = mDrawOrder.get(2) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 0.0f);

                index = mDrawOrder.get(4) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 0.0f);

                index = mDrawOrder.get(5) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 0.0f);
                break;
            case 180:
                index = mDrawOrder.get(0) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 1.0f);

                index = mDrawOrder.get(3) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 1.0f);

                index = mDrawOrder.get(1) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 0.0f);

                index = mDrawOrder.get(2) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 0.0f);

                index = mDrawOrder.get(4) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 0.0f);

                index = mDrawOrder.get(5) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 1.0f);
                break;
            case 270:
                index = mDrawOrder.get(0) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 0.0f);

                index = mDrawOrder.get(3) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 0.0f);

                index = mDrawOrder.get(1) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 0.0f);

                index = mDrawOrder.get(2) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 1.0f);

                index = mDrawOrder.get(4) * mUVSize;
                putTextureCoord(mUVs, index, 0.0f, 1.0f);

                index = mDrawOrder.get(5) * mUVSize;
                putTextureCoord(mUVs, index, 1.0f, 1.0f);
                break;
            // Any other angle leaves mUVs as they were and only logs.
            default:
                Timber.e("applyRotationToTextureCoordinates: Unhandled rotation " + rotationDegrees);
                break;
        }
    }
}
