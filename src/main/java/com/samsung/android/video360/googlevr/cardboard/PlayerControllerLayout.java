/*
 * Renders the playback controller (busy/pause/play indicator, elapsed and total time, seek bar) as
 * a texture inside the VR scene. The view draws itself in software into a Surface backed by a
 * SurfaceTexture. onGlDraw, which runs with the renderer's GL context, latches that frame with
 * updateTexImage and draws it as a blended quad. The UI and GL sides hand frames over through the
 * volatile mFrameAvailable flag and lock on this around Surface use. onGlSurfaceChanged must run
 * before onGlDraw to create the texture, Surface and program, and setMediaPlayer must be called
 * for triggers and state changes to take effect.
 */
package com.samsung.android.video360.googlevr.cardboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Surface;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.googlevr.cardboard.widget.GlDrawable;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.player.MediaPlayer;
import com.samsung.android.video360.util.CountdownTimerWrapper;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.gl.GlUtil;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import timber.log.Timber;

public class PlayerControllerLayout extends FrameLayout
        implements GlDrawable, MediaPlayer.Listener {

    /**
     * When false, onGlDraw returns at once and the overlay is never drawn in GL.
     */
    private static final boolean ENABLE_GL_DRAW = true;

    private static final int TEXTURE_UNIT = GLES20.GL_TEXTURE3;
    /**
     * Index used for the sampler uniform: GL_TEXTURE3 minus GL_TEXTURE0 is 3. glUniform1i needs
     * this index, not the GL_TEXTURE3 enum.
     */
    private static final int TEXTURE_UNIT_NUMBER = TEXTURE_UNIT - GLES20.GL_TEXTURE0;
    /**
     * The controller hides itself 2 s after a trigger or a pause shows it. While it is shown
     * during playback, the time display refreshes every 1 s.
     */
    private static final long CONTROLLER_HIDE_DELAY_MILLIS = 2000L;
    private static final long MEDIA_PROGRESS_BAR_UPDATE_FREQUENCY_MILLIS = 1000L;

    private int mProgram;
    private SurfaceTexture mSurfaceTexture;
    private int mTextureWidth;
    private int mTextureHeight;
    private Surface mSurface;
    /**
     * Attribute and uniform locations, looked up from mProgram in onGlSurfaceChanged.
     */
    private int aPosition;
    private int aTexCoordinate;
    private int uMVPMatrix;
    private int uTexture;
    private int mGlSurfaceTexture;
    private MediaPlayer mMediaPlayer;

    @BindView(R.id.busy_pause_play_flipper) ViewFlipper busyPausePlayFlipper;
    @BindView(R.id.time_current) TextView currentTime;
    @BindView(R.id.duration) TextView duration;
    @BindView(R.id.media_progress) SeekBar mediaProgress;

    /**
     * Media length in ms. It stays 0 until the player reports a positive duration, and is not read
     * again after that.
     */
    private long mDuration;
    /**
     * True only while the view is attached to a window. State changes and the auto-hide are
     * ignored otherwise.
     */
    private boolean mCanHandleEvent;
    private final Handler mHandler;
    /**
     * Whether the controller is currently shown. It starts from the visibility the view was
     * inflated with.
     */
    private volatile boolean mControllerShown;
    private Runnable mControllerHideRunnable;

    private FloatBuffer mVertexBuffer;
    private FloatBuffer mUVBuffer;
    protected ShortBuffer mDrawOrder;
    private CountdownTimerWrapper mPlayPositionUpdateTimer;

    /**
     * Set when draw() ran before a Surface existed, so that onGlSurfaceChanged asks for a redraw.
     */
    private boolean mWaitingForSurface;

    private static final int DEFAULT_TEXTURE_WIDTH = 500;
    private static final int DEFAULT_TEXTURE_HEIGHT = 500;

    /**
     * Set by draw() after it posts a frame to the Surface, and cleared by onGlDraw() after
     * updateTexImage(). This hands each new frame from the UI side to the GL side.
     */
    private volatile boolean mFrameAvailable;

    public PlayerControllerLayout(Context context) {
        this(context, null);
    }

    public PlayerControllerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControllerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PlayerControllerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mTextureWidth = DEFAULT_TEXTURE_WIDTH;
        mTextureHeight = DEFAULT_TEXTURE_HEIGHT;

        // FrameLayout skips draw() by default, and this call makes it run so the view can copy
        // itself into the Surface. Outside the layout editor, a software layer keeps the view's
        // rendering on the CPU.
        super.setWillNotDraw(false);
        if (!isInEditMode())
            super.setLayerType(LAYER_TYPE_SOFTWARE, null);

        mHandler = new Handler();
        mControllerShown = getVisibility() == VISIBLE;

        // Hides the controller only while the view is still attached.
        mControllerHideRunnable = new Runnable() {
            @Override
            public void run() {
                Timber.d("ControllerHideRunnable.run: canHandleEvent " + mCanHandleEvent);
                if (mCanHandleEvent)
                    hideController();
            }
        };

        // The timeout refreshes the time label and seek bar, and restarts the timer only while
        // playing. Refreshing therefore stops on pause and whenever the controller is hidden.
        mPlayPositionUpdateTimer = new CountdownTimerWrapper(MEDIA_PROGRESS_BAR_UPDATE_FREQUENCY_MILLIS,
                MEDIA_PROGRESS_BAR_UPDATE_FREQUENCY_MILLIS, new CountdownTimerWrapper.Listener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // dummy
            }

            @Override
            public void onTimeout() {
                if (mCanHandleEvent && mControllerShown) {
                    doUpdateCurrentPositionProgress();
                    // Don't run periodically if not playing
                    if (mMediaPlayer.getPlayerState() == VideoPlayerState.PLAYING) {
                        mPlayPositionUpdateTimer.start();
                    }
                }
            }
        });
    }

    /**
     * Registers this view as a state listener. Without a player, triggers do nothing.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        if (mMediaPlayer != null) {
            mMediaPlayer.addListener(this);
        }
    }

    /**
     * The first trigger shows the controller and schedules the auto-hide. Triggers while the
     * controller is shown toggle between play and pause, and IDLE also starts playback. Other
     * states are only logged.
     */
    public void onCardboardTrigger() {
        Timber.d("onCardboardEnableTrigger: ");

        if (mMediaPlayer != null) {
            if (!mControllerShown) {
                showController();
                mHandler.postDelayed(mControllerHideRunnable, CONTROLLER_HIDE_DELAY_MILLIS);
            } else {
                // Play pause
                VideoPlayerState playerState = mMediaPlayer.getPlayerState();
                switch (playerState) {
                    case PLAYING:
                        mMediaPlayer.pause();
                        break;
                    case PAUSED:
                        mMediaPlayer.play();
                        break;
                    case IDLE:
                        mMediaPlayer.play();
                        break;
                    default:
                        Timber.e("onCardboardTrigger: Unhandled case " + playerState);
                        break;
                }
            }
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            // Binding runs after inflation, so the child views it looks up exist by then.
            ButterKnife.bind(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // In the layout editor the view also draws normally onto the given canvas.
        if (isInEditMode()) {
            super.draw(canvas);
        }

        // Holds the lock while the Surface canvas is locked and posted, so releaseSurface() cannot
        // free the Surface in the middle of a frame.
        synchronized (this) {
            Canvas stCanvas = safeGetCanvas();
            // Clears to transparent first, so old pixels do not remain where the controller paints
            // nothing.
            clearContent(stCanvas);
            if (stCanvas != null) {
                int sourceWidth = canvas.getWidth();
                int sourceHeight = canvas.getHeight();

                int targetWidth = stCanvas.getWidth();
                int targetHeight = stCanvas.getHeight();
                // Fits the view's canvas into the texture. For example, with a 1000x500 view, a
                // 500x500 texture and a returned scale of (1.0, 0.5), the target becomes 500x250.
                // Both scales are then 0.5, and the drawing is shifted 125 px down to center it.
                Pair<Float, Float> scale = CardboardUtil.getScale(sourceWidth, sourceHeight, targetWidth, targetHeight);
                targetWidth *= scale.first;
                targetHeight *= scale.second;
                float xScale = (float) targetWidth / canvas.getWidth();
                float yScale = (float) targetHeight / canvas.getHeight();
                stCanvas.translate((stCanvas.getWidth() - targetWidth) / 2, (stCanvas.getHeight() - targetHeight) / 2);
                stCanvas.scale(xScale, yScale);
                super.draw(stCanvas);
                safeReturnCanvas(stCanvas);
                mFrameAvailable = true;
                Timber.d("draw: frame available");
            } else {
                // There is no Surface yet, or locking failed. The redraw is requested once
                // onGlSurfaceChanged creates a Surface.
                mWaitingForSurface = true;
                Timber.d("draw: waiting for surface");
            }
        }
    }

    @Override
    public void onGlSurfaceChanged(int width, int height) {
        Timber.d("onGlSurfaceChanged: WxH=" + width + "x" + height);
        releaseSurface();

        int maxTextureSize = GlUtil.getMaxTextureSize();
        // Width is capped at the device's maximum texture size.
        mTextureWidth = Math.min(width, maxTextureSize);
        mTextureHeight = Math.min(width, height);

        mGlSurfaceTexture = GlUtil.createOESTexture(TEXTURE_UNIT);
        // A non-positive id means no texture was created. The Surface then stays null and draw()
        // keeps waiting.
        if (mGlSurfaceTexture > 0) {
            mSurfaceTexture = new SurfaceTexture(mGlSurfaceTexture);
            mSurfaceTexture.setDefaultBufferSize(mTextureWidth, mTextureHeight);
            mSurface = new Surface(mSurfaceTexture);
        }

        GlUtil.checkGlError("onGlSurfaceChanged() before setting up");

        // Positions use three floats per vertex and UVs use two, matching the sizes passed to
        // glVertexAttribPointer in onGlDraw.
        float[] vertices = CardboardUtil.createDefaultQuadrupleVertices();
        GlUtil.translate(vertices, 3, 0, 0, -2);
        mVertexBuffer = GlUtil.getFloatBuffer(vertices);
        mUVBuffer = GlUtil.getFloatBuffer(CardboardUtil.createAndroidUvCoordinates());
        mDrawOrder = GlUtil.getShortBuffer(CardboardUtil.createDefaultQuadrupleDrawOrder());

        String vertexShaderCode = "attribute vec4 aPosition;\n" +
                                    "attribute vec2 aTexCoordinate;\n" +
                                    "uniform mat4 uMVPMatrix;\n" +
                                    "varying vec2 vTexCoord;\n" +
                                    "void main() {\n" +
                                    "  vTexCoord = aTexCoordinate;\n" +
                                    "  gl_Position = uMVPMatrix * aPosition;\n" +
                                    "}\n";

        // SurfaceTexture content is an external OES texture, so the fragment shader needs the
        // image-external extension and a samplerExternalOES.
        String fragmentShaderCode = "#extension GL_OES_EGL_image_external : require\n" +
                                    "precision mediump float;\n" +
                                    "uniform samplerExternalOES uTexture;\n" +
                                    "varying vec2 vTexCoord;\n" +
                                    "void main() {\n" +
                                    "  gl_FragColor = texture2D(uTexture, vTexCoord);\n" +
                                    "}\n";

        mProgram = GlUtil.createProgram(vertexShaderCode, fragmentShaderCode);

        aPosition = GLES20.glGetAttribLocation(mProgram, "aPosition");
        aTexCoordinate = GLES20.glGetAttribLocation(mProgram, "aTexCoordinate");
        uMVPMatrix = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        uTexture = GLES20.glGetUniformLocation(mProgram, "uTexture");

        GlUtil.checkGlError("onGlSurfaceChanged() after setting up");

        if (mWaitingForSurface) {
            // postInvalidate may be called from a non-UI thread. The deferred draw() now finds a
            // Surface.
            postInvalidate();
            mWaitingForSurface = false;
        }
    }

    @Override
    public void onGlDraw(float[] mvpMatrix) {
        if (!ENABLE_GL_DRAW)
            return;

        // Latches the newest frame posted by draw(). The lock keeps updateTexImage from racing
        // releaseSurface().
        if (mFrameAvailable) {
            Timber.d("onGlDraw: frame available");
            synchronized (this) {
                mSurfaceTexture.updateTexImage();
            }
            mFrameAvailable = false;
        }

        // The blend state and the active texture unit are saved here and restored at the end, so
        // the rest of the scene renders as before.
        boolean glBlendIsEnabled = GLES20.glIsEnabled(GLES20.GL_BLEND);
        int activeTextureUnit = GlUtil.getActiveTexture();

        GLES20.glUseProgram(mProgram);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Premultiplied-alpha blending, so pixels cleared to transparent leave the scene behind
        // them visible.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glEnableVertexAttribArray(aPosition);
        GLES20.glVertexAttribPointer(aPosition, 3, GLES20.GL_FLOAT, false, 0, mVertexBuffer);

        GLES20.glEnableVertexAttribArray(aTexCoordinate);
        GLES20.glVertexAttribPointer(aTexCoordinate, 2, GLES20.GL_FLOAT, false, 0, mUVBuffer);

        GLES20.glUniformMatrix4fv(uMVPMatrix, 1, false, mvpMatrix, 0);

        GLES20.glActiveTexture(TEXTURE_UNIT);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mGlSurfaceTexture);
        GLES20.glUniform1i(uTexture, TEXTURE_UNIT_NUMBER);

        // Draws as many indices as the draw-order buffer holds.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, mDrawOrder.capacity(), GLES20.GL_UNSIGNED_SHORT, mDrawOrder);

        GLES20.glDisableVertexAttribArray(aPosition);
        GLES20.glDisableVertexAttribArray(aTexCoordinate);

        if (!glBlendIsEnabled)
            GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glActiveTexture(activeTextureUnit);
    }

    @Override
    public void onGlRendererShutdown() {
        Timber.d("onGlRendererShutdown: ");
        GlUtil.deleteTexture(mGlSurfaceTexture);
        // Zero marks that no texture currently exists.
        mGlSurfaceTexture = 0;
        releaseSurface();
    }

    @Override
    public void onStateChanged(VideoPlayerState prev, VideoPlayerState curr, VideoPlayerError error, Throwable t) {
        Timber.d("onStateChanged: " + prev + " -> " + curr + (error != VideoPlayerError.NONE ? (error + ". Msg[" + (t != null ? t.getMessage() : null) + "]") : ""));
       if (mCanHandleEvent) {
           switch (curr) {
               case PLAYING:
                   busyPausePlayFlipper.setDisplayedChild(1);
                   hideController();
                   mPlayPositionUpdateTimer.cancel();
                   break;
               case PAUSED:
                   busyPausePlayFlipper.setDisplayedChild(2);
                   showController();
                   mHandler.postDelayed(mControllerHideRunnable, CONTROLLER_HIDE_DELAY_MILLIS);
                   mPlayPositionUpdateTimer.cancel();
                   break;
               case LOADING:
                   // fall through
               case BUFFERING:
                   busyPausePlayFlipper.setDisplayedChild(0);
                   showController();
                   mPlayPositionUpdateTimer.cancel();
                   break;
               case PLAY_COMPLETE:
                   busyPausePlayFlipper.setDisplayedChild(2);
                   showController();
                   mPlayPositionUpdateTimer.cancel();
                   break;
           }

           // The duration is fetched on each state change until it is positive. The seek bar's max
           // is in whole seconds: for example, 95,500 ms gives 95.
           if (mDuration <= 0) {
               mDuration = mMediaPlayer.getDuration();
               if (mDuration > 0) {
                   mediaProgress.setMax((int)(mDuration / 1000L));
                   duration.setText(UiUtils.stringForTime(mMediaPlayer.getDuration()));
               }
           }
       }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.d("onAttachedToWindow: ");
        mCanHandleEvent = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.d("onDetachedFromWindow: ");
        mCanHandleEvent = false;
    }

    /**
     * Synchronized with draw(), so the Surface is not released while a canvas is locked on it.
     */
    private synchronized void releaseSurface() {
        if (mSurface != null)
            mSurface.release();
        if (mSurfaceTexture != null)
            mSurfaceTexture.release();
        mSurface = null;
        mSurfaceTexture = null;
    }

    /**
     * Returns null when there is no Surface or lockCanvas throws. A null dirty rect locks the
     * whole Surface.
     */
    private Canvas safeGetCanvas() {
        Canvas canvas = null;
        if (mSurface != null) {
            try {
                canvas = mSurface.lockCanvas(null);
            } catch (Exception e) {
                Timber.e(e, "safeGetCanvas: ");
            }
        }
        return canvas;
    }

    private void safeReturnCanvas(Canvas canvas) {
        if (canvas != null)
            mSurface.unlockCanvasAndPost(canvas);
    }

    private synchronized void clearScreenSynchronized() {
        Timber.d("clearScreenSynchronized: ");
        Canvas stCanvas = safeGetCanvas();
        // A frame is marked available only if the clear reached the Surface. onGlDraw then uploads
        // the empty frame and the quad turns transparent.
        mFrameAvailable = clearContent(stCanvas);
        safeReturnCanvas(stCanvas);
    }

    private boolean clearContent(Canvas canvas) {
        boolean cleared = false;
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            cleared = true;
        }
        return cleared;
    }

    private void doUpdateCurrentPositionProgress() {
        Timber.d("doUpdateCurrentPositionProgress: ");
        long position = mMediaPlayer.getCurrentPosition();
        currentTime.setText(UiUtils.stringForTime(position));
        // Progress is in whole seconds, matching the seek bar max set in onStateChanged.
        mediaProgress.setProgress((int)(position / 1000));
    }

    private void showController() {
        Timber.d("showController: isControllerShown " + mControllerShown);
        // Any pending auto-hide is cancelled first, so an earlier scheduled hide cannot close a
        // controller that was just shown again.
        mHandler.removeCallbacks(mControllerHideRunnable);

        // Only the change from hidden to shown redraws, refreshes the position and starts the
        // timer.
        if (!mControllerShown) {
            mControllerShown = true;
            setVisibility(VISIBLE);
            invalidate();
            doUpdateCurrentPositionProgress();
            mPlayPositionUpdateTimer.start();
        }
    }

    private void hideController() {
        Timber.d("hideController: isControllerShown " + mControllerShown);
        mHandler.removeCallbacks(mControllerHideRunnable);

        if (mControllerShown) {
            mControllerShown = false;
            setVisibility(GONE);
            // Clears the Surface so the GL quad stops showing the old controller image.
            clearScreenSynchronized();
            mPlayPositionUpdateTimer.cancel();
        }
    }
}
