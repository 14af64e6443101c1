/*
 * Shows the info panel for the video being played: a tabbed pager with a description page, an
 * optional comments page with a count in its tab, and a playlist page. The current Video2 and its
 * VideoPlayData are resolved through the service repository from saved state, the launching
 * intent, a new intent or a next-video event, and a feature video replaces its parent whenever one
 * exists. Event-bus subscribers keep the download state, the detail-fetch flags and the comment
 * count current, and they send report and flag actions through reachability and sign-in checks. A
 * daemon thread started in onCreate posts a message every 30 seconds to a handler that re-requests
 * details, until onDestroyView interrupts it.
 */
package com.samsung.android.video360.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.FlagVideoActivity;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.adapter.ConfigurationChangeEvent;
import com.samsung.android.video360.adapter.VideoFragmentSectionAdapter;
import com.samsung.android.video360.adapter.VideoItemActionCompletedEvent;
import com.samsung.android.video360.comments.Comment;
import com.samsung.android.video360.comments.CommentItemMenuEvent;
import com.samsung.android.video360.comments.FlagCommentActivity;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadFailedEvent;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.event.NextVideoEvent;
import com.samsung.android.video360.event.ReportVideoEvent;
import com.samsung.android.video360.event.UpdateCommentCountEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.reactions.UserNeedsToSignInEvent;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class VideoInfoFragment extends BaseSupportFragment {

    /**
     * Message code sent by RefreshThread and matched in CustomHandler; it only needs to be unique
     * among this handler's own messages.
     */
    private static final int GETINFO_MARK                     = 0;
    /**
     * Period between detail refresh messages, in milliseconds (30 seconds).
     */
    private static final int REFRESH_TIME                     = 30000;
    /**
     * Debounce window for description toggles: 3 * 250 = 750 ms.
     */
    private static final int DESCRIPTION_CLICK_IGNORE_INTERVAL = 3 * 250;

    @Inject Video360RestV2Service mVideo360RestV2Service;
    @Inject ServiceVideoRepository mServiceVideoRepository;
    @Inject Picasso mPicasso;
    @Inject DownloadRepository2 mDownloadRepository2;
    @Inject ChannelRepository mChannelRepository;
    @BindView(R.id.tab_layout) SlidingTabLayout mTabLayout;
    @BindView(R.id.container) RtlViewPager mViewPager;
    @BindView(R.id.expander) ImageView mExpanderImage;
    /**
     * Tracks the rotation animation only as a flag; startRotationAnimIfNeeded sets it and
     * cancelRotationAnim clears it.
     */
    private boolean mHasAnimStarted = false;

    /**
     * Becomes true only when a VideoUpdatedEvent for the current video id carries a video; it is
     * reset whenever the shown video changes, and onReportVideoEvent requires it.
     */
    private boolean mVideoDetailsFetched = false;
    private boolean mDescriptionShown = false;
    private RefreshThread rfthread = null;
    private boolean mLoading = false;
    private Video2 mVideo2;
    private boolean mItemLoading = false;
    private VideoFragmentSectionAdapter mVideoFragmentSectionAdapter;
    private TextView mCounter;
    private boolean mHasPlaylist = false;
    private VideoPlayData videoPlayData;
    /**
     * elapsedRealtime of the last accepted description toggle; zero at start, so the first toggle
     * is accepted.
     */
    private long mLastDescriptionClickTime;
    /**
     * True while a details request started by getVideoDetails is outstanding, which stops
     * duplicate requests; it is cleared only when a different video is loaded.
     */
    private boolean mVideoItemCallPending;

    private void cancelRotationAnim() {
        if (mHasAnimStarted) {
            mHasAnimStarted = false;
        }
    }

    /**
     * Reconciles the video's stored download state with the repository maps; callers run it only
     * after the repository is initialized. A downloaded entry wins and becomes DOWNLOADED. An
     * in-progress entry upgrades only NONE or UNKNOWN to DOWNLOADING, so REQUESTED is kept. If the
     * video is in neither map, a stale REQUESTED or DOWNLOADING falls back to NONE, while ERRORED
     * or DOWNLOADED are left as they are.
     */
    private void checkVideoDownloadState() {
        if (mVideo2 == null) {
            return;
        }
        Timber.d("checkVideoDownloadState currentState = " + mVideo2.getDownloadState());
        boolean isDownloaded = false;
        boolean isDownloading = false;

        isDownloaded = mDownloadRepository2.isDownloadedMap(mVideo2);

        if (isDownloaded) {
            mVideo2.setDownloadState(DownloadState.DOWNLOADED);
        } else {
            // Checked only when not downloaded, so isDownloading stays false for downloaded videos
            // and the stale-state reset below is skipped for them.
            isDownloading = mDownloadRepository2.isDownloadingMap(mVideo2);
            if (isDownloading) {
                DownloadState ds = mVideo2.getDownloadState();
                if (ds == DownloadState.NONE || ds == DownloadState.UNKNOWN) {
                    mVideo2.setDownloadState(DownloadState.DOWNLOADING);
                }
            }
        }

        DownloadState ds = mVideo2.getDownloadState();

        Timber.i("checkVideoDownloadState download state = " + ds);

        if (isDownloaded == false && isDownloading == false) {
            if (ds == DownloadState.REQUESTED || ds == DownloadState.DOWNLOADING) {
                Timber.d("MissedDownloadedVideo : " + Video2Util.miniToString(mVideo2) + " download state " + ds + " changed to NONE");
                mVideo2.setDownloadState(DownloadState.NONE);
            }
        }
    }

    /**
     * Returns UNKNOWN when no video is loaded, which onNetworkChangeEvent treats like an active
     * download when the device is offline.
     */
    public DownloadState getDownloadState() {
        DownloadState ds = DownloadState.UNKNOWN;
        if (mVideo2 != null) {
            ds = mVideo2.getDownloadState();
        }

        return ds;
    }

    /**
     * Requests details only when no call is pending, the service is reachable (checked quietly,
     * with no user message), and either the download size is still 0 or a signed-in user's
     * per-user data has not been fetched yet. For example, a signed-in user with a known size and
     * mVideoDetailsFetched false still triggers a request.
     */
    private void getVideoDetails() {
        if (mVideo2 == null) {
            return;
        }

        if (mVideo2.is3DObject()) {
        	return;
		}

        String videoid = mVideo2.getId();

        boolean needdesc = TextUtils.isEmpty(mVideo2.getDescription());
        boolean needLength = (mVideo2.getDownloadSizeBytes() == 0);
        boolean needUsrInfo = SyncSignInState.INSTANCE.isSignedIn() && !mVideoDetailsFetched;
        boolean canReachService = canReachSamsungVRService(false,false); //quiet mode

        Timber.d("getVideoDetails; need-length: " + needLength + ", need-UserInfo: " + needUsrInfo + ", canReachService: " + canReachService);

        if (!mVideoItemCallPending && canReachService && (needLength || needUsrInfo)) {
            // The return value marks whether a request actually started; if it is false, the next
            // call may try again.
            mVideoItemCallPending = GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(videoid, false);
            if (mVideoItemCallPending) {
                mLoading = true;
            }
        }
    }

    /**
     * Comments need a loaded video that is not live, not from the gallery and not mirrored, and
     * comments must not be disabled by the network monitor.
     */
    private boolean isCommentsTabAvailable() {
        return mVideo2 != null && !mVideo2.isOnAir() && !mVideo2.isFromGallery()
                && !isFromMirror()
                && !NetworkMonitor.INSTANCE.isCommentDisable();
    }

    /**
     * Reads videoPlayData without a null check, so callers need play data to be set first.
     */
    private boolean isFromMirror() {
        return videoPlayData.getMediaSourceType() == MediaSourceType.MIRROR
                || "#Mirroring".equals(videoPlayData.getChannelId());
    }

    /**
     * Works out whether the playlist tab applies. Saved state wins outright. Otherwise the channel
     * decides: any subchannel has a playlist, except the lobby explore, featured and for-you
     * channels. The bookmarks channel always has one, even when it is not a subchannel.
     */
    private void identityHasPlaylistFlag(Bundle savedInstanceState) {
        mHasPlaylist = false;

        if ( savedInstanceState != null ) {
            mHasPlaylist = savedInstanceState.getBoolean("playlist",false);
            return;
        }

        if (videoPlayData == null) {
            return;
        }

        String channelId = videoPlayData.getChannelId();

        // An unknown channel leaves the flag false.
        if (!mChannelRepository.hasChannel(channelId)) {
            return;
        }

        Channel channel = (videoPlayData == null) ? null : mChannelRepository.getChannel(videoPlayData.getChannelId());
        if (channel != null) {
            mHasPlaylist = channel.isSubchannel();
            if (TextUtils.equals(channel.getId(), "bookmarks")) {
                mHasPlaylist = true;
            } else if ( mHasPlaylist ) {
                if ( TextUtils.equals(ChannelItemsCache.LOBBY_EXPLORE(), channel.getId()) ||
                        TextUtils.equals(ChannelItemsCache.LOBBY_FEATURED(), channel.getId()) ||
                        TextUtils.equals(ChannelItemsCache.LOBBY_FORYOU(), channel.getId()) ) {
                    mHasPlaylist = false;
                }
            }
        }
    }

    /**
     * Runs on the handler every REFRESH_TIME; unlike getVideoDetails, it ignores the pending flag
     * and the need checks, so it asks for details again on every tick while the video qualifies.
     */
    private void infoRefresh() {
        if (mVideo2 != null && shouldRequestVideoInfo()) {
            boolean isPlayerStarted = false;
            GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(mVideo2.getId(), isPlayerStarted);
        }
    }

    /**
     * Toggles the description flag, but ignores any call within 750 ms of the last accepted one.
     * For example, toggles at 10000 ms and 10500 ms give a diff of 500, so the second is ignored;
     * one at 10800 ms is accepted.
     */
    private void onDescriptionClicked() {
        long currClickedTime = SystemClock.elapsedRealtime();
        long diff = currClickedTime - mLastDescriptionClickTime;
        if (diff < DESCRIPTION_CLICK_IGNORE_INTERVAL) {
            Timber.w("onDescriptionClicked - ignored click");
            return;
        }
        mLastDescriptionClickTime = SystemClock.elapsedRealtime();
        mDescriptionShown = !mDescriptionShown;
    }

    private void refresh() {
        Timber.d("refresh");
        if (mVideo2 != null && shouldRequestVideoInfo()) {
            getVideoDetails();
        }
    }

    /**
     * Shows the count in the comments tab as " (n)", with n formatted by UiUtils. A count of 0, or
     * no comments tab, blanks the text. Nothing happens until setUpTabLayout has created mCounter.
     */
    private void setCommentCounterView(int count) {
        if (mCounter != null) {
            if (count != 0 && isCommentsTabAvailable()) {
                String counterStr = UiUtils.getNumbersInLettersString(count);
                mCounter.setText(String.format(" (%s)", counterStr));
            } else {
                mCounter.setText("");
            }
        }
    }

    /**
     * Details are fetched only for videos that come from the service and are not 3D objects, and
     * only when there is no play data or its media source type is SAMSUNG_VR.
     */
    private boolean shouldRequestVideoInfo() {
        boolean ret = mVideo2 != null && mVideo2.isFromService() && !mVideo2.is3DObject() &&
                (videoPlayData == null || (videoPlayData.getMediaSourceType() == MediaSourceType.SAMSUNG_VR));

        Timber.d("shouldRequestVideoInfo " + ret);
        return ret;
    }

    /**
     * Sets the animation flag only while attached to an activity.
     */
    private void startRotationAnimIfNeeded() {
        if (getActivity() == null ) {
            return;
        }

        if (!mHasAnimStarted) {
            mHasAnimStarted = true;
        }
    }

    /**
     * Expects the comments tab to exist. instantiateItem on the pager's adapter returns the
     * fragment at the comments position, so the cast holds only when setUpTabLayout added that
     * tab.
     */
    public boolean newCommentHasText() {
        VideoCommentsFragment commentsFragment =
                (VideoCommentsFragment) ((VideoFragmentSectionAdapter) mViewPager.getAdapter()).instantiateItem(mViewPager, mVideoFragmentSectionAdapter.getCommentsFragmentPosition());
        return commentsFragment.newCommentHasText();
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards configuration changes over the event bus so pager pages and other subscribers
        // can react.
        eventBus.post(new ConfigurationChangeEvent(newConfig));
    }

    /**
     * Injection must come first, because the repositories used below are injected fields.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Video360Application
                .getApplication()
                .getVideo360Component()
                .inject(this);
        Bundle bundle;

        if (savedInstanceState != null) {
            // On re-creation, the video is looked up again from the saved play data instead of the
            // activity intent.
            videoPlayData = savedInstanceState.getParcelable("video2.playdata");
            mVideo2 = mServiceVideoRepository.getOriginalVideo(videoPlayData);
        } else {
            bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                videoPlayData = bundle.getParcelable("video2.playdata");
                mVideo2 = mServiceVideoRepository.getOriginalVideo(videoPlayData);
                // A feature video replaces its parent, and the play data is rebuilt from it so
                // that both fields describe the same video.
                if (mVideo2 != null && mVideo2.getFeatureVideo() != null) {
                    mVideo2 = mVideo2.getFeatureVideo();
                    videoPlayData = VideoPlayData.newInstance(mVideo2);
                }
            }
        }

        identityHasPlaylistFlag(savedInstanceState);

        // The thread gets this fragment, and its handler is created here on the calling thread, so
        // messages are handled on the thread that runs onCreate. Daemon status keeps the thread
        // from holding the process open.
        rfthread = new RefreshThread(this);
        rfthread.setDaemon(true);
        rfthread.start();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_videoinfo, container, false);
        ButterKnife.bind(this, view);
        setUpTabLayout();
        // The expander is hidden only when hosted by PremiumContentActivity.
        if (getActivity() instanceof PremiumContentActivity) {
            mExpanderImage.setVisibility(View.GONE);
        } else {
            mExpanderImage.setVisibility(View.VISIBLE);
        }

        return view;
    }


    @Override public void onDestroyView() {
        super.onDestroyView();

        // The interrupt breaks RefreshThread's sleep loop. Clearing the field lets a later check
        // see that no thread is running.
        if (rfthread != null && rfthread.isAlive()) {
            rfthread.interrupt();
            rfthread = null;
        }
    }

    /**
     * Create the event handler for download aborts once the mDownloadRepository has been
     * initialised with downloading videos.
     *
     * @param evt download aborted event
     */
    @Subscribe
    public void onDownloadAbortedEvent(DownloadAbortedEvent evt) {
        // canHandleEvent is checked first so events that arrive while the fragment cannot act are
        // dropped.
        if (!canHandleEvent()) {
            Timber.e("onDownloadAbortedEvent cannot handle");
            return;
        }

        if (mVideo2 == null) {
            Timber.e("onDownloadAbortedEvent mVideo2 is null");
            return;
        }

        List<Video2> list2 = (evt != null) ? evt.getVideos() : null;
        if (list2 == null) {
            Timber.e("onDownloadAbortedEvent: Empty videos list from event");
            return;
        }

        for (Video2 v : list2) {
            if (mVideo2.equals(v)) {
                break;
            }
        }
    }

    @Subscribe
    public void onDownloadDeleted2Event(DownloadDeleted2Event event) {
        Timber.d("onDownloadDeleted2Event: ");
        final List<Video2> videos = event.getVideos();
        if (!canHandleEvent() || videos == null || mVideo2 == null) {
            return;
        }

        boolean isCurrentVideo = false;
        for (Video2 v : videos) {
            if (v.getId().equals(mVideo2.getId())) {
                isCurrentVideo = true;
                break;
            }
        }

        // Check to see if the (currently playing) video that was deleted was the one the
        // activity was displaying. In which case finish the activity.
        if (isCurrentVideo) {
            Timber.d("Downloaded video deleted while being played. Finishing activity.");
            getActivity().finish();
        }
    }

    /**
     * Create the event handler for download failures once the mDownloadRepository has been
     * initialised with downloading videos.
     *
     * @param evt download failure event
     */
    @Subscribe
    public void onDownloadFailed(DownloadFailedEvent evt) {
        Timber.d("onDownloadFailed()");
        if (!canHandleEvent()) {
            Timber.e("onDownloadFailed cannot handle");
            return;
        }

        if (mVideo2 == null) {
            Timber.e("onDownloadFailed video2 is null");
            return;
        }

        // The event may be null or carry no list; both are logged and ignored.
        List<Video2> list2 = (evt != null) ? evt.getVideos() : null;
        Timber.v("onDownloadFailed: video ids count " + ((list2 != null) ? list2.size() : null));
        if (list2 == null) {
            Timber.e("onDownloadFailed: Empty videos list from event");
            return;
        }
    }

    /**
     * Create the event handler once the mDownloadRepository has been initialised with
     * downloading videos.
     *
     * @param evt download initialised event
     */
    @Subscribe
    public void onDownloadRepository2Initialized(DownloadRepository2Initialized evt) {
        // Runs the state reconciliation as soon as the repository reports that it has loaded its
        // maps, since the check depends on them.
        Timber.d("onDownloadRepository2Initialized: ");
       checkVideoDownloadState();
    }

    /**
     * Create the event handler for downloading once the mDownloadRepository2 has been
     * initialised with downloading videos.
     *
     * @param evt download progress event
     */
    @Subscribe
    public void onDownloadingEvt(DownloadingEvent evt) {
        if (!canHandleEvent()) {
            Timber.e("onDownloadingEvt cannot handle");
            return;
        }

        if (mVideo2 == null) {
            Timber.e("onDownloadingEvt mVideo2 is null");
            return;
        }

        List<Video2> list2 = (evt != null) ? evt.getVideos() : null;
        if (list2 == null) {
            Timber.e("onDownloadingEvt: Empty videos list from event");
            return;
        }

        // Reachability is read once before the loop; the animation is cancelled only when the
        // event lists this video and the service is unreachable.
        boolean isConnected = NetworkMonitor.INSTANCE.isServerAvailable(false);

        for (Video2 v : list2) {
            if (mVideo2.equals(v)) {
                if (!isConnected) {
                    cancelRotationAnim();
                }
                break;
            }
        }
    }

    /**
     * If user is logged in -
     * refresh details for the video if needed, for example, to update thumbs-up
     * viewed_status on the video
     */
    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        Timber.d("onLoggedInEvent");
        // Signing in makes per-user details worth fetching, but only if they have not been fetched
        // already.
        if (shouldRequestVideoInfo() && SyncSignInState.INSTANCE.isSignedIn() && !mVideoDetailsFetched) {
            refresh();
        }
    }

    /**
     * Listen to changes in Network connection
     *
     * Fetching the details if user is logged in and they are not already fetched
     */
    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent evt) {
        boolean isConnected = NetworkMonitor.INSTANCE.isServerAvailable(false);
        DownloadState downloadState = getDownloadState();

        Timber.d("onNetworkChangeEvent: connected " + isConnected + " video download state " + downloadState);

        boolean shouldStopAnimation = false;

        // When offline, any state that implies ongoing or unsettled download work (DOWNLOADING,
        // ERRORED, REQUESTED, or UNKNOWN from no video) stops the animation.
        if (!isConnected) {
            shouldStopAnimation = (downloadState == DownloadState.DOWNLOADING
                    || downloadState == DownloadState.ERRORED
                    || downloadState == DownloadState.REQUESTED
                    || downloadState == DownloadState.UNKNOWN);
        }

        if (shouldStopAnimation) {
            cancelRotationAnim();
        }

        // Coming back online retries the per-user detail fetch for a signed-in user who does not
        // have it yet.
        if (isConnected && shouldRequestVideoInfo() && SyncSignInState.INSTANCE.isSignedIn() && !mVideoDetailsFetched) {
            refresh();
        }
    }

    /**
     * Replaces the shown video with the one in the new intent's extras, using the same
     * feature-video substitution as onCreate. Intents without extras change nothing.
     */
    @Override public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = (intent != null) ? intent.getExtras() : null;
        if (bundle != null) {
            videoPlayData = bundle.getParcelable("video2.playdata");
            mVideo2 = mServiceVideoRepository.getOriginalVideo(videoPlayData);
            if (mVideo2 != null && mVideo2.getFeatureVideo() != null) {
                mVideo2 = mVideo2.getFeatureVideo();
                videoPlayData = VideoPlayData.newInstance(mVideo2);
            }
            if (mDownloadRepository2.isInitialized()) {
                Timber.d("onNewIntent downloadRepository initialized, check video download state");
                checkVideoDownloadState();
            }
            // Clearing both flags lets getVideoDetails request details for the new video.
            mVideoDetailsFetched = false;
            mVideoItemCallPending = false;

            // Passing null forces the playlist flag to be recomputed from the new play data, then
            // the tabs are rebuilt for it.
            identityHasPlaylistFlag(null);
            setUpTabLayout();
        }
    }

    @Subscribe
    public void onNextVideo(NextVideoEvent evt) {
        updatePlayData(evt.videoPlayData);
    }

    @Override public void onPause() {
        super.onPause();
        Timber.d("onPause");
        // Hides the description by toggling it; because of the 750 ms debounce, it stays shown if
        // it was toggled just before.
        if (mDescriptionShown) {
            onDescriptionClicked();
        }
    }

    @Subscribe
    public void onReportCommentEvent(CommentItemMenuEvent event) {
        if (!canHandleEvent()) {
            return;
        }

        if (mVideo2 == null) {
            return;
        }

        if (event.mMenuAction != Comment.CommentMenuAction.REPORT) {
            return;
        }

        if (event.mItem == null || !TextUtils.equals(event.mItem.videoId, mVideo2.getId())) {
            return;
        }
        Timber.v("onReportCommentEvent event " + event.mMenuAction);

        boolean isConnected = canReachSamsungVRService(true,true);
        if (!isConnected) {
            return;
        }

        if (!SyncSignInState.INSTANCE.isSignedIn()) {
            Timber.d("onReportCommentEvent show signin screen...");
            Intent intent = new Intent(getContext(), SignInActivity.class);
            intent.putExtra("Path", AnalyticsUtil.PathName.VIDEOPLAYERINFO.getPath());
            getContext().startActivity(intent);
            return;
        }

        if (event.mItem.wasReported) {
            Toast360.makeText(getActivity(), R.string.flag_comment_error_already_flagged, Toast.LENGTH_LONG).show();
            return;
        }

        // The comment object travels in the intent so the flag screen can identify it.
        startActivity(new Intent(getContext(), FlagCommentActivity.class).
                putExtra("com.samsung.android.video360.COMMENT_OBJ", event.mItem));
    }

    @Subscribe
    public void onReportVideoEvent(ReportVideoEvent evt) {
        Timber.d("onReportVideoEvent");
        if (canHandleEvent() && mVideo2 != null && TextUtils.equals(evt.mVideoId, mVideo2.getId())) {
            Timber.v("Flag button selected");
            boolean isConnected = canReachSamsungVRService(true,true);
            if (!isConnected) {
                return;
            }

            if (!SyncSignInState.INSTANCE.isSignedIn()) {
                Intent intent = new Intent(getContext(), SignInActivity.class);
                intent.putExtra("Path", AnalyticsUtil.PathName.VIDEOPLAYERINFO.getPath());
                getContext().startActivity(intent);
                return;
            }

            // Flagging waits for fetched details; until then the user sees the cannot-reach-server
            // toast.
            if (!mVideoDetailsFetched) {
                Toast360.makeText(getActivity(), R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
                return;
            }

            // Both the video's own reported flag and the flag carried by the event block a second
            // report with the same toast.
            if (mVideo2.getWasReported()) {
	            Toast360.makeText(getActivity(), R.string.flag_video_error_already_flagged, Toast.LENGTH_LONG).show();
                return;
            }

            if (evt.mVideoFlag) {
	            Toast360.makeText(getActivity(), R.string.flag_video_error_already_flagged, Toast.LENGTH_LONG).show();
                return;
            }

            // Sends the video id and the rotation from the event to the flag screen.
            startActivity(new Intent(getContext(), FlagVideoActivity.class).
                    putExtra("com.samsung.android.video360.VIDEO_ID", mVideo2.getId()).
                    putExtra("com.samsung.android.video360.VIDEO_ROTATION", evt.mRotation));
        }
    }

    @Override public void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Each resume may request missing details, then reconciles the download state if the
        // repository is ready.
        if (mVideo2 != null && shouldRequestVideoInfo()) {
            getVideoDetails();
        }

        if (mDownloadRepository2.isInitialized()) {
            Timber.d("onResume downloadRepository initialized, check video download state");
            checkVideoDownloadState();
        }
    }

    /**
     * These keys are read back in onCreate and identityHasPlaylistFlag.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("video2.playdata", videoPlayData);
        outState.putBoolean("playlist",mHasPlaylist);
    }

    @Subscribe
    public void onSignInNeeded(UserNeedsToSignInEvent evt) {
        if (canHandleEvent() && !SyncSignInState.INSTANCE.isSignedIn() && getContext() != null) {
            Timber.d("OnSignInNeeded show signin screen...");
            Intent intent = new Intent(getContext(), SignInActivity.class);
            intent.putExtra("Path", AnalyticsUtil.PathName.VIDEOPLAYERINFO.getPath());
            getContext().startActivity(intent);
        }
    }

    /**
     * Stores the new count on the video when there is one, and updates the tab label in every
     * case.
     */
    @Subscribe
    public void onUpdateCommentCountEvent(UpdateCommentCountEvent event) {
        if (mVideo2 != null) {
            mVideo2.setCommentCount(event.getCount());
        }
        setCommentCounterView(event.getCount());
    }

    @Subscribe
    public void onVideoItemActionCompleted(VideoItemActionCompletedEvent evt) {
        Timber.d("onVideoItemActionCompleted");
        // An edit refreshes details directly; shouldRequestVideoInfo being true ensures mVideo2 is
        // non-null here.
        if (evt.mMenuAction == Video2Util.VideoMenuAction.EDIT && shouldRequestVideoInfo()) {
            GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(mVideo2.getId(), false);
        }
    }

    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent evt) {
        Timber.d("onVideoUpdatedEvent videoId = " + evt.mVideoId);
        if (mVideo2 == null) {
            return;
        }

        Video2 v2 = evt.mVideo2;
        String id = evt.mVideoId;

        // Only an update for the current id that includes a video marks details as fetched.
        if (id.equals(mVideo2.getId()) && v2 != null) {
            mVideoDetailsFetched = true;
        }
    }

    /**
     * Builds a new adapter each time, so rebuilding replaces every page. Tab order is description,
     * then comments when available (with a custom tab view that holds the counter), then playlist.
     * It needs the views bound in onCreateView and videoPlayData set, since isFromMirror reads it.
     */
    protected void setUpTabLayout() {
        mVideoFragmentSectionAdapter = new VideoFragmentSectionAdapter(
                getActivity().getSupportFragmentManager(), videoPlayData, mHasPlaylist);
        mViewPager.setAdapter(mVideoFragmentSectionAdapter);

        mTabLayout.setStyleForVideoPlayer();
        mVideoFragmentSectionAdapter.addFragment(mVideoFragmentSectionAdapter.FRAGMENT_DESCRIPTION);

        if (isCommentsTabAvailable()) {
            mVideoFragmentSectionAdapter.addFragment(mVideoFragmentSectionAdapter.FRAGMENT_COMMENTS);
            View view = View.inflate(getContext(), R.layout.component_tab_with_counter, null);
            mCounter = (TextView) view.findViewById(R.id.counter);

            mTabLayout.setCustomTabView(view, mVideoFragmentSectionAdapter.getCommentsFragmentPosition());
            // Comments being available implies mVideo2 is non-null, so the count can be read here.
            setCommentCounterView(mVideo2.getCommentCount());
        } else {
            setCommentCounterView(0);
        }

        mTabLayout.getLayoutParams().height = (int) getResources().getDimension(R.dimen.videoplayer_slidingtablayout_height);

        // With no video, or a gallery or mirrored one, the tab strip gets zero height and no
        // playlist page is added.
        if (mVideo2 == null || mVideo2.isFromGallery() ||  isFromMirror()) {
            mTabLayout.getLayoutParams().height = 0;
        } else {
            mVideoFragmentSectionAdapter.addFragment(mVideoFragmentSectionAdapter.FRAGMENT_PLAYLIST);
        }

        mVideoFragmentSectionAdapter.notifyDataSetChanged();

        // Keeps every page alive: with three pages the limit is 2, and with the description alone
        // it is 0.
        mViewPager.setOffscreenPageLimit(mVideoFragmentSectionAdapter.getCount()-1);
        mTabLayout.setViewPager(mViewPager);
        // Tab clicks are forwarded only when the host is a VideoPlayerActivity.
        mTabLayout.setOnTabClickListener(new SlidingTabLayout.OnTabClickListener(){
            @Override
            public void onTabClick(int position, int draggingPos) {
                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof VideoPlayerActivity) {
                    ((VideoPlayerActivity) activity).onTabClick();
                }
            }
        });
    }

    /**
     * Handles a next-video change. It reads videoPlayData before replacing it, so play data must
     * already be set. It records whether comments were available and whether the old mesh was flat
     * before switching, and only a different video id replaces the video and resets the fetch
     * flags.
     */
    public void updatePlayData(VideoPlayData newVideoPlayData) {
        if (newVideoPlayData==null) {
            Timber.e("updatePlayData: newVideoPlayData==null");
            return;
        }

        boolean isCommentsTabAvailable = isCommentsTabAvailable();
        boolean wasFlat = (videoPlayData.getScreenMeshType() == ScreenMeshType.FLAT);

        Timber.d("OnNextVideo " + newVideoPlayData.getVideoId() + " " + newVideoPlayData.getName());
        if (!newVideoPlayData.getVideoId().equals(videoPlayData.getVideoId())) {
            // is new video, update playdata
            videoPlayData = newVideoPlayData;

            mVideo2 = mServiceVideoRepository.getOriginalVideo(videoPlayData);
            if (mVideo2 != null && mVideo2.getFeatureVideo() != null) {
                mVideo2 = mVideo2.getFeatureVideo();
                videoPlayData = VideoPlayData.newInstance(mVideo2);
            }
            if (mDownloadRepository2.isInitialized()) {
                Timber.d("onNextVideo downloadRepository initialized, check video download state");
                checkVideoDownloadState();
            }
            mVideoDetailsFetched = false;
            mVideoItemCallPending = false;
        }

        // The tabs are rebuilt only when comment availability changes or a flat video is followed
        // by a non-flat one; for example, going from FLAT to any other mesh rebuilds them.
        if (isCommentsTabAvailable() != isCommentsTabAvailable ||
                (wasFlat && videoPlayData.getScreenMeshType() != ScreenMeshType.FLAT)) {
            setUpTabLayout();
        }

        if(mDescriptionShown) {
            onDescriptionClicked();
        }
    }

    public void updateProgressBar() {
    }

    /**
     * Holds the fragment weakly so that queued messages do not keep a destroyed fragment in
     * memory; once the fragment has been collected, messages are dropped.
     */
    private static class CustomHandler extends Handler {
        private final WeakReference<VideoInfoFragment> weakVideoInfoFragment;
        public CustomHandler(VideoInfoFragment vv) {
            weakVideoInfoFragment = new WeakReference<VideoInfoFragment>(vv);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoInfoFragment videoInfoFragment = weakVideoInfoFragment.get();

            if (videoInfoFragment == null) {
                return;
            }

            switch (msg.what) {
                case GETINFO_MARK:
                    videoInfoFragment.infoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a refresh message right away, then every REFRESH_TIME ms. An interrupt during the
     * sleep ends the loop. An interrupt that arrives while a message is being sent leaves the
     * interrupt flag set, so the next sleep throws at once.
     */
    static class RefreshThread extends Thread {
        private final Handler myHandler;

        public RefreshThread(VideoInfoFragment vif) {
            myHandler = new CustomHandler(vif);
        }

        @Override
        public void run() {
            for(;;) {
                myHandler.sendEmptyMessage(GETINFO_MARK);
                try {
                    Thread.sleep(REFRESH_TIME);
                } catch (InterruptedException ex) {
                    break;
                }
            }
        }
    }
}
