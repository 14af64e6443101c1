package com.samsung.android.video360.presentationmode.presenter.auto;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.presentationmode.PayloadUtil;
import com.samsung.android.video360.presentationmode.PresentationModeManager;
import com.samsung.android.video360.presentationmode.PresentationModeUtil;
import com.samsung.android.video360.util.FileUtil;

import java.io.File;

import timber.log.Timber;

/**
 * The PresenterAutoManager allows a local presentation mode device to communicate local events
 * and player state changes to devices in receiver mode.
 */
public enum PresenterAutoManager {
    /**
     * Built on first use of the enum, so the application and its presentation mode manager must
     * already exist by then.
     */
    INSTANCE(Video360Application.getApplication());

    /**
     * Identical head positions are re-sent only once this many milliseconds have passed.
     */
    private static long kMinHeadPositionIntervalMs = 500;
    private boolean mBlockCommands;
    private boolean mEnabled;
    private float mLastRx;
    private float mLastRy;
    private float mLastRz;
    private long mLastHeadPositionTime = 0;
    private PresentationModeManager mPresentationModeManager;
    private String mDownloadedVideoStoragePath;
    private String mRootStoragePath;

    PresenterAutoManager(Video360Application application) {
        mPresentationModeManager = application.getPresentationModeManager();
        mRootStoragePath = PresentationModeUtil.SCHEME_FILE + FileUtil.getExternalDataDirectoryPath();
        mDownloadedVideoStoragePath =
                PresentationModeUtil.SCHEME_FILE + FileUtil.getDownloadedVideoDirectoryPath();
    }

    /**
     * Gets the boolean flag to indicate if commands should be ignored by this instance. This is
     * used to get around any loops when the local device must also process commands coming from a
     * remote device, but does not want to re-send those same commands back out.
     */
    public boolean getBlockCommands() {
        return mBlockCommands;
    }

    /**
     * Posts a head position events.
     *
     * @param rx Rotation x.
     * @param ry Rotation y.
     * @param rz Rotation z.
     */
    public void postHeadPosition(float rx, float ry, float rz) {
        // Nothing is sent while disabled or blocked, and such positions are simply dropped.
        if (mEnabled && !mBlockCommands) {
            // A position that changes is sent right away with no rate limit; only repeats of the
            // last position are throttled.
            if (mLastRx != rx ||
                    mLastRy != ry ||
                    mLastRz != rz ||
                    System.currentTimeMillis() - mLastHeadPositionTime > kMinHeadPositionIntervalMs) {
                // Head positions are broadcast, while the other commands go through
                // transmitPayload.
                mPresentationModeManager.broadcastPayload("headpos",
                        PayloadUtil.INSTANCE.createHeadPositionPayload(rx, ry, rz));
                // The timestamp and last values are updated only after a send, so suppressed calls
                // don't reset the interval.
                mLastHeadPositionTime = System.currentTimeMillis();

                mLastRx = rx;
                mLastRy = ry;
                mLastRz = rz;
            }
        }
    }

    /**
     * Posts a load video event.
     *
     * @param uri The uri of the video. This will be in the format
     *            <Scheme Prefix>:<Scheme Specific Part>. See URI class for a defition of these
     *            terms.
     * @param channelId The channel ID for linked content.
     */
    public void postLoadAndPlay(String uri, long channelId, AudioType audioType,
                                VideoType videoType, String title) {
        if (mEnabled && !mBlockCommands) {
            // Only used for the existence check; uri itself keeps its scheme until it is rewritten
            // below.
            String path = uri.replace(PresentationModeUtil.SCHEME_FILE, "");

            // URIs that aren't existing local files, such as remote ones, are sent unchanged.
            if (new File(path).exists()) {
                // A local file path can't be used as is on the receiver side, so the file://
                // scheme is replaced with 'downloaded://' or 'localvideo://' for the receiver.
                if (uri.startsWith(mDownloadedVideoStoragePath)) {
                    // replace removes every occurrence of the prefix, not just the leading one.
                    uri = PresentationModeUtil.SCHEME_DOWNLOADED_VIDEO + uri.replace(mDownloadedVideoStoragePath, "");
                } else if (uri.startsWith(mRootStoragePath)) {
                    uri = PresentationModeUtil.SCHEME_LOCAL_VIDEO + uri.replace(mRootStoragePath, "");
                }
            }

            // Load is sent even when the file doesn't exist or matches neither directory, leaving
            // the uri as it was.
            mPresentationModeManager.transmitPayload("load",
                    PayloadUtil.INSTANCE.createLoadPayload(uri, channelId, audioType, videoType, title));
        }
    }

    /**
     * Posts a pause video event.
     *
     * @param uri Uri of the video that is paused. See postLoadAndPlay for a description of the uri.
     */
    public void postPause(String uri) {
        // The uri argument isn't put into the payload; only the command name is sent.
        if (mEnabled && !mBlockCommands) {
            mPresentationModeManager.transmitPayload("pause", null);
        }
    }

    /**
     * Posts a resume playing event.
     *
     * @param uri Uri of the video that is resumed. See postLoadAndPlay for a description of the uri.
     */
    public void postPlay(String uri) {
        if (mEnabled && !mBlockCommands) {
            mPresentationModeManager.transmitPayload("play", null);
        }
    }

    /**
     * Posts a seek to event.
     *
     * @param position Position to seek to in milliseconds.
     */
    public void seekTo(long position) {
        if (mEnabled && !mBlockCommands) {
            mPresentationModeManager.transmitPayload("seekTo",
                    PayloadUtil.INSTANCE.createSeekToPayload(position));
        }
    }

    /**
     * Sets the boolean flag to indicate if commands should be ignored by this instance. This is
     * used to get around any loops when the local device must also process commands coming from a
     * remote device, but does not want to re-send those same commands back out.
     *
     * This flag is reset to false in setEnabled to ensure that commands are sent when the
     * presenter is enabled, because commands that are blocked are lost when send is disabled.
     *
     * @param blockCommands True if commands should be blocked and false if they should not.
     */
    public void setBlockCommands(boolean blockCommands) {
        Timber.d("setBlockCommands: mBlockCommands " + mBlockCommands +", blockCommands " +
                blockCommands);

        // Nothing resets this apart from setEnabled, so a caller that blocks commands must unblock
        // them.
        mBlockCommands = blockCommands;
    }

    /**
     * Enables and disables media commands from being sent. If enabled is false then commands are
     * not sent and are lost. Block commands is set to false to ensure that commands are sent when
     * the presenter is enabled, because commands that are blocked are lost when send is disabled.
     *
     * @param enabled True if commands should be sent and false if they should not.
     */
    public void setEnabled(boolean enabled) {
        Timber.d("setEnabled: mEnabled " + mEnabled +", enabled " + enabled);

        // Cleared on every call, disabling included, so a block set earlier never outlives an
        // enable or disable.
        mBlockCommands = false;
        mEnabled = enabled;
    }

    /**
     * Posts a stop playback event.
     *
     * @param uri Uri of the video that is stopped. See postLoadAndPlay for a description of the uri.
     */
    public void stop(String uri) {
        if (mEnabled && !mBlockCommands) {
            mPresentationModeManager.transmitPayload("stop", null);
        }
    }
}
