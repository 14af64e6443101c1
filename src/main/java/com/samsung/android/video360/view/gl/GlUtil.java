package com.samsung.android.video360.view.gl;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.samsung.android.video360.model.MediaType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.List;

import timber.log.Timber;

/**
 * OpenGL ES 2.0 helpers for buffers, shaders, programs and textures. The GL calls must run on a
 * thread with a current GL context.
 */
public class GlUtil {

    /**
     * The class holds static helpers only.
     */
    private GlUtil() {
    }

    /**
     * Videos are drawn from an external (OES) surface texture, images and objects from a 2D
     * texture.
     */
    public static GlDrawable.ShaderTextureType getShaderTextureType(MediaType mediaType) {
        // Any type other than VIDEO, including null, gets the 2D texture path.
        return mediaType == MediaType.VIDEO ? GlDrawable.ShaderTextureType.SHADER_TEXTURE_OES
                : GlDrawable.ShaderTextureType.SHADER_TEXTURE_DEFAULT;
    }

    public static FloatBuffer getFloatBuffer(float[] values) {
        // GL reads from direct memory in native byte order, 4 bytes per float. The position is
        // reset to 0 so GL reads from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * The arrays are put one after the other into a single buffer.
     */
    public static FloatBuffer getFloatBuffer(List<float[]> values) {
        // The total length is summed first because a direct buffer cannot grow. Arrays of 12 and 8
        // floats give one buffer of 20 floats, or 80 bytes.
        int length = 0;
        for (float[] value : values) {
            length += value.length;
        }
        FloatBuffer buffer = ByteBuffer.allocateDirect(length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (float[] value : values) {
            buffer.put(value);
        }
        buffer.position(0);
        return buffer;
    }

    public static ShortBuffer getShortBuffer(short[] values) {
        // Uses 2 bytes per short, in native order, with the position reset to 0 like the float
        // version.
        ShortBuffer buffer = ByteBuffer.allocateDirect(values.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public static ShortBuffer getShortBuffer(List<short[]> values) {
        int length = 0;
        for (short[] value : values) {
            length += value.length;
        }
        ShortBuffer buffer = ByteBuffer.allocateDirect(length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        for (short[] value : values) {
            buffer.put(value);
        }
        buffer.position(0);
        return buffer;
    }

    /**
     * Flips the v coordinate (v to 1 - v) of every texture coordinate of uvSize components, since
     * GL's origin is bottom left and Android's top left. Applying it twice restores the buffer.
     */
    public static void convertGlToAndroidTextureCoordinates(FloatBuffer uvs, int uvSize) {
        // Starts at index 1, the v of the first coordinate, and steps by uvSize. Indexes are
        // absolute, so the buffer's position is neither used nor moved. With uvSize 2, indexes 1,
        // 3, 5 and so on are flipped, and v 0.25 becomes 0.75.
        for (int i = 1; i < uvs.capacity(); i += uvSize) {
            uvs.put(i, 1f - uvs.get(i));
        }
    }

    /**
     * Moves every vertex of stride floats (x, y, z first) by the given offsets, in place.
     */
    public static void translate(float[] vertices, int stride, int dx, int dy, int dz) {
        // The i + 2 bound skips a trailing partial vertex. The offsets are whole numbers only.
        for (int i = 0; i + 2 < vertices.length; i += stride) {
            vertices[i] += dx;
            vertices[i + 1] += dy;
            vertices[i + 2] += dz;
        }
    }

    /**
     * Logs every pending GL error with the given operation name.
     */
    public static void checkGlError(String op) {
        int error;
        // GL can hold several error flags at once. The loop reads until none is left, so a later
        // check does not report old errors.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Timber.e(op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Returns the compiled shader handle, or 0 when compiling fails.
     */
    public static int loadShader(int type, String shaderCode) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A failed shader is deleted here; callers only need to test for 0.
        if (compiled[0] == 0) {
            Timber.e("loadShader: could not compile shader " + type + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            shader = 0;
        }
        return shader;
    }

    /**
     * Returns the linked program handle, or 0 when a shader or the link fails.
     */
    public static int createProgram(String vertexShaderCode, String fragmentShaderCode) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
        // If either shader returned 0, no program object is created.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Anything other than GL_TRUE counts as a failed link, and the program is deleted.
        if (linked[0] != GLES20.GL_TRUE) {
            Timber.e("createProgram: could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        return program;
    }

    /**
     * Uploads the bitmap into a new 2D texture on the given unit (e.g. GL_TEXTURE0) and returns
     * its id; no texture is made for a null bitmap and 0 is returned.
     */
    public static int createTexture(int textureUnit, Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        // The unit is made active before binding, so the texture is bound on that unit and stays
        // bound there.
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // No mipmaps are built, so the min filter must not be a mipmap mode. Otherwise the texture
        // would be incomplete and sample as black.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // In ES 2.0, clamp-to-edge wrapping and no mipmaps are what allow non-power-of-two sizes.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Only level 0 is uploaded, with format and type taken from the bitmap. The bitmap is not
        // recycled here.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return textureIds[0];
    }

    /**
     * Creates an external texture for a SurfaceTexture on the given unit and returns its id.
     */
    public static int createOESTexture(int textureUnit) {
        int[] textureIds = new int[1];
        GLES20.glGenTextures(1, textureIds, 0);
        GLES20.glActiveTexture(textureUnit);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
        // External textures allow only linear or nearest filtering and clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError("createOESTexture");
        return textureIds[0];
    }

    public static void deleteTexture(int textureId) {
        // GL silently ignores 0 and ids that are not textures.
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
    }

    /**
     * The active texture unit, e.g. GL_TEXTURE0.
     */
    public static int getActiveTexture() {
        int[] value = new int[1];
        // Returns a unit constant such as GL_TEXTURE0, not a 0-based index.
        GLES20.glGetIntegerv(GLES20.GL_ACTIVE_TEXTURE, value, 0);
        return value[0];
    }

    public static int getMaxTextureSize() {
        int[] value = new int[1];
        // This is the largest texture side in pixels; a bitmap with a longer side cannot be
        // uploaded whole.
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, value, 0);
        return value[0];
    }
}
