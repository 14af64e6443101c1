/*
 * Plays 360-degree video or shows a 360 image inside a Google VR stereo view, and acts as a
 * MediaPlayer for the rest of the app. Calls must come in order: setSource builds one mesh per
 * eye, initialize attaches a listener to the shared ExoPlayerGlueWrapper singleton and moves to
 * IDLE, and play records the request. Playback starts in doPlay only once the GL surface exists,
 * so play and onSurfaceCreated both call it and either may come first. Glue callbacks drive the
 * player state and the mesh sizes, while the render thread updates the video texture each frame
 * and draws the eye's mesh plus any extra drawables. State changes reach weakly held listeners
 * through doSetPlayerState.
 */
package com.samsung.android.video360.googlevr.cardboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.android.exoplayer2.text.Cue;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;
import com.google.android.exoplayer2.ExoPlayerGlue;
import com.samsung.android.video360.googlevr.cardboard.widget.GlDrawable;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.player.MediaPlayer;
import com.samsung.android.video360.util.ExoPlayerGlueUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.ImageUtil;
import com.samsung.android.video360.view.gl.GlUtil;
import com.samsung.android.video360.view.gl.ObjMeshFactory;
import com.samsung.android.video360.view.gl.RectangleObjMesh;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;

import timber.log.Timber;

public class CardboardMediaPlayer extends GvrView implements GvrView.StereoRenderer, MediaPlayer {

    /**
     * Z_NEAR and Z_FAR are the clip planes passed to eye.getPerspective; CAMERA_Z puts the camera
     * just in front of the origin, looking at it, in onSurfaceCreated.
     */
    private static final float Z_NEAR = 0.1f;
    private static final float CAMERA_Z = 0.01f;
    private static final float Z_FAR = 100.0f;

    private ExoPlayerGlue.Listener mExoPlayerListener;
    /**
     * Held weakly, so a drawable stays only while its owner keeps a strong reference; stale
     * entries are pruned while iterating in onDrawEye, onSurfaceChanged and doRendererShutdown.
     */
    private List<WeakReference<GlDrawable>> mGlDrawableRefs;
    private List<WeakReference<Listener>> mListenerRefs;
    private VideoPlayerState mPlayerState;
    private VideoPlayerError mPlayerError;
    /**
     * Set to PLAYING by play() and back to UNDEFINED by destroy(); doPlay starts nothing without
     * PLAYING, and the Glue listener reports UNDEFINED while it is UNDEFINED.
     */
    private VideoPlayerState mRequestedState;
    private Throwable mThrowable;
    /**
     * mTextureId is the GL_TEXTURE_2D built from an image bitmap; mMovieTextureId is the external
     * video texture from the Glue, where 0 means not fetched yet, and destroy resets it so the
     * next frame fetches it again.
     */
    private int mTextureId;
    private int mMovieTextureId;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Filled by OnVideoSizeChanged and kept so meshes rebuilt later get the same size; all four
     * are 0 until that first callback.
     */
    private int mVideoAppliedRotation;
    private int mVideoUnappliedRotation;

    private com.samsung.android.video360.view.gl.GlDrawable mLeftMesh;
    private com.samsung.android.video360.view.gl.GlDrawable mRightMesh;

    private VideoPlayData mVideoPlayData;
    /**
     * 4x4 column-major matrices for android.opengl.Matrix, plus a 4-float quaternion for the head
     * pose written every frame.
     */
    private float[] mCameraMatrix;
    private float[] mHeadRotation;
    private float[] mViewMatrix;
    private float[] mMVPMatrix;
    /**
     * Frame counter and window start time for the FPS log written every 300 frames.
     */
    private int mFrameCount;
    private long mStartTimeMillis;
    /**
     * Start position handed to loadAndPlay; set from the source's seek time and by seekTo while
     * not playing.
     */
    private long mPlaybackPositionMillis;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    /**
     * Set once the GL surface exists; doPlay refuses to start playback before that.
     */
    private boolean mSurfaceCreated;

    public CardboardMediaPlayer(Context context) {
        this(context, null);
    }

    public CardboardMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        postConstructorInit();
    }

    //################## MediaPlayer implementation ##################//

    @Override
    public VideoPlayerState getPlayerState() {
        return mPlayerState;
    }

    @Override
    public VideoPlayerError getPlayerError() {
        return mPlayerError;
    }

    @Override
    public Throwable getThrowable() {
        return mThrowable;
    }

    /**
     * A null listener is ignored and the same listener may be added twice, in which case it is
     * notified twice.
     */
    @Override
    public void addListener(Listener l) {
        if (l != null) {
            // Weak references so that registered listeners can still be garbage collected
            mListenerRefs.add(new WeakReference<>(l));
        }
    }

    @Override
    public void removeListener(Listener l) {
        if (l != null) {
            // Walks backwards so removing index i does not skip the next entry; dead references
            // passed on the way are pruned, and the break removes only the most recently added
            // copy of a duplicate.
            for (int i = mListenerRefs.size() - 1; i >= 0; i--) {
                WeakReference<Listener> listenerWeakReference = mListenerRefs.get(i);
                Listener listener = listenerWeakReference.get();
                if (listener == null) {
                    // GC'd
                    mListenerRefs.remove(i);
                } else if (listener == l) {
                    mListenerRefs.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Only accepted in UNDEFINED; it also returns true for a null source, which leaves
     * mVideoPlayData null so initialize and play later fail.
     */
    @Override
    public boolean setSource(VideoPlayData videoPlayData) {
        boolean result = false;
        Timber.d("setSource: VideoPlayerState " + mPlayerState + ", " + videoPlayData);
        if (mPlayerState == VideoPlayerState.UNDEFINED) {
            mVideoPlayData = videoPlayData;
            if (mVideoPlayData != null) {
                // Seek time is in seconds, e.g. 90 becomes 90000 ms.
                mPlaybackPositionMillis = mVideoPlayData.getSeekTimeSeconds() * 1000L;

                mLeftMesh = ObjMeshFactory.INSTANCE.createMesh(ObjMeshFactory.ScreenRenderingType.BINOCULAR,
                        ObjMeshFactory.EyeType.LEFT,
                        mVideoPlayData.getScreenMeshType(),
                        mVideoPlayData.getVideoType());
                mRightMesh = ObjMeshFactory.INSTANCE.createMesh(ObjMeshFactory.ScreenRenderingType.BINOCULAR,
                        ObjMeshFactory.EyeType.RIGHT,
                        mVideoPlayData.getScreenMeshType(),
                        mVideoPlayData.getVideoType());

                // Needs both meshes and the source set; the video size is still 0x0 here unless an
                // earlier OnVideoSizeChanged stored one.
                doApplyObjMeshSettings();
            }
            result = true;
        }
        return result;
    }

    /**
     * Images and a missing source report 0 rather than asking the Glue.
     */
    @Override
    public long getCurrentPosition() {
        long result = 0;
        if (mVideoPlayData != null && mVideoPlayData.getMediaType() == MediaType.VIDEO) {
            result = ExoPlayerGlueWrapper.INSTANCE.getCurrentPosition();
        }
        return result;
    }

    @Override
    public long getDuration() {
        long result = 0;
        if (mVideoPlayData != null && mVideoPlayData.getMediaType() == MediaType.VIDEO) {
            result = ExoPlayerGlueWrapper.INSTANCE.getDuration();
        }
        return result;
    }

    /**
     * Always returns true; only active states forward the seek to the Glue, otherwise the value
     * waits for loadAndPlay on the next start from IDLE.
     */
    @Override
    public boolean seekTo(long milliSeconds) {
        mPlaybackPositionMillis = milliSeconds;
        switch (getPlayerState()) {
            case PLAYING:
            case PAUSED:
            case PLAY_COMPLETE:
                ExoPlayerGlueWrapper.INSTANCE.seekTo(mPlaybackPositionMillis);
                break;
            default:
                // the stored position is used when playback starts
                break;
        }
        return true;
    }

    @Override
    public boolean initialize() {
        boolean result = false;
        Timber.d("initialize: VideoPlayerState " + mPlayerState);
        // Requires a source and UNDEFINED state. For video it acquires the shared Glue singleton and
        // attaches this player's listener, then moves to IDLE.
        if (mVideoPlayData != null && mPlayerState == VideoPlayerState.UNDEFINED) {
            // Images need no Glue, so only video registers the listener; both media types reach
            // IDLE.
            if (mVideoPlayData.getMediaType() == MediaType.VIDEO) {
                ExoPlayerGlueWrapper.INSTANCE.setListener(mExoPlayerListener, true);
            }
            doSetPlayerState(VideoPlayerState.IDLE, VideoPlayerError.NONE, null);
            result = true;
        }
        return result;
    }

    /**
     * The request is stored even if doPlay fails, e.g. before the surface exists, so
     * onSurfaceCreated can start playback later; the return value is doPlay's.
     */
    @Override
    public boolean play() {
        boolean result = false;
        Timber.d("play: VideoPlayerState " + mPlayerState);
        if (mVideoPlayData != null) {
            mRequestedState = VideoPlayerState.PLAYING;
            result = doPlay();
        }
        return result;
    }

    /**
     * Returns false without a source or in states other than those listed; for video the state
     * itself is not changed here but comes back through OnStateChanged.
     */
    @Override
    public boolean pause() {
        boolean result = false;
        Timber.d("pause: VideoPlayerState " + mPlayerState);
        if (mVideoPlayData != null) {
            if (mVideoPlayData.getMediaType() == MediaType.IMAGE) {
                // ignore pause request for Images since they are assumed to be already paused
                result = true;
            } else {
                switch (mPlayerState) {
                    case PLAYING:
                    case LOADING:
                    case BUFFERING:
                        ExoPlayerGlueWrapper.INSTANCE.pause();
                        result = true;
                        break;
                    case PAUSED:
                        // already paused, ignore the pause request
                        result = true;
                        break;
                    default:
                        Timber.e("pause: Invalid state " + mPlayerState);
                        break;
                }
            }
        }
        return result;
    }

    /**
     * Releases this player's Glue listener for video and resets the request first, so late Glue
     * state callbacks map to UNDEFINED; clearing mMovieTextureId forces onNewFrame to fetch it
     * anew, and the UNDEFINED state lets setSource be called again.
     */
    @Override
    public void destroy(boolean isReleaseAll) {
        Timber.d("destroy: releaseAll " + isReleaseAll + " playerState " + mPlayerState);
        if (mVideoPlayData != null && mVideoPlayData.getMediaType() == MediaType.VIDEO) {
            ExoPlayerGlueWrapper.INSTANCE.release(isReleaseAll, mExoPlayerListener);
        }
        mRequestedState = VideoPlayerState.UNDEFINED;
        doSetPlayerState(VideoPlayerState.UNDEFINED, VideoPlayerError.NONE, null);
        mMovieTextureId = 0;
    }

    //################## end of MediaPlayer implementation ##################//

    public void addGlDrawable(GlDrawable glDrawable) {
        if (glDrawable != null) {
            mGlDrawableRefs.add(new WeakReference<>(glDrawable));
        }
    }

    /**
     * The event is queued before super.shutdown so drawables get onGlRendererShutdown on the
     * render thread while their GL resources still exist.
     */
    @Override
    public void shutdown() {
        Timber.d("shutdown: ");
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Runs on the render thread, after any outstanding render events
                doRendererShutdown();
            }
        });
        super.shutdown();
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        // Head pose quaternion is copied into mHeadRotation, index 0 onward.
        headTransform.getQuaternion(mHeadRotation, 0);

        if (mVideoPlayData != null && mVideoPlayData.getMediaType() == MediaType.VIDEO) {
            // get the latest frame
            try {
                // The video texture id is fetched once and cached; any exception from the Glue is
                // logged and the frame still renders with the last texture.
                if (mMovieTextureId == 0) {
                    mMovieTextureId = ExoPlayerGlueWrapper.INSTANCE.getTextureId();
                }
                ExoPlayerGlueWrapper.INSTANCE.UpdateTexture(1, 0, 0, 0, 0, 0, 0);
            } catch (Exception e) {
                Timber.e("onNewFrame: VideoPlayerState " + mPlayerState + " msg " + e.getMessage());
            }
        }

        ++mFrameCount;
        // Logs FPS each 300 frames; the first window only records a start time because
        // mStartTimeMillis is 0, e.g. 300 frames in 5000 ms later logs 60 fps.
        if (mFrameCount == 300) {
            // FPS Check
            long now = System.currentTimeMillis();
            if (mStartTimeMillis > 0) {
                Timber.d("onNewFrame: Rendered " + mFrameCount + " frames in " + (now - mStartTimeMillis) + " millis. fps " + (mFrameCount * 1000f) / (float) (now - mStartTimeMillis));
            }
            mFrameCount = 0;
            mStartTimeMillis = now;
        }
    }

    @Override
    public void onDrawEye(Eye eye) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        // View is eye view times camera, then MVP is projection times view; there is no model
        // matrix, so meshes apply their own placement.
        Matrix.multiplyMM(mViewMatrix, 0, eye.getEyeView(), 0, mCameraMatrix, 0);
        final float[] perspective = eye.getPerspective(Z_NEAR, Z_FAR);
        Matrix.multiplyMM(mMVPMatrix, 0, perspective, 0, mViewMatrix, 0);

        // bind texture - all drawables will grab this texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Video uses the external OES target and images a plain 2D texture, both on unit 0;
        // nothing is bound without a source.
        if (mVideoPlayData != null) {
            if (mVideoPlayData.getMediaType() == MediaType.VIDEO) {
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mMovieTextureId);
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
            }
        }

        // CardboardUtil.getMesh is given the eye and both meshes and returns the one to draw; a
        // null result is logged and the overlays are still drawn.
        com.samsung.android.video360.view.gl.GlDrawable meshToDraw = CardboardUtil.getMesh(eye, mLeftMesh, mRightMesh);
        if(meshToDraw != null) {
            meshToDraw.draw(mSurfaceWidth, mSurfaceHeight, mMVPMatrix);
        } else {
            Timber.e("onDrawEye: Nothing to draw for eye " + CardboardUtil.getEyeTypeString(eye));
        }

        // Extra drawables get the same MVP after the mesh, newest first, since the loop walks
        // backwards to prune dead references safely.
        int len = mGlDrawableRefs.size();
        for (int i = len - 1; i >= 0; i--) {
            WeakReference<GlDrawable> glDrawableWeakReference = mGlDrawableRefs.get(i);
            GlDrawable glDrawable = glDrawableWeakReference.get();
            if (glDrawable == null) {
                // GC'd
                mGlDrawableRefs.remove(i);
            } else {
                glDrawableWeakReference.get().onGlDraw(mMVPMatrix);
            }
        }
    }

    @Override
    public void onFinishFrame(Viewport viewport) {

    }

    /**
     * The size is kept for mesh drawing and forwarded to each live drawable.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        Timber.d("onSurfaceChanged: ");
        mSurfaceWidth = width;
        mSurfaceHeight = height;

        int len = mGlDrawableRefs.size();
        for (int i = len - 1; i >= 0; i--) {
            WeakReference<GlDrawable> glDrawableWeakReference = mGlDrawableRefs.get(i);
            GlDrawable glDrawable = glDrawableWeakReference.get();
            if (glDrawable == null) {
                // GC'd
                mGlDrawableRefs.remove(i);
            } else {
                glDrawableWeakReference.get().onGlSurfaceChanged(width, height);
            }
        }
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        Timber.d("onSurfaceCreated: ");
        mSurfaceCreated = true;

        // Depth testing with LEQUAL and no blending apply to everything drawn afterwards.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_LEQUAL);

        // Camera at (0, 0, 0.01) looking at the origin with +Y up.
        Matrix.setLookAtM(mCameraMatrix, 0, 0.0f, 0.0f, CAMERA_Z, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);

        // Set the Image texture if this is an image
        if (mVideoPlayData != null && mVideoPlayData.getMediaType() == MediaType.IMAGE) {
            String assetPath = mVideoPlayData.getUri();
            Bitmap bitmap = ImageUtil.getBitmapForUri(assetPath, GlUtil.getMaxTextureSize());
            mTextureId = GlUtil.createTexture(GLES20.GL_TEXTURE0, bitmap);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        // Start playback now that the Surface is valid
        doPlay();
    }

    @Override
    public void onRendererShutdown() {
        Timber.d("onRendererShutdown: ");
        doRendererShutdown();
    }

    //################## Private methods ##################//

    /**
     * Perform post-Constructor initializations
     */
    private void postConstructorInit() {
        // In edit mode nothing is set up, so the fields stay null and the player methods cannot be
        // used.
        if (!isInEditMode()) {
            // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and an 8-bit
            // stencil buffer.
            setEGLConfigChooser(8, 8, 8, 8, 16, 8);
            setRenderer(this);

            mExoPlayerListener = new ExoPlayerGlue.Listener() {
                /**
                 * Called when the state of the video playback changes.
                 * @param state Current Glue state.
                 */
                @Override
                public void OnStateChanged(int state) {
                    // Only map state changes once a play has been requested
                    VideoPlayerState playerState = (mRequestedState == VideoPlayerState.UNDEFINED) ?
                            VideoPlayerState.UNDEFINED : ExoPlayerGlueUtil.getVideoPlayerState(state);
                    // doSetPlayerState ignores a repeated state, so duplicate Glue reports cause
                    // no extra notifications.
                    doSetPlayerState(playerState, VideoPlayerError.NONE, null);
                }

                @Override
                public void OnVideoSizeChanged(int videoWidth, int videoHeight,
                                               int videoUnappliedRotationDegrees, int videoAppliedRotationDegrees,
                                               float videoAspectRatio) {
                    Timber.d("OnVideoSizeChanged: WxH:" + videoWidth + "x" + videoHeight +
                            ", unappliedRotation " + videoUnappliedRotationDegrees +
                            ", appliedRotation " + videoAppliedRotationDegrees +
                            ", pixelWidthHeightRatio " + videoAspectRatio);

                    // Stored so meshes rebuilt after a projection change get the same size and
                    // rotations.
                    mVideoWidth = videoWidth;
                    mVideoHeight = videoHeight;
                    mVideoUnappliedRotation = videoUnappliedRotationDegrees;
                    mVideoAppliedRotation = videoAppliedRotationDegrees;

                    if(mLeftMesh != null) {
                        mLeftMesh.setMediaSize(mVideoWidth, mVideoHeight, mVideoUnappliedRotation, mVideoAppliedRotation);
                    }

                    if(mRightMesh != null) {
                        mRightMesh.setMediaSize(mVideoWidth, mVideoHeight, mVideoUnappliedRotation, mVideoAppliedRotation);
                    }
                }

                @Override
                public void OnProjectionTypeChanged(String s) {
                    Timber.d("OnProjectionTypeChanged: type " + s);
                    // A new projection type replaces both eye meshes.
                    doHandleProjectionTypeChanged(s);
                }

                /**
                 * Called when playback fails and has to stop; moves the player into the ERROR state.
                 * @param e Exception that caused the failure.
                 * @param error Error code.
                 * @param position Playback position when the failure occurred.
                 */
                @Override
                public void OnFatalError(Throwable e, int error, long position) {
                    Timber.e("FatalError: error: " + error + ", position: " + position + ", throwable: " + e);
                    // Moves to ERROR with the Glue error code mapped to a VideoPlayerError and the
                    // cause kept for getThrowable.
                    doSetPlayerState(VideoPlayerState.ERROR, ExoPlayerGlueUtil.getVideoPlayerFatalError(error), e);
                }

                /**
                 * Called when an error occurs while loading a chunk of media content; only logged here.
                 */
                @Override
                public void OnLoadError(Throwable e, long position) {
                    Timber.e("LoadError: position: " + position + ", throwable: " + e.toString());
                }

                /**
                 * Called when the initial bandwidth test fails; only logged here.
                 */
                @Override
                public void OnBandwidthTestError(Throwable e) {
                    Timber.e("BandwidthTestError: " + e.toString());
                }

                /**
                 * Called when the list of subtitle tracks is available; not used here.
                 */
                @Override
                public void OnSubtitleTracksFound(List<String> trackNames) {

                }

                /**
                 * Called when subtitles are available for the current position; not used here.
                 */
                @Override
                public void OnCues(List<Cue> subtitles) {

                }
            };

            // State starts at UNDEFINED, which setSource and initialize require.
            mPlayerState = VideoPlayerState.UNDEFINED;
            mCameraMatrix = new float[16];
            mHeadRotation = new float[4];
            mViewMatrix = new float[16];
            mMVPMatrix = new float[16];
            mGlDrawableRefs = new ArrayList<>();
            mListenerRefs = new ArrayList<>();
        }
    }

    /**
     * Set the current player state and notify any interested Listeners of state change
     */
    private void doSetPlayerState(VideoPlayerState newState, VideoPlayerError error, Throwable throwable) {
        // Error and throwable change only on a transition, so a second fatal error while already
        // in ERROR keeps the first error and cause.
        if (newState != mPlayerState) {
            Timber.d("doSetPlayerState: " + mPlayerState + " -> " + newState + ", Error " + error);
            VideoPlayerState oldState = mPlayerState;
            mPlayerState = newState;
            mPlayerError = error;
            mThrowable = throwable;

            // notify listeners
            int len = mListenerRefs.size();
            for (int i = len - 1; i >= 0; i--) {
                WeakReference<Listener> listenerWeakReference = mListenerRefs.get(i);
                Listener listener = listenerWeakReference.get();
                if (listener == null) {
                    // GC'd
                    mListenerRefs.remove(i);
                } else {
                    // Listeners are notified newest first with old and new state; dead references
                    // are pruned in the same pass.
                    listener.onStateChanged(oldState, mPlayerState, mPlayerError, throwable);
                }
            }
        }
    }

    private boolean doPlay() {
        boolean result;
        String uri = (mVideoPlayData != null) ? mVideoPlayData.getUri() : null;
        Timber.d("doPlay: surface ready " + mSurfaceCreated + " requested state " + mRequestedState + " uri " + uri);
        // Needs the surface created, a non-empty uri and a pending play request; any missing one
        // returns false without changing state.
        if (mSurfaceCreated && !TextUtils.isEmpty(uri) && mRequestedState == VideoPlayerState.PLAYING) {
            switch (mPlayerState) {
                case IDLE:
                case PAUSED:
                    // Images just move to PLAYING, since their texture was built in
                    // onSurfaceCreated.
                    if (mVideoPlayData.getMediaType() == MediaType.IMAGE) {
                        doSetPlayerState(VideoPlayerState.PLAYING, VideoPlayerError.NONE, null);
                        result = true;
                        break;
                    }
                    // From IDLE, video loads from the stored position with the audio type and
                    // decrypt key and IV; from PAUSED it only resumes.
                    if (mPlayerState == VideoPlayerState.IDLE) {
                        ExoPlayerGlueWrapper.INSTANCE.loadAndPlay(
                                uri,
                                Video2Util.getAudioTypeInt(mVideoPlayData.getAudioType()),
                                mPlaybackPositionMillis,
                                mVideoPlayData.getDecryptKey(),
                                mVideoPlayData.getDecryptIV());
                    } else if (mPlayerState == VideoPlayerState.PAUSED) {
                        ExoPlayerGlueWrapper.INSTANCE.play();
                    }
                    result = true;
                    break;
                // BUFFERING and every state not listed fall to the default branch, which logs and
                // returns false.
                case PLAYING:
                case LOADING:
                    result = true; // ignore the play request
                    break;
                default:
                    Timber.e("play: Invalid state " + mPlayerState);
                    result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Notify all GlDrawables that the GL thread is shutting down, so that their GL resources can be released
     */
    private void doRendererShutdown() {
        Timber.d("doRendererShutdown: ");

        int len = mGlDrawableRefs.size();
        for (int i = len - 1; i >= 0; i--) {
            WeakReference<GlDrawable> glDrawableWeakReference = mGlDrawableRefs.get(i);
            GlDrawable glDrawable = glDrawableWeakReference.get();
            if (glDrawable == null) {
                // GC'd
                mGlDrawableRefs.remove(i);
            } else {
                glDrawableWeakReference.get().onGlRendererShutdown();
            }
        }
    }

    /**
     * Rebuilds both meshes from the projection string via VideoType.getByValue, using the factory
     * form without a screen mesh type, then applies the same settings as setSource.
     */
    private void doHandleProjectionTypeChanged(String type) {
        Timber.d("doHandleProjectionTypeChanged: type " + type);

        mLeftMesh = ObjMeshFactory.INSTANCE.createMesh(ObjMeshFactory.ScreenRenderingType.BINOCULAR,
                ObjMeshFactory.EyeType.LEFT,
                VideoType.getByValue(type));
        mRightMesh = ObjMeshFactory.INSTANCE.createMesh(ObjMeshFactory.ScreenRenderingType.BINOCULAR,
                ObjMeshFactory.EyeType.RIGHT,
                VideoType.getByValue(type));

        doApplyObjMeshSettings();
    }

    /**
     * Requires mVideoPlayData and both meshes to be non-null; it is called from setSource and
     * after a projection change.
     */
    private void doApplyObjMeshSettings() {
        Timber.d("doApplyObjMeshSettings: ");

        mLeftMesh.setShaderTextureType(GlUtil.getShaderTextureType(mVideoPlayData.getMediaType()));
        mRightMesh.setShaderTextureType(GlUtil.getShaderTextureType(mVideoPlayData.getMediaType()));
        // Uses the last stored video size, so meshes built before OnVideoSizeChanged get 0x0 until
        // that callback updates them.
        mLeftMesh.setMediaSize(mVideoWidth, mVideoHeight, mVideoUnappliedRotation, mVideoAppliedRotation);
        mRightMesh.setMediaSize(mVideoWidth, mVideoHeight, mVideoUnappliedRotation, mVideoAppliedRotation);

        // Flat rectangle meshes are placed in front of the camera
        if(mLeftMesh instanceof RectangleObjMesh) {
            RectangleObjMesh leftMesh = (RectangleObjMesh)mLeftMesh;
            // Rectangle meshes use the MVP and move 2 units along -Z; with the camera at z 0.01
            // looking at the origin this puts the plane about 2 units ahead.
            leftMesh.setApplyMVPMatrix(true);
            leftMesh.setApplyTransformation(0,0,-2f);
        }

        if(mRightMesh instanceof RectangleObjMesh) {
            RectangleObjMesh rightMesh = (RectangleObjMesh)mRightMesh;
            rightMesh.setApplyMVPMatrix(true);
            rightMesh.setApplyTransformation(0,0,-2f);
        }
    }
}
