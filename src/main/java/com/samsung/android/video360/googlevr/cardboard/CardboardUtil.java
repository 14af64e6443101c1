/*
 * Shared geometry and shader sources for drawing a textured square with OpenGL ES in the Cardboard
 * viewer, plus small per-eye helpers. The static arrays are templates, and the create methods hand
 * out fresh copies, so a caller can edit its vertices or texture coordinates without changing what
 * later callers get. The vertex shader expects the aPosition and aTexCoordinate attributes and a
 * uMVPMatrix uniform. Either fragment shader then samples uTexture: the 2D one for ordinary
 * textures, the OES one for external-image textures. getScale sizes the square so a source keeps
 * its aspect ratio inside a target.
 */
package com.samsung.android.video360.googlevr.cardboard;

import android.util.Pair;

import com.google.vr.sdk.base.Eye;
import com.samsung.android.video360.view.gl.GlDrawable;

public class CardboardUtil {

    /**
     * Four corners of a square spanning -1..1 in x and y on the z=0 plane, three floats each,
     * listed top-left, bottom-left, bottom-right, top-right.
     */
    private static float[] DEFAULT_QUADRUPLE_VERTICES = {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
    };

    /**
     * Texture coordinates for the same corners with v=0 at the top row, matching image row order.
     */
    private static float[] ANDROID_UV_COORDINATES = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    /**
     * Same corners with v flipped, so v=0 is at the bottom, as OpenGL textures are addressed.
     */
    private static float[] OPEN_GL_UV_COORDINATES2 = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
            1.0f, 1.0f,
    };

    /**
     * Two triangles, (0,1,2) and (0,2,3), that cover the square by sharing the diagonal from
     * corner 0 to corner 2.
     */
    private static final short[] DEFAULT_QUADRUPLE_DRAW_ORDER = { 0, 1, 2, 0, 2, 3 };

    /**
     * GLSL vertex shader program.
     */
    public static final String DEFAULT_VERTEX_SHADER_CODE =
            "attribute vec4 aPosition;\n" +
            "attribute vec2 aTexCoordinate;\n" +
            "uniform mat4 uMVPMatrix;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  vTexCoord = aTexCoordinate;\n" +
            "  gl_Position = uMVPMatrix * aPosition;\n" +
            "}\n";

    /**
     * GLSL fragment shader program for a 2d texture.
     */
    public static final String DEFAULT_FRAGMENT_SHADER_CODE_2D_TEXTURE =
            "precision mediump float;\n" +
            "uniform sampler2D uTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";

    /**
     * Compiles only where the GL_OES_EGL_image_external extension is present, and needs an
     * external-OES texture bound to uTexture.
     */
    public static final String DEFAULT_FRAGMENT_SHADER_CODE_OES_TEXTURE =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "uniform samplerExternalOES uTexture;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
            "}\n";

    /**
     * 12 floats divided by 3 coordinates per vertex gives 4 vertices.
     */
    public static final int DEFAULT_VERTEX_COUNT = DEFAULT_QUADRUPLE_VERTICES.length / 3;

    public static final int DEFAULT_CO_ORDS_PER_VERTEX = 3;
    public static final int DEFAULT_CO_ORDS_PER_UV = 2;

    public static final float DEFAULT_PLAYER_DEPTH = 2.0f;

    public static float[] createOpenGLUvCoordinates() {
        float[] uvCoords = new float[OPEN_GL_UV_COORDINATES2.length];
        for (int i = 0; i < uvCoords.length; i++) uvCoords[i] = OPEN_GL_UV_COORDINATES2[i];
        return uvCoords;
    }

    public static float[] createAndroidUvCoordinates() {
        float[] uvCoords = new float[ANDROID_UV_COORDINATES.length];
        for (int i = 0; i < uvCoords.length; i++) uvCoords[i] = ANDROID_UV_COORDINATES[i];
        return uvCoords;
    }

    public static float[] createDefaultQuadrupleVertices() {
        float[] vertices = new float[DEFAULT_QUADRUPLE_VERTICES.length];
        for (int i = 0; i < vertices.length; i++) vertices[i] = DEFAULT_QUADRUPLE_VERTICES[i];
        return vertices;
    }

    public static short[] createDefaultQuadrupleDrawOrder() {
        short[] drawOrder = new short[DEFAULT_QUADRUPLE_DRAW_ORDER.length];
        for (int i = 0; i < drawOrder.length; i++) drawOrder[i] = DEFAULT_QUADRUPLE_DRAW_ORDER[i];
        return drawOrder;
    }

    /**
     * The mesh drawn for the eye: the right one for the right eye, the left one otherwise.
     */
    public static GlDrawable getMesh(Eye eye, GlDrawable leftMesh, GlDrawable rightMesh) {
        return eye.getType() == Eye.TYPE_RIGHT ? rightMesh : leftMesh;
    }

    public static String getEyeTypeString(Eye eye) {
        // Any eye type other than right or left maps to MONOCULAR.
        return eye.getType() == Eye.TYPE_RIGHT ? "RIGHT" : eye.getType() == Eye.TYPE_LEFT ? "LEFT" : "MONOCULAR";
    }

    /**
     * Factors for the target width and height that fit the source aspect ratio into the target,
     * e.g. a 200x100 source in a 100x100 target gives (1, 0.5).
     */
    public static Pair<Float, Float> getScale(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        // A zero height does not throw, because float division makes the aspect infinite or NaN
        // instead.
        float sourceAspect = (float) sourceWidth / sourceHeight;
        float targetAspect = (float) targetWidth / targetHeight;
        // A taller source, say 100x200 in a 100x100 target, has aspect 0.5, which is below 1, so
        // the result is (0.5, 1).
        return sourceAspect > targetAspect ? new Pair<>(1f, targetAspect / sourceAspect) : new Pair<>(sourceAspect / targetAspect, 1f);
    }
}
