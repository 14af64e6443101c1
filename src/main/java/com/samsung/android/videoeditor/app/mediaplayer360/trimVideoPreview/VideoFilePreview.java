/*
 * A video preview panel that plays one file on a surface view, with an overlay image shown while
 * paused and callbacks to a caller-supplied Adapter. init inflates the layout, hooks the surface
 * callbacks and creates a MediaPlayer. preparePlayer stores the file Uri and Adapter and rebuilds
 * the player. The surface callbacks attach the display whenever a surface exists. onPrepared marks
 * the player ready and applies any seek requested earlier. play only starts once a surface, audio
 * focus and preparation are all present. Video size changes resize the surface view to fit the
 * screen, and pause, audio-focus loss and headset unplug stop playback through pause or the
 * Adapter.
 */
package com.samsung.android.videoeditor.app.mediaplayer360.trimVideoPreview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.samsung.android.videoeditor.app.R;

public class VideoFilePreview extends RelativeLayout
        implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnPreparedListener {
    private ScaleableVideoView mVideoView;
    private ImageView mPauseButton;
    private Adapter mAdapter;
    private Context mContext;
    private AudioManager mAudioManager;
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mPlayer;
    /**
     * Must be set through preparePlayer before reloadPlayer, which passes it to setDataSource.
     */
    private Uri mFileUri = null;
    private SurfaceHolder mSurfaceHolder = null;
    private boolean mPrepared = false;
    /**
     * Holds the last requested seek position in milliseconds so that a seek asked for before
     * preparation is applied in onPrepared.
     */
    private long mCurrentPos = 0;
    /**
     * Pauses playback when audio output is about to switch to the speaker, for example when a
     * headset is unplugged; it is active only between registerForHeadSetUnplugged and
     * unRegisterForHeadSetUnplugged.
     */
    private BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                pause();
            }
        }
    };
    /**
     * Only a permanent loss of audio focus is forwarded to the Adapter; transient losses and
     * ducking are ignored here, and the Adapter decides whether to pause.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                if (null != mAdapter) {
                    mAdapter.onAudioFocusLost();
                }
            }
        }
    };

    /**
     * Receives playback events: completion, errors the player reports, starts from play, every
     * pause call and permanent audio-focus loss.
     */
    public interface Adapter {
        void onCompleted();

        void onError();

        void onPlayed();

        void onStopped();

        void onAudioFocusLost();
    }

    public VideoFilePreview(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public VideoFilePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public VideoFilePreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Releases any existing player before replacing it, so each call leaves exactly one live
     * MediaPlayer with this view registered for completion, prepared, error and size callbacks.
     */
    private void createMediaPlayer() {
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        mPlayer.setScreenOnWhilePlaying(true);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
    }

    /**
     * The layout must contain a ScaleableVideoView with id videoView and an ImageView with id
     * btnPause, since both are cast and used at once. The pause image starts visible because
     * nothing plays yet.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.trim_videofile_preview, this);
        mVideoView = (ScaleableVideoView) findViewById(R.id.videoView);
        mPauseButton = (ImageView) findViewById(R.id.btnPause);
        mPauseButton.setVisibility(View.VISIBLE);
        mVideoView.getHolder().addCallback(this);
        createMediaPlayer();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Scales the surface view to fill the screen along one axis while keeping the video's aspect
     * ratio, choosing the axis by comparing height-to-width ratios. Zero or negative sizes and a
     * missing player or context leave the layout unchanged.
     */
    private void setFitToFillAspectRatio(MediaPlayer player, int width, int height) {
        if (player == null || width <= 0 || height <= 0 || mContext == null ) {
            return;
        }
        Integer scrWidth = (mContext.getResources().getDisplayMetrics().widthPixels);
        Integer scrHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        LayoutParams layoutParams = (LayoutParams) mVideoView.getLayoutParams();
        float frameRatio = (float) height / width;
        float screenRatio = (float) scrHeight / scrWidth;
        // Example: screen 1080x1920 (ratio 1.78) and video 1920x1080 (ratio 0.5625) take the first
        // branch, giving width 1080 and height 1080*1080/1920 = 607; a video taller than the
        // screen ratio is fitted to the screen height instead.
        if (frameRatio <= screenRatio) {
            layoutParams.width = scrWidth;
            layoutParams.height = scrWidth * height / width;
        } else {
            layoutParams.height = scrHeight;
            layoutParams.width = scrHeight * width / height;
        }
        mVideoView.setLayoutParams(layoutParams);
    }

    /**
     * Runs on both surface creation and change. It recreates the player if destroyFields or
     * another path left it null, then binds it to the current surface so play sees a non-null
     * holder.
     */
    private void setSurfaceReady(SurfaceHolder holder) {
        holder.addCallback(this);
        holder.setSizeFromLayout();
        if (mPlayer == null) {
            createMediaPlayer();
        }
        mPlayer.setDisplay(holder);
        mSurfaceHolder = holder;
    }

    /**
     * Releases the player, gives up audio focus and drops all references. Afterwards
     * getCurrentPosition, pause, play and the other calls reach nulled fields, so this must come
     * after every other call on the view.
     */
    public void destroyFields() {
        mPrepared = false;
        mPlayer.release();
        mAudioManager.abandonAudioFocus(mAudioChangeListener);
        mVideoView = null;
        mPauseButton = null;
        mAdapter = null;
        mContext = null;
        mAudioManager = null;
        mPlayer = null;
        mFileUri = null;
    }

    /**
     * Returns 0 before preparation, in milliseconds once prepared.
     */
    public int getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        boolean ret = mPrepared && mPlayer != null && mPlayer.isPlaying();
        return ret;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != mAdapter) {
            mAdapter.onCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error was handled; with no Adapter, false lets
        // MediaPlayer go on to call onCompletion.
        if (null == mAdapter) {
            return false;
        }
        mAdapter.onError();
        return true;
    }

    /**
     * Reapplies the fit with the last reported video size, since screen width and height swap on
     * rotation; nothing happens before any size has been reported.
     */
    public void onOrientationChanged() {
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            setFitToFillAspectRatio(mPlayer, mVideoWidth, mVideoHeight);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Setting mPrepared before seekTo is needed, because seekTo only forwards the position to
        // the player once it is prepared.
        mPrepared = true;
        seekTo(mCurrentPos);
    }

    @Override
    public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // The fit is deferred by 100 ms rather than applied inside the player callback, and uses
        // the width and height captured at the time of the event.
        postDelayed(new Runnable() {
            public void run() {
                setFitToFillAspectRatio(mp, width, height);
            }
        }, 100L);
    }

    /**
     * Always gives up audio focus, notifies the Adapter and shows the pause image, even when the
     * player was not playing.
     */
    public void pause() {
        if (mPrepared && mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mAudioManager.abandonAudioFocus(mAudioChangeListener);
        if (null != mAdapter) {
            mAdapter.onStopped();
        }
        mPauseButton.setVisibility(View.VISIBLE);
        mPauseButton.requestFocus();
    }

    public boolean play() {
        // Focus is requested before the other checks, so a call that returns false may still hold
        // focus until pause or destroyFields abandons it.
        int focus = mAudioManager.requestAudioFocus(mAudioChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        // All four conditions are needed: no surface means no display, no focus means another app
        // owns audio, and an unprepared player cannot start. Any missing one returns false without
        // changing the overlay.
        if (mSurfaceHolder != null && focus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED && mPlayer != null
                && mPrepared) {
            mPauseButton.setVisibility(View.GONE);
            mPlayer.start();
            if (null != mAdapter) {
                mAdapter.onPlayed();
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the Uri and Adapter and rebuilds the player; any position set by seekTo is kept and
     * applied once preparation completes.
     */
    public void preparePlayer(Uri fileUri, Adapter adapter) {
        mFileUri = fileUri;
        mAdapter = adapter;
        reloadPlayer();
    }

    public void registerForHeadSetUnplugged() {
        IntentFilter noisyFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        mContext.registerReceiver(mHeadSetReceiver, noisyFilter);
    }

    /**
     * Each call creates a fresh player, so earlier state and listeners are discarded. The display
     * is attached only when a surface already exists; otherwise setSurfaceReady attaches it later.
     */
    public void reloadPlayer() {
        try {
            mPrepared = false;
            createMediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(mContext, mFileUri);
            if (mSurfaceHolder != null) {
                mPlayer.setDisplay(mSurfaceHolder);
            }
            // prepare is synchronous and blocks until the file is ready or fails; failures,
            // including a null Uri, are caught and printed, leaving mPrepared false so play keeps
            // returning false.
            mPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this the player is idle with no data source, so reloadPlayer is needed before playback
     * can work again.
     */
    public void reset() {
        if (mPlayer != null) {
            mPrepared = false;
            mPlayer.reset();
        }
    }

    /**
     * The position is stored in every case but reaches the player only when prepared; the cast to
     * int limits it to positions that fit in an int of milliseconds.
     */
    public void seekTo(long pos) {
        try {
            mCurrentPos = pos;
            if (mPrepared && mPlayer != null) {
                mPlayer.seekTo((int)mCurrentPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same listener handles taps on the whole panel and on the pause image.
     */
    public void setPlayerOnClickListener(OnClickListener clickListener) {
        setOnClickListener(clickListener);
        mPauseButton.setOnClickListener(clickListener);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        setSurfaceReady(surfaceholder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder) {
        setSurfaceReady(surfaceholder);
    }

    /**
     * Clearing the holder stops play from starting until a new surface arrives; the player keeps
     * its old display reference.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        mSurfaceHolder = null;
    }

    /**
     * Exceptions, such as unregistering a receiver that was never registered, are printed and
     * ignored.
     */
    public void unRegisterForHeadSetUnplugged() {
        try {
            mContext.unregisterReceiver(mHeadSetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
