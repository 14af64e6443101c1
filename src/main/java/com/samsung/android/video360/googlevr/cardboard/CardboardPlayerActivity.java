/*
 * Hosts 360 video playback in Google VR stereo mode with a controller overlay. onCreate takes the
 * play data from saved state or the launching intent, puts the CardboardMediaPlayer view into VR
 * mode, attaches the controller layout as a GL drawable and hands the view to GvrActivity. Each
 * onStart initializes the player, seeks to the saved time and switches the header screen mode to
 * stereo, calling play only on the first start. onPause saves the position, and onStop destroys
 * the player and restores the earlier screen mode. Cardboard triggers are passed on to the
 * controller layout.
 */
package com.samsung.android.video360.googlevr.cardboard;

import android.os.Bundle;
import android.view.View;

import com.google.vr.sdk.base.GvrActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.util.ExoPlayerGlueWrapper;

import timber.log.Timber;

public class CardboardPlayerActivity extends GvrActivity {
    /**
     * Bundle keys for the first-start flag and the earlier screen mode. The play data is saved and
     * restored under its own literal key, in both onCreate and onSaveInstanceState.
     */
    private static final String STATE_FIRST_ON_START_DONE = "STATE_FIRST_ON_START_DONE";
    private static final String STATE_PREVIOUS_SCREEN_MODE = "STATE_PREVIOUS_SCREEN_MODE";
    private VideoPlayData mVideoPlayData;
    private CardboardMediaPlayer mPlayer;

    // Controller vars
    private PlayerControllerLayout mPlayerControllerLayout;
    /**
     * False until the first onStart has started playback. It is kept in saved state so that a
     * recreated activity does not start playing again on its own.
     */
    private boolean mFirstOnStartDone;
    private String mPreviousScreenMode;

    private enum ControllerType {
        CONTROLLER_NONE, CONTROLLER_OPEN_GL, CONTROLLER_WIDGET
    }

    private ControllerType mControllerType;
    private PlayerControllerOpenGL mPlayerControllerOpenGL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardboard_player);

        if (savedInstanceState != null) {
            mVideoPlayData = savedInstanceState.getParcelable("com.samsung.android.video360.VIDEO_PLAY_DATA");
            // Defaults to true when the key is absent, so a restored activity without the flag
            // counts as already started and does not call play().
            mFirstOnStartDone = savedInstanceState.getBoolean(STATE_FIRST_ON_START_DONE, true);
            mPreviousScreenMode = savedInstanceState.getString(STATE_PREVIOUS_SCREEN_MODE);
        } else {
            mVideoPlayData = getIntent().getParcelableExtra("com.samsung.android.video360.VIDEO_PLAY_DATA");
            mFirstOnStartDone = false;

            // remember the current screen mode so onStop() can restore it
            mPreviousScreenMode = Video360Application.getApplication().
                    getVideo360HeaderConfig().getScreenMode();
        }

        // Only the widget controller is selected, so the switch below registers the layout as a GL
        // drawable that also receives trigger events.
        mControllerType = ControllerType.CONTROLLER_WIDGET;

        mPlayer = (CardboardMediaPlayer) findViewById(R.id.cardboard_video_player);
        mPlayer.setTransitionViewEnabled(false);
        mPlayer.setVRModeEnabled(true);

        Timber.d("onCreate: " + mVideoPlayData);
        mPlayer.setSource(mVideoPlayData);

        mPlayerControllerLayout = (PlayerControllerLayout) findViewById(R.id.player_controller_layout);
        switch (mControllerType) {
            case CONTROLLER_NONE:
                mPlayerControllerLayout.setVisibility(View.GONE);
                mPlayerControllerLayout = null;
                break;
            case CONTROLLER_OPEN_GL:
                mPlayerControllerOpenGL = new PlayerControllerOpenGL();
                mPlayer.addGlDrawable(mPlayerControllerOpenGL);
                mPlayerControllerOpenGL.setMediaPlayer(mPlayer);
                mPlayerControllerLayout.setVisibility(View.GONE);
                mPlayerControllerLayout = null;
                break;
            case CONTROLLER_WIDGET:
                mPlayer.addGlDrawable(mPlayerControllerLayout);
                mPlayerControllerLayout.setMediaPlayer(mPlayer);
                break;
        }

        // The view is passed to the GVR base class after its GL drawables have been added.
        this.setGvrView(mPlayer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Timber.d("onStart: mFirstOnStartDone " + mFirstOnStartDone);
        mPlayer.initialize();
        // Re-initializes the player that onStop destroyed, then seeks using whole seconds. For
        // example, 12,345 ms saved in onPause is stored as 12 s and seeks to 12,000 ms.
        // Multiplying by 1000L makes the product a long.
        mPlayer.seekTo(mVideoPlayData.getSeekTimeSeconds() * 1000L);
        if (!mFirstOnStartDone) {
            mPlayer.play();
            mFirstOnStartDone = true;
        }

        // switch the header screen mode to stereo while in the cardboard view
        Video360Application.getApplication().getVideo360HeaderConfig().setScreenMode("stereo");
        ExoPlayerGlueWrapper.INSTANCE.setScreenModeHeader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume: Setting Proximity Context class name");
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, getClass().getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.samsung.android.video360.VIDEO_PLAY_DATA", mVideoPlayData);
        outState.putBoolean(STATE_FIRST_ON_START_DONE, mFirstOnStartDone);
        outState.putString(STATE_PREVIOUS_SCREEN_MODE, mPreviousScreenMode);
    }

    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed: Resetting Proximity Context class name");
        ProximitySensorReceiver.resetContext(this);
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("onPause: ");
        mPlayer.pause();
        //Save proximity service status
        ProximitySensorReceiver.setContextPaused(this);
        //Save position of VR video
        mVideoPlayData.setSeekTimeSeconds(mPlayer.getCurrentPosition() / 1000);
        // Hands the play data, including the seek time just updated, to the proximity receiver as
        // JSON.
        ProximitySensorReceiver.setContextData(this, mVideoPlayData.toJSONString(), null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Timber.d("onStop: ");
        // The player is destroyed on every stop and initialized again in onStart.
        mPlayer.destroy(true);

        // restore the previous screen mode
        Video360Application.getApplication().getVideo360HeaderConfig().setScreenMode(mPreviousScreenMode);
        ExoPlayerGlueWrapper.INSTANCE.setScreenModeHeader();
    }

    @Override
    public void onCardboardTrigger() {
        super.onCardboardTrigger();
        Timber.d("onCardboardEnableTrigger: ");
        // Triggers are ignored once the activity is finishing or destroyed.
        if (!canHandleEvent())
            return;

        switch (mControllerType) {
            case CONTROLLER_NONE:
                break;
            case CONTROLLER_OPEN_GL:
                break;
            case CONTROLLER_WIDGET:
                mPlayerControllerLayout.onCardboardTrigger();
                break;
        }
    }

    private boolean canHandleEvent() {
        return !isDestroyed() && !isFinishing();
    }
}
