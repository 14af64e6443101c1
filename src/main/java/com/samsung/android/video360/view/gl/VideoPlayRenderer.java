/*
 * Renders a 360° video or image on a sphere with OpenGL ES 2.0, and turns gyroscope quaternions
 * and touch drags into the camera's view matrix. Sensor events (sensorMotionEvent) remap the
 * device attitude for the current hold and display rotation, add the touch yaw and pitch, and
 * write the result into whichever of two matrices is not being read. onDrawFrame reads the other
 * matrix and builds the projection from the zoom-derived field of view. For video it also passes
 * the head pose in degrees to the player glue, analytics and presenter managers. Drags
 * (onSeekEvent) and the reset animation only change the touch angles, which the next sensor event
 * folds in, and setVideoPlayData must run before the surface changes because onSurfaceChanged
 * reads it.
 */
package com.samsung.android.video360.view.gl;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import com.samsung.android.sensor360.Quaternion;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.presentationmode.presenter.auto.PresenterAutoManager;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.ImageUtil;
import com.samsung.android.video360.view.VideoPlayView;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import timber.log.Timber;

/**
 * OpenGL Renderer (GLSurfaceView.Renderer)
 */
public class VideoPlayRenderer implements GLSurfaceView.Renderer {

    public static final boolean GIMBAL_LOCK_SOLUTION = true;

    /**
     * Called once: from onSurfaceChanged on the GL thread for the first surface size, or at once
     * from setSurfaceEventListener when the surface is already ready.
     */
    public interface SurfaceEventListener {
        void onSurfaceReady();
    }

    /**
     * Held weakly so the renderer does not keep the Context alive; onSurfaceChanged skips the
     * image upload once it has been collected.
     */
    private final WeakReference<Context> contextRef;

    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * startTimeMillis and frameCount drive the fps log in onDrawFrame; the first 300-frame window
     * starts with startTimeMillis at 0 and is not logged.
     */
    private long startTimeMillis;
    private int frameCount;
    private boolean firstFrame;
    /**
     * View matrix used when neither gyro nor touch is on; init sets it to diag(-1, 1, -1, 1), a
     * half turn about the Y axis.
     */
    private float[] defaultMatrix;

    /**
     * Volatile because setGlDrawable may run on a thread other than the GL thread that reads it;
     * while it is null, onDrawFrame only clears the screen.
     */
    private volatile GlDrawable glDrawable;
    /**
     * mModel stays identity except for its z scale (element 10, set in setFrustum) and its z
     * translation (element 14, set each frame from the zoom); mModelView is scratch for model ×
     * view.
     */
    private float[] mModel;
    private float[] mModelView;

    /**
     * Zoom state written by onSeekEvent: the model's z translation, and the field of view in
     * degrees that setFrustum turns into the projection.
     */
    private float mScaleFactorTranslate = 0.f;
    private float mScaleFactorAngle = 60.f;

    /**
     * Zoom constants: above SCALE_MIN_TRANSLATE_VALUE the translation is linear in scale with
     * slope 2 × 0.8. Below it the camera is pinned at -SPHERE_RADIUS and the FOV grows from
     * SCALE_ANGLE_MIDDLE by 1.3 × SCALE_ANGLE_LIMITED = 71.5 degrees per unit of scale.
     */
    private final float SCALE_TRANSLATE_LIMITED = 0.8f;
    private final float SPHERE_RADIUS = 1.5f;
    private final float SCALE_MIN_TRANSLATE_VALUE = -0.4375f;

    private final float SCALE_ANGLE_MIDDLE = 80;
    private final float SCALE_ANGLE_LIMITED = 55;

    /**
     * Layout mode from setFOV: 0 selects the expandable projection in setFrustum when the
     * application is expandable, and 2 keeps the real surface height in onSurfaceChanged.
     */
    private int mExpandableType = 0;
    /**
     * Heights from setSize; onSurfaceChanged compares the new height with mVideoFullScreen and may
     * use mVideoSmallHeight in place of the real height.
     */
    private float mVideoSmallHeight = 0;
    private float mVideoLargeHeight = 0;
    private float mVideoFullScreen = 0;
    /**
     * mFOVThr, from setFOV, blends the expandable projection; mCurrentFOV is the vertical FOV in
     * degrees last passed to perspectiveM.
     */
    private float mFOVThr = 0f;
    private float mCurrentFOV;

    /**
     * Last zoom from onSeekEvent; the reset animation shrinks it to zero.
     */
    private float mCurrentScale = 0;

    /**
     * Set after the first onSurfaceChanged so the listener is told only once.
     */
    private boolean surfaceReady;

    private WeakReference<SurfaceEventListener> listenerRef;
    private WeakReference<VideoPlayView> parentView;

    /**
     * When set, video frames are not drawn until the player reports an updated texture; the first
     * frame that is drawn clears it.
     */
    private boolean waitForFirstFrame;

    /**
     * Image texture name, 0 when none; onSurfaceCreated resets it because names from an earlier GL
     * context are not valid in the new one.
     */
    private int imageTextureId;

    private VideoPlayData videoPlayData;

    // Taken here, on the main thread that builds the renderer: the newer presenter and the
    // application's presentation mode manager are built on first use and make a Handler, which the
    // GL thread that posts head positions could not.
    private final com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager presenterAutoManager =
            com.samsung.android.video360.presentationmode.presenter.auto.PresenterAutoManager.INSTANCE;

    public VideoPlayRenderer(Context context) {
        contextRef = new WeakReference<>(context);
        init();
    }

    public float getFOV() {
        return mCurrentFOV;
    }

    public boolean getIsReceiverMode() {
        return mIsReceiverMode;
    }

    public float getScale() {
        return mCurrentScale;
    }

    public float getSurfaceHeight() {
        return surfaceHeight;
    }

    public float getSurfaceWidth() {

        return surfaceWidth;
    }

    /**
     * Returns the combined yaw and pitch in radians from the last sensor event, or null when
     * neither sensing mode is on; the array is the live field, so callers see later updates.
     */
    public float[] getTouchSensorYawPitchAngles() {
        if (!gyroOn && !touchOn) {
            return null;
        }

        return mSensorAngles;
    }

    /**
     * Returns the live touch-only array, [yaw, pitch] in radians.
     */
    public float[] getTouchYawPitchAngles() {
        return mTouchAngles;
    }

    /**
     * Gives the fixed default matrix when nothing senses, or else the sensor buffer that
     * sensorMotionEvent last completed.
     */
    protected float[] getVMatrix() {
        if (!gyroOn && !touchOn) {
            return defaultMatrix;
        }
        return getSensorMatrix();
    }

    /**
     * Each frame clears the screen and builds MVP = projection × model × view with the current
     * zoom. For video it hands the head pose to the player before drawing.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        if (firstFrame) {
            firstFrame = false;
            Timber.d("onDrawFrame: ");
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (glDrawable == null) {
            return;
        }

        // Set the camera position (View matrix)
        float[] vMatrix = getVMatrix();

        // Recomputed every frame because onSeekEvent can change mScaleFactorAngle between frames.
        setFrustum(mScaleFactorAngle);

        // Element 14 is the z translation in Android's column-major layout, so zooming moves the
        // model along z.
        mModel[14] = mScaleFactorTranslate;

        Matrix.multiplyMM(mModelView, 0, mModel, 0, vMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, pMatrix, 0, mModelView, 0);

        boolean exoPlayerTextureUpdated = false;
        if (videoPlayData.getMediaType() == MediaType.VIDEO) {
            try {
                setExoPlayerPitchYawRollDegrees();
                // Angles are in [pitch, yaw, roll] degrees, after setExoPlayerPitchYawRollDegrees
                // has negated pitch and wrapped yaw into 0..360.
                Quaternion rotation = Quaternion.eulerToQuatLeftHandedRollPitchYaw(mExoPlayerPitchYawRoll[0], mExoPlayerPitchYawRoll[1], mExoPlayerPitchYawRoll[2]);

                // Flip it along z and invert the quaternion
                rotation.mZ = -rotation.mZ;
                rotation = Quaternion.inverse(rotation);
                // The return value says whether the player produced a new texture this frame; it
                // gates the first-frame wait below.
                exoPlayerTextureUpdated = ExoPlayerGlueWrapper.INSTANCE.UpdateTexture(rotation.mW, rotation.mX, rotation.mY,
                        rotation.mZ, (int) mExoPlayerPitchYawRoll[0], (int) mExoPlayerPitchYawRoll[1], (int) mExoPlayerPitchYawRoll[2]);

                AnalyticsUtil.INSTANCE.getAltenoPose().setVector3(mExoPlayerPitchYawRoll[0], mExoPlayerPitchYawRoll[1],
                        mExoPlayerPitchYawRoll[2]);
                PresenterAutoManager.INSTANCE.postHeadPosition(mExoPlayerPitchYawRoll[0], mExoPlayerPitchYawRoll[1],
                        mExoPlayerPitchYawRoll[2]);
                // The same pose also goes to the newer presenter manager through the instance
                // captured on the main thread.
                presenterAutoManager.postHeadPosition(mExoPlayerPitchYawRoll[0], mExoPlayerPitchYawRoll[1],
                        mExoPlayerPitchYawRoll[2]);
            } catch (Exception e) {
                // A failure in the pose hand-off is logged and the frame goes on, with
                // exoPlayerTextureUpdated left false.
                Timber.e(e, "onDrawFrame: ");
            }
        }

        // While waiting, a video frame is skipped until the player reports an updated texture, so
        // no frame is drawn before the player has updated its texture. Images do not wait, so for
        // them the wait clears on the first frame.
        if (waitForFirstFrame && videoPlayData.getMediaType() == MediaType.VIDEO && !exoPlayerTextureUpdated) {
            Timber.d("onDrawFrame: waiting for first frame");
            return;
        }
        waitForFirstFrame = false;

        glDrawable.draw(surfaceWidth, surfaceHeight, mvpMatrix);

        // Every 300 drawn frames the elapsed time is logged as fps; for example, 300 frames in
        // 5000 ms gives 60 fps. Frames that return early are not counted.
        frameCount++;
        if (frameCount == 300) {
            long endTimeMillis = System.currentTimeMillis();
            if (startTimeMillis > 0) {
                Timber.d("onDrawFrame: Rendered " + frameCount + " frames in " + (endTimeMillis - startTimeMillis) + " millis. fps " + (1000.f * frameCount) / (endTimeMillis - startTimeMillis));
            }
            frameCount = 0;
            startTimeMillis = endTimeMillis;
        }
    }

    // X and Y are in degrees.  x is horizontal around y axis, y is
    // vertical axis around x axis.
    // See the Matrix functions for definitions.
    private boolean mSeekEventOccurred = false;
    /**
     * Hold state kept between sensor events: portrait unless |roll| has passed the switch angle.
     * The seek-limit flags report pitch near the poles to the view, and mSeekLimitsChanged asks
     * for that report.
     */
    private boolean mIsPortOrient = true;
    private boolean mIncreaseSeekLimit = false;
    private boolean mDecreaseSeekLimit = false;
    private boolean mSeekLimitsChanged = false;

    private boolean mIsReceiverMode;

    /**
     * Takes drags and pinches. The drag becomes absolute touch angles in mTouchAngles and is
     * flagged for the next sensor event, which re-bases the angles for the current hold. While
     * waitForSensor is set the event is ignored, though the touch-enable request is still stored.
     */
    public void onSeekEvent(float x, float y, float scale, int seekStage, boolean needToSetTouchEnabled) {

        mNeedToSetTouchEnabled = needToSetTouchEnabled;

        if (waitForSensor) {
            Timber.d("skipping onSeekEvent() due to waitForSensor = " + waitForSensor);
            return;
        }
        Timber.d("onSeekEvent x=" + x + " y=" + y + " rotation " + DisplayHelper.getSurfaceRotationString(displayRotation));

        // A NaN scale means the event carries no zoom change. Worked numbers: scale 1 gives
        // translate 0.8 and FOV 80, scale 0.5 gives 0, scale 0 gives -0.8, and scale -1 gives
        // translate -1.5 and FOV 80 + 0.5625 × 71.5 ≈ 120.2.
        if (!Float.isNaN(scale)) {
            mCurrentScale = scale;
            //TODO fix scaling
            if (scale > SCALE_MIN_TRANSLATE_VALUE) {
                mScaleFactorTranslate = SCALE_TRANSLATE_LIMITED * (2 * scale - 1);
            }

            // Zoomed in past the limit: keep the camera at the sphere radius.
            else {
                mScaleFactorTranslate = -1 * (SPHERE_RADIUS);
            }

            if (scale > SCALE_MIN_TRANSLATE_VALUE) {
                mScaleFactorAngle = SCALE_ANGLE_MIDDLE;
            }
            // Heuristic where we are too "inside" the camera and we can allow user to set larger
            // field of view for it to feel more natural.
            else {
                mScaleFactorAngle = SCALE_ANGLE_MIDDLE - (scale - SCALE_MIN_TRANSLATE_VALUE) * 1.3f * SCALE_ANGLE_LIMITED;
            }
        }

        // Rotation about X by the vertical drag, then about Y by the horizontal drag; the product
        // X × Y is read back as heading and bank.
        Matrix.setIdentityM(mXMat, 0);
        Matrix.setIdentityM(mYMat, 0);
        Matrix.setIdentityM(mWMat, 0);

        Sensor360Util.rotationAboutX(mXMat, y);
        Sensor360Util.rotationAboutY(mYMat, x);

        Matrix.multiplyMM(mTouchMatrix, 0, mXMat, 0, mYMat, 0);

        getAnglesFromMatrix(mTouchMatrix, mTouchAngles);

        // Consumed and cleared by combineTouchSensorAngles on the next sensor event.
        mSeekEventOccurred = true;
    }

    /**
     * A full-screen height or an expandable view uses the real size; otherwise the height is the
     * preview height unless mExpandableType is 2. The projection is rebuilt, and for images the
     * bitmap is loaded again into a fresh texture on every size change.
     */
    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        Timber.d("onSurfaceChanged: width=" + width + " height=" + height);
        GLES20.glViewport(0, 0, width, height);
        if (mVideoFullScreen == height) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
        }
        else if (mIsExpandable) {
            this.surfaceWidth = width;
            this.surfaceHeight = height;
        }
        else {
            this.surfaceWidth = width;
            if(mExpandableType == 2) {
                this.surfaceHeight = height;
            }else  {
                this.surfaceHeight = (int) mVideoSmallHeight;
            }
        }

        setFrustum(mScaleFactorAngle);

        Context context = contextRef.get();
        // The bitmap is requested no larger than GL_MAX_TEXTURE_SIZE so texImage2D can take it.
        // The old texture is deleted first so that repeated size changes do not pile up names.
        if (videoPlayData.getMediaType() == MediaType.IMAGE && context != null) {
            int[] maxTextureSize = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);

            if (imageTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{imageTextureId}, 0);
            }
            // A new name is taken even when the bitmap fails to load; that texture then stays
            // empty.
            int[] textureIds = new int[1];
            GLES20.glGenTextures(1, textureIds, 0);
            imageTextureId = textureIds[0];

            Bitmap bitmap = ImageUtil.getBitmapForUri(videoPlayData.getUri(), maxTextureSize[0]);
            if (bitmap != null) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                // After texImage2D the pixels live in GL, so the bitmap is recycled at once.
                bitmap.recycle();
            }
        }

        // Notify the listener the first time the surface is ready
        if (!surfaceReady) {
            SurfaceEventListener listener = listenerRef != null ? listenerRef.get() : null;
            if (listener != null) {
                listener.onSurfaceReady();
            }
            surfaceReady = true;
        }
    }

    /**
     * The depth test with LEQUAL lets fragments at equal depth pass, and with blending off each
     * draw overwrites what is beneath it.
     */
    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        Timber.d("onSurfaceCreated: ");
        imageTextureId = 0;
        // Set the background frame color
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        /* Disable blending. */
        GLES20.glDisable(GLES20.GL_BLEND);
        /* Enable depth test. */
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);
    }

    private final float xAxis[] = new float[3];
    private final float yAxis[] = new float[3];
    private final float zAxis[] = new float[3];
    private final float mvpMatrix[] = new float[16];
    private final float pMatrix[] = new float[16];

    private final float[] mSensorResult = new float[16];
    private final float[] mSensorMatrix0 = new float[16];
    private final float[] mSensorMatrix1 = new float[16];
    private final float[] mSensorAngles = new float[2];
    private final float[] mSensorAnglesWoTouch = null;
    private final float[] mQuatMatrix = new float[9];
    private volatile int mActiveSensorMatrix = 0;

    private final float[] mTouchResult = new float[16];
    private final float[] mTouchMatrix = new float[16];
    private final float[] mTouchAngles = new float[2];
    private final float[] mAbsoluteAngles2Gyro = null;

    private float[] mSensorMatrixRemaped = new float[16];
    private float[] mPreviousTouchAnglesPort = new float[]{0, 0};
    private float[] mPreviousTouchAnglesLand = new float[]{0, 0};
    private float[] mPreviousTouchAnglesPortRaw = new float[]{0, 0};
    private float[] mPreviousTouchAnglesLandRaw = new float[]{0, 0};
    private float[] mSummaryResult = new float[16];
    private float[] mRollRotation = new float[16];

    private double mCurrentRoll = 0;
    private double mSwitchAngle = Math.toRadians(70);
    private double[] mAnglesFromRemapedMatrx = new double[3];

    private int displayRotation = 0;
    private int prevDisplayRotation = 0;

    private boolean waitForSensor = false;

    private boolean mIsExpandable = true;
    private boolean mNeedToSetTouchEnabled = false;

    private final float[] mExoPlayerPitchYawRoll = new float[3];

    /**
     * Builds the view matrix into outMatrix from the latest attitude (mSensorResult) and the touch
     * angles. It works on local copies of hold, roll and display rotation, forced to portrait,
     * zero roll and ROTATION_0 in receiver mode, and writes them back at the end. Order: choose
     * the hold, remap the axes, take Euler angles, correct yaw for display rotation, re-base and
     * add the touch angles, update the seek limits and FOV indicator, rebuild the matrix, then
     * publish yaw and pitch.
     */
    private void combineTouchSensorAngles(float[] outMatrix) {

        boolean isPortOrientThen = mIsPortOrient;
        double currentRollThen = mCurrentRoll;
        int displayRotationThen = displayRotation;
        if (mIsReceiverMode) {
            currentRollThen = 0.0;
            isPortOrientThen = true;
            displayRotationThen = Surface.ROTATION_0;
        }

        // Only a live or pending sensor updates the hold and the remap; otherwise
        // mSensorMatrixRemaped keeps the attitude that setSensingType froze.
        if (gyroOn || toInitSensor || waitForSensor) {
            // sensor values considering actual orientation
            if (!mIsReceiverMode) {
                currentRollThen = toEuler(mSensorResult)[1];
            }

            // Hysteresis: a portrait hold flips to landscape only past 70° of roll, and a
            // landscape hold flips back only under 20°. A roll of 45° therefore keeps whichever
            // hold is current.
            mSwitchAngle = Math.toRadians(isPortOrientThen ? 70 : 20);

            if (isPortOrientThen != (Math.abs(currentRollThen) <= mSwitchAngle)) {
                mSeekLimitsChanged = true;
                isPortOrientThen = Math.abs(currentRollThen) <= mSwitchAngle ? true : false;
            }

            // At natural display rotation the sensor axes are remapped to the hold: a roll past
            // -switch maps to (-Y, X), and past +switch to (Y, -X). For other rotations the raw
            // matrix is copied and the yaw correction below applies.
            if (displayRotationThen == Surface.ROTATION_0) {
                if (isPortOrientThen) {
                    SensorManager.remapCoordinateSystem(mSensorResult, SensorManager.AXIS_X, SensorManager.AXIS_Y, mSensorMatrixRemaped);
                } else {
                    if (currentRollThen < -mSwitchAngle) {
                        SensorManager.remapCoordinateSystem(mSensorResult, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, mSensorMatrixRemaped);
                    } else if (currentRollThen > mSwitchAngle) {
                        SensorManager.remapCoordinateSystem(mSensorResult, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, mSensorMatrixRemaped);
                    }
                }
            } else {
                System.arraycopy(mSensorResult, 0, mSensorMatrixRemaped, 0, mSensorResult.length);
            }

            if (!mIsReceiverMode) {
                // Read after the remap so that the ±π/2 yaw correction below uses the current
                // display rotation.
                displayRotationThen = DisplayHelper.getDisplayRotation();
            }
        }

        // convert back to euler (yaw, roll, pitch) with display rotation correction
        mAnglesFromRemapedMatrx = toEuler(mSensorMatrixRemaped);

        if (gyroOn || toInitSensor || waitForSensor) {
            if (displayRotationThen == Surface.ROTATION_90) {
                mAnglesFromRemapedMatrx[0] -= Math.PI / 2;
            } else if (displayRotationThen == Surface.ROTATION_270) {
                mAnglesFromRemapedMatrx[0] += Math.PI / 2;
            }
        }
        // On init or reset the current sensor yaw and pitch are subtracted from the touch angles,
        // so adding them back below cancels the device attitude. The stored per-hold angles are
        // cleared for a fresh baseline.
        if (waitForSensor || toInitSensor) {
            mTouchAngles[0] -= (float) mAnglesFromRemapedMatrx[0];
            mTouchAngles[1] -= (float) mAnglesFromRemapedMatrx[2];
            mPreviousTouchAnglesPort[0] = 0.f;
            mPreviousTouchAnglesPort[1] = 0.f;
            mPreviousTouchAnglesLand[0] = 0.f;
            mPreviousTouchAnglesLand[1] = 0.f;
            this.mPreviousTouchAnglesPortRaw[0] = 0.f;
            this.mPreviousTouchAnglesLandRaw[1] = 0.f;

            if (isPortOrientThen) {
                // In portrait the yaw offset moves by π toward zero. For example, touch 0 and
                // sensor yaw 0.5 give -0.5 + π ≈ 2.64, and a combined yaw of π.
                mTouchAngles[0] -= (Math.signum(mTouchAngles[0]) * Math.PI);
            }
        }

        // touch angles considering actual orientation and change when it was switched
        if (mSeekEventOccurred) {
            // onSeekEvent angles are absolute, so each hold keeps its last raw value and last
            // result. In portrait the result is the last landscape result plus the drag since the
            // last landscape event. In landscape the drag axes swap: for positive roll, yaw gains
            // Δpitch and pitch loses Δyaw, with the signs reversed for negative roll.
            if (isPortOrientThen) {
                this.mPreviousTouchAnglesPortRaw[0] = mTouchAngles[0];
                this.mPreviousTouchAnglesPortRaw[1] = mTouchAngles[1];
                mTouchAngles[0] = mPreviousTouchAnglesLand[0] + mTouchAngles[0] - this.mPreviousTouchAnglesLandRaw[0];
                mTouchAngles[1] = mPreviousTouchAnglesLand[1] + mTouchAngles[1] - this.mPreviousTouchAnglesLandRaw[1];

                if (mTouchAngles[1] < -Math.PI) { //keep solution for angles between -180 and 180
                    mTouchAngles[1] += (float) (2 * Math.PI);
                } else if (mTouchAngles[1] > Math.PI) { //keep solution for angles between -180 and 180
                    mTouchAngles[1] -= (float) (2 * Math.PI);
                }

                mPreviousTouchAnglesPort[0] = mTouchAngles[0];
                mPreviousTouchAnglesPort[1] = mTouchAngles[1];
            } else {
                float tempTouchAnglesY = mTouchAngles[0];
                mPreviousTouchAnglesLandRaw[0] = mTouchAngles[0];
                mPreviousTouchAnglesLandRaw[1] = mTouchAngles[1];
                if (currentRollThen < -mSwitchAngle) {
                    mTouchAngles[0] = mPreviousTouchAnglesPort[0] - mTouchAngles[1] + this.mPreviousTouchAnglesPortRaw[1];
                    mTouchAngles[1] = +mPreviousTouchAnglesPort[1] + tempTouchAnglesY - this.mPreviousTouchAnglesPortRaw[0];
                } else if (currentRollThen > mSwitchAngle) {
                    mTouchAngles[0] = mPreviousTouchAnglesPort[0] + mTouchAngles[1] - this.mPreviousTouchAnglesPortRaw[1];
                    mTouchAngles[1] = mPreviousTouchAnglesPort[1] - tempTouchAnglesY + this.mPreviousTouchAnglesPortRaw[0];
                }

                if (mTouchAngles[1] < -Math.PI) { //keep solution for angles between -180 and 180
                    mTouchAngles[1] += (float) (2 * Math.PI);
                } else if (mTouchAngles[1] > Math.PI) { //keep solution for angles between -180 and 180
                    mTouchAngles[1] -= (float) (2 * Math.PI);
                }

                mPreviousTouchAnglesLand[0] = mTouchAngles[0];
                mPreviousTouchAnglesLand[1] = mTouchAngles[1];
            }

            mSeekEventOccurred = false;
        }

        mAnglesFromRemapedMatrx[0] += mTouchAngles[0];
        mAnglesFromRemapedMatrx[2] += mTouchAngles[1];

        // The increase flag is set when the combined pitch reaches π/2 or the touch pitch reaches
        // the fixed threshold, and the decrease flag mirrors this for the negative bounds. Only
        // one flag is re-evaluated per call, the increase flag first.
        if (mIncreaseSeekLimit != (mAnglesFromRemapedMatrx[2] >= Math.PI / 2 || mTouchAngles[1] >= 3.0473448739820994)) {
            mSeekLimitsChanged = true;
            mIncreaseSeekLimit = mAnglesFromRemapedMatrx[2] >= Math.PI / 2 || mTouchAngles[1] >= 3.0473448739820994;
        } else if (mDecreaseSeekLimit != (mAnglesFromRemapedMatrx[2] <= -Math.PI / 2 || mTouchAngles[1] <= -3.0473448739820994)) {
            mSeekLimitsChanged = true;
            mDecreaseSeekLimit = mAnglesFromRemapedMatrx[2] <= -Math.PI / 2 || mTouchAngles[1] <= -3.0473448739820994;
        }
        // In landscape the seek bar's axes are turned, so for negative roll the two flags are
        // passed in swapped order.
        if (mSeekLimitsChanged) {
            if (!isPortOrientThen) {
                if (currentRollThen > mSwitchAngle) {
                    parentView.get().changeLimitedSeekBar(isPortOrientThen, mIncreaseSeekLimit, mDecreaseSeekLimit);
                } else if (currentRollThen < -mSwitchAngle) {
                    parentView.get().changeLimitedSeekBar(isPortOrientThen, mDecreaseSeekLimit, mIncreaseSeekLimit);
                }
            } else {
                parentView.get().changeLimitedSeekBar(isPortOrientThen, mIncreaseSeekLimit, mDecreaseSeekLimit);
            }
            mSeekLimitsChanged = false;
        }

        // The indicator is rotated to the negated yaw in degrees minus 180, so yaw 0 gives -180°
        // and yaw π/2 gives -270°. It is looked up lazily from the root view on the first call and
        // rotated only from the next call on.
        if (mFovIndicator != null && mFovIndicator.getVisibility() == View.VISIBLE) {
            mFovIndicator.setRotation((float) -Math.toDegrees(mAnglesFromRemapedMatrx[0]) - 180);
        } else if (mFovIndicator == null) {
            mFovIndicator = parentView.get().getRootView().findViewById(R.id.current_fov);
        }

        // In a landscape hold at natural rotation, a quarter turn about Z (-90° for negative roll,
        // +90° for positive) is multiplied on the left of the Euler matrix. All other cases use
        // the Euler matrix alone.
        if (displayRotationThen == Surface.ROTATION_0 && currentRollThen < -mSwitchAngle) {
            Matrix.setIdentityM(mRollRotation, 0);
            Sensor360Util.rotationAboutZ(mRollRotation, -90);
            toMatrix(mSummaryResult, mAnglesFromRemapedMatrx);
            Matrix.multiplyMM(outMatrix, 0, mRollRotation, 0, mSummaryResult, 0);
        } else if (displayRotationThen == Surface.ROTATION_0 && currentRollThen > mSwitchAngle) {
            Matrix.setIdentityM(mRollRotation, 0);
            Sensor360Util.rotationAboutZ(mRollRotation, 90);
            toMatrix(mSummaryResult, mAnglesFromRemapedMatrx);
            Matrix.multiplyMM(outMatrix, 0, mRollRotation, 0, mSummaryResult, 0);
        } else {
            toMatrix(outMatrix, mAnglesFromRemapedMatrx);
        }

        // Yaw and pitch in radians, read by setExoPlayerPitchYawRollDegrees and
        // getTouchSensorYawPitchAngles.
        mSensorAngles[0] = (float) mAnglesFromRemapedMatrx[0];
        mSensorAngles[1] = (float) mAnglesFromRemapedMatrx[2];

        mIsPortOrient = isPortOrientThen;
        mCurrentRoll = currentRollThen;
        displayRotation = displayRotationThen;
    }

    public void resetTouch() {
        mTouchAngles[0] = 0.f;
        mTouchAngles[1] = 0.f;
    }

    /**
     * The animated reset runs ResetViewAnimation on the view and is never used in receiver mode.
     * Otherwise waitForSensor makes the next sensor event re-base the touch angles, and drags are
     * ignored until then.
     */
    public void resetView(boolean doAnimation) {
        boolean doResetAnimated = doAnimation && !mIsReceiverMode;
        if (doResetAnimated) {
            ResetViewAnimation resetAnimation = new ResetViewAnimation();
            parentView.get().startAnimation(resetAnimation);
        } else {
            waitForSensor = true;
        }
    }

    /**
     * Takes an attitude quaternion and builds mSensorResult from its basis, with X negated and Y
     * and Z swapped. It computes the view into the buffer not being drawn. A pending init or reset
     * then turns gyro on and enables touch on the view.
     */
    public void sensorMotionEvent(Quaternion q) {
        final float[] sensorMatrix = getNextSensorMatrix();

        q.asMatrix3x3(mQuatMatrix);

        Sensor360Util.extractBasis(mQuatMatrix, xAxis, yAxis, zAxis);

        Sensor360Util.negate(xAxis);

        Sensor360Util.setMatrix(mSensorResult, xAxis, zAxis, yAxis);

        // Calculate angles
        combineTouchSensorAngles(sensorMatrix);

        // XOR toggles between 0 and 1. It comes after combineTouchSensorAngles so the GL thread
        // switches to the new matrix only once it is complete.
        mActiveSensorMatrix = mActiveSensorMatrix ^ 1;

        if (waitForSensor || toInitSensor) {
            waitForSensor = false;
            gyroOn = true;
            toInitSensor = false;
            parentView.get().doSetTouchEnabled(true, false);
            startedInGyroMode = false;
        }

        // Applies the touch-enable request that onSeekEvent stored, once per request.
        if (mNeedToSetTouchEnabled) {
            parentView.get().doSetTouchEnabled(touchOn, false);
            mNeedToSetTouchEnabled = false;
        }
    }

    /**
     * Stores the layout mode and FOV blend for setFrustum, then asks the view for a redraw so the
     * change appears without waiting for a frame.
     */
    public void setFOV(float fovThr, int type) {
        mExpandableType = type;
        mFOVThr = fovThr;
        GLSurfaceView view = parentView.get();
        if (view != null) {
            view.requestRender();
        }
    }

    public void setGlDrawable(GlDrawable drawable) {
        this.glDrawable = drawable;
    }

    public void setIsExpandable(boolean isExpandable) {
        this.mIsExpandable = isExpandable;
    }

    public void setIsReceiverMode(boolean isReceiver) {
        Timber.d("isReceiver = " + isReceiver);
        mIsReceiverMode = isReceiver;
    }

    /**
     * Does nothing when touch is unchanged and gyro is either unchanged or being turned on while a
     * reset is pending. Turning gyro off freezes the view: the remapped attitude loses its roll,
     * gets the display-rotation yaw correction and is written back, so later combines start from
     * it.
     */
    public void setSensingType(boolean gyro, boolean touch) {
        if (touchOn == touch && (gyroOn == gyro || (gyro && waitForSensor))) {
            return;
        }

        gyroOn = gyro;
        int dispRotationThen = displayRotation;

        if (mIsReceiverMode) {
            dispRotationThen = Surface.ROTATION_0;
        }

        if (!gyro) {
            mAnglesFromRemapedMatrx = toEuler(mSensorMatrixRemaped);
            mAnglesFromRemapedMatrx[1] = 0;

            if (dispRotationThen == Surface.ROTATION_90) {
                mAnglesFromRemapedMatrx[0] -= Math.PI / 2;
            } else if (dispRotationThen == Surface.ROTATION_270) {
                mAnglesFromRemapedMatrx[0] += Math.PI / 2;
            }

            toMatrix(mSensorMatrixRemaped, mAnglesFromRemapedMatrx);
        }

        touchOn = touch;
    }


    /**
     * Heights read by onSurfaceChanged to choose the drawn surface height.
     */
    public void setSize(int previewSize, int expandedSize, int fullScreenSize) {
        mVideoSmallHeight = previewSize;
        mVideoLargeHeight = expandedSize;
        mVideoFullScreen = fullScreenSize;

    }

    /**
     * Notifies at once if the surface is already ready, so this may be called before or after the
     * first onSurfaceChanged.
     */
    public void setSurfaceEventListener(SurfaceEventListener listener) {
        listenerRef = new WeakReference<>(listener);

        if (surfaceReady && listener != null) {
            listener.onSurfaceReady();
        }
    }

    /**
     * Through init this resets the model matrices, the default view and receiver mode. Setting
     * toInitSensor makes the next sensor event re-base the touch angles and turn gyro on.
     */
    public void setVideoPlayData(VideoPlayData videoPlayData) {
        Timber.d("setVideoPlayData: ");
        this.videoPlayData = videoPlayData;
        toInitSensor = true;
        init();
    }

    public void setView(VideoPlayView drawView) {
        parentView = new WeakReference<>(drawView);
    }

    public void setWaitForFirstFrame(boolean wait) {
        waitForFirstFrame = wait;
    }

    /**
     * Shared output of toEuler in [z, y, x] order; every call overwrites it, and callers that keep
     * the returned reference share it.
     */
    private final double mEulerAngles[] = new double[3];

    /**
     * This function updates Eulerian angle from rotation matrix
     *
     * @param orientation - Sensor matrix
     */
    public final double[] toEuler(float[] orientation) {
        // Reads a column-major rotation in the layout toMatrix writes: z from elements 8 and 0, x
        // from elements 6 and 5, y from element 4. For |y| < π/2 it inverts toMatrix exactly, and
        // asin limits y to [-π/2, π/2].
        double resultZ = Math.atan2(-orientation[8], orientation[0]);
        mEulerAngles[0] = resultZ;

        double resultX = Math.atan2(-orientation[6], orientation[5]);
        mEulerAngles[2] = resultX;

        double resultY = Math.asin(orientation[4]);
        mEulerAngles[1] = resultY;

        return mEulerAngles;
    }

    /**
     * This function updates rotation matrix from Eulerian angle
     *
     * @param angles        Eulerian angles
     * @param rotationMatix Rotation matrix
     */
    public final void toMatrix(float[] rotationMatix, double[] angles) {

        // angles[0] is z, angles[1] is y and angles[2] is x. The translation and bottom row are
        // reset, so the result is a rotation that can serve as a view matrix.
        double zAngle = angles[0];
        double yAngle = angles[1];
        double xAngle = angles[2];

        double cosx = Math.cos(xAngle);
        double sinx = Math.sin(xAngle);
        double cosy = Math.cos(yAngle);
        double siny = Math.sin(yAngle);
        double cosz = Math.cos(zAngle);
        double sinz = Math.sin(zAngle);

        rotationMatix[14] = 0;
        rotationMatix[13] = 0;
        rotationMatix[12] = 0;
        rotationMatix[11] = 0;
        rotationMatix[7] = 0;
        rotationMatix[3] = 0;
        rotationMatix[15] = 1;

        rotationMatix[0] = (float) (cosz * cosy);
        rotationMatix[1] = (float) (sinz * sinx - cosz * siny * cosx);
        rotationMatix[2] = (float) (cosz * siny * sinx + sinz * cosx);
        rotationMatix[4] = (float) (siny);
        rotationMatix[5] = (float) (cosx * cosy);
        rotationMatix[6] = (float) (-cosy * sinx);
        rotationMatix[8] = (float) (-cosy * sinz);
        rotationMatix[9] = (float) (sinz * siny * cosx + cosz * sinx);
        rotationMatix[10] = (float) (-sinz * siny * sinx + cosz * cosx);
    }

    /**
     * Only stores the value; while gyro is on, combineTouchSensorAngles reads DisplayHelper again
     * and overwrites it.
     */
    public void updateDisplayRotation(int newDisplayRotation) {
        Timber.d("updateDisplayRotation: prev displayRotation = " + displayRotation + ", new displayRotation = " + newDisplayRotation);
        if (displayRotation == newDisplayRotation) {
            return;
        }
        final int prevRotation = displayRotation;
        displayRotation = newDisplayRotation;

        Timber.d("updateDisplayRotation: rotation " + DisplayHelper.getSurfaceRotationString(prevRotation) + " => " + DisplayHelper.getSurfaceRotationString(displayRotation));
    }

    /**
     * Wraps degrees into 0..360 with 360 kept: -90 gives 270, 725 gives 5, and -720 gives 360.
     * Values already in 0..360 are returned unchanged.
     */
    private int get360range(int degree) {
        if ((degree > 360) || (degree < 0)) {
            if ((degree > 360) || (degree <= -360)) {
                degree -= (degree / 360) * 360;
            }

            degree += 360;    // keep rotation in 0-360 range
            if (degree > 360) {
                degree -= 360;
            }
        }
        return degree;
    }

    /**
     * Runs from the constructor and from setVideoPlayData; it replaces the model arrays, so a new
     * video starts with an identity model.
     */
    private void init() {
        defaultMatrix = new float[]{-1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F};
        firstFrame = true;
        mModel = new float[16];
        mModelView = new float[16];
        Matrix.setIdentityM(mModel, 0);
        mIsReceiverMode = false;
    }

    private float[] mXMat = new float[16];
    private float[] mYMat = new float[16];
    private float[] mWMat = new float[16];
    private float[] mAngles = new float[2];
    private boolean toInitSensor = true;
    private boolean startedInGyroMode = false;

    private boolean gyroOn = false;
    private boolean touchOn = false;

    /**
     * Heading goes to [0] and bank to [1]. Attitude is written to [2] only for three-element
     * arrays, so the two-element touch array gets yaw and pitch.
     */
    private void getAnglesFromMatrix(float[] matrix, float[] outAngles) {
        Quaternion quat = Quaternion.matToQuat(matrix);

        double[] euler = quat.asHeadingAttitudeBank();
        outAngles[0] = (float) euler[0];
        outAngles[1] = (float) euler[2];
        if (outAngles.length == 3) {
            outAngles[2] = (float) euler[1];
        }
    }

    /**
     * Double buffering: the writer fills the matrix the index does not point to, then flips the
     * index that getSensorMatrix reads.
     */
    private float[] getNextSensorMatrix() {
        return mActiveSensorMatrix == 0 ? mSensorMatrix1 : mSensorMatrix0;
    }

    private float[] getSensorMatrix() {
        return mActiveSensorMatrix == 0 ? mSensorMatrix0 : mSensorMatrix1;
    }

    private View mFovIndicator;

    /**
     * This function rescales the model and sets the projection depending on
     * FOV
     *
     * @param fov Field of view angle
     */
    private void setFrustum(float fov) {

        // Worked numbers for the non-expandable case: a 16:9 surface gives ratio 1.778, so FOV 80
        // becomes 80 / 1.422 ≈ 56.25. In expandable mode 0, mFOVThr 0 scales the FOV by 1.4 and
        // the aspect by 1.1, while 1 leaves both unchanged.
        float ratio = (float) surfaceWidth / surfaceHeight;

        mModel[10] = 0.8f; //zoom

        if (Video360Application.getApplication().getExpandable() && mExpandableType == 0) {
            mCurrentFOV = fov * (1.4f - (0.4f * mFOVThr));
            Matrix.perspectiveM(pMatrix, 0, mCurrentFOV, ratio * (1.1f - mFOVThr * 0.1f), 0.1f, 256);
        } else {
            mCurrentFOV = fov / (ratio * 0.8f);
            Matrix.perspectiveM(pMatrix, 0, mCurrentFOV, ratio, 0.1f, 256);
        }
    }

    /**
     * Fills [pitch, yaw, roll] in degrees for the player; roll is always 0. Pitch and yaw come
     * from mSensorAngles when a sensing mode is on. A NaN resets them and, with gyro on, asks the
     * view to reset the gyro.
     */
    private void setExoPlayerPitchYawRollDegrees() {

        mExoPlayerPitchYawRoll[2] = 0;

        if (!(gyroOn || touchOn)) {
            mExoPlayerPitchYawRoll[0] = 0;  // pitch
            mExoPlayerPitchYawRoll[1] = 0;  // yaw
        } else {
            mExoPlayerPitchYawRoll[0] = (float) Math.toDegrees(mSensorAngles[1]); // pitch
            mExoPlayerPitchYawRoll[1] = (float) Math.toDegrees(mSensorAngles[0]);  // yaw
        }

        if (Float.isNaN(mExoPlayerPitchYawRoll[0]) || Float.isNaN(mExoPlayerPitchYawRoll[1])) {
            Timber.e("Pitch/Yaw/Roll is NaN, gyroOn = " + gyroOn + ", reseting!");
            mExoPlayerPitchYawRoll[0] = 0.0f;
            mExoPlayerPitchYawRoll[1] = 0.0f;
            mSensorAngles[0] = 0.0f;
            mSensorAngles[1] = 0.0f;
            if (gyroOn) {
                if (parentView != null && parentView.get() != null) {
                    parentView.get().resetGyro(gyroOn);
                }
            }
        }

        Sensor360Util.flipPitchYawRollDegreesAlongZ(mExoPlayerPitchYawRoll);

        // Convert yaw to FOV range 0 .. 360
        mExoPlayerPitchYawRoll[1] = mExoPlayerPitchYawRoll[1] < 0 ? mExoPlayerPitchYawRoll[1] + 360.0f : mExoPlayerPitchYawRoll[1];

        // Revert pitch
        mExoPlayerPitchYawRoll[0] *= -1.0f;
    }

    /**
     * Converts touch radians to degrees with the sign flipped, shifting yaw by ±180: 90° stays
     * 90°, -90° stays -90°, 45° becomes 135°, and 0 stays 0. It then rebuilds mTouchMatrix as in
     * onSeekEvent.
     */
    private void updateTouchMatrix(float[] outTouchAngles) {

        float x = outTouchAngles[0] > 0 ? outTouchAngles[0] / (float) Math.PI * 180 * (-1) + 180 :
                (outTouchAngles[0] < 0 ? outTouchAngles[0] / (float) Math.PI * 180 * (-1) - 180 : 0);
        float y = outTouchAngles[1] / (float) Math.PI * 180 * (-1);  // FOV range +- 90

        Matrix.setIdentityM(mXMat, 0);
        Matrix.setIdentityM(mYMat, 0);
        Matrix.setIdentityM(mWMat, 0);

        Sensor360Util.rotationAboutX(mXMat, y);
        Sensor360Util.rotationAboutY(mYMat, x);

        Matrix.multiplyMM(mTouchMatrix, 0, mXMat, 0, mYMat, 0);
    }

    /**
     * Animates the touch angles so that the combined view returns to yaw ±π and pitch 0 over 500
     * ms, with the view's touch listener off while it runs.
     */
    public class ResetViewAnimation extends Animation {

        private float[] mAnglesDelta = new float[2];
        private float[] mStartAngles = new float[2];
        private VideoPlayView mPlayView;

        public ResetViewAnimation() {
            mPlayView = parentView.get();
            // The delta is the combined yaw minus ±π (π when yaw is exactly 0), plus the combined
            // pitch. For example, combined yaw 1.0 with touch yaw 0.3 gives a delta of 1.0 - π ≈
            // -2.14. The touch yaw then ends at 2.44, and if the sensor stays still the combined
            // yaw ends at π.
            mAnglesDelta[0] = (float) (mAnglesFromRemapedMatrx[0] - (mAnglesFromRemapedMatrx[0] != 0 ? Math.signum(mAnglesFromRemapedMatrx[0]) : 1) * Math.PI);
            mAnglesDelta[1] = (float) mAnglesFromRemapedMatrx[2];
            mStartAngles[0] = mTouchAngles[0];
            mStartAngles[1] = mTouchAngles[1];

            AnimationListener restoreMPlayViewTouchListener = new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    mPlayView.changeTouchListenerState(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {
                    mPlayView.changeTouchListenerState(false);
                }
            };

            setAnimationListener(restoreMPlayViewTouchListener);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The angles move linearly in interpolated time; the next sensor event folds them into
            // the view.
            mTouchAngles[0] = mStartAngles[0] - mAnglesDelta[0] * interpolatedTime;
            mTouchAngles[1] = mStartAngles[1] - mAnglesDelta[1] * interpolatedTime;

            // This multiplies the already reduced value each step, so the zoom falls faster than
            // linearly and reaches zero at time 1.
            mCurrentScale = mCurrentScale * (1 - interpolatedTime);

            if (mPlayView != null) {
                mPlayView.doSetTouchEnabled(true, false);
            }

        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // Set here because initialize runs when the view starts the animation.
            setDuration(500);
            setInterpolator(new DecelerateInterpolator(1.5f));
        }

    }

}
