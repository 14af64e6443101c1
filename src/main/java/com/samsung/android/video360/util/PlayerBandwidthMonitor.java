/*
 * Keeps one app-wide monitor that, once started, asks the player wrapper for a bandwidth test
 * whenever no bitrate estimate exists yet. start registers the monitor on the application's event
 * bus and runs a first check. Each network change event repeats that check until stop unregisters
 * the monitor. mStarted makes repeated start or stop calls do nothing.
 */
package com.samsung.android.video360.util;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * Triggers a player bandwidth test when no bitrate estimate is available yet.
 *
 */
public enum PlayerBandwidthMonitor {
    /**
     * Built during enum initialization, so the Application must already exist when INSTANCE is
     * first touched.
     */
    INSTANCE(Video360Application.getApplication());

    private final Video360Application mApp;
    private final Bus mBus;

    private boolean mStarted;

    PlayerBandwidthMonitor(Video360Application app) {
        mApp = app;
        mBus = mApp.getEventBus();
    }

    private void doInitiateBandwidthTest() {
        final long bitrate = ExoPlayerGlueWrapper.INSTANCE.getBitrateEstimate();
        Timber.d("doInitiateBandwidthTest: estimate " + bitrate);

        // A non-positive estimate means nothing has been measured yet, and the test is also
        // skipped unless the server is reported available.
        if (bitrate <= 0 && NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Timber.d("doInitiateBandwidthTest: Triggering bandwidth test...");

            // The size argument works out to 1024 * 1024 * 2 = 2,097,152 bytes.
            ExoPlayerGlueWrapper.INSTANCE.startBandwidthTest(
                    mApp.getExtBaseUrl()
                            .resolve("/resource/item/download/SQq4kKyyqCO").toString(),
                    1024 * 1024 * 2);
        }
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent event) {
        Timber.d("onNetworkChangeEvent: ");
        if (mStarted) {
            doInitiateBandwidthTest();
        }
    }

    public void start() {
        Timber.d("start: ");
        if (!mStarted) {
            mBus.register(this);
            doInitiateBandwidthTest();
            mStarted = true;
        }
    }

    public void stop() {
        Timber.d("stop: ");
        if (mStarted) {
            mBus.unregister(this);
            mStarted = false;
        }
    }
}
