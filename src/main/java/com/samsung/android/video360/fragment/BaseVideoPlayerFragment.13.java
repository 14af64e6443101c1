package com.samsung.android.video360.fragment;
import android.text.TextUtils;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.AudioAccessoryConnectivityEvent;
import com.samsung.android.video360.event.AutoPlayEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.NextVideoEvent;
import com.samsung.android.video360.event.PermissionStatusEvent;
import com.samsung.android.video360.event.PlaylistClickEvent;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.event.SearchNodesGetEvent;
import com.samsung.android.video360.event.SeekLimitChangedEvent;
import com.samsung.android.video360.event.SeekResult;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.service.VideoVerifiedEvent;
import com.samsung.android.video360.view.MediaPlayerControl;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

public abstract class BaseVideoPlayerFragment
        extends BaseSupportFragment {
    protected boolean mIsPlayingTrailer;

    protected boolean mIncreaseDisabled;

    protected boolean mDecreaseDisabled;

    protected boolean mYSeekBarLimited;
    private boolean headsetConnected;
    private boolean bluetoothConnected;

    @BindView(R.id.control_bar_subtitle)
    TextView mControlBarSubtitle;
    @BindView(R.id.control_bar_title)
    TextView mControlBarTitle;
    private boolean mIsServerCallPending;
    private AutoPlayEvent mNewAutoPlayEvent;
    protected Video2 mVideo;
    protected MediaPlayerControl mediaPlayerControl;
    protected VideoPlayData videoPlayData;
    @BindView(R.id.x_seek_bar)
    SeekBar xSeek;
    @BindView(R.id.y_seek_bar)
    SeekBar ySeek;
    private boolean mIsSaveInstanceProcessed;

    /**
     * Receives bus events for seek limits, audio accessories, autoplay, network state,
     * list clicks, permissions, seek results and video updates.
     */
    public class EventHandler {

        /**
         * A bus event, not a setter call: stores the vertical seek-bar limit and the
         * increase/decrease lockouts so other code in this fragment can read them; nothing is
         * applied to the bars here.
         */
        @Subscribe
        public void changeLimitedSeekBar(SeekLimitChangedEvent event) {
            mYSeekBarLimited = event.isYSeekBarLimited();

            mIncreaseDisabled = event.isIncreaseDisabled();
            mDecreaseDisabled = event.isDecreaseDisabled();
        }

        @Subscribe
        public void onAudioAccessoryConnectivityEvent(AudioAccessoryConnectivityEvent event) {
            // Compares routing before and after the change so playback pauses only on the
            // transition from an accessory back to the speaker, not on every connect or disconnect
            // event.
            boolean prevToAccessory = audioToAccessory();
            switch (event.getState()) {
                case BLUETOOTH_CONNECTED:
                    bluetoothConnected = true;
                    break;
                case BLUETOOTH_DISCONNECTED:
                    bluetoothConnected = false;
                    break;
                case HEADSET_CONNECTED:
                    headsetConnected = true;
                    break;
                case HEADSET_DISCONNECTED:
                    headsetConnected = false;
                    break;
            }
            boolean newToAccessory = audioToAccessory();
            Timber.d("onAudioAccessoryConnectivityEvent: " + event.getState() + ", prevToAcc "
                    + prevToAccessory + ", newToAcc " + newToAccessory);
            // Losing one accessory while the other stays connected keeps audioToAccessory() true,
            // so playback keeps going; only a change from accessory to no accessory pauses and
            // shows the controller.
            if (prevToAccessory && !newToAccessory) {
                mediaPlayerControl.pause();
                showVideoController(0); // Show playback control here
            }
        }

        @Subscribe
        public void onAutoPlayEvent(AutoPlayEvent event) {
            Timber.d("onAutoPlayEvent " + event);

            // Samsung VR sources must pass VideoGatekeeper before playing; the event is kept in
            // mNewAutoPlayEvent so onVideoVerified can match the verification result by video id
            // and reuse its channel id.
            if (event.mVideoPlayData
                    .getMediaSourceType() == MediaSourceType.SAMSUNG_VR) {
                mNewAutoPlayEvent = event;

                doSetNextPrevBtns();

                VideoGatekeeper.INSTANCE.verifyServiceVideo(
                        mNewAutoPlayEvent.mVideoPlayData.getVideoId(), true,
                        mNewAutoPlayEvent.mVideoPlayData.getChannelId());
            }
            else {
                // Other source types skip verification: the next-video event is posted and the
                // player restarts right away with the same play data.
                postEventAsync(new NextVideoEvent(event.mVideoPlayData));
                restartPlayer(event.mVideoPlayData);
            }
        }

        @Subscribe
        public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
            // Both node queries feed onGetResult; a result code of 0 counts as success, any other
            // value as failure.
            onGetResult(event.getChannelId(),
                    event.getResult() == 0);
        }

        @Subscribe
        public void onNetworkChangeEvent(NetworkChangeEvent event) {
            Timber.d("onNetworkChangeEvent");

            // Ignored once the instance state has been saved, and when either the player control
            // or the play data is still null, so no error state is changed for a player that is
            // not set up.
            if (!mIsSaveInstanceProcessed && canHandleEvent()) {
                if (mediaPlayerControl != null && videoPlayData != null) {
                    if (networkStateAllowsPlayback()) {
                        clearNetworkConnectivityError();
                    }
                    else {
                        setNetworkConnectivityError();
                    }
                }
            }
        }

        @Subscribe
        public void onNewVideoFromPlayListClick(PlaylistClickEvent event) {
            // Only shows the controller; if it is already visible the toggle is skipped, since
            // toggling would hide it.
            if (canHandleForegroundEvent() && !isControllerVisible()) {
                //Show the video controller.
                toggleVideoControllerVisibility();
            }
        }

        @Subscribe
        public void onNewVideoFromRelatedListClick(Video2ListItemClickedEvent event) {
            if (canHandleForegroundEvent() && !isControllerVisible()) {
                //Show the video controller.
                toggleVideoControllerVisibility();
            }
        }

        @Subscribe
        public void onPermissionStatus(PermissionStatusEvent event) {
            // Only autoplay requests for the storage write permission are handled here; anything
            // else is logged and dropped.
            if (!canHandleForegroundEvent() || !event.mIsAutoPlay) {
                Timber.e("onPermissionStatus cannot handle event, or video is not autoplayed");
                return;
            }

            if (!"android.permission.WRITE_EXTERNAL_STORAGE".equals(event.mPermission)) {
                Timber.w("onPermissionStatus unexpected permission " + event.mPermission);
                return;
            }

            // A nonzero status means the permission was not granted; a user-started autoplay skips
            // without a countdown, an automatic one skips and starts the countdown. This
            // dereferences mNewAutoPlayEvent, so it relies on an autoplay event having been stored
            // first.
            if (event.mStatus != 0) {
                Timber.e("onPermissionStatus failure - skipping over...");
                if (mNewAutoPlayEvent.mFromUser) {
                    skipOverNewVideo();
                }
                else {
                    skipOverNewVideoAndStartCountdown();
                }
            }
        }

        @Subscribe
        public void onResult(SeekResult event) {
            // Angles are turned into seek-bar progress and written back to the bars first, so the
            // viewport angles below are read from the bars' own progress values and match what the
            // bars show.
            int xProgress = getProgressFromXAngle(event.rotAboutXAxis());
            int yProgress = getProgressFromYAngle(event.rotAboutYAxis());
            Timber.d("onResult: event " + event + ", XYProgress{" + xProgress + "," + yProgress
                    + "}");

            setXProgress(xProgress);
            setYProgress(yProgress);

            setXSeekProgress();
            setYSeekProgress();

            //Apply the new seek position right away
            BaseVideoPlayerFragment.this
                    .onSeekEvent(getViewPortXAngle(xSeek.getProgress()),
                            getViewPortYAngle(ySeek.getProgress()), event.getScale(),
                            3, false);
        }

        @Subscribe
        public void onSearchNodesGetResult(SearchNodesGetEvent event) {
            onGetResult(event.getChannelId(),
                    event.getResult() == 0);
        }

        @Subscribe
        public void onVideoUpdatedEvent(VideoUpdatedEvent event) {
            Timber.d("onVideoUpdatedEvent event.mVideoId=" + event.mVideoId);
            // While a server call is pending, updates are dropped so they cannot overwrite state
            // that the pending call will set.
            if (mIsServerCallPending) {
                Timber.d("onVideoUpdatedEvent server call is pending");
                return;
            }

            Timber.d("onVideoUpdatedEvent server call not pending");

            if (mVideo == null) {
                Timber.e("onVideoUpdatedEvent. Post data to Video2 problem: mVideo = null");
                return;
            }

            // TextUtils.equals treats two nulls as equal, so a null current id still matches a
            // null event id.
            if (!TextUtils.equals(mVideo.getId(), event.mVideoId)) {
                //Ignore updates for a video other than the current one
                return;
            }

            Video2 item = event.mVideo2;

            // The metadata copied here comes from mVideo, not from the event's Video2; item only
            // acts as the success signal.
            if (item != null) {
                // copy video metadata into the play data
                videoPlayData.setCategories(mVideo.getCategories());
                videoPlayData.setLatitude(mVideo.getLatitude());
                videoPlayData.setLongitude(mVideo.getLongitude());
                videoPlayData.setTags(mVideo.getTags());

                // Title and author are left as they are while a trailer plays; otherwise a view is
                // only rewritten when the new non-null text differs from what it shows.
                if (!mIsPlayingTrailer) {
                    // video name & author
                    String newTitle = mVideo.getName();
                    if (newTitle != null && !TextUtils
                            .equals(newTitle, mControlBarTitle.getText())) {
                        mControlBarTitle.setText(newTitle);
                    }

                    String newAuthor = mVideo.getAuthor();
                    if (newAuthor != null && !TextUtils
                            .equals(newAuthor, mControlBarSubtitle.getText())) {
                        mControlBarSubtitle.setText(newAuthor);
                    }
                }
                updateButtonsArea();
                
                VideoPlayerActivity videoPlayerActivity = null;
                if (getActivity() instanceof VideoPlayerActivity) {
                    videoPlayerActivity = (VideoPlayerActivity) getActivity();
                }
                if (videoPlayerActivity != null) {
                    Timber.d("onVideoUpdatedEvent getVideoDownloadSizeBytes() = " + getVideoDownloadSizeBytes());
                    videoPlayerActivity.getFragment().updateMenuPopupItemsIfNeeded();
                }
            }
            else {
                Timber.d("onVideoUpdatedEvent item == null");
                // No Video2 with a rights status means the video cannot be played: the error code
                // is stored as the status ordinal, a toast shows its canned message, and a hosting
                // VideoPlayerActivity is finished. With no rights status, nothing happens.
                Video2Util.VideoRight rightsStatus = event.mVideoRightStatus;
                if (rightsStatus != null) {
                    Timber.e(
                            "onVideoUpdatedEvent video has error info; videoId: " + mVideo.getId()
                                    + ", rightsStatus = " + rightsStatus);
                    String displayMessage = Video360Application.getApplication()
                            .getString(rightsStatus.getCannedMsgId());
                    mVideo.setErrorCode(rightsStatus.ordinal());
                    Toast360.makeText(
                            Video360Application.getApplication().getApplicationContext(),
                            displayMessage, 1).show();

                    VideoPlayerActivity videoPlayerActivity = null;
                    if (getActivity() instanceof VideoPlayerActivity) {
                        videoPlayerActivity = (VideoPlayerActivity) getActivity();
                    }
                    if (videoPlayerActivity != null) {
                        videoPlayerActivity.finish();
                    }
                }
            }
        }

        @Subscribe
        public void onVideoVerified(VideoVerifiedEvent event) {
            if (!canHandleForegroundEvent() || !event.mIsAutoPlay
                    || event.mVideoPlayData == null) {
                Timber.e(
                        "onVideoVerified cannot handle event, videoPlayData is null, " +
                                "or video is not autoplayed");
                return;
            }

            // Drops results for any video other than the autoplay candidate now pending, such as a
            // late reply for an earlier candidate.
            if (mNewAutoPlayEvent == null || mNewAutoPlayEvent.mVideoPlayData == null || !event.mVideoPlayData
                    .getVideoId().equals(mNewAutoPlayEvent.mVideoPlayData.getVideoId())) {
                Timber.e(
                        "onVideoVerified autoplay event is null, its videoPlayData is null, or event videoId is different");
                return;
            }

            Timber.d("onVideoVerified video " + event.mVideoPlayData.getVideoId()
                    + " "
                    + event.mVideoPlayData.getName());

            if (event.mSuccess) {
                VideoPlayData vpd = event.mVideoPlayData;
                // The channel id is taken from the stored autoplay request before the verified
                // play data is posted and played.
                vpd.setChannelId(mNewAutoPlayEvent.mVideoPlayData.getChannelId());
                postEventAsync(new NextVideoEvent(vpd));
                restartPlayer(vpd);
            }
            else {
                Timber.e("onVideoVerified failure - skipping over...");
                // A failed verification skips like a denied permission: no countdown when the user
                // picked the video, a countdown when it came from autoplay.
                if (mNewAutoPlayEvent.mFromUser) {
                    skipOverNewVideo();
                }
                else {
                    skipOverNewVideoAndStartCountdown();
                }
            }
        }
    }
}
