/*
 * Turns presentation mode events into local player and activity actions. Head rotations are
 * converted and reposted as seek events on the application bus. Loop, pause, play and seek-to
 * events are forwarded to the media player control when one was given, and a stop event finishes
 * the activity. The handler receives events only after something registers it with an Otto bus,
 * because each handler method is marked with Subscribe.
 */
package com.samsung.android.video360.presentationmode.events;

import android.app.Activity;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.SeekEvent;
import com.samsung.android.video360.presentationmode.PresentationModeUtil;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * Handler for presentation mode Otto events.
 */
public class PresentationModeEventHandler {
    /**
     * Held weakly so that a handler outliving its screen does not keep the activity in memory; a
     * cleared reference turns stop into a no-op.
     */
    private final WeakReference<Activity> mActivityRef;
    private final Bus mBus;
    private final MediaPlayerControl mMediaPlayerControl;

    public PresentationModeEventHandler(Activity activity, MediaPlayerControl mediaPlayerControl) {
        mActivityRef = new WeakReference<>(activity);
        mMediaPlayerControl = mediaPlayerControl;
        mBus = Video360Application.getApplication().getEventBus();
    }

    @Subscribe
    public void onHeadPositionEvent(HeadPositionEvent event) {
        // Example: an x rotation of 30 gives 90 - 30 = 60, which is left as is; an x rotation of
        // -100 gives 190, which wraps to -170. The y result is passed to SeekEvent before the x
        // result.
        float rx = PresentationModeUtil.wrapRTo180Boundary(90 - event.getRotationXAxis());
        float ry = PresentationModeUtil.wrapRTo180Boundary(-event.getRotationYAxis());

        mBus.post(new SeekEvent(ry, rx, true));
    }

    @Subscribe
    public void onLoopingEvent(LoopingEvent event) {
        Timber.d("onLoopingEvent: loop " + event.isLoop());
        if (mMediaPlayerControl != null) {
            mMediaPlayerControl.setLooping(event.isLoop());
        }
    }

    @Subscribe
    public void onPauseEvent(PauseEvent event) {
        Timber.d("onPauseEvent: ");
        if (mMediaPlayerControl != null) {
            mMediaPlayerControl.pause();
        }
    }

    @Subscribe
    public void onPlayEvent(PlayEvent event) {
        Timber.d("onPlayEvent: ");
        if (mMediaPlayerControl != null) {
            mMediaPlayerControl.start();
        }
    }

    @Subscribe
    public void onSeekToEvent(SeekToEvent event) {
        Timber.d("onSeekToEvent: ");
        if (mMediaPlayerControl != null) {
            mMediaPlayerControl.seekTo(event.getPosition());
        }
    }

    @Subscribe
    public void onStopEvent(StopEvent event) {
        Timber.d("onStopEvent: ");
        Activity activity = mActivityRef.get();
        // Skips finish when the activity is already finishing or destroyed, so repeated stop
        // events finish it at most once.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
