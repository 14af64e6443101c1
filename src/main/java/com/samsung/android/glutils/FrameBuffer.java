package com.samsung.android.glutils;

import android.opengl.GLES20;
import android.util.Log;

/**
 * An offscreen render target: a framebuffer drawing into its own RGBA texture.
 */
public class FrameBuffer {

    private static final String TAG = "FrameBuffer";

    /**
     * Set only by init.
     */
    public int mWidth;
    public int mHeight;
    private String mName;
    private int mFrameBufferId;
    private int mTextureId;

    /**
     * Makes the texture of width x height and the framebuffer that draws into it.
     */
    public void init(String name, int width, int height) {
        mName = name;
        mWidth = width;
        mHeight = height;
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        mTextureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
        // No mipmaps are made, so the min filter must not need them or the texture would be
        // incomplete.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping plus non-mipmap filtering keeps a non-power-of-two size usable under GLES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Null data only allocates width x height RGBA storage; its contents are undefined until
        // drawn into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        GLES20.glGenFramebuffers(1, ids, 0);
        mFrameBufferId = ids[0];
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureId, 0);
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        // An incomplete framebuffer is only logged; init still keeps both ids.
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e(TAG, "init " + mName + ": framebuffer incomplete " + status);
        }
        // Leaves the default framebuffer bound; the texture stays bound to GL_TEXTURE_2D.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    /**
     * Draws from now on go into this framebuffer's texture.
     */
    public void bind() {
        // The viewport is not changed; set it to mWidth x mHeight for draws to fill the texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
    }

    /**
     * Draws go to the default framebuffer again.
     */
    public void unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public int getBoundTexture() {
        return mTextureId;
    }
}
