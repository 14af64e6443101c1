/*
 * Receives the remote-control events above from an Otto bus and applies them to a media player or
 * an activity. Playback events go straight to the MediaPlayerControl and are dropped when the
 * control is null. Head rotation is posted again as a SeekEvent, and a stop event finishes the
 * activity. The class does not register itself, so it gets nothing until someone registers it on a
 * bus.
 */
package com.samsung.android.video360.service.udpreceiver.events;

import android.app.Activity;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.SeekEvent;
import com.samsung.android.video360.service.udpreceiver.VRMirrorUtil;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class UDPReceiverEventHandler {

    /**
     * A weak reference does not keep the activity from being collected, so get() can later return
     * null.
     */
    private final WeakReference<Activity> mActivityRef;
    private final Bus mBus;
    private final MediaPlayerControl mMediaPlayerControl;

    public UDPReceiverEventHandler(Activity activity, MediaPlayerControl mediaPlayerControl) {
        mActivityRef = new WeakReference<>(activity);
        mMediaPlayerControl = mediaPlayerControl;
        // Outgoing SeekEvents go to the application-wide bus, which is fetched once here.
        mBus = Video360Application.getApplication().getEventBus();
    }

    @Subscribe
    public void onHeadPositionEvent(HeadPositionEvent event) {
        // The Y rotation is negated and X is mapped to 90 minus X before both are wrapped. For
        // example, X = 30 and Y = 45 give wrapRTo180Boundary(-45) as the first argument and
        // wrapRTo180Boundary(60) as the second.
        mBus.post(
                new SeekEvent(VRMirrorUtil.wrapRTo180Boundary(-event.getRotationYAxis()), VRMirrorUtil.wrapRTo180Boundary(90 - event.getRotationXAxis()))
        );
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
        final Activity activity = mActivityRef.get();
        if (activity != null) {
            // Skips finish on an activity that is already finishing or destroyed, for example when
            // two StopEvents arrive.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
            }
        }
    }

}
