/*
 * Plays one video at a time through a single shared ExoPlayer, driven by static calls that can
 * come from any thread. Each public call becomes an ExoPlayerGlueCommand or a small Runnable.
 * runOnMain runs it at once on the main thread or posts it there, and handleCommand sends it on to
 * load, selectTrack, destroy or bandwidthTest. Player and analytics callbacks turn ExoPlayer
 * events into the app's STATE_ and ERROR_ numbers and track lists. Position, duration, head angles
 * and frame flags are kept in volatile statics, so the GL, audio and caller threads can read them
 * without the player. Init must run before the first LoadAndPlay, because load builds the player
 * from the context, factories and meter that Init creates.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.BaseAudioProcessor;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.samsung.AudioMix;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.text.SubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.text.sami.SamiDecoder;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.samsung.android.exoplayer2.ExoPlayerGlueCommand;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one video player: static calls from any thread become ExoPlayerGlueCommands run in
 * order on the main thread, where the ExoPlayer lives; decoded frames go to an external (OES)
 * texture that the GL thread creates with GetGLSurfaceTextureID and latches with UpdateTexture.
 * Events reach the Listener on the main thread.
 */
public final class ExoPlayerGlue {

    /**
     * States reported to OnStateChanged.
     */
    public static final int STATE_IDLE = 1;
    /**
     * reportState gives LOADING for buffering that comes before the first READY of the current
     * item, and BUFFERING for any buffering after it.
     */
    public static final int STATE_LOADING = 3;
    public static final int STATE_BUFFERING = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_PLAYING = 6;
    public static final int STATE_ENDED = 7;

    /**
     * Errors reported to OnFatalError.
     */
    public static final int ERROR_PLAYER = -1;
    /**
     * onPlayerError picks this code only for ERROR_CODE_DECODER_INIT_FAILED or
     * ERROR_CODE_DECODING_FAILED; every other playback error is reported as ERROR_PLAYER.
     */
    public static final int ERROR_COULD_NOT_DECODE_FIRST_FRAME = -7;
    public static final int ERROR_NO_VIDEO_TRACK = -9;

    /**
     * Content types of LoadAndPlay; AUTODETECT infers the type from the URL.
     */
    public static final int CONTENT_TYPE_DASH = 0;
    /**
     * load compares the caller's value directly with C.CONTENT_TYPE_HLS, DASH and SS, the same
     * constants Util.inferContentType returns for AUTODETECT. A value that matches none of them
     * leaves the MIME type of the media item unset.
     */
    public static final int CONTENT_TYPE_SS = 1;
    public static final int CONTENT_TYPE_HLS = 2;
    public static final int CONTENT_TYPE_OTHER = 3;
    public static final int CONTENT_TYPE_AUTODETECT = 4;

    /**
     * The sample type of a SAMI subtitle file; its track is decoded by SamiDecoder.
     */
    static final String MIME_SAMI = "text/x-sami";

    /**
     * SAMI subtitles go to SamiDecoder, the other formats to ExoPlayer's own decoders.
     */
    static final SubtitleDecoderFactory SUBTITLE_DECODERS = new SubtitleDecoderFactory() {
        @Override
        public boolean supportsFormat(Format format) {
            // If this returned false for SAMI, the TextRenderer would treat the side-loaded track
            // as unsupported and never ask createDecoder for it.
            return MIME_SAMI.equals(format.sampleMimeType) || DEFAULT.supportsFormat(format);
        }

        @Override
        public SubtitleDecoder createDecoder(Format format) {
            // Only the exact SAMI type gets SamiDecoder; any other format goes to DEFAULT,
            // including formats DEFAULT itself rejects.
            return MIME_SAMI.equals(format.sampleMimeType) ? new SamiDecoder() : DEFAULT.createDecoder(format);
        }
    };

    /**
     * Player events, on the main thread.
     */
    public abstract static class Listener {
        /**
         * state is one of the STATE_ constants. It is computed again on every playback-state and
         * play-when-ready change, so the same value can arrive twice in a row.
         */
        public abstract void OnStateChanged(int state);

        /**
         * Called only when the width is above 0. appliedRotationDegrees is the format's rotation
         * when the decoder left no rotation unapplied, and 0 otherwise. For example, a 90-degree
         * video with unapplied 0 gives applied 90.
         */
        public abstract void OnVideoSizeChanged(int width, int height, int unappliedRotationDegrees, int appliedRotationDegrees,
                float pixelWidthHeightRatio);

        /**
         * The projection the video's own metadata gives, as a VideoType value (e.g. "_mono360").
         */
        public abstract void OnProjectionTypeChanged(String type);

        /**
         * error is an ERROR_ constant; position is the player's position in milliseconds when the
         * error or the missing video track was seen.
         */
        public abstract void OnFatalError(Throwable e, int error, long position);

        /**
         * Does nothing unless overridden; position comes from the analytics EventTime of the
         * failed load.
         */
        public void OnLoadError(Throwable e, long position) {
        }

        /**
         * Reached on the main thread, posted from the download thread when opening or reading the
         * test URL throws an IOException.
         */
        public abstract void OnBandwidthTestError(Throwable e);

        /**
         * Language codes of the subtitle tracks, in the order SetSubtitleTrack indexes them.
         */
        public abstract void OnSubtitleTracksFound(List<String> trackNames);

        /**
         * Language codes of the audio tracks, in the order SetAudioTrack indexes them.
         */
        public void OnAudioTracksFound(List<String> trackNames) {
        }

        /**
         * The cues currently shown by the selected text track; an empty list means nothing is
         * shown.
         */
        public abstract void OnCues(List<Cue> cues);
    }

    /**
     * Bound to the main looper, the same looper the player is built with, so every posted command
     * and listener call runs on the player's own thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by its own monitor, because SetWebHeader, Init and MetadataRead can each touch it
     * from a different thread.
     */
    private static final Map<String, String> sWebHeaders = new HashMap<>();

    /**
     * Set by Init and used by load, MetadataRead and bandwidthTest; all are null before Init runs.
     */
    private static Context sContext;
    private static DefaultRenderersFactory sRenderersFactory;
    private static DefaultHttpDataSource.Factory sHttpFactory;
    private static DefaultBandwidthMeter sBandwidthMeter;
    /**
     * Built by the first load, reused by later loads, and set back to null by destroy.
     */
    private static ExoPlayer sPlayer;
    private static Listener sListener;
    /**
     * Remembered even without a player, so load can apply the repeat mode to a player built later.
     */
    private static boolean sLooping;
    /**
     * false from each load until the first STATE_READY; reportState uses it to tell LOADING apart
     * from BUFFERING.
     */
    private static boolean sFirstReady;
    /**
     * The last projection reported. load resets it to null, so each video reports its projection
     * once and then again only when it changes.
     */
    private static String sProjectionType;
    /**
     * Written on the main thread by updatePosition and destroy and read from any thread; off the
     * main thread the values can be one main-loop pass old.
     */
    private static volatile long sPosition;
    private static volatile long sDuration;

    /**
     * glGenTextures never hands out 0 as a texture name, so 0 here means no texture has been made
     * yet.
     */
    private static int sTextureId;
    private static SurfaceTexture sSurfaceTexture;
    private static Surface sSurface;
    /**
     * Set on whatever thread SurfaceTexture calls back on, and cleared by UpdateTexture on the GL
     * thread.
     */
    private static volatile boolean sFrameAvailable;

    /**
     * Result of the most recent MetadataRead; false until one has run.
     */
    private static volatile boolean sMetadataPlayable;

    /**
     * The audio layout number of the loaded video and the listener's head orientation in degrees,
     * which the spatial mix follows.
     */
    private static volatile int sAudioType;
    /**
     * Written by every UpdateTexture call on the GL thread and read on the audio thread in
     * SpatialAudioProcessor.queueInput.
     */
    private static volatile int sPitch;
    private static volatile int sYaw;
    private static volatile int sRoll;
    /**
     * Set by LoadAndPlay just before load; null means the item gets no side-loaded subtitle.
     */
    private static Uri sSubtitleUri;

    private ExoPlayerGlue() {
    }

    /**
     * Added once, when load builds the player; its callbacks run on the main looper.
     */
    private static final Player.Listener sPlayerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            reportState();
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            reportState();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // For example, a codec that fails to configure gives ERROR_CODE_DECODER_INIT_FAILED
            // and is reported as -7; a network failure is reported as -1.
            int code = error.errorCode == PlaybackException.ERROR_CODE_DECODER_INIT_FAILED
                    || error.errorCode == PlaybackException.ERROR_CODE_DECODING_FAILED ? ERROR_COULD_NOT_DECODE_FIRST_FRAME : ERROR_PLAYER;
            if (sListener != null) {
                sListener.OnFatalError(error, code, sPlayer.getCurrentPosition());
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Format format = sPlayer.getVideoFormat();
            // If the decoder left rotation unapplied (unapplied != 0), the surface has not rotated
            // anything, so applied is 0. Otherwise the format's rotationDegrees counts as already
            // applied.
            int applied = format != null && videoSize.unappliedRotationDegrees == 0 ? format.rotationDegrees : 0;
            // ExoPlayer reports a 0 by 0 size when the size is unknown, so that report is not
            // passed on.
            if (sListener != null && videoSize.width > 0) {
                sListener.OnVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, applied,
                        videoSize.pixelWidthHeightRatio);
            }
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // An empty Tracks arrives while an item is cleared or switched; returning here keeps
            // that from being taken as a missing video track.
            if (tracks.isEmpty()) {
                return;
            }
            List<String> subtitles = new ArrayList<>();
            List<String> audios = new ArrayList<>();
            Format video = null;
            for (Tracks.Group group : tracks.getGroups()) {
                // Only the first format of each group gives its language; the other tracks of the
                // group are not listed.
                Format format = group.getTrackFormat(0);
                if (group.getType() == C.TRACK_TYPE_TEXT) {
                    // "und" stands for an undetermined language. Both lists follow group order,
                    // which is also the order selectTrack counts in.
                    subtitles.add(format.language != null ? format.language : "und");
                } else if (group.getType() == C.TRACK_TYPE_AUDIO) {
                    audios.add(format.language != null ? format.language : "und");
                } else if (group.getType() == C.TRACK_TYPE_VIDEO && video == null) {
                    video = format;
                }
            }
            if (sListener == null) {
                return;
            }
            // Any non-empty track list without video is fatal, and the track lists are then not
            // reported.
            if (video == null) {
                sListener.OnFatalError(new IllegalStateException("no video track"), ERROR_NO_VIDEO_TRACK, sPlayer.getCurrentPosition());
                return;
            }
            String projection = getProjectionType(video);
            // A null projection, as for flat video, is never reported; because load resets
            // sProjectionType, a flat video after a 360 one reports nothing.
            if (projection != null && !projection.equals(sProjectionType)) {
                sProjectionType = projection;
                sListener.OnProjectionTypeChanged(projection);
            }
            // Audio tracks are reported before subtitle tracks, each list in the order the
            // matching Set*Track index uses.
            sListener.OnAudioTracksFound(audios);
            sListener.OnSubtitleTracksFound(subtitles);
        }

        @Override
        public void onCues(CueGroup cueGroup) {
            if (sListener != null) {
                sListener.OnCues(cueGroup.cues);
            }
        }
    };

    private static final AnalyticsListener sAnalyticsListener = new AnalyticsListener() {
        @Override
        public void onLoadError(EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error,
                boolean wasCanceled) {
            if (sListener != null) {
                // The position comes from the event's own EventTime, not from sPlayer.
                sListener.OnLoadError(error, eventTime.currentPlaybackPositionMs);
            }
        }
    };

    /**
     * Sets up the player's context, the HTTP user agent "client/version" and the renderer options.
     */
    public static void Init(Context context, String client, String version, boolean enableDecoderFallback,
            boolean preferExtensionDecoders, int allowedVideoJoiningTimeMs) {
        // Keeps the application context instead of the caller's, so an Activity passed in is not
        // held by these statics.
        sContext = context.getApplicationContext();
        sRenderersFactory = new DefaultRenderersFactory(sContext) {
            @Override
            protected void buildTextRenderers(Context context, TextOutput output, Looper outputLooper, int extensionRendererMode,
                    ArrayList<Renderer> out) {
                // Replaces the default text renderers with one TextRenderer that uses
                // SUBTITLE_DECODERS, so SAMI tracks can be decoded.
                out.add(new TextRenderer(output, outputLooper, SUBTITLE_DECODERS));
            }

            @Override
            protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams,
                    boolean enableOffload) {
                // Every audio track goes through SpatialAudioProcessor, which lets formats it
                // cannot mix pass through unchanged.
                return new DefaultAudioSink.Builder().setAudioCapabilities(AudioCapabilities.getCapabilities(context))
                        .setAudioProcessors(new AudioProcessor[]{new SpatialAudioProcessor()})
                        .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams).build();
            }
        }.setEnableDecoderFallback(enableDecoderFallback)
                .setExtensionRendererMode(preferExtensionDecoders ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF)
                .setAllowedVideoJoiningTimeMs(allowedVideoJoiningTimeMs);
        // An estimate of 0 until something was measured, so the app knows to run a bandwidth test.
        sBandwidthMeter = new DefaultBandwidthMeter.Builder(sContext).setInitialBitrateEstimate(0).build();
        // For example, client "App" and version "1.2" give the user agent "App/1.2".
        // Cross-protocol redirects let requests follow http to https redirects and back.
        sHttpFactory = new DefaultHttpDataSource.Factory().setUserAgent(client + "/" + version).setAllowCrossProtocolRedirects(true);
        // Headers set by SetWebHeader before Init are in the map already and are applied here.
        synchronized (sWebHeaders) {
            sHttpFactory.setDefaultRequestProperties(sWebHeaders);
        }
    }

    /**
     * Sets a header sent with every HTTP request of the player; a null value removes it.
     */
    public static void SetWebHeader(String name, String value) {
        synchronized (sWebHeaders) {
            if (value == null) {
                sWebHeaders.remove(name);
            } else {
                sWebHeaders.put(name, value);
            }
            // Before Init there is no factory yet; the header stays in the map, and Init applies
            // it later.
            if (sHttpFactory != null) {
                sHttpFactory.setDefaultRequestProperties(sWebHeaders);
            }
        }
    }

    public static void SetListener(final Listener listener) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Assigned on the main thread, where all callbacks read it, so the change takes
                // effect in order with the commands already queued.
                sListener = listener;
            }
        });
    }

    /**
     * Loads the video and plays it from positionMs. audioType is the app's audio layout number
     * (spatial layouts are mixed by AudioMix); subtitleUrl, when given, is a SAMI file played as a
     * subtitle track; key and iv stay with the command.
     */
    public static void LoadAndPlay(String url, int contentType, int audioType, long positionMs, String subtitleUrl, String key, String iv) {
        // The command and the Uri are built on the caller's thread; only the work that uses the
        // player runs on the main thread.
        final ExoPlayerGlueCommand command = new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_LOADANDPLAY,
                Uri.parse(url), contentType, audioType, positionMs, key, iv);
        final Uri subtitleUri = subtitleUrl != null ? Uri.parse(subtitleUrl) : null;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Set before handleCommand so that load sees it. A later LoadAndPlay without a
                // subtitle sets it to null, which drops the earlier file.
                sSubtitleUri = subtitleUri;
                handleCommand(command);
            }
        });
    }

    public static void Play() {
        // Play, Pause and SeekTo sent before the first LoadAndPlay find no player and are dropped.
        send(new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_PLAY));
    }

    public static void Pause() {
        send(new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_PAUSE));
    }

    public static void SeekTo(long positionMs) {
        send(new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_SEEKTO, positionMs));
    }

    /**
     * Plays the index-th audio track of OnAudioTracksFound; -1 goes back to the default choice.
     */
    public static void SetAudioTrack(int index) {
        // Counts only audio groups, in OnAudioTracksFound order; an index past the last group
        // matches nothing and leaves the default choice.
        send(new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_SETAUDIOTRACK, index));
    }

    /**
     * Shows the index-th subtitle track of OnSubtitleTracksFound; -1 shows none.
     */
    public static void SetSubtitleTrack(int index) {
        send(new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_SETSUBTITLETRACK, index));
    }

    public static void SetLooping(final boolean looping) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The flag is kept even when there is no player; load applies it to each new item.
                sLooping = looping;
                if (sPlayer != null) {
                    sPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
                }
            }
        });
    }

    /**
     * Releases the player and returns its last position (-1 without a player). With
     * freeGLSurfaceTexture the video texture is given up too; the next GetGLSurfaceTextureID makes
     * a new one.
     */
    public static long DestroyPlayer(boolean freeGLSurfaceTexture) {
        // Reads the cached position on the calling thread before the destroy command is queued, so
        // the value can trail the player by one position refresh.
        long position = sPlayer != null ? sPosition : -1;
        send(new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_DESTROY, freeGLSurfaceTexture));
        return position;
    }

    /**
     * Downloads size bytes of url to measure the bandwidth; the result feeds GetBitrateEstimate.
     */
    public static void BandwidthTest(String url, int size) {
        // handleCommand runs bandwidthTest on the main thread, and that starts the download on its
        // own thread.
        send(new ExoPlayerGlueCommand(ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_BANDWIDTH_TEST, Uri.parse(url), size));
    }

    public static long GetBitrateEstimate() {
        // 0 before Init, and 0 until a transfer has been measured, because Init sets the initial
        // estimate to 0.
        return sBandwidthMeter != null ? sBandwidthMeter.getBitrateEstimate() : 0;
    }

    public static long GetCurrentPosition() {
        // Off the main thread this only queues a refresh and returns the last cached value; on the
        // main thread it refreshes first.
        updatePosition();
        return sPosition;
    }

    public static long GetDuration() {
        updatePosition();
        // 0 while the duration is unknown, because updatePosition maps C.TIME_UNSET to 0.
        return sDuration;
    }

    /**
     * Called on the GL thread: the id of the external texture the video is drawn into, made in the
     * current GL context on first use.
     */
    public static synchronized int GetGLSurfaceTextureID() {
        // Made once per texture lifetime; destroy with freeGLSurfaceTexture resets the id to 0,
        // and the next call makes a new texture.
        if (sTextureId == 0) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // External OES textures only allow CLAMP_TO_EDGE wrapping; linear filtering keeps
            // scaled frames smooth.
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            sTextureId = textures[0];
            // The SurfaceTexture is tied to the GL context current on this thread, so
            // updateTexImage must later be called in that same context.
            sSurfaceTexture = new SurfaceTexture(sTextureId);
            sSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    // The callback only raises a flag; the frame is latched later by UpdateTexture
                    // on the GL thread.
                    sFrameAvailable = true;
                }
            });
            final Surface surface = new Surface(sSurfaceTexture);
            sSurface = surface;
            // Attaches the new surface to a player that already exists; if there is none yet, load
            // attaches sSurface when it builds one.
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (sPlayer != null) {
                        sPlayer.setVideoSurface(surface);
                    }
                }
            });
        }
        return sTextureId;
    }

    /**
     * Called on the GL thread before drawing: latches the newest video frame into the texture.
     * The head orientation (quaternion and pitch/yaw/roll degrees) is the listener's view of the
     * video. Returns true when a new frame was latched.
     */
    public static synchronized boolean UpdateTexture(float qw, float qx, float qy, float qz, int pitch, int yaw, int roll) {
        // The angles are stored before the early return, so the audio mix follows the head even on
        // frames with no new video.
        sPitch = pitch;
        sYaw = yaw;
        sRoll = roll;
        if (sSurfaceTexture == null || !sFrameAvailable) {
            return false;
        }
        // Cleared before updateTexImage, so a frame that arrives during the call raises the flag
        // again and is picked up next time.
        sFrameAvailable = false;
        sSurfaceTexture.updateTexImage();
        return true;
    }

    /**
     * Reads the container of a local or remote video (key and iv as for LoadAndPlay); afterwards
     * MetadataIsPlayable tells whether the device can decode its video track.
     */
    public static void MetadataRead(String url, int audioType, String key, String iv) {
        // Runs on the caller's thread and blocks while the container is read.
        boolean playable = false;
        MediaExtractor extractor = new MediaExtractor();
        try {
            synchronized (sWebHeaders) {
                // A copy of the headers is taken under the lock, so SetWebHeader cannot change the
                // map while the extractor uses it.
                extractor.setDataSource(sContext, Uri.parse(url), new HashMap<>(sWebHeaders));
            }
            // Stops at the first video track that has a decoder; audio and text tracks never make
            // the file playable.
            for (int i = 0; i < extractor.getTrackCount() && !playable; i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                // getDecoderInfo asks for a non-secure, non-tunneling decoder and returns null
                // when there is none, so an unsupported codec gives false.
                playable = mime != null && mime.startsWith("video/") && MediaCodecUtil.getDecoderInfo(mime, false, false) != null;
            }
        } catch (Exception e) {
            // Any failure, from the data source or the decoder query, counts as not playable.
            playable = false;
        } finally {
            // Released on every path, including failure.
            extractor.release();
        }
        // Written only after the whole read has finished, so MetadataIsPlayable reports either the
        // old result or the complete new one.
        sMetadataPlayable = playable;
    }

    public static boolean MetadataIsPlayable() {
        return sMetadataPlayable;
    }

    /**
     * The VideoType value for the spherical metadata of a video track, or null without any.
     */
    static String getProjectionType(Format format) {
        if (format.projectionData == null) {
            return null;
        }
        // ISO-8859-1 maps each byte to one char, so the "cbmp" box type in the raw projection
        // bytes can be found with a plain string search.
        boolean cubemap = new String(format.projectionData, java.nio.charset.StandardCharsets.ISO_8859_1).contains("cbmp");
        // For example, projection data without "cbmp" and STEREO_MODE_TOP_BOTTOM give "_tb"; with
        // "cbmp" and no stereo mode the result is "_cubemap".
        switch (format.stereoMode) {
            case C.STEREO_MODE_TOP_BOTTOM:
                return cubemap ? "_cubemap_tb" : "_tb";
            case C.STEREO_MODE_LEFT_RIGHT:
                return cubemap ? "_cubemap_lr" : "_lr";
            default:
                return cubemap ? "_cubemap" : "_mono360";
        }
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once; from any other thread it is posted to the main
        // looper's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }

    private static void send(final ExoPlayerGlueCommand command) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                handleCommand(command);
            }
        });
    }

    /**
     * A single instance, so removeCallbacks can drop a refresh still pending; at most one refresh
     * waits in the queue at a time.
     */
    private static final Runnable sUpdatePositionRunnable = new Runnable() {
        @Override
        public void run() {
            updatePosition();
        }
    };

    private static void updatePosition() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the player cannot be read, so the refresh is queued for the main
            // thread and the caller gets the cached values.
            sHandler.removeCallbacks(sUpdatePositionRunnable);
            sHandler.post(sUpdatePositionRunnable);
        } else if (sPlayer != null) {
            sPosition = sPlayer.getCurrentPosition();
            long duration = sPlayer.getDuration();
            // A live or not-yet-prepared item has no duration; it is stored as 0 so callers never
            // see C.TIME_UNSET.
            sDuration = duration == C.TIME_UNSET ? 0 : duration;
        }
    }

    private static void reportState() {
        int state;
        switch (sPlayer.getPlaybackState()) {
            case Player.STATE_BUFFERING:
                // For example, right after load, buffering gives LOADING; after the first READY, a
                // rebuffer gives BUFFERING.
                state = sFirstReady ? STATE_BUFFERING : STATE_LOADING;
                break;
            case Player.STATE_READY:
                // Set before the state is chosen, so any buffering after this point reports
                // BUFFERING until the next load.
                sFirstReady = true;
                state = sPlayer.getPlayWhenReady() ? STATE_PLAYING : STATE_PAUSED;
                break;
            case Player.STATE_ENDED:
                state = STATE_ENDED;
                break;
            default:
                state = STATE_IDLE;
                break;
        }
        // Refreshes the cached position and duration, so the getters match the state being
        // reported.
        updatePosition();
        if (sListener != null) {
            sListener.OnStateChanged(state);
        }
    }

    /**
     * Runs one command on the main thread.
     */
    private static void handleCommand(ExoPlayerGlueCommand command) {
        // Runs on the main thread only; unknown command numbers are ignored.
        switch (command.getCommand()) {
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_LOADANDPLAY:
                load(command);
                break;
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_PLAY:
                if (sPlayer != null) {
                    sPlayer.play();
                }
                break;
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_PAUSE:
                if (sPlayer != null) {
                    sPlayer.pause();
                }
                break;
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_SEEKTO:
                if (sPlayer != null) {
                    sPlayer.seekTo(command.getPositionMs());
                }
                break;
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_SETAUDIOTRACK:
                selectTrack(C.TRACK_TYPE_AUDIO, command.getIndex());
                break;
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_SETSUBTITLETRACK:
                selectTrack(C.TRACK_TYPE_TEXT, command.getIndex());
                break;
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_DESTROY:
                destroy(command.getFreeGLSurfaceTexture());
                break;
            case ExoPlayerGlueCommand.EXOPLAYER_GLUE_COMMAND_BANDWIDTH_TEST:
                bandwidthTest(command.getVideoUri(), command.getSize());
                break;
            default:
                break;
        }
    }

    private static void load(ExoPlayerGlueCommand command) {
        // One player serves every load; later loads only replace its media item.
        if (sPlayer == null) {
            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(sContext, sHttpFactory);
            sPlayer = new ExoPlayer.Builder(sContext, sRenderersFactory, new DefaultMediaSourceFactory(dataSourceFactory))
                    .setBandwidthMeter(sBandwidthMeter).setLooper(Looper.getMainLooper()).build();
            sPlayer.addListener(sPlayerListener);
            sPlayer.addAnalyticsListener(sAnalyticsListener);
        }
        // The texture may have been made before the player existed, so the surface is attached
        // here.
        if (sSurface != null) {
            sPlayer.setVideoSurface(sSurface);
        }
        // For example, AUTODETECT with a URL ending in ".m3u8" gives C.CONTENT_TYPE_HLS from
        // Util.inferContentType, so the item gets the M3U8 MIME type.
        int type = command.getContentType() == CONTENT_TYPE_AUTODETECT ? Util.inferContentType(command.getVideoUri()) : command.getContentType();
        MediaItem.Builder item = new MediaItem.Builder().setUri(command.getVideoUri());
        if (type == C.CONTENT_TYPE_HLS) {
            item.setMimeType(com.google.android.exoplayer2.util.MimeTypes.APPLICATION_M3U8);
        } else if (type == C.CONTENT_TYPE_DASH) {
            item.setMimeType(com.google.android.exoplayer2.util.MimeTypes.APPLICATION_MPD);
        } else if (type == C.CONTENT_TYPE_SS) {
            item.setMimeType(com.google.android.exoplayer2.util.MimeTypes.APPLICATION_SS);
        }
        // The subtitle is marked as a default selection, so its track can be shown without a
        // SetSubtitleTrack call.
        if (sSubtitleUri != null) {
            item.setSubtitleConfigurations(Collections.singletonList(new MediaItem.SubtitleConfiguration.Builder(sSubtitleUri)
                    .setMimeType(MIME_SAMI).setSelectionFlags(C.SELECTION_FLAG_DEFAULT).build()));
        }
        // Set before prepare, so SpatialAudioProcessor.onConfigure reads this item's audio layout
        // when the audio renderer configures the sink.
        sAudioType = command.getAudioType();
        sFirstReady = false;
        sProjectionType = null;
        // Applies sLooping again, since SetLooping may have run while there was no player.
        sPlayer.setRepeatMode(sLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        sPlayer.setMediaItem(item.build(), command.getPositionMs());
        sPlayer.setPlayWhenReady(true);
        sPlayer.prepare();
    }

    private static void selectTrack(int trackType, int index) {
        if (sPlayer == null) {
            return;
        }
        // Clears any earlier override of this type. Text is turned off only for a negative index;
        // a negative audio index just leaves no override, which brings back the default choice.
        TrackSelectionParameters.Builder parameters = sPlayer.getTrackSelectionParameters().buildUpon().clearOverridesOfType(trackType)
                .setTrackTypeDisabled(trackType, trackType == C.TRACK_TYPE_TEXT && index < 0);
        int n = 0;
        for (Tracks.Group group : sPlayer.getCurrentTracks().getGroups()) {
            // n counts only groups of trackType, and the post-increment checks the count before
            // raising it. For example, with groups video, audio en, text, audio fr, index 1 for
            // audio skips en at 0 and matches fr at 1.
            if (group.getType() == trackType && n++ == index) {
                // Selects the first track of the matching group.
                parameters.setOverrideForType(new TrackSelectionOverride(group.getMediaTrackGroup(), 0));
            }
        }
        sPlayer.setTrackSelectionParameters(parameters.build());
    }

    private static void destroy(boolean freeGLSurfaceTexture) {
        if (sPlayer != null) {
            // Keeps the last position, so GetCurrentPosition still answers after the player is
            // gone.
            sPosition = sPlayer.getCurrentPosition();
            sPlayer.removeListener(sPlayerListener);
            sPlayer.release();
            sPlayer = null;
        }
        if (freeGLSurfaceTexture) {
            // Uses the same class monitor as GetGLSurfaceTextureID and UpdateTexture, so the GL
            // thread is never inside updateTexImage while the texture is released.
            synchronized (ExoPlayerGlue.class) {
                if (sSurface != null) {
                    sSurface.release();
                    sSurfaceTexture.release();
                }
                sSurface = null;
                sSurfaceTexture = null;
                sTextureId = 0;
            }
        }
    }

    private static void bandwidthTest(final Uri uri, final int size) {
        // The data source reports each transfer to sBandwidthMeter, which is how the download
        // updates GetBitrateEstimate.
        final HttpDataSource dataSource = sHttpFactory.createDataSource();
        dataSource.addTransferListener(sBandwidthMeter);
        // The download runs on its own thread, because network I/O is not allowed on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // setLength limits the request to size bytes.
                    dataSource.open(new DataSpec.Builder().setUri(uri).setLength(size).build());
                    byte[] buffer = new byte[16 * 1024];
                    // The data is read and thrown away; only the transfer timing matters.
                    while (dataSource.read(buffer, 0, buffer.length) != C.RESULT_END_OF_INPUT) {
                        // read to the end; the bandwidth meter listens to the transfer
                    }
                } catch (final IOException e) {
                    // The error is posted to the main thread, where the Listener is always called.
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (sListener != null) {
                                sListener.OnBandwidthTestError(e);
                            }
                        }
                    });
                } finally {
                    try {
                        // Closed on every path, so the meter's transfer ends even after a failure.
                        dataSource.close();
                    } catch (IOException e) {
                        // nothing more to read
                    }
                }
            }
        }, "BandwidthTest").start();
    }

    /**
     * Mixes spatial audio to stereo with AudioMix, following the head orientation: stereo (2) is
     * turned with the head, quadraphonic (4), binaural (5) and M1 spatial (7) come as four
     * interleaved stereo pairs (eight channels). Other audio passes unchanged.
     */
    static final class SpatialAudioProcessor extends BaseAudioProcessor {
        /**
         * Frames mixed per AudioMix call: 2048 frames of one 16-bit stereo pair each fill 8192
         * bytes per track buffer.
         */
        private static final int FRAMES_PER_MIX = 2048;

        /**
         * One buffer for each of the four stereo pairs AudioMix takes, reused for every chunk.
         */
        private final ByteBuffer[] mTracks = new ByteBuffer[4];
        private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
        private AudioMix mMix;

        @Override
        protected AudioFormat onConfigure(AudioFormat format) throws UnhandledAudioFormatException {
            // Reads the layout that load stored for the current item.
            int audioType = sAudioType;
            // For example, type 2 needs 2 input channels and types 4, 5 and 7 need 8. Any other
            // type maps to 0, which no format has, so the processor stays inactive.
            int channels = audioType == 2 ? 2 : audioType == 4 || audioType == 5 || audioType == 7 ? 8 : 0;
            // Returning NOT_SET makes BaseAudioProcessor inactive, and the audio passes through
            // unchanged.
            if (format.encoding != C.ENCODING_PCM_16BIT || format.channelCount != channels) {
                return AudioFormat.NOT_SET;
            }
            // A new mix for each configuration, so state from an earlier item or format is not
            // carried over.
            mMix = new AudioMix(audioType);
            for (int t = 0; t < mTracks.length; t++) {
                // Little-endian matches the byte order of 16-bit PCM samples.
                mTracks[t] = ByteBuffer.allocate(FRAMES_PER_MIX * 4).order(ByteOrder.LITTLE_ENDIAN);
            }
            // The output is always 16-bit stereo at the input's sample rate.
            return new AudioFormat(format.sampleRate, 2, C.ENCODING_PCM_16BIT);
        }

        @Override
        public void queueInput(ByteBuffer input) {
            // Two bytes per 16-bit sample: 16 bytes per frame for 8 channels, 4 bytes for stereo.
            int frameBytes = inputAudioFormat.channelCount * 2;
            int frames = input.remaining() / frameBytes;
            // Four bytes per output frame, one 16-bit stereo pair.
            ByteBuffer output = replaceOutputBuffer(frames * 4);
            input.order(ByteOrder.LITTLE_ENDIAN);
            while (frames > 0) {
                int count = Math.min(frames, FRAMES_PER_MIX);
                for (int t = 0; t < mTracks.length; t++) {
                    // A stereo source is the same pair on every track.
                    int offset = inputAudioFormat.channelCount == 8 ? t * 4 : 0;
                    mTracks[t].clear();
                    for (int f = 0; f < count; f++) {
                        // An absolute getInt copies one stereo pair without moving the input
                        // position; the position moves once per chunk below.
                        mTracks[t].putInt(input.getInt(input.position() + f * frameBytes + offset));
                    }
                    mTracks[t].flip();
                    // Passes count * 4 bytes, the size of the track's stereo pairs for this chunk.
                    mMix.addAudioSample(t, mTracks[t], count * 4, 0, 0);
                }
                // Mixed with the head angles current at this moment, so the sound turns with the
                // latest UpdateTexture values.
                ByteBuffer mixed = mMix.getNextAudioSample(sPitch, sYaw, sRoll, mInfo);
                output.put(mixed);
                // Drops the samples just mixed, so the next chunk starts from new input.
                mMix.removeAudioSampleProcessedFromHead();
                input.position(input.position() + count * frameBytes);
                frames -= count;
            }
            // Marks the whole input as consumed, including trailing bytes that do not make up a
            // full frame.
            input.position(input.limit());
            // Flips the output so the sink can read what was written.
            output.flip();
        }

        @Override
        protected void onReset() {
            // Dropped on reset; the next onConfigure makes a new AudioMix for the new format.
            mMix = null;
        }
    }
}
