package com.samsung.android.video360.view.gl;

import com.samsung.android.video360.model.ScreenMeshType;

/**
 * OpenGL drawable definition.
 */
public interface GlDrawable {
    /**
     * OES selects samplerExternalOES for external textures such as a video surface; DEFAULT uses
     * sampler2D.
     */
    public enum ShaderTextureType {
        SHADER_TEXTURE_DEFAULT,
        SHADER_TEXTURE_OES
    }

    /**
     * Initialize graphics resources for this screen object.
     */
    void initialize();

    /**
     * Draw this object, initializing it first if needed.
     */
    void draw(int pEye, int pArg, float[] mvpMatrix);

    /**
     * Set the texture type the shaders sample from.
     */
    void setShaderTextureType(GlDrawable.ShaderTextureType pSurfaceType);

    /**
     * Mesh kind this drawable renders.
     */
    ScreenMeshType getType();

    /**
     * Both rotations are stored separately; any difference from the last call counts as a change.
     */
    void setMediaSize(int mediaWidth, int mediaHeight, int mediaUnappliedRotation, int mediaAppliedRotation);
}
