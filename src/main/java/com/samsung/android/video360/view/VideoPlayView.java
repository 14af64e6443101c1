/*
 * Shows a 360 video or image on an OpenGL ES 2 surface through a VideoPlayRenderer, drives
 * playback through the shared ExoPlayerGlueWrapper singleton and keeps its own player state. A
 * caller sets the play data while the state is UNDEFINED, then calls initialize to reach IDLE,
 * then play, which loads the stream once the GL surface reports ready. Player callbacks then
 * update the state, the screen mesh and the video size, and pass their results on to a weakly held
 * StateListener. The render mode follows the state: frames are drawn continuously while playing or
 * loading and only on request otherwise. Gyro rotations and bus seek events feed the view angle to
 * the renderer, and destroy releases the player and returns the view to UNDEFINED.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlayerGlue;
import com.google.android.exoplayer2.text.Cue;
import com.samsung.android.sensor360.Quaternion;
import com.samsung.android.sensor360.RotationListener;
import com.samsung.android.sensor360.Sensor360v3;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.GyroChangedEvent;
import com.samsung.android.video360.event.SeekEvent;
import com.samsung.android.video360.event.SeekLimitChangedEvent;
import com.samsung.android.video360.event.SeekResult;
import com.samsung.android.video360.event.TouchListenerStateChangedEvent;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerError;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ExoPlayerGlueUtil;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.view.gl.GlDrawable;
import com.samsung.android.video360.view.gl.GlUtil;
import com.samsung.android.video360.view.gl.ObjMeshFactory;
import com.samsung.android.video360.view.gl.VideoPlayRenderer;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VideoPlayView extends GLSurfaceView {
    /**
     * Injected in the constructor before init registers this view. It delivers GyroChangedEvent
     * and SeekEvent here and carries the events this view posts.
     */
    @Inject
    Bus bus;

    @Inject
    Sensor360v3 sensor360v3;

    private VideoPlayData videoPlayData;
    private VideoPlayRenderer renderer;

    private VideoPlayRenderer.SurfaceEventListener surfaceEventListener;

    /**
     * These two flags change only through GyroChangedEvent and are passed to the renderer as its
     * sensing type.
     */
    private boolean gyroEnabled = false;
    private boolean touchEnabled = false;

    private GlDrawable screenMesh;

    // current video player state
    private VideoPlayerState playerState;
    // intended state upon asynchronous transitions
    private VideoPlayerState requestedState;

    /**
     * The same instance is handed to the wrapper's setListener and release calls. onResume builds
     * a new one if it is null.
     */
    private ExoPlayerGlue.Listener exoPlayerListener;

    /**
     * Held weakly so the view does not keep the listener alive. getListener returns null once it
     * is collected, and every forwarding site checks for that.
     */
    private WeakReference<StateListener> listenerRef;

    /**
     * In milliseconds. initialize sets it from the play data's seek seconds, and seekTo sets it
     * when no player is active. It is the start position for loadAndPlay and the fallback for
     * getCurrentPosition.
     */
    private long playbackPosition;

    /**
     * Set to true in doHandleSurfaceReady. play will not start a load until it is set.
     */
    private boolean surfaceReady;
    /**
     * Overwritten on every setPlayerState call, so any later transition with a null trace clears
     * it.
     */
    private Throwable playerErrorStackTrace;

    @Deprecated
    private ScreenMeshType screenMeshType;
    @Deprecated
    private final ScreenMeshType[] supportedScreenMeshTypes = {
            ScreenMeshType.FLAT,
            ScreenMeshType.SPHERE,
    };

    private VideoType mVideoType;
    private final float[] pitchYawRollAngles = new float[3];

    /**
     * The sizes last reported by the player, kept so that setFullScreen(false) can undo the swap.
     */
    private int mOriginalVideoWidth;
    private int mOriginalVideoHeight;
    private int mOriginalVideoAppliedRotation;

    /**
     * The size and rotations currently given to the screen mesh. These differ from the originals
     * while full screen is on.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoUnappliedRotation;
    private int mVideoAppliedRotation;

    private boolean mXRotationIsAbout180;

    /**
     * Needs videoPlayData to be set, because it reads the media type. It builds a fresh monocular
     * mesh for the new projection and gives it the current size and rotations, so it draws like
     * the mesh it replaces.
     */
    private void doHandleProjectionTypeChanged(String type) {
        Timber.d("doHandleProjectionTypeChanged: type " + type);

        mVideoType = VideoType.getByValue(type);
        screenMesh = ObjMeshFactory.INSTANCE
                .createMesh(
                        ObjMeshFactory.ScreenRenderingType.MONOCULAR,
                        null,
                        mVideoType
                );
        screenMesh.setShaderTextureType(GlUtil.getShaderTextureType(videoPlayData.getMediaType()));
        screenMesh.setMediaSize(mVideoWidth, mVideoHeight, mVideoUnappliedRotation, mVideoAppliedRotation);
        screenMeshType = screenMesh.getType();
        renderer.setGlDrawable(screenMesh);

        // In on-request mode nothing would draw the new mesh until some other request, so one
        // frame is asked for here.
        if (getRenderMode() == RENDERMODE_WHEN_DIRTY) {
            requestRender();
        }
    }

    /**
     * The low-accuracy notice is shown at most once per application run, because the flag is
     * stored on the application object.
     */
    private void doHandleSensorAccuracy(boolean accuracyLow) {
        if (accuracyLow && !Video360Application.getApplication().isSensorAccuracyLowNoteShown()) {
            Timber.d("onSensorAccuracyChanged: accuracyLow " + accuracyLow);
            Toast.makeText(getContext(), R.string.recalibrate, Toast.LENGTH_LONG).show();
            Video360Application.getApplication().setSensorAccuracyLowNoteShown(true);
        }
    }

    /**
     * Runs on the UI thread through post. If play returned early while waiting for the surface,
     * requestedState is still PLAYING, so playback is started here.
     */
    private void doHandleSurfaceReady() {
        Timber.d("doHandleSurfaceReady: ");
        surfaceReady = true;
        if (requestedState == VideoPlayerState.PLAYING) {
            this.play();
        }
    }

    /**
     * Passes the argument rather than the gyroEnabled field to the renderer, and does not change
     * the field. When disabling, it pauses and unregisters the sensor. If touch is on, it then
     * republishes the touch angles through doSetTouchEnabled.
     */
    private void doSetGyroEnabled(boolean enabled) {
        Timber.d("doSetGyroEnabled " + enabled);

        renderer.setSensingType(enabled, touchEnabled);
        if (enabled) {
            sensor360v3.initialize(Video360Application.getApplication());
            doHandleSensorAccuracy(sensor360v3.isSensorAccuracyLow());
            sensor360v3.registerRotationListener(mSensorListener);
            sensor360v3.resumeSensor(1, 1, 1);
        } else {
            sensor360v3.pauseSensor();
            sensor360v3.unregisterRotationListener(mSensorListener);
            if (touchEnabled) {
                doSetTouchEnabled(touchEnabled, false);
            }
        }
    }

    /**
     * Same steps as doHandleProjectionTypeChanged, but the mesh is chosen by screen mesh type
     * together with the video type of the current play data.
     */
    private void doSetScreenMeshType(ScreenMeshType type) {
        Timber.d("doSetScreenMeshType: type " + type);

        screenMesh = ObjMeshFactory.INSTANCE
                .createMesh(
                        ObjMeshFactory.ScreenRenderingType.MONOCULAR,
                        null,
                        type,
                        videoPlayData.getVideoType()
                );
        screenMesh.setShaderTextureType(GlUtil.getShaderTextureType(videoPlayData.getMediaType()));
        screenMesh.setMediaSize(mVideoWidth, mVideoHeight, mVideoUnappliedRotation, mVideoAppliedRotation);
        screenMeshType = screenMesh.getType();
        renderer.setGlDrawable(screenMesh);

        if (getRenderMode() == RENDERMODE_WHEN_DIRTY) {
            requestRender();
        }
    }

    private StateListener getListener() {
        return listenerRef == null ? null : listenerRef.get();
    }

    /**
     * The bus is registered first. The GL ES version must be set before setRenderer, or
     * GLSurfaceView uses its default context. The EGL context is kept across pauses so textures
     * survive.
     */
    private void init() {
        bus.register(this);
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        renderer = new VideoPlayRenderer(getContext());
        renderer.setSensingType(gyroEnabled, touchEnabled);
        surfaceEventListener = new VideoPlayRenderer.SurfaceEventListener() {
            @Override
            public void onSurfaceReady() {
                // The renderer may call back off the UI thread, so the handling is posted to the
                // view's thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        doHandleSurfaceReady();
                    }
                });
            }
        };
        renderer.setSurfaceEventListener(surfaceEventListener);
        setRenderer(renderer);
        renderer.setView(this);
        exoPlayerListener = instantiateListener();
        // Both states start at UNDEFINED, the only state in which setVideoPlayData and initialize
        // are accepted.
        playerState = requestedState = VideoPlayerState.UNDEFINED;
    }

    private ExoPlayerGlue.Listener instantiateListener() {
        return new ExoPlayerGlue.Listener() {
            @Override
            public void OnAudioTracksFound(List<String> audioTracks) {
                Timber.d("OnAudioTracksFound()");
                StateListener listener = getListener();
                if (listener != null) {
                    listener.onAudioTracksFound(audioTracks);
                }
            }

            @Override
            public void OnBandwidthTestError(Throwable throwable) {
                Timber.e("BandwidthTestError: " + (throwable == null ? "null" : throwable.toString()));
                StateListener listener = getListener();
                if (listener != null) {
                    listener.onBandwidthTestError(throwable);
                }
            }

            @Override
            public void OnCues(List<Cue> cuesWithStylingInfo) {
                Timber.d("OnCues:");
                StateListener listener = getListener();
                if (listener != null) {
                    listener.onCues(cuesWithStylingInfo);
                }
            }

            // Moves to ERROR through setPlayerState, so the listener hears about it, and logs to
            // analytics when play data exists. destroy then sets UNDEFINED directly, without a
            // notification, so the listener's last state is ERROR. Because the state is ERROR at
            // that point, a video player is still released.
            @Override
            public void OnFatalError(Throwable throwable, int error, long position) {
                Timber.e("FatalError; error: " + error + ", position: " + position + ", throwable: " + (throwable == null ? "null" : throwable.toString()));
                setPlayerState(VideoPlayerState.ERROR, ExoPlayerGlueUtil.getVideoPlayerFatalError(error), throwable);
                if (videoPlayData != null) {
                    AnalyticsUtil.INSTANCE.logException(videoPlayData, 0L, throwable == null ? null : throwable.getMessage(), Log.getStackTraceString(throwable));
                }
                destroy(false);
            }

            @Override
            public void OnProjectionTypeChanged(String type) {
                // An unchanged projection is skipped so the mesh is not rebuilt. After destroy,
                // mVideoType is MONO_FLAT, so a MONO_FLAT report is skipped.
                if (VideoType.getByValue(type) == mVideoType) {
                    Timber.d("VideoType unchanged, skip update screenMeshType");
                } else {
                    doHandleProjectionTypeChanged(type);
                    StateListener listener = getListener();
                    if (listener != null) {
                        listener.onProjectionChange(type);
                    }
                }
            }

            @Override
            public void OnStateChanged(int exoPlayerState) {
                // While requestedState is UNDEFINED, which is before initialize or after destroy,
                // every player event maps to UNDEFINED. This keeps stray events from moving the
                // view out of that state.
                VideoPlayerState newState = requestedState != VideoPlayerState.UNDEFINED ? ExoPlayerGlueUtil.getVideoPlayerState(exoPlayerState) : VideoPlayerState.UNDEFINED;
                setPlayerState(newState, VideoPlayerError.NONE, null);
            }

            @Override
            public void OnSubtitleTracksFound(List<String> subTitleTracks) {
                Timber.d("OnSubtitleTracksFound()");
                StateListener listener = getListener();
                if (listener != null) {
                    listener.onSubtitleTracksFound(subTitleTracks);
                }
            }

            @Override
            public void OnVideoSizeChanged(int width, int height, int unappliedRotationDegrees, int appliedRotationDegrees, float pixelWidthHeightRatio) {
                Timber.d("OnVideoSizeChanged: WxH:" + width + "x" + height + ", unappliedRotation " + unappliedRotationDegrees + ", appliedRotation " + appliedRotationDegrees + ", pixelWidthHeightRatio " + pixelWidthHeightRatio);

                // dimension change
                mOriginalVideoWidth = width;
                mOriginalVideoHeight = height;
                mOriginalVideoAppliedRotation = appliedRotationDegrees;

                mVideoWidth = width;
                mVideoHeight = height;
                mVideoUnappliedRotation = unappliedRotationDegrees;
                mVideoAppliedRotation = appliedRotationDegrees;

                if (screenMesh != null) {
                    screenMesh.setMediaSize(width, height, unappliedRotationDegrees, appliedRotationDegrees);
                }
            }
        };
    }

    /**
     * The error trace is always stored, but render mode and listener updates happen only on a real
     * change. Setting the same state twice notifies once.
     */
    private void setPlayerState(VideoPlayerState toState, VideoPlayerError error, Throwable playerErrorStackTrace) {
        this.playerErrorStackTrace = playerErrorStackTrace;
        if (toState != playerState) {
            Timber.d("setPlayerState: " + playerState + "->" + toState + ", error " + error + ", requestedState " + requestedState);
            VideoPlayerState fromState = playerState;
            playerState = toState;
            setRenderMode();
            // BUFFERING to PAUSED switches to on-request mode. The frame buffered last would not
            // appear without this one request.
            if (fromState == VideoPlayerState.BUFFERING && toState == VideoPlayerState.PAUSED) {
                requestRender();
            }
            StateListener listener = getListener();
            if (listener != null) {
                listener.onStateChanged(playerState, error);
            }
        }
    }

    /**
     * Only PLAYING and LOADING draw every frame. Every other state, including unknown ones through
     * default, draws on request to save power.
     */
    private void setRenderMode() {
        int mode;
        switch (playerState) {
            case PLAYING:
            case LOADING:
                mode = RENDERMODE_CONTINUOUSLY;
                break;
            case PAUSED:
            case IDLE:
            case ERROR:
            case BUFFERING:
            case PLAY_COMPLETE:
            case UNDEFINED:
            default:
                mode = RENDERMODE_WHEN_DIRTY;
                break;
        }

        setRenderMode(mode);
        Timber.d("setRenderMode: player state " + playerState + ", mode " + (getRenderMode() == RENDERMODE_CONTINUOUSLY ? "RENDERMODE_CONTINUOUSLY" : "RENDERMODE_WHEN_DIRTY"));
    }

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Video360Application.getApplication().getVideo360Component().inject(this);
        init();
    }

    public void changeLimitedSeekBar(boolean left, boolean center, boolean right) {
        if (bus != null) {
            bus.post(new SeekLimitChangedEvent(left, center, right));
        }
    }

    public void changeTouchListenerState(boolean isOn) {
        if (bus != null) {
            bus.post(new TouchListenerStateChangedEvent(isOn));
        }
    }

    /**
     * Returns the release position from the wrapper, or -1 when nothing was released. That happens
     * when the state is UNDEFINED, the data is missing, or the media is an image. The states are
     * set directly, bypassing setPlayerState, so no listener call or render mode change happens.
     */
    public long destroy(boolean releaseAll) {
        Timber.d("destroy: releaseAll " + releaseAll + " playerState " + playerState);

        long position = -1;
        if (playerState != VideoPlayerState.UNDEFINED
                && videoPlayData != null
                && videoPlayData.getMediaType() == MediaType.VIDEO) {
            position = ExoPlayerGlueWrapper.INSTANCE.release(releaseAll, exoPlayerListener);
        }
        playerState = requestedState = VideoPlayerState.UNDEFINED;
        mVideoType = VideoType.MONO_FLAT;

        return position;
    }

    /**
     * The renderer's touch angles are in radians and are converted to degrees, so pi/2 becomes 90.
     * They are posted with the current scale as a SeekResult. A frame is requested so the view
     * matches the posted angles.
     */
    public void doSetTouchEnabled(boolean enabled, boolean updatePitch) {
        Timber.d("doSetTouchEnabled " + enabled);

        renderer.setSensingType(gyroEnabled, enabled);
        if (enabled) {
            pitchYawRollAngles[0] = (float) Math.toDegrees(renderer.getTouchYawPitchAngles()[0]);
            pitchYawRollAngles[1] = (float) Math.toDegrees(renderer.getTouchYawPitchAngles()[1]);

            float scale = renderer.getScale();

            if (getRenderMode() == RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
            Timber.d("doSetGyroEnabled: xRot = " + pitchYawRollAngles[0] + " yRot = " + pitchYawRollAngles[1]);
            bus.post(new SeekResult(pitchYawRollAngles[0], pitchYawRollAngles[1], scale));
        }
    }

    /**
     * Images report 0. A negative wrapper position means no player position is known, so the
     * stored playbackPosition is returned instead.
     */
    public long getCurrentPosition() {
        if (videoPlayData != null && videoPlayData.getMediaType() == MediaType.IMAGE) {
            return 0;
        }
        long position = ExoPlayerGlueWrapper.INSTANCE.getCurrentPosition();
        if (position < 0) {
            return playbackPosition;
        }
        return position;
    }

    /**
     * Asks the player only in states where a stream is loaded. Images, missing data and any other
     * state give 0.
     */
    public long getDuration() {
        if (videoPlayData != null && videoPlayData.getMediaType() != MediaType.IMAGE) {
            switch (playerState) {
                case BUFFERING:
                case LOADING:
                case PAUSED:
                case PLAY_COMPLETE:
                case PLAYING:
                    return ExoPlayerGlueWrapper.INSTANCE.getDuration();
            }
            Timber.e("getDuration: Invalid state ");
        }
        return 0;
    }

    public Throwable getErrorStackTrace() {
        return playerErrorStackTrace;
    }

    public VideoPlayerState getPlayerState() {
        return playerState;
    }

    public VideoPlayRenderer getRenderer() {
        return renderer;
    }

    @Deprecated
    public ScreenMeshType getScreenMeshType() {
        return screenMeshType;
    }

    @Deprecated
    public ScreenMeshType[] getSupportedScreenMeshTypes() {
        return supportedScreenMeshTypes;
    }

    public int getVideoAppliedRotation() {
        return mVideoAppliedRotation;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Works only from UNDEFINED with play data set. For video it attaches the listener with the
     * flag true; images skip the player. It moves to IDLE through setPlayerState, so the listener
     * is told. A seek time of 90 seconds gives a playbackPosition of 90000.
     */
    public boolean initialize() {
        Timber.d("initialize: playerState " + playerState);

        if (videoPlayData == null) {
            return false;
        }

        switch (playerState) {
            case UNDEFINED:
                if (videoPlayData.getMediaType() == MediaType.VIDEO) {
                    ExoPlayerGlueWrapper.INSTANCE.setListener(exoPlayerListener, true);
                }
                requestedState = VideoPlayerState.IDLE;
                setPlayerState(requestedState, VideoPlayerError.NONE, null);
                playbackPosition = videoPlayData.getSeekTimeSeconds() * 1000L;
                return true;
        }
        Timber.e("initialize: Invalid state " + playerState);
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Timber.d("onAttachedToWindow");
        // Builds the renderer and GL setup again when no renderer exists at attach time.
        if (renderer == null) {
            Timber.d("onAttachedToWindow: renderer is null!");
            init();
        }
    }

    /**
     * Stops rotation callbacks and bus events once the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Timber.d("onDetachedFromWindow");
        sensor360v3.unregisterRotationListener(mSensorListener);
        bus.unregister(this);
    }

    /**
     * Only records the flags and updates the renderer. Starting and stopping the sensor is left to
     * doSetGyroEnabled.
     */
    @Subscribe
    public void onGyroChangedEvent(GyroChangedEvent event) {
        gyroEnabled = event.isGyroOn();
        touchEnabled = event.isTouchOn();

        renderer.setSensingType(gyroEnabled, touchEnabled);
    }

    /**
     * GLSurfaceView.onPause is not called here. The GL thread pauses in onStop instead, so this
     * only stops the gyro sensor.
     */
    @Override
    public void onPause() {
        Timber.d("onPause: ");
        doSetGyroEnabled(false);
    }

    /**
     * Resumes the GL thread, attaches the listener again with the flag false, turns the gyro on
     * and republishes the touch angles. Then it picks requestedState and sets the state to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume: ");
        if (exoPlayerListener == null) {
            exoPlayerListener = instantiateListener();
        }
        ExoPlayerGlueWrapper.INSTANCE.setListener(exoPlayerListener, false);
        doSetGyroEnabled(true);

        if (touchEnabled) {
            doSetTouchEnabled(true, false);
        }

        // PLAY_COMPLETE is kept. A view that was PLAYING or PAUSED with data becomes PAUSED if the
        // stream server is reachable, otherwise IDLE. For example, resuming a playing video with
        // no server gives IDLE, so the next play reloads from playbackPosition.
        if (playerState == VideoPlayerState.PLAY_COMPLETE) {
            requestedState = VideoPlayerState.PLAY_COMPLETE;
        } else if (playerState != (VideoPlayerState.PLAYING) && playerState != (VideoPlayerState.PAUSED) || videoPlayData == null) {
            requestedState = VideoPlayerState.IDLE;
        } else {
            if (NetworkMonitor.INSTANCE.isServerAvailable(NetworkMonitor.INSTANCE.getStreamWifiOnly())) {
                requestedState = VideoPlayerState.PAUSED;
            } else {
                requestedState = VideoPlayerState.IDLE;
            }
        }
        setPlayerState(requestedState, VideoPlayerError.NONE, null);

        // Requested without checking the mode, because the surface needs a fresh frame after
        // resuming.
        requestRender();
    }

    @Subscribe
    public void onSeekEvent(SeekEvent event) {
        // Passes the seek on to the renderer and requests a frame so the change is visible when
        // not drawing continuously.
        renderer.onSeekEvent(event.getX(), event.getY(), event.getScale(), event.getWhatAxes(), event.isNeedToSetTouchEnabled());
        if (getRenderMode() == RENDERMODE_WHEN_DIRTY) {
            requestRender();
        }
    }

    /**
     * Pauses the GL thread through GLSurfaceView.onPause, which this class's own onPause does not
     * do.
     */
    public void onStop() {
        Timber.d("onStop()");
        super.onPause();
    }

    /**
     * requestedState becomes PAUSED even when the state is invalid and false is returned. This
     * also cancels a play that is waiting for the surface. In IDLE the wrapper's pause is still
     * called.
     */
    public boolean pause() {
        Timber.d("pause: playerState " + playerState);

        if (videoPlayData != null && videoPlayData.getMediaType() == MediaType.IMAGE) {
            return false;
        }

        requestedState = VideoPlayerState.PAUSED;
        switch (playerState) {
            case PAUSED:
                return true;
            case BUFFERING:
            case PLAYING:
            case LOADING:
            case IDLE:
                ExoPlayerGlueWrapper.INSTANCE.pause();
                return true;
        }

        Timber.e("pause: Invalid state " + playerState);
        return false;
    }

    /**
     * requestedState is set before any check so that doHandleSurfaceReady can start playback
     * later. LOADING and PLAYING return true with no action, and images switch straight to
     * PLAYING. A paused stream that is not live resumes; otherwise a new load starts at
     * playbackPosition.
     */
    public boolean play() {
        Timber.d("play: playerState " + playerState + ", playbackPosition " + playbackPosition);

        requestedState = VideoPlayerState.PLAYING;
        String uri = videoPlayData != null ? videoPlayData.getUri() : null;
        if (videoPlayData == null || TextUtils.isEmpty(uri)) {
            Timber.d("play: has videoPlayData " + (videoPlayData != null) + ", has uri " + !TextUtils.isEmpty(uri));
            return false;
        }

        switch (playerState) {
            case LOADING:
            case PLAYING:
                break;
            case PAUSED:
            case IDLE:
                if (videoPlayData.getMediaType() == MediaType.IMAGE) {
                    // no exo player involved
                    setPlayerState(VideoPlayerState.PLAYING, VideoPlayerError.NONE, null);
                    break;
                }
                // A live stream is loaded again rather than resumed, even from PAUSED.
                if (playerState != VideoPlayerState.IDLE && !videoPlayData.getOnAir()) {
                    ExoPlayerGlueWrapper.INSTANCE.play();
                } else {
                    if (!surfaceReady) {
                        // playback starts from doHandleSurfaceReady once the surface is available
                        Timber.d("play: NO OP waiting for surface to be ready ");
                        // Returning true reports the request as accepted, since
                        // doHandleSurfaceReady will act on it.
                        return true;
                    }
                    // Tells the renderer to hold drawing until the newly loaded stream gives its
                    // first frame.
                    renderer.setWaitForFirstFrame(true);
                    ExoPlayerGlueWrapper.INSTANCE.setLooping(videoPlayData.isLooping());
                    ExoPlayerGlueWrapper.INSTANCE.loadAndPlay(uri,
                            Video2Util.getAudioTypeInt(videoPlayData.getAudioType()),
                            playbackPosition,
                            videoPlayData.getDecryptKey(),
                            videoPlayData.getDecryptIV());
                }
                break;
            default:
                Timber.e("play: Invalid state " + playerState);
                return false;
        }
        return true;
    }

    /**
     * Restarts the sensor without touching the rotation listener registration, so callbacks keep
     * going to mSensorListener if it was registered.
     */
    public void resetGyro(boolean enabled) {
        Timber.i("resetGyro" + enabled);

        sensor360v3.pauseSensor();
        if (enabled) {
            sensor360v3.initialize(Video360Application.getApplication());
            doHandleSensorAccuracy(sensor360v3.isSensorAccuracyLow());
            sensor360v3.resumeSensor(1, 1, 1);
        }
    }

    /**
     * Needs videoPlayData to be set, because it reads the media type. With an active player the
     * seek is forwarded. Otherwise the position is stored and false is returned; for example,
     * seekTo(30000) while IDLE makes the next play load at 30000.
     */
    public boolean seekTo(long position) {
        Timber.d("seekTo: playerState " + playerState + ", position " + position);
        if (videoPlayData.getMediaType() == MediaType.IMAGE) {
            return false;
        }

        switch (playerState) {
            case LOADING:
            case PLAYING:
            case PAUSED:
            case BUFFERING:
            case PLAY_COMPLETE:
                ExoPlayerGlueWrapper.INSTANCE.seekTo(position);
                return true;
        }
        playbackPosition = position;
        Timber.e("seekTo: Invalid state ");
        return false;
    }

    public void setFullScreen(boolean fullScreen) {
        // A 1920x1080 video becomes 1080x1920 with an applied rotation of 90. Turning full screen
        // off restores the values from the last size report.
        if (fullScreen) {
            // swap width and height and rotate by 90 degrees
            int width = mVideoWidth;
            mVideoWidth = mVideoHeight;
            mVideoHeight = width;
            mVideoAppliedRotation = 90;
        } else {
            mVideoWidth = mOriginalVideoWidth;
            mVideoHeight = mOriginalVideoHeight;
            mVideoAppliedRotation = mOriginalVideoAppliedRotation;
        }

        if (screenMesh != null) {
            screenMesh.setMediaSize(mVideoWidth, mVideoHeight, mVideoUnappliedRotation, mVideoAppliedRotation);
        }
    }

    public void setLooping(boolean looping) {
        ExoPlayerGlueWrapper.INSTANCE.setLooping(looping);
    }

    /**
     * The stored type is replaced again by the mesh's own type inside doSetScreenMeshType.
     */
    @Deprecated
    public void setScreenMeshType(ScreenMeshType type) {
        if (screenMeshType == type) {
            return;
        }
        screenMeshType = type;
        doSetScreenMeshType(screenMeshType);
    }

    public void setStateListener(StateListener listener) {
        Timber.d("setStateListener: ");
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Passing the same reference returns true at once. Otherwise the data is accepted only while
     * UNDEFINED, and the field is set before the projection handler, which reads it. The direct
     * OnProjectionTypeChanged call builds a mesh and notifies the listener if the type differs.
     * doSetScreenMeshType then replaces that mesh with one for the data's screen mesh type.
     */
    public boolean setVideoPlayData(VideoPlayData videoPlayData) {
        Timber.d("setVideoPlayData: playerState " + playerState + ", data " + videoPlayData);

        if (this.videoPlayData == videoPlayData) {
            return true;
        }

        switch (playerState) {
            case UNDEFINED:
                this.videoPlayData = videoPlayData;
                if (exoPlayerListener != null) {
                    exoPlayerListener.OnProjectionTypeChanged(videoPlayData.getVideoType().getType());
                }
                renderer.setVideoPlayData(videoPlayData);
                doSetScreenMeshType(videoPlayData.getScreenMeshType());
                return true;
        }
        Timber.e("initialize: Invalid state " + playerState);
        return false;
    }

    /**
     * Does nothing until a renderer exists.
     */
    public void updateRotation(int rotation) {
        if (renderer != null) {
            renderer.updateDisplayRotation(rotation);

            if (getRenderMode() == RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
        }
    }

    /**
     * Receives the player callbacks forwarded by this view. onStateChanged fires only when the
     * state actually changes.
     */
    public interface StateListener {
        void onAudioTracksFound(List<String> audioTracks);

        void onBandwidthTestError(Throwable throwable);

        void onCues(List<Cue> cuesWithStylingInfo);

        void onProjectionChange(String type);

        void onStateChanged(VideoPlayerState state, VideoPlayerError error);

        void onSubtitleTracksFound(List<String> subTitleTracks);
    }

    /**
     * Built by a field initializer, so it exists before init runs. Each rotation goes to the
     * renderer, with a frame requested when the view is not drawing continuously.
     */
    private final RotationListener mSensorListener = new RotationListener() {
        @Override
        public void onRotationChanged(Quaternion quaternion) {
            renderer.sensorMotionEvent(quaternion);
            if (getRenderMode() == RENDERMODE_WHEN_DIRTY) {
                requestRender();
            }
        }

        @Override
        public void onSensorAccuracyChanged(boolean accuracyLow) {
            doHandleSensorAccuracy(accuracyLow);
        }
    };
}
