/*
 * Builds a textured UV sphere of radius 2 with 64 stacks and 64 slices, and draws it with a
 * single-matrix shader that samples either a regular 2D texture or an external OES texture.
 * initialize() must run first while a GL context is current. It fills the position,
 * texture-coordinate and index buffers held by BaseMesh, then links the program and looks up the
 * locations that draw() reuses every frame. The protected uStart, uScale, vStart and vScale fields
 * choose which part of the texture wraps the sphere, so subclasses set them in their constructors
 * before initialize() builds the mesh.
 */
package com.samsung.android.video360.view.gl;

import android.opengl.GLES20;

import com.samsung.android.video360.model.ScreenMeshType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import timber.log.Timber;

public class SphereMesh extends BaseMesh {
    /**
     * Transforms each position by uMVPMatrix and passes the texture coordinate through unchanged;
     * the names aPosition, aTexCoord and uMVPMatrix must match the lookups in initialize().
     */
    private static final String vertexShaderCode =
            "precision mediump float;\n" +
                    "attribute vec3 aPosition;\n" +
                    "attribute vec2 aTexCoord;\n" +
                    "uniform mat4 uMVPMatrix;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() {\n" +
                    "  gl_Position = uMVPMatrix * vec4(aPosition, 1.0);\n" +
                    "  vTexCoord = aTexCoord;\n" +
                    "}\n";
    /**
     * Chosen for any shaderTextureType other than SHADER_TEXTURE_DEFAULT; a samplerExternalOES
     * uniform needs the GL_OES_EGL_image_external extension directive at the top.
     */
    private static final String fragmentShaderCodeOESTexture =
            "#extension GL_OES_EGL_image_external : require\n" +
                    "precision mediump float;\n" +
                    "uniform samplerExternalOES uTexture;\n" +
                    "varying vec2 vTexCoord;\n" +
                    "void main() {\n" +
                    "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                    "}\n";
    private static final String fragmentShaderCodeDefaultTexture =
            "precision mediump float;" +
                    "varying vec2 vTexCoord;\n" +
                    "uniform sampler2D uTexture;" +
                    "void main() {" +
                    "  gl_FragColor = texture2D(uTexture, vTexCoord);" +
                    "}";
    /**
     * Program and location handles are filled in by initialize() and stay 0 until then.
     */
    private int positionHandle;
    private int textureHandle;
    private int uMVPMatrixHandle;
    private int program;
    /**
     * Texture window: u runs from uStart to uStart + uScale around the sphere, and v runs from
     * vStart to vStart + vScale from the top pole to the bottom pole; the defaults cover the whole
     * texture.
     */
    protected float uStart = 0f;
    protected float uScale = 1f;
    protected float vStart = 0f;
    protected float vScale = 1f;

    public SphereMesh() {
        super(ScreenMeshType.SPHERE);
    }

    /**
     * Replaces all three buffers. It makes stacks rows of latitude from theta 0 (top pole) to pi
     * (bottom pole) and slices columns of longitude, each with one extra vertex, so the seam
     * column carries both the start and the end u. With 64 and 64 this gives 65 * 65 = 4225
     * vertices and 64 * 130 * 3 = 24960 indices. The highest index is 4224, which fits in a short.
     */
    private void initSphere(int stacks, int slices, float radius) {
        Timber.d("initSphere() Mesh " + this.getClass().getSimpleName() +
                " stacks:" + stacks + ", slices:" + slices + ", radius:" + radius
                + ", UV Start{" + uStart + ", " + vStart + "} Scale:{" + uScale + ", " + vScale + "}");

        // Six indices (two triangles) per vertex in each of the stack rows.
        int triangleStrips = stacks;
        int verticesPerStrip = 2 * (slices + 1);
        int numIndices = triangleStrips * verticesPerStrip * 3;
        int numVertices = (slices + 1) * (stacks + 1);

        if (indicesFB != null) {
            indicesFB.clear();
        }
        indicesFB = ByteBuffer.allocateDirect(numIndices * Short.BYTES).
                order(ByteOrder.nativeOrder()).
                asShortBuffer();
        indicesCount = numIndices;
        if (positionsFB != null) {
            positionsFB.clear();
        }
        positionsFB = ByteBuffer.allocateDirect(numVertices * 3 * Float.BYTES).
                order(ByteOrder.nativeOrder()).
                asFloatBuffer();
        if (texCoordsFB != null) {
            texCoordsFB.clear();
        }
        texCoordsFB = ByteBuffer.allocateDirect(numVertices * 2 * Float.BYTES).
                order(ByteOrder.nativeOrder()).
                asFloatBuffer();

        // Fill the data with respective values.
        int baseIndex = 0;

        // Theta spans pi so the rows reach from pole to pole; phi spans 2 pi so the last column
        // closes the ring.
        float thetaStep = (float)(Math.PI / stacks);
        float phiStep = (float)(2 * Math.PI / slices);

        for (int latitude = 0; latitude <= stacks; latitude++) {

            double theta = latitude * thetaStep;
            float sinTheta = (float)Math.sin(theta);
            float cosTheta = (float)Math.cos(theta);

            for (int longitude = 0; longitude <= slices; longitude++) {

                double phi = longitude * phiStep;

                // At phi 0 the point lies along -z, and it turns toward +x as phi grows; y is
                // cosTheta, so latitude 0 is the +y pole at height radius.
                float xPosition = (float)(sinTheta * Math.sin(phi));
                float zPosition = (float)(-sinTheta * Math.cos(phi));

                positionsFB.put(xPosition * radius);
                positionsFB.put(cosTheta * radius);
                positionsFB.put(zPosition * radius);

                // These two locals hold u and v. For example, in SphereStereoRightMesh with 64
                // slices, longitude 32 gives u = 0.5 + 32 / 64 * 0.5 = 0.75.
                float zStartPoint = this.uStart + longitude / (float)slices * this.uScale;
                float yStartPoint = this.vStart + latitude / (float)stacks * this.vScale;
                this.texCoordsFB.put(zStartPoint);
                this.texCoordsFB.put(yStartPoint);

                // Create 2 triangles per quad.
                // Skip the last row of vertices.
                if (latitude < stacks) {
                    short vertexRightIndex = (short)baseIndex;
                    short vertexLeftIndex = (short)(baseIndex + slices + 1);

                    indicesFB.put(vertexLeftIndex);
                    indicesFB.put(vertexRightIndex);
                    indicesFB.put((short)(baseIndex + 1));

                    indicesFB.put((short)(baseIndex + slices));
                    indicesFB.put(vertexRightIndex);
                    indicesFB.put(vertexLeftIndex);
                    baseIndex++;
                }
            }
        }

        // The puts left each buffer positioned at its end; rewinding makes the GL calls in draw()
        // read from the first element.
        positionsFB.position(0);
        texCoordsFB.position(0);
        indicesFB.position(0);
    }

    @Override
    public void draw(int surfaceWidth, int surfaceHeight, float[] vrMatrix) {
        // The base class draws first; without media info this mesh draws nothing and does not bind
        // its program.
        super.draw(surfaceWidth, surfaceHeight, vrMatrix);
        if (!hasMediaInfo()) return;
        GLES20.glUseProgram(this.program);

        GLES20.glVertexAttribPointer(this.positionHandle, 3,
                GLES20.GL_FLOAT, false, 0, this.positionsFB);
        GLES20.glEnableVertexAttribArray(this.positionHandle);

        GLES20.glVertexAttribPointer(this.textureHandle, 2,
                GLES20.GL_FLOAT, false, 0, this.texCoordsFB);
        GLES20.glEnableVertexAttribArray(this.textureHandle);

        // vrMatrix serves as the whole model-view-projection matrix, with no separate model
        // transform.
        GLES20.glUniformMatrix4fv(this.uMVPMatrixHandle, 1, false, vrMatrix, 0);
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, this.indicesCount,
                GLES20.GL_UNSIGNED_SHORT, this.indicesFB);

        // Disabling the arrays again keeps these attribute slots from staying enabled for later
        // draws that use other buffers.
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glDisableVertexAttribArray(this.textureHandle);
    }

    @Override
    public void initialize() {
        // Parent setup runs before the mesh is built and before shaderTextureType is read.
        super.initialize();

        // Subclass constructors have finished by now, so their UV window is already in the fields
        // that initSphere reads.
        initSphere(64, 64, 2.0f);

        final int vertexShaderHandle = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        final int fragmentShaderHandle = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER,
                (shaderTextureType == GlDrawable.ShaderTextureType.SHADER_TEXTURE_DEFAULT) ?
                        fragmentShaderCodeDefaultTexture : fragmentShaderCodeOESTexture);

        // Create a program object and store the handle to it.
        this.program = GLES20.glCreateProgram();

        GLES20.glAttachShader(this.program, vertexShaderHandle);
        GLES20.glAttachShader(this.program, fragmentShaderHandle);

        GLES20.glLinkProgram(this.program);

        // Locations are read only after linking; a name that is not active in the program yields
        // -1.
        this.positionHandle = GLES20.glGetAttribLocation(this.program, "aPosition");
        this.textureHandle = GLES20.glGetAttribLocation(this.program, "aTexCoord");
        this.uMVPMatrixHandle = GLES20.glGetUniformLocation(this.program, "uMVPMatrix");
    }
}
