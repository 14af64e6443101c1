/*
 * Draws a textured mesh whose geometry comes from an .obj file loaded in the background. The first
 * draw goes through BaseMesh into initialize, which starts the asynchronous load and builds the
 * shader program. The fragment shader is chosen by the shader texture type in effect at that
 * moment. Later draws return early until the loader's listener marks the load complete. After
 * that, one draw copies the loaded vertices, UVs and faces into GL buffers, or builds a flat
 * fallback quad if loading failed, and converts the UVs. Drawing then waits until media size is
 * known and onPreDraw, a hook for subclasses, returns true. It then binds the attributes, sets the
 * MVP uniform and draws indexed triangles.
 */
package com.samsung.android.video360.view.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.googlevr.cardboard.CardboardUtil;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.util.objloader.ObjLoaderAsync;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Obj mesh loaded from .obj file asynchronously.
 */
public class ObjMesh extends BaseMesh
{
    /**
     * Limits the "draw:" debug log to the first frame that actually renders.
     */
    private boolean debugDrawLogged = false;
    /**
     * Set on the draw after loading completes, once the GL buffers are built; initialize clears
     * it.
     */
    protected boolean mGeometryLoaded;
    private int aPosition;
    private int aTexCoordinate;
    private int uMVPMatrix;
    private int mProgram;
    /**
     * Byte distance between consecutive vertices, equal to the component count times 4 bytes per
     * float.
     */
    private int mVertexStride;
    private int mUVStride;
    protected int mVertexSize;
    protected int mUVSize;
    protected FloatBuffer mVertices;
    protected FloatBuffer mUVs;
    protected ShortBuffer mDrawOrder;
    protected String mObjFileName;
    /**
     * Written by the loader callbacks and read in draw; volatile, so the GL thread sees the update
     * even if the callbacks run on another thread.
     */
    protected volatile boolean mObjLoadCompleted;

    /**
     * Used in place of the caller's matrix for the fallback quad, so its vertices go straight to
     * clip space.
     */
    protected float[] mIdentityMVPMatrix = new float[16] ;
    private boolean mUseIdentityMVPMatrix;

    protected final ObjLoaderAsync mObjLoaderAsync;

    /**
     * Both outcomes only mark completion; draw tells success from failure by checking the loader's
     * throwable.
     */
    private final ObjLoaderAsync.ObjLoaderListener mObjLoaderListener = new ObjLoaderAsync.ObjLoaderListener()
    {
        @Override
        public void onFailure()
        {
            // Assumes the loader holds a throwable when it reports failure.
            Timber.d("onFailure: " + mObjLoaderAsync.getThrowable().getMessage());
            mObjLoadCompleted = true;
        }

        @Override
        public void onSuccess()
        {
            Timber.d("onSuccess: ");
            mObjLoadCompleted = true;
        }
    };

    protected ObjMesh(ScreenMeshType type)
    {
        super(type);
        // Starts out as the identity and is never changed afterwards.
        Matrix.setIdentityM(mIdentityMVPMatrix, 0);
        mUseIdentityMVPMatrix = false;

        mObjLoaderAsync = new ObjLoaderAsync();
    }


    /**
     * Use this factory rather than the constructor, because the file name must be set before the
     * first draw triggers initialize.
     */
    public static ObjMesh create(ScreenMeshType type, String objFileName)
    {
        ObjMesh objMesh = new ObjMesh(type);
        objMesh.mObjFileName = objFileName;
        return objMesh;
    }

    /**
     * Fallback geometry: the default quad from CardboardUtil, with three components per position
     * and two per UV, drawn with the identity MVP.
     */
    private void initializeBuffersOnFailure()
    {
        List<short[]> faces = new ArrayList<>();

        short[] doubleSidedDrawOrder = CardboardUtil.createDefaultQuadrupleDrawOrder();
        faces.add(doubleSidedDrawOrder);

        mUseIdentityMVPMatrix = true;
        mVertices = GlUtil.getFloatBuffer(CardboardUtil.createDefaultQuadrupleVertices());
        mVertexSize = 3;

        mUVs = GlUtil.getFloatBuffer(CardboardUtil.createOpenGLUvCoordinates());
        mUVSize = 2;

        mDrawOrder = GlUtil.getShortBuffer(doubleSidedDrawOrder);

        // Three floats times 4 bytes gives a 12 byte vertex stride; two floats gives an 8 byte UV
        // stride.
        mVertexStride = mVertexSize * 4;
        mUVStride = mUVSize * 4;
    }

    private void initializeBuffersOnSuccess()
    {
        mVertices = GlUtil.getFloatBuffer(mObjLoaderAsync.getVertices());
        // The component count is taken from the first vertex, so all vertices must have the same
        // length and at least one must exist. The same holds for texture coordinates below.
        mVertexSize = mObjLoaderAsync.getVertices().get(0).length;

        mUVs = GlUtil.getFloatBuffer(mObjLoaderAsync.getTextures());
        mUVSize = mObjLoaderAsync.getTextures().get(0).length;

        mDrawOrder = GlUtil.getShortBuffer(mObjLoaderAsync.getFaces());

        mVertexStride = mVertexSize * 4;
        mUVStride = mUVSize * 4;
    }

    @Override
    public void draw(int pEye, int pArg, float[] mvpMatrix)
    {
        // The parent call runs initialize on the first draw, which starts the load, so that frame
        // returns at the next check.
        super.draw(pEye, pArg, mvpMatrix);

        if (!mObjLoadCompleted)
        {
            Timber.d("draw: Obj is still being loaded...");
            return;
        }

        // Buffer setup runs once per load, on the GL thread, after the loader has finished.
        if(!mGeometryLoaded)
        {
            Timber.d("draw: Loading geometry buffers..");

            // If the obj failed to load, do default buffer initialization which is a
            // flat quadruple mesh.
            if(mObjLoaderAsync.getThrowable() == null)
            {
                initializeBuffersOnSuccess();
            }
            else
            {
                initializeBuffersOnFailure();
            }

            // Both branches go through this conversion; the mGeometryLoaded flag keeps it from
            // running again on later frames.
            GlUtil.convertGlToAndroidTextureCoordinates(mUVs, mUVSize);

            mGeometryLoaded = true;
        }

        // Geometry can be ready before the media size is known; nothing is drawn until width and
        // height are positive.
        if (!hasMediaInfo())
        {
            return;
        }

        /**
         * Do any preliminary steps here.
         */
        if (!onPreDraw(pEye, pArg, mvpMatrix))
        {
            // A subclass veto skips this frame only; the next draw tries again.
            Timber.e("draw: failed preDraw " + getClass().getSimpleName());
            return;
        }

        if (!debugDrawLogged)
        {
            Timber.d("draw: ");
            debugDrawLogged = true;
        }

        //
        // Draw Mesh
        // Add program to OpenGL ES environment
        GLES20.glUseProgram(mProgram);

        // Prepare the triangle coordinate data
        GLES20.glEnableVertexAttribArray(aPosition);
        // The buffers are client-side arrays, so their current positions must be at the start of
        // the data.
        GLES20.glVertexAttribPointer(aPosition, mVertexSize, GLES20.GL_FLOAT, false, mVertexStride, mVertices);
        GLES20.glEnableVertexAttribArray(aTexCoordinate);
        // Both attributes are disabled after the draw, so state does not leak into other programs.
        GLES20.glVertexAttribPointer(aTexCoordinate, mUVSize, GLES20.GL_FLOAT, false, mUVStride, mUVs);

        // Apply the view projection transformation
        if(mUseIdentityMVPMatrix)
            GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mIdentityMVPMatrix, 0);
        else
            GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);

        // Draw the object
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawOrder.capacity(), GLES20.GL_UNSIGNED_SHORT, mDrawOrder);

        // Disable vertex array
        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoordinate);
    }

    protected boolean onPreDraw(int pEye, int pArg, float[] mvpMatrix)
    {
        // Default hook that always allows drawing.
        return true;
    }

    @Override
    public void initialize()
    {
        super.initialize();
        Timber.d("initialize: " + this.getClass().getSimpleName() + " file " + mObjFileName);

        // Resetting both flags makes a repeated initialize reload the file and rebuild the
        // buffers.
        mGeometryLoaded = false;
        mObjLoadCompleted = false;

        // The load runs in the background; draw polls mObjLoadCompleted instead of blocking.
        mObjLoaderAsync.load(Video360Application.getApplication(), mObjFileName, mObjLoaderListener);

        final String vertexShader =
                "attribute vec4 aPosition;\n" +
                        "attribute vec2 aTexCoordinate;\n" +
                        "uniform mat4 uMVPMatrix;\n" +
                        "varying vec2 vTexCoord;\n" +
                        "void main() {\n" +
                        "  vTexCoord = aTexCoordinate;\n" +
                        "  gl_Position = uMVPMatrix * aPosition;\n" +
                        "}\n";

        // The texture type is read here, so setShaderTextureType must be called before the first
        // draw to take effect. The OES variant needs the external-image extension and
        // samplerExternalOES.
        final String fragmentShader =
                shaderTextureType == GlDrawable.ShaderTextureType.SHADER_TEXTURE_DEFAULT ?
                        "precision mediump float;\n" +
                                "uniform sampler2D uTexture;\n" +
                                "varying vec2 vTexCoord;\n" +
                                "void main() {\n" +
                                "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                                "}\n"
                        :
                        "#extension GL_OES_EGL_image_external : require\n" +
                                "precision mediump float;\n" +
                                "uniform samplerExternalOES uTexture;\n" +
                                "varying vec2 vTexCoord;\n" +
                                "void main() {\n" +
                                "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                                "}\n";

        mProgram = GlUtil.createProgram(vertexShader, fragmentShader);

        // Locations are looked up by the names used in the shader source, after the program is
        // built.
        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        aTexCoordinate = GLES20.glGetAttribLocation(mProgram, "aTexCoordinate");
        uMVPMatrix = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");

        GlUtil.checkGlError("initialize() Exit");
    }
}
