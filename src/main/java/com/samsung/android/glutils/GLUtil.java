package com.samsung.android.glutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * 2D texture helpers; every call needs the GL context current on the calling thread.
 */
public class GLUtil {

    private static final String TAG = "GLUtil";

    /**
     * Makes a new texture holding the bitmap and returns its id.
     */
    public static int createTexture(Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // loadTexture leaves this texture bound, which the mipmap step of the file overload relies
        // on.
        loadTexture(textures[0], bitmap);
        return textures[0];
    }

    /**
     * Replaces the content of an existing texture with the bitmap.
     */
    public static void loadTexture(int textureId, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Linear filtering without mipmaps plus clamping keeps a non-power-of-two bitmap complete
        // under GLES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads level 0 with the format taken from the bitmap; the border must be 0.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    /**
     * Loads an image file into a new texture, with mipmaps if asked. Returns an id of -1 when the
     * file cannot be decoded.
     */
    public static TextureInfo loadTexture(String imagePath, boolean generateMipmap) {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            Log.w(TAG, "loadTexture: cannot decode " + imagePath);
            // id -1, width and height 0.
            return new TextureInfo();
        }
        int id = createTexture(bitmap);
        if (generateMipmap) {
            // Acts on the texture that createTexture left bound.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
        // The size is read before recycle; the bitmap is unusable after it.
        TextureInfo info = new TextureInfo(id, bitmap.getWidth(), bitmap.getHeight());
        bitmap.recycle();
        return info;
    }

    public static void deleteTexture(int textureId) {
        // GL ignores 0 and names that are not textures.
        GLES20.glDeleteTextures(1, new int[] {textureId}, 0);
    }
}
