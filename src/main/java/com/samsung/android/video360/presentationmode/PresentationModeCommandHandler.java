/*
 * Turns remote playback commands into actions on this device. Play, pause, stop, seek and loop
 * commands are posted as reusable events on an Otto bus. A load command builds playback data,
 * answers the sender with a "loadRsp" payload through the application's presentation mode manager,
 * and then starts the video player activity. Head positions are eased toward their target in a
 * loop: a new target is stored, smoothScrollToHeadPosition moves each axis one degree and posts
 * the position, and HeadPositionRunnable calls it again every 16 ms through a Handler until the
 * current angles equal the target.
 */
package com.samsung.android.video360.presentationmode;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.presentationmode.events.HeadPositionEvent;
import com.samsung.android.video360.presentationmode.events.LoopingEvent;
import com.samsung.android.video360.presentationmode.events.PauseEvent;
import com.samsung.android.video360.presentationmode.events.PlayEvent;
import com.samsung.android.video360.presentationmode.events.SeekToEvent;
import com.samsung.android.video360.presentationmode.events.StopEvent;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.FileUtil;
import com.squareup.otto.Bus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class PresentationModeCommandHandler {
    /** First path segment of a streamed video URL. */
    public static final String PATH_CDN = "cdn";

    /** Last path segment of a streamed video URL. */
    public static final String PATH_M3U8 = "master_list.m3u8";

    /**
     * Constant used to compare with how far the head position is from the target.
     * Units: Degrees
     */
    private static final int HEAD_POSITION_CHANGE_THRESHOLD = 1;

    /**
     * Step size of each smooth scroll update.
     * Units: Degrees
     */
    private static final int HEAD_POSITION_SMOOTH_STEP = 1;

    /**
     * Time between smooth scroll updates for the head position recalculation
     * Units: Milliseconds
     */
    private static final long HEAD_POS_RATE_CONTROL_THRESHOLD_MILLIS = 16;

    private final Context mContext;
    private final Bus mBus;
    /**
     * Each event object is created once and posted again for every command, so subscribers receive
     * the same instance carrying its latest values.
     */
    private final PlayEvent mPlayEvent;
    private final PauseEvent mPauseEvent;
    private final HeadPositionEvent mHeadPositionEvent;
    private final SeekToEvent mSeekToEvent;
    private final StopEvent mStopEvent;
    private final LoopingEvent mLoopingEvent;
    private final HeadPositionRunnable mSmoothScrollRunnable;
    /**
     * Angles are in degrees. -1 means no position has been received yet, which makes the first
     * step jump straight to the target.
     */
    private int mTargetX = -1;
    private int mCurrentX = -1;
    private int mTargetY = -1;
    private int mCurrentY = -1;

    /**
     * Created in the constructor with no Looper argument, so its callbacks run on the thread that
     * built this object, and that thread must have a Looper.
     */
    private Handler mHandler;

    /*
    * ****************************************** CONSTRUCTOR ****************************************
    */
    public PresentationModeCommandHandler(Context context, Bus bus) {
        mContext = context;
        mBus = bus;
        mPlayEvent = new PlayEvent();
        mPauseEvent = new PauseEvent();
        mHeadPositionEvent = new HeadPositionEvent();
        mSeekToEvent = new SeekToEvent();
        mStopEvent = new StopEvent();
        mLoopingEvent = new LoopingEvent();
        mSmoothScrollRunnable = new HeadPositionRunnable();
        mHandler = new Handler();
    }

    static private boolean exceededThreshold(int target, int actual) {
        return (Math.abs(actual - target) >= HEAD_POSITION_CHANGE_THRESHOLD) &&
                (target >= 1 || actual <= 360 - (1 - target)) &&
                (target <= 359 || actual >= 1);
    }

    /**
     * Returns the angle one step closer to the target, going the shorter way round the circle. A
     * gap of 180 or more is crossed through 0: from 10 toward 350 the steps go 10, 9, ..., 0, 359,
     * ..., 350. Going up from 350 toward 10 the value reaches 359, then 360, then wraps to 1, so 0
     * is skipped on that path. Equal angles are returned unchanged.
     */
    static private int getNextStepUpOrDownAngle(int currentAngle, int targetAngle) {
        // if current angle doesn't exist, return targetAngle
        if (currentAngle == -1)
            return targetAngle;

        int temp = 0;
        if (currentAngle < targetAngle) {
            // If Abs(target - current) >= 180, traverse down across 0
            if (Math.abs(targetAngle - currentAngle) >= 180) {
                // At 0 a downward step wraps to 359 instead of going to -1.
                if (currentAngle == 0) {
                    temp = 359;
                } else {
                    temp = currentAngle - HEAD_POSITION_SMOOTH_STEP;
                }
            } else if (currentAngle == 360) {
                temp = 1;
            } else {
                temp = currentAngle + HEAD_POSITION_SMOOTH_STEP;
            }
        } else if (currentAngle > targetAngle) {
            // If currentAngle is greater than target and the gap is short, traverse down.
            if ((Math.abs(targetAngle - currentAngle)) < 180) {
                if (currentAngle == 0) {
                    temp = 359;
                } else {
                    temp = currentAngle - HEAD_POSITION_SMOOTH_STEP;
                }
            } else if (currentAngle == 360) {
                temp = 1;
            } else {
                temp = currentAngle + HEAD_POSITION_SMOOTH_STEP;
            }
        } else {
            temp = currentAngle;
        }
        return temp;
    }

    /**
     * Moves both axes one step and posts the shared head-position event. It queues the runnable
     * again only while an axis is still off target and no callback is already queued. The runnable
     * clears its flag before calling back here, so each call leaves at most one callback pending.
     * At one degree per 16 ms, a 90-degree turn takes about 90 updates, roughly 1.4 s.
     */
    private void smoothScrollToHeadPosition() {
        // get next smoothed x and y positions
        mCurrentX = getNextStepUpOrDownAngle(mCurrentX, mTargetX);
        mCurrentY = getNextStepUpOrDownAngle(mCurrentY, mTargetY);

        Timber.d("smoothScrollToHeadPosition() HeadPositionEvent - "
                + "mCurrentX: " + mCurrentX
                + ", mCurrentY: " + mCurrentY);
        mHeadPositionEvent.setRotationXAxis(mCurrentX).setRotationYAxis(mCurrentY);
        mBus.post(mHeadPositionEvent);

        // If there is a new delta between target and current, continue to scroll at the given rate
        if ((mCurrentX != mTargetX || mCurrentY != mTargetY) && !mSmoothScrollRunnable.isActive()) {
            mSmoothScrollRunnable.setActive();
            mHandler.postDelayed(mSmoothScrollRunnable, HEAD_POS_RATE_CONTROL_THRESHOLD_MILLIS);
        }
    }

    /*
    * *************************************** PUBLIC METHODS ****************************************
    */

    public void doHandleHandPos(JSONObject data) {
    }

    /**
     * The float angles are cut to whole degrees by truncation toward zero. So 359.7 becomes 359,
     * and -0.4 becomes 0 and is accepted, while -1.2 becomes -1 and is rejected. While a scroll
     * callback is pending only the target changes, and that callback picks up the new target on
     * its next step, so a burst of positions never starts a second loop.
     */
    public void doHandleHeadPosition(float fX, float fY) {
        int x = (int) fX;
        int y = (int) fY;
        Timber.d("doHandleHeadPosition - x: " + x + ", y: " + y);
        if (x >= 0 && y >= 0) {
            mTargetX = x;
            mTargetY = y;
            if (mSmoothScrollRunnable.isActive()) {
                return;
            }
            smoothScrollToHeadPosition();
        } else {
            Timber.e("doHandleHeadPosition: Invalid head pos:" + x + ", " + y);
        }
    }

    /**
     * Expects "url" and reads the optional position (in milliseconds), looping, audio_type,
     * video_type and title. The URL is rewritten according to its scheme, the sender gets a
     * "loadRsp", and the player activity is started in a new task. Data that is null or has no
     * "url" only logs an error.
     */
    public void doHandleLoadPlay(JSONObject data) {
        Timber.d("handleMessage: Load and Play:" + data);
        if (data != null && data.has("url")) {

            String url = PresentationModeUtil.getString(data, "url", "");
            long position = data.optLong("position", 0);
            boolean loop = data.optBoolean("looping", false);
            String audioTypeString = PresentationModeUtil.getString(data, "audio_type", AudioType.OTHER.getType());
            AudioType audioType = AudioType.getByValue(audioTypeString);
            String videoTypeString =
                    PresentationModeUtil.getString(data, "video_type", VideoType.MONO_EQUI_360.getType());
            VideoType videoType = VideoType.getByValue(videoTypeString);
            String title = PresentationModeUtil.getString(data, "title", "");
            // Stays true for URLs that match none of the branches below; only the downloaded and
            // local branches can clear it.
            boolean localVideoAvaiable = true;
            // Seek time is whole seconds by integer division: a position of 12345 ms gives 12.
            VideoPlayData videoPlayData = new VideoPlayData().setSeekTimeSeconds(position / 1000)
                    .setLooping(loop)
                    .setAudioType(audioType)
                    .setVideoType(videoType)
                    .setMediaSourceType(MediaSourceType.MIRROR)
                    .setName(title)
                    .setUri(url);
            videoPlayData.setChannelId("#Mirroring");
            // Videos from the two streaming hosts are always treated as mono 360, whatever
            // video_type said.
            if (videoPlayData.getUri().startsWith("https://360samsungvr.com")
                    || videoPlayData.getUri().startsWith("https://samsungvr.com")) {
                Timber.d("Forcing streaming video to MONO_EQUI_360 (_mono360)");
                videoPlayData.setVideoType(VideoType.MONO_EQUI_360);

                List<String> pathSegments = Uri.parse(videoPlayData.getUri()).getPathSegments();
                // A path of exactly cdn/<id>/master_list.m3u8 gives the middle segment as the
                // video id, so cdn/abc/master_list.m3u8 gives abc and the source type changes.
                // Other paths keep the MIRROR source and set no id.
                if (pathSegments != null && pathSegments.size() == 3 && PATH_CDN.equals(pathSegments.get(0)) &&
                        PATH_M3U8.equals(pathSegments.get(2))) {
                    String videoId = pathSegments.get(1);
                    Timber.d("Mirroring service video " + videoId);
                    videoPlayData.setVideoId(videoId);
                    videoPlayData.setMediaSourceType(MediaSourceType.SAMSUNG_VR);
                }
            } else if (videoPlayData.getUri().startsWith(PresentationModeUtil.SCHEME_DOWNLOADED_VIDEO)) {
                // Maps the downloaded-video scheme onto a file URL inside the download directory,
                // then takes the id from the file name with ".mp4" removed.
                videoPlayData.setUri(videoPlayData.getUri().replace(
                        PresentationModeUtil.SCHEME_DOWNLOADED_VIDEO,
                        PresentationModeUtil.SCHEME_FILE
                                + FileUtil.getDownloadedVideoDirectoryPath()
                ));
                Uri parsedUri = Uri.parse(videoPlayData.getUri());

                String videoId = parsedUri.getLastPathSegment().replace(".mp4", "");
                Timber.d("Mirroring service video " + videoId);

                videoPlayData.setVideoId(videoId);

                videoPlayData.setMediaSourceType(MediaSourceType.SAMSUNG_VR);
                String VIDEO_ID_PATH = File.separator +
                        videoId;
                String CDN_PATH = File.separator + "cdn";
                String MASTER_LIST_M3U8_PATH = File.separator + "master_list.m3u8";

                boolean isLocalVideoFileExists = new File(parsedUri.getPath()).exists();
                boolean isStoragePermissionGranted = Video360Application.getApplication().
                        getPermission().isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);

                Timber.d("doHandleLoadPlay: uri for downloaded video, isLocalVideoFileExists = " +
                        isLocalVideoFileExists + ", isStoragePermissionGranted = " + isStoragePermissionGranted);

                // Without the file, or without read permission, the video is streamed instead from
                // a cdn/<id>/master_list.m3u8 path built from the same id, and the sender is told
                // no local copy is available.
                if (!isLocalVideoFileExists || !isStoragePermissionGranted) {
                    Timber.d("doHandleLoadPlay: Playing video from server");
                    videoPlayData.setUri("https://samsungvr.com" +
                            CDN_PATH + VIDEO_ID_PATH + MASTER_LIST_M3U8_PATH
                    );
                    localVideoAvaiable = false;
                } else {
                    Timber.d("doHandleLoadPlay: Playing downloaded video");
                }
            } else if (videoPlayData.getUri().startsWith(PresentationModeUtil.SCHEME_LOCAL_VIDEO)
                    || videoPlayData.getUri().startsWith(PresentationModeUtil.SCHEME_FILE)) {
                // Local-video URLs are mapped under the external data directory, while plain file
                // URLs are used as given. In both cases availability means whether that file
                // exists.
                if (videoPlayData.getUri().startsWith(PresentationModeUtil.SCHEME_LOCAL_VIDEO)) {
                    videoPlayData.setUri(videoPlayData.getUri().replace(
                            PresentationModeUtil.SCHEME_LOCAL_VIDEO,
                            PresentationModeUtil.SCHEME_FILE
                                    + FileUtil.getExternalDataDirectoryPath()
                    ));
                }
                Uri parsedUri = Uri.parse(videoPlayData.getUri());
                localVideoAvaiable = new File(parsedUri.getPath()).exists();
            }
            // The response carries url exactly as received, before any rewriting above, together
            // with the availability flag.
            Video360Application.getApplication().getPresentationModeManager().
                    transmitPayload("loadRsp",
                            PayloadUtil.INSTANCE.createLoadRspPayload(url, localVideoAvaiable));

            // Runs after the branches because the streaming case may have replaced the video type.
            videoPlayData.setScreenMeshType(Video2Util.getScreenMeshType(videoPlayData.getVideoType()));

            CustomPreferenceManager.changeGyro(false);
            VideoGatekeeper.INSTANCE.clearVideoPlaylist();
            // The branches above set a video id only for cdn streaming paths and downloaded
            // videos, so only those are logged to analytics.
            if (videoPlayData != null && videoPlayData.getVideoId() != null &&
                    videoPlayData.getName() != null) {
                AnalyticsUtil.INSTANCE.logVideoStart(Video2Util.getAnalyticsVideoId(videoPlayData),
                        videoPlayData.getName(), AnalyticsUtil.PathName.MIRRORING,
                        AnalyticsUtil.PathName.NONE.getPath(),
                        AnalyticsUtil.PathName.NONE.getPath());
            }
            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
            // Starting an activity from a context that is not an Activity requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("video2.playdata", videoPlayData);
            intent.putExtra("IS_STARTED_FROM_UDP", true);
            mContext.startActivity(intent);
        } else {
            Timber.e("doHandleLoadPlay: Error parsing data.");
        }
    }

    public void doHandleLooping(boolean loop) {
        Timber.d("doHandleLooping: " + loop);
        mLoopingEvent.setLoop(loop);
        mBus.post(mLoopingEvent);
    }

    public void doHandlePause() {
        Timber.d("doHandlePause: ");
        mBus.post(mPauseEvent);
    }

    public void doHandlePlay() {
        Timber.d("doHandlePlay: ");
        mBus.post(mPlayEvent);
    }

    /**
     * The position is passed on unchanged; unlike the load command, it is not converted from
     * milliseconds here.
     */
    public void doHandleSeekTo(long position) {
        Timber.d("doHandleSeekTo: " + position);
        mSeekToEvent.setPosition(position);
        mBus.post(mSeekToEvent);
    }

    public void doHandleStop() {
        Timber.d("doHandleStop: ");
        mBus.post(mStopEvent);
    }

    /**
     * Drops any queued scroll step and clears the runnable's flag. Otherwise doHandleHeadPosition
     * would keep seeing an active flag, store targets, and never start a new loop.
     */
    public void onDestroy() {
        Timber.d("onDestroy: ");
        mHandler.removeCallbacks(mSmoothScrollRunnable);
        mSmoothScrollRunnable.cancel();
    }

    /**
     * mActive is true from the moment a callback is queued until it runs or is cancelled.
     * smoothScrollToHeadPosition and doHandleHeadPosition read it so they never queue a second
     * callback.
     */
    private class HeadPositionRunnable implements Runnable {
        private boolean mActive;

        public void cancel() {
            mActive = false;
        }

        public boolean isActive() {
            return mActive;
        }

        @Override
        public void run() {
            // Cleared before stepping so that smoothScrollToHeadPosition is allowed to queue the
            // next step.
            mActive = false;
            smoothScrollToHeadPosition();
        }

        public void setActive() {
            mActive = true;
        }
    }

}
