/*
 * Holds the state shared by every mesh that draws video onto a surface: its mesh type, the shader
 * texture type, and the last media size and rotations it was given. draw runs initialize on its
 * first call, so subclasses that extend draw and initialize get lazy setup on the GL thread.
 * setMediaSize records new media values only when they differ, and flags the change for subclasses
 * to act on. hasMediaInfo tells whether a positive width and height have arrived yet.
 */
package com.samsung.android.video360.view.gl;

import com.samsung.android.video360.model.ScreenMeshType;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public abstract class BaseMesh implements GlDrawable {
    /**
     * Byte sizes of a Java float and short, for sizing vertex and index data.
     */
    protected static final int BYTESPERFLOAT = 4;
    protected static final int BYTESPERSHORT = 2;

    protected FloatBuffer positionsFB;
    protected FloatBuffer texCoordsFB;
    protected ShortBuffer indicesFB;
    protected int indicesCount;

    /**
     * Set by initialize and read by draw, so setup happens once unless it is reset.
     */
    protected boolean initialized;

    protected final ScreenMeshType meshType;
    protected GlDrawable.ShaderTextureType shaderTextureType;
    protected int mMediaWidth;
    protected int mMediaHeight;
    protected int mMediaUnappliedRotation;
    protected int mMediaAppliedRotation;
    /**
     * Set whenever any of the four media values changes; this class never clears it.
     */
    protected boolean mMediaInfoChanged;

    protected BaseMesh(ScreenMeshType pType) {
        meshType = pType;
        shaderTextureType = GlDrawable.ShaderTextureType.SHADER_TEXTURE_DEFAULT;
    }

    @Override
    public ScreenMeshType getType() {
        return meshType;
    }

    protected boolean hasMediaInfo()
    {
        // Before setMediaSize, both fields are still 0, so this returns false.
        return mMediaWidth > 0 && mMediaHeight > 0;
    }

    @Override
    public void initialize() {
        initialized = true;
    }

    @Override
    public void draw(int pEye, int pArg, float[] mvpMatrix) {
        // Lazy setup means the first draw also builds GL resources, so it has to run with a
        // current GL context.
        if (!initialized) {
            initialize();
        }
    }

    @Override
    public void setShaderTextureType(GlDrawable.ShaderTextureType pSurfaceType) {
        shaderTextureType = pSurfaceType;
    }

    @Override
    public void setMediaSize(int mediaWidth, int mediaHeight, int mediaUnappliedRotation, int mediaAppliedRotation)
    {
        // Repeating the same four values leaves the change flag alone, so setting the size again
        // each frame does not mark a change.
        if(mMediaWidth != mediaWidth || mMediaHeight != mediaHeight || mMediaUnappliedRotation != mediaUnappliedRotation ||
                mMediaAppliedRotation != mediaAppliedRotation)
        {
            mMediaWidth = mediaWidth;
            mMediaHeight = mediaHeight;
            mMediaUnappliedRotation = mediaUnappliedRotation;
            mMediaAppliedRotation = mediaAppliedRotation;

            mMediaInfoChanged = true;
        }
    }
}
