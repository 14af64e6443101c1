/*
 * Builds and holds the OpenGL ES 2.0 shader programs for textured blits, a solid color fill, a set
 * of per-pixel image filters and a two-texture blend. GLSL sources are kept as string constants.
 * initPrograms compiles them with loadShader, links them either directly or through the two
 * createProgram overloads, and stores each handle in a public int field for callers to read. Every
 * fragment source that declares samplerExternalOES is rewritten to use sampler2D before it is
 * compiled, so those filters sample ordinary 2D textures. The fields stay -1 until initPrograms
 * runs on a thread with a current GL context.
 */
package com.samsung.android.glutils;

import android.opengl.GLES20;
import android.util.Log;

public class Shader {
	
	/**
	 * Program handles filled in by initPrograms; -1 means it has not run yet. Handles built by
	 * createProgram are 0 when compiling or linking failed. Handles made with glCreateProgram
	 * directly keep their value even if linking failed.
	 */
	public int mScreenSpaceTextureBlitProgram = -1;
	public int mTextureBlitProgram = -1;
	public int mExternalTextureBlitProgram = -1;
	public int mColorFillProgram = -1;
	public int mThermalProgram = -1;
	public int mSepiaProgram = -1;
	public int mEmbossProgram = -1;
	public int mSketchProgram = -1;
	public int mQuantizeProgram = -1;
	public int mSobelProgram = -1;
	public int mFishEyeProgram = -1;
	public int mSphereProgram = -1;
	public int mQuadProgram = -1;
	
	/**
	 * Tag for the compile and link errors; the link logs in initPrograms use their own literal tag
	 * instead.
	 */
	private static final String TAG = "XXX";

	/**
	 * Maps an NDC position in -1..1 to a texture coordinate in 0..1: x = -1 gives 0, x = 0 gives
	 * 0.5 and x = 1 gives 1. That coordinate is then transformed by uCameraMatrix as a point with
	 * z = 0 and w = 1, so the matrix's translation column applies.
	 */
	private static final String vertexShaderCode = 
		"attribute vec4 aPosition;" +//input Position vertex (NDC)
		"varying vec2 vTexCoord;" +//output 2D Position
		"uniform mat4 uMVPMatrix;" +
		"uniform mat4 uCameraMatrix;" +//matrix of Camera coordinates into Texture coordinates. 
		"void main() {" +
		"  vTexCoord = aPosition.xy*.5+.5;" + //texture coord (0-1) from Position (NDC: -1 -> 1)
		"  vTexCoord = (uCameraMatrix * vec4( vTexCoord, 0.0, 1.0)).xy;" +//transform
		"  gl_Position = uMVPMatrix * aPosition;" + //final pos in clip space
		"}";

	// Simple fragment shader written for external textures.
	private static final String fragmentShaderExternalCode =
		"#extension GL_OES_EGL_image_external : require\n" +
		"precision mediump float;" +
		"uniform samplerExternalOES uTexture;" +
		"varying vec2 vTexCoord;" +
		"void main() {" +
		"  gl_FragColor = texture2D(uTexture, vTexCoord);" +
		"}";
	
	/**
	 * Unlike kQuadVS, this shader flips t with 1.0 - t before applying uTextureMat; for t = 0.2
	 * the matrix receives 0.8. initPrograms uses it as the vertex stage of the fish-eye program.
	 */
	private static final String threesixtyPlayerVertexShaderCode = 
			"precision mediump float;\n" +
			"uniform mat4 uMVPMatrix;" +
			"uniform mat4 uTextureMat;" +
			"attribute vec3 aPosition;" +
			"attribute vec2 aTexCoord;\n" +
			"varying vec2 vTexCoord;" +
			"void main() {" +
			"  gl_Position = uMVPMatrix * vec4(aPosition, 1.0);" +
			"  vec4 texCoords = uTextureMat * vec4(aTexCoord.s, 1.0 - aTexCoord.t, 0.0, 1.0);" +
			"  vTexCoord = texCoords.st;" +
			"}";
	
	/**
	 * Passes aTexCoord through unchanged and takes no texture matrix.
	 */
	private static final String threesixtyImagePlayerVertexShaderCode = 
			"precision mediump float;\n" +
					"uniform mat4 uMVPMatrix;" +
					"attribute vec3 aPosition;" +
					"attribute vec2 aTexCoord;\n" +
					"attribute float aTexCoordXScale;\n" +
					"attribute float aTexCoordXOffset;\n" +
					"varying vec2 vTexCoord;" +
					"void main() {" +
					"  gl_Position = uMVPMatrix * vec4(aPosition, 1.0);" +
					"  vTexCoord = aTexCoord;" +
					"}";
	
	// Simple vertex shader for the quad program.
	private static final String kQuadVS =
			"precision mediump float;\n" +
			"uniform mat4 uMVPMatrix;" +
			"attribute vec3 aPosition;" +
			"attribute vec2 aTexCoord;\n" +
			"varying vec2 vTexCoord;" +
			"void main() {" +
			"  gl_Position = uMVPMatrix * vec4(aPosition, 1.0);" +
			"  vTexCoord = aTexCoord;" +
			"}";
	
	// Simple vertex shader for the sphere program.
	private static final String kSphereVS =
			"precision mediump float;\n" +
			"uniform mat4 uMVPMatrix;" +
			"attribute vec3 aPosition;" +
			"attribute vec2 aTexCoord;\n" +
			"varying vec2 vTexCoord;" +
			"void main() {" +
			"  gl_Position = uMVPMatrix * vec4(aPosition, 1.0);" +
			"  vTexCoord = aTexCoord;" +
			"}";

	// Simple fragment shader for use with "normal" 2D textures.
	private static final String fragmentShaderCode =
		"precision mediump float;" +
		"uniform sampler2D uTexture;" +
		"varying vec2 vTexCoord;" +
		"void main() {" +
		"  gl_FragColor = texture2D(uTexture, vTexCoord);" +
		"}";
	
	/**
	 * Plain 2D sample at the interpolated coordinate; paired with kQuadVS to build mQuadProgram.
	 */
	private static final String kQuadPS =
			"precision mediump float;" +
			"uniform sampler2D uTexture;" +
			"varying vec2 vTexCoord;" +
			"void main() {" +
			"  gl_FragColor = texture2D(uTexture, vTexCoord);" +
			"}";
	
	/**
	 * Blends two textures linearly by uLerpValue: 0 gives only uTexture, 1 gives only uTexture2,
	 * and 0.25 gives 75% of the first plus 25% of the second. Both samplers must be bound to
	 * texture units by the caller.
	 */
	private static final String kSpherePS =
			"precision mediump float;" +
			"uniform sampler2D uTexture;" +
			"uniform sampler2D uTexture2;" +
			"uniform float uLerpValue;" +
			"varying vec2 vTexCoord;" +
			"void main() {" +
			"  gl_FragColor = mix(texture2D(uTexture, vTexCoord), texture2D(uTexture2, vTexCoord), uLerpValue);" +
			"}";

	/**
	 * Ignores vTexCoord and every texture; each fragment takes uColor, which the caller must set
	 * before drawing.
	 */
	private static final String fragmentShaderColorFill =
		"precision mediump float;" +
		"uniform vec4 uColor;" +
		"varying vec2 vTexCoord;" +
		"void main() {" +
		"  gl_FragColor = uColor;" +
		"}";

	/**
	 * Luminance is the plain average of r, g and b. Below 0.5 it runs blue to yellow with weight
	 * 2*lum; from 0.5 up it runs yellow to red with weight 2*lum - 1. For example, lum 0.25 gives
	 * mid gray (0.5, 0.5, 0.5), and lum 0.75 gives orange (1, 0.5, 0). Alpha is forced to 1.
	 */
	private static final String fragmentThermalExternal =
		"#extension GL_OES_EGL_image_external : require\n" +
		"precision mediump float;" +
		"uniform samplerExternalOES uTexture;" +
		"varying vec2 vTexCoord;" +
		"const lowp vec4 kThermalColor1 = vec4( 0.0, 0.0, 1.0, 1.0 );" +
		"const lowp vec4 kThermalColor2 = vec4( 1.0, 1.0, 0.0, 1.0 );" +
		"const lowp vec4 kThermalColor3 = vec4( 1.0, 0.0, 0.0, 1.0 );" +
		"void main( ){" +
		"   vec4 color = texture2D(uTexture, vTexCoord);" +
		"\tfloat lum = (color.r+color.g+color.b)/3.0;" +
		"\tif (lum < 0.5) {" +
		"    \tgl_FragColor = vec4( mix(kThermalColor1,kThermalColor2, clamp(2.0*lum,0.0,1.0) ).rgb, 1.0 );" +
		"   } else {" +
		"\tgl_FragColor = vec4( mix(kThermalColor2,kThermalColor3, clamp(2.0*lum - 1.0,0.0,1.0) ).rgb, 1.0 );" +
		"   }" +
		"}";

		/**
		 * Each output channel is a weighted sum of the input r, g and b, using the kRC, kGC and
		 * kBC rows, and the result is clamped to 0..1. White input gives r 1.351, g 1.203 and b
		 * 0.937, which clamp to (1, 1, 0.937). The input alpha passes through.
		 */
		private static final String fragmentSepiaToneExternal =
		"#extension GL_OES_EGL_image_external : require\n" +
		"precision mediump float;" +
		"uniform samplerExternalOES uTexture;" +
		"varying vec2 vTexCoord;" +
		"const lowp vec3 kRC = vec3(0.393, 0.769, 0.189);" +
		"const lowp vec3 kGC = vec3(0.349, 0.686, 0.168);" +
		"const lowp vec3 kBC = vec3(0.272, 0.534, 0.131);" +
		"lowp vec4 saturate(lowp vec4 color)" +
		"{" +
			"\treturn clamp(color, 0.0, 1.0);" +
		"}" +
		"void main( ){" +
			"\tvec4 color = texture2D(uTexture, vTexCoord);" +
			"\tgl_FragColor = ( saturate(vec4((color.r * kRC.r) + (color.g * kRC.g) + (color.b * kRC.b), (color.r * kGC.r) + (color.g * kGC.g) + (color.b * kGC.b), (color.r * kBC.r) + (color.g * kBC.g) + (color.b * kBC.b), color.a)) );" +
		"}";
		
	/**
	 * floor(0.5 + 4c) / 4 rounds each channel to the nearest of 0, 0.25, 0.5, 0.75 and 1; c = 0.6
	 * gives floor(2.9) / 4 = 0.5. The vec4 step also quantizes alpha, so the original alpha is
	 * saved first and restored.
	 */
	private static final String fragmentQuantizeExternal =
		"#extension GL_OES_EGL_image_external : require\n" +
		"precision mediump float;" +
		"uniform samplerExternalOES uTexture;" +
		"varying vec2 vTexCoord;" +
		"const float uQuantizationLevel = 4.0;\n"+
		"void main ( ) {\n" +   
		"\tvec4 color = texture2D(uTexture, vTexCoord);" +
		"\tfloat alpha = color.a;\n" +
		"\tcolor = floor ( 0.5 +( uQuantizationLevel * color ) ) / uQuantizationLevel;\n" +
		"\tgl_FragColor = vec4( color.rgb, alpha );\n" +
		"}";

	/**
	 * The texel step comes from a fixed 800x1200 resolution, so n = (0.00125, 0.000833) whatever
	 * the real texture size. The shader samples the 3x3 neighbourhood and takes luminance
	 * differences across x and y with weights -1, 4 and -1. It then writes 2*|length - 0.5| into
	 * all four channels, alpha included. A flat area has length 0 and comes out white (1); length
	 * 0.5 comes out black.
	 */
	private static final String fragmentSketchExternal =
		"#extension GL_OES_EGL_image_external : require\n" +
		"precision mediump float;" +
		"uniform samplerExternalOES uTexture;" +
		"varying vec2 vTexCoord;" +
		"const vec4 luminance_vector = vec4(0.3, 0.59, 0.11, 0.0);\n" +
		"const vec2 uResolution = vec2(800.0, 1200.0 );\n" +
		
		"void main() {\n" +
			"\tvec2 uv = vTexCoord.xy;\n" +
			"\tvec2 n = 1.0/uResolution.xy;\n" +

			"\tvec4 CC = texture2D(uTexture, uv);\n" +

			"\tvec4 RD = texture2D(uTexture, uv + vec2( n.x, -n.y));\n" +
			"\tvec4 RC = texture2D(uTexture, uv + vec2( n.x,  0.0));\n" +
			"\tvec4 RU = texture2D(uTexture, uv + n);\n" +

			"\tvec4 LD = texture2D(uTexture, uv - n);\n" +
			"\tvec4 LC = texture2D(uTexture, uv - vec2( n.x,  0.0));\n" +
			"\tvec4 LU = texture2D(uTexture, uv - vec2( n.x, -n.y));\n" +

			"\tvec4 CD = texture2D(uTexture, uv - vec2( 0.0,  n.y));\n" +
			"\tvec4 CU = texture2D(uTexture, uv + vec2( 0.0,  n.y));\n" +

			"\tgl_FragColor = ( vec4(2.0*abs(length(\n" +
				"\t\tvec2(\n" +
					"\t\t-abs(dot(luminance_vector, RD - LD))\n" +
					"\t\t+4.0*abs(dot(luminance_vector, RC - LC))\n" +
					"\t\t-abs(dot(luminance_vector, RU - LU)),\n" +

					"\t\t-abs(dot(luminance_vector, LD - LU))\n" +
					"\t\t+4.0*abs(dot(luminance_vector, CD - CU))\n" +
					"\t\t-abs(dot(luminance_vector, RD - RU))\n" +
				"\t\t)\n" +
				"\t\t)-0.5)));\n" +
		"}";

	/**
	 * The nine sample offsets come from the uOffsets uniform, so the caller sets the kernel
	 * spacing. horizEdge weighs samples 2, 5 and 8 against 0, 3 and 6, and vertEdge weighs 0, 1
	 * and 2 against 6, 7 and 8, with the middle entry of each group counted twice. The output is
	 * the per-channel gradient magnitude with alpha set to 1.
	 */
	private static final String fragmentSobelEdgeExternal =
		"#extension GL_OES_EGL_image_external : require\n" + 
		"precision mediump float;" + 
		"uniform samplerExternalOES uTexture;" +
		"varying vec2 vTexCoord;" +

		"uniform vec2 uOffsets[9];\n"+
		"void main(){\n" +
			"\tvec4 sample[9];\n" +
			"\tfor (int i = 0; i < 9; i++){\n" +
				"\t\tsample[i] = texture2D(uTexture, vTexCoord.xy + uOffsets[i]);\n" +
			"\t}\n" +

			// Sobel operation
			"   vec4 horizEdge = sample[2] + (2.0*sample[5]) + sample[8] - (sample[0] + (2.0*sample[3]) + sample[6]);\n" +
		    "    vec4 vertEdge = sample[0] + (2.0*sample[1]) + sample[2] - (sample[6] + (2.0*sample[7]) + sample[8]);\n" +
			"\tgl_FragColor = ( vec4( sqrt((horizEdge.rgb * horizEdge.rgb) + (vertEdge.rgb * vertEdge.rgb)), 1.0 ) );\n" +
		"}";	

	/**
	 * Reads only offsets 0, 4 and 8. Each sample becomes a gray value h, the mean of all four
	 * components (alpha included), clamped to 0..1. The result is 2*h0 - h4 - h8 + 0.51, clamped,
	 * so a flat area where all three h are equal gives mid gray 0.51.
	 */
	private static final String fragmentEmbossExternal =
			"#extension GL_OES_EGL_image_external : require\n" + 
			"precision mediump float;" + 
			"uniform samplerExternalOES uTexture;" +
			"varying vec2 vTexCoord;" +
			"uniform vec2 uOffsets[9];\n"+
			"void main(){\n" +
				"\tvec4 sum = vec4(0.0);\n" +
				"\tvec4 color_tmp = texture2D(uTexture, vTexCoord.xy + uOffsets[0]);\n" +
				"\tfloat h = (color_tmp.x + color_tmp.y + color_tmp.z + color_tmp.w)/4.0;\n" +
				"\tif (h > 1.0)\n\t\th = 1.0;\n" +
				"\tif (h < 0.0)\n\t\th = 0.0;\n" +
				"\tvec4 color = vec4(h, h, h, h);\n" +
				"\tsum.x += color.x * 2.0;\n" +
			    
				"\tcolor_tmp = texture2D(uTexture, vTexCoord.xy + uOffsets[4]);\n" +
				"\th = (color_tmp.x + color_tmp.y + color_tmp.z + color_tmp.w)/4.0;\n" +
				"\tif (h > 1.0)\n\t\th = 1.0;\n" +
				"\tif (h < 0.0)\n\t\th = 0.0;\n" +
				"\tcolor = vec4(h, h, h, h);\n" +
				"\tsum.x += color.x * -1.0;\n" +
			    
				"    color_tmp = texture2D(uTexture, vTexCoord.xy + uOffsets[8]);\n" +
			    "    h = (color_tmp.x + color_tmp.y + color_tmp.z + color_tmp.w)/4.0;\n" +
				"    if (h > 1.0)\n\t\th = 1.0;\n" +
				"\tif (h < 0.0)\n\t    h = 0.0;\n" +
				"\tcolor = vec4(h, h, h, h);\n" +
				"\tsum.x += color.x * -1.0;\n" +

				"    sum.x += 0.51;\n" +
				"    if (sum.x > 1.0)\n\t\tsum.x = 1.0;\n" +
				"\tif (sum.x < 0.0)\n\t\tsum.x = 0.0;\n" +

				"\tgl_FragColor = ( vec4(sum.x, sum.x, sum.x, 1) );\n" +
			"}";

		/**
		 * The first pending GL error is logged and thrown as a RuntimeException labelled with op,
		 * so the loop never reaches a second queued error. If no error is pending, the method
		 * returns quietly.
		 */
		static public void checkGlError(String op) {
			int error;
			while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
				Log.e(TAG, op + ": glError " + error);
				throw new RuntimeException(op + ": glError " + error);
			}
		}

		/**
		 * Compiles both sources, links them and checks GL_LINK_STATUS. It returns the program
		 * handle, or 0 if either compile, the create or the link failed. On success the shader
		 * objects stay attached to the program and are not deleted here.
		 */
		static public int createProgram(String pSource, String fSource) {
			int vShader = loadShader(GLES20.GL_VERTEX_SHADER, pSource);
			int fShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fSource);
			int program = 0;
			if (vShader > 0 && fShader > 0) {
				program = GLES20.glCreateProgram();

				if (program != 0) {
					GLES20.glAttachShader(program, vShader);
					GLES20.glAttachShader(program, fShader);
					GLES20.glLinkProgram(program);

					int[] link_status = new int[1];
					GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS,
							link_status, 0);
					if (link_status[0] == 0) {
						Log.e(TAG,
								"Error compiling program: "
										+ GLES20.glGetProgramInfoLog(program));
						GLES20.glDeleteProgram(program);
						program = 0;
					}
				}
			}

			// Any failure releases everything this call created. GLES ignores deletes of name 0,
			// so passing handles that were never created does no harm.
			if (vShader == 0 || fShader == 0 || program == 0) {
				GLES20.glDeleteShader(vShader);
				GLES20.glDeleteShader(fShader);
				GLES20.glDeleteProgram(program);
			}

			return program;
		}

		/**
		 * Returns the compiled shader handle, or 0 if glCreateShader returned 0 or compilation
		 * failed. A failed compile is logged with the driver's info log and its shader object is
		 * deleted before returning.
		 */
		static public int loadShader(int shaderType, String source) {
			int shader = GLES20.glCreateShader(shaderType);
			if (shader != 0) {
				GLES20.glShaderSource(shader, source);
				GLES20.glCompileShader(shader);
				int[] compiled = new int[1];
				GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
				if (compiled[0] == 0) {
					Log.e(TAG, "Error compiling shader.  Type = " + shaderType + " Log: " + GLES20.glGetShaderInfoLog(shader));
					GLES20.glDeleteShader(shader);
					shader = 0;
				}
			}
			return shader;
		}

		/**
		 * Needs a current GL context on the calling thread. Each call creates new shader and
		 * program objects and overwrites the fields, without deleting the objects made by an
		 * earlier call.
		 */
		public void initPrograms() {
			int vertexShader,
				fragmentShaderExternal,
				fragmentShader,
				colorFillShader,
				fragmentThermalExternalShader,
				fragmentSepiaToneExternalShader,
				fragmentEmbossExternalShader,
				fragmentSketchExternalShader,
				fragmentQuantizeExternalShader,
				fragmentSobelEdgeExternalShader,
				fragmentFishEyeExternalShader;

			// This one vertex shader object is attached to each of the nine programs linked below.
			vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
			// Rewriting samplerExternalOES to sampler2D makes the "external" filters read ordinary
			// 2D textures.
			fragmentShaderExternal = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderExternalCode.replace("samplerExternalOES", "sampler2D"));
			fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode.replace("samplerExternalOES", "sampler2D"));
			colorFillShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderColorFill.replace("samplerExternalOES", "sampler2D"));
			fragmentThermalExternalShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentThermalExternal.replace("samplerExternalOES", "sampler2D"));
			fragmentSepiaToneExternalShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSepiaToneExternal.replace("samplerExternalOES", "sampler2D"));
			fragmentSobelEdgeExternalShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSobelEdgeExternal.replace("samplerExternalOES", "sampler2D"));
			fragmentEmbossExternalShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentEmbossExternal.replace("samplerExternalOES", "sampler2D"));
			fragmentQuantizeExternalShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentQuantizeExternal.replace("samplerExternalOES", "sampler2D"));
			fragmentSketchExternalShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSketchExternal.replace("samplerExternalOES", "sampler2D"));

			// The fragment position and uCenterPoint are both divided by uResolution, giving p and
			// the lens center m in 0..1. At distance r < 1 the shader samples m + d*r, so points
			// near the center are pulled inward and magnified. For example, d = (0.3, 0.4) has r =
			// 0.5 and samples m + (0.15, 0.2). From r >= 1 outward it samples p directly.
			fragmentFishEyeExternalShader = loadShader(GLES20.GL_FRAGMENT_SHADER, 
				("#extension GL_OES_EGL_image_external : require\n" +
				"precision mediump float;\n" +
				"uniform samplerExternalOES uTexture;\n" +
				"varying vec2 vTexCoord;\n" +
				"uniform mat4 uVMatrix;\n" +
				"uniform vec2 uResolution;\n" +
				"uniform vec2 uCenterPoint;\n" +
				
				"void main( ){\n" +
				    "    vec2 p = gl_FragCoord.xy / uResolution;\n" +//fragment position
				    "    vec2 m = uCenterPoint.xy / uResolution;\n" +//lens center
				    
				    "    float lensSize = 1.0;\n" +
				    "    vec2 d = p - m;\n" +//distance vector from pos to center.
				    
				    "    float r = sqrt(dot(d, d));\n" +//length of vector from pos to center.

					"    vec2 uv = vTexCoord;\n" +
				    "    if (r >= lensSize) {\n" +
						"        uv = p;\n" +
				    "    } else {\n" +
						"        uv = m + d * r;\n" +
				    "    }\n" +
					"    gl_FragColor = texture2D(uTexture, vec2( uv.x, uv.y ));\n" +
				"}\n").replace("samplerExternalOES", "sampler2D"));

			// These programs are linked without reading GL_LINK_STATUS; only the info log is
			// written at debug level, and the handle is stored either way.
			mTextureBlitProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mTextureBlitProgram, vertexShader);
			GLES20.glAttachShader(mTextureBlitProgram, fragmentShader);
			GLES20.glLinkProgram(mTextureBlitProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mTextureBlitProgram));

			mExternalTextureBlitProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mExternalTextureBlitProgram, vertexShader);
			GLES20.glAttachShader(mExternalTextureBlitProgram, fragmentShaderExternal);
			GLES20.glLinkProgram(mExternalTextureBlitProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mExternalTextureBlitProgram));

			mColorFillProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mColorFillProgram, vertexShader);
			GLES20.glAttachShader(mColorFillProgram, colorFillShader);
			GLES20.glLinkProgram(mColorFillProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mColorFillProgram));

			mThermalProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mThermalProgram, vertexShader);
			GLES20.glAttachShader(mThermalProgram, fragmentThermalExternalShader);
			GLES20.glLinkProgram(mThermalProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mThermalProgram));

			mSepiaProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mSepiaProgram, vertexShader);
			GLES20.glAttachShader(mSepiaProgram, fragmentSepiaToneExternalShader);
			GLES20.glLinkProgram(mSepiaProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mSepiaProgram));
			
			mEmbossProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mEmbossProgram, vertexShader);
			GLES20.glAttachShader(mEmbossProgram, fragmentEmbossExternalShader);
			GLES20.glLinkProgram(mEmbossProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mEmbossProgram));

			mSketchProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mSketchProgram, vertexShader);
			GLES20.glAttachShader(mSketchProgram, fragmentSketchExternalShader);
			GLES20.glLinkProgram(mSketchProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mSketchProgram));

			mQuantizeProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mQuantizeProgram, vertexShader);
			GLES20.glAttachShader(mQuantizeProgram, fragmentQuantizeExternalShader);
			GLES20.glLinkProgram(mQuantizeProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mQuantizeProgram));

			mSobelProgram = GLES20.glCreateProgram();
			GLES20.glAttachShader(mSobelProgram, vertexShader);
			GLES20.glAttachShader(mSobelProgram, fragmentSobelEdgeExternalShader);
			GLES20.glLinkProgram(mSobelProgram);
			Log.d("SurfaceWidgetCameraRenderer", "linking log = " + GLES20.glGetProgramInfoLog(mSobelProgram));
			
			// This vertex shader is kept for the fish-eye program below, where texture coordinates
			// are t-flipped and pass through uTextureMat.
			int quadVertexShaderShader = loadShader(GLES20.GL_VERTEX_SHADER, threesixtyPlayerVertexShaderCode);

			loadShader(GLES20.GL_VERTEX_SHADER, threesixtyImagePlayerVertexShaderCode);
			
			{
				// Takes positions in pixels: (aPosition + u2DPos) is divided by the viewport width
				// or height and mapped to -1..1. With uViewPort (0, 0, 800, 600), x = 400 gives
				// 400 / 800 * 2 - 1 = 0, the horizontal center. The fragment stage is the shared
				// plain 2D sampler.
				mScreenSpaceTextureBlitProgram = 
					
					createProgram(
							loadShader(GLES20.GL_VERTEX_SHADER, 
									"attribute mediump vec4 aPosition;\n" +
									"attribute mediump vec2 aTexCoord;\n" +
									"uniform mediump vec2 u2DPos;\n" +
									"uniform mediump vec4 uViewPort;\n" +
									"varying mediump vec2 vTexCoord;\n" +
									"void main(void) {\n" +
										"float w = uViewPort.z - uViewPort.x;\n" +
										"float h = uViewPort.w - uViewPort.y;\n" +
										"gl_Position.x = (((aPosition.x + u2DPos.x) / w) * 2.0) - 1.0;\n" +
										"gl_Position.y = (((aPosition.y + u2DPos.y) / h) * 2.0) - 1.0;\n" +
										"gl_Position.z = 0.0;\n" +
										"gl_Position.w = 1.0;\n" +
										"vTexCoord = aTexCoord;\n" +
									"}"),
							fragmentShader);
			}

			// Pairs the t-flipping vertex shader with the fish-eye fragment shader; the result is
			// 0 if either handle is 0 or linking fails.
			mFishEyeProgram = createProgram(quadVertexShaderShader, fragmentFishEyeExternalShader);
						
			// Each of these two programs gets freshly compiled shaders; if either compile returns
			// 0, the int overload returns 0 without creating a program.
			mSphereProgram = 
					createProgram(
							loadShader(GLES20.GL_VERTEX_SHADER, kSphereVS),
							loadShader(GLES20.GL_FRAGMENT_SHADER, kSpherePS));
					
			mQuadProgram = 
					createProgram(
							loadShader(GLES20.GL_VERTEX_SHADER, kQuadVS),
							loadShader(GLES20.GL_FRAGMENT_SHADER, kQuadPS));

		}
		
		/**
		 * Links two already compiled shaders. It returns 0 without touching GL if either handle is
		 * not positive, or returns 0 after deleting the program if linking fails. It never deletes
		 * the shaders, so the caller keeps ownership of them.
		 */
		static public int createProgram(int vertexShader, int pixelShader) {

			int program = 0;
			if (vertexShader > 0 && pixelShader > 0) {
				program = GLES20.glCreateProgram();

				if (program != 0) {
					GLES20.glAttachShader(program, vertexShader);
					GLES20.glAttachShader(program, pixelShader);
					GLES20.glLinkProgram(program);

					int[] link_status = new int[1];
					GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS,
							link_status, 0);
					if (link_status[0] == 0) {
						Log.e(TAG,
								"Error compiling program: "
										+ GLES20.glGetProgramInfoLog(program));
						GLES20.glDeleteProgram(program);
						program = 0;
					}
				}
			}

			return program;
		}
		

}
