/*
 * Adds an overflow menu, previous and next buttons, an autoplay "up next" countdown and
 * storage-permission gating on top of BaseVideoPlayerFragment. openMenuPopup inflates the menu
 * into the activity's decor view. It then picks which rows are visible and clickable from the play
 * data's source type, channel, authorship, live state, download state and premium status, and
 * mMenuClickListener hands each row off to repositories, dialogs, the event bus or a REST call.
 * Otto subscribers dismiss or refresh the open menu when downloads finish, flagging status
 * arrives, autoplay starts or comment editing begins. A storage request stores a pending Runnable,
 * which runs once the grant is reported through onRequestPermissionsResult or a
 * PermissionsGrantedEvent. A purchase opens a browser and sets mMakingPurchase, so onResume
 * refreshes purchases and video details on return.
 */
package com.samsung.android.video360.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.comments.CommentEditModeMgr;
import com.samsung.android.video360.comments.CommentEditStateEvt;
import com.samsung.android.video360.event.AutoPlayEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.NextVideoEvent;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.PlaylistClickEvent;
import com.samsung.android.video360.event.ReportVideoEvent;
import com.samsung.android.video360.event.SamsungVRCompatEvent;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.MediaType;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoPlayerState;
import com.samsung.android.video360.restapiv2.AuthAutocodeResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.upload.EditUploadInfoActivity;
import com.samsung.android.video360.upload.EditVideoInfoActivity;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class VideoPlayerFragment extends BaseVideoPlayerFragment {

    /**
     * Static, so it outlives this fragment instance: holds the URI of a local or intent video
     * whose playback was held back for lack of storage permission, and is cleared once a later
     * resume finds permission granted and restarts the player.
     */
    private static String mLastSavedURI;
    /**
     * Main-thread handler used only to retry openMenuPopup after the soft keyboard has been
     * hidden.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Makes the storage check in onVideoPlayerResumed run once per fragment instance; it is set
     * whether or not permission was granted.
     */
    private boolean mCheckedStoragePermissionOneTime = false;

    @BindView(R.id.next)
    ImageButton playNext;

    @BindView(R.id.prev)
    ImageButton playPrevious;

    /**
     * These three views are looked up again each time openMenuPopup inflates the menu, so
     * setDownloadActionData and setReportActionView, which dereference them, may only run after a
     * menu has been opened.
     */
    View downloadAction;
    TextView downloadActionText;
    View reportAction;
    /**
     * Latest flagging status from the bus, cleared in onDestroyView; when it is null, the report
     * row posts isFlagged as false.
     */
    private FlaggingStatusEvent mFlaggingStatusEvent;
    @Inject
    DownloadRepository2 mDownloadRepository2;
    @Inject
    ServiceVideoRepository mServiceVideoRepository;
    @Inject
    PurchasedRepository mPurchasedRepository;
    @Inject
    Video360RestV2Service mVideo360RestV2Service;

    /**
     * Set just before the purchase page is launched in the browser; onResume reads it to refresh
     * purchase state and then clears it.
     */
    private boolean mMakingPurchase = false;

    /**
     * One listener is shared by every menu row and switches on the clicked view's id; every branch
     * reads videoPlayData, hence the early return when it is null.
     */
    private final View.OnClickListener mMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (videoPlayData == null) {
                return;
            }
            int id = view.getId();

            // Edit, delete, report and download all need the service; when it cannot be reached
            // the menu is closed and nothing else happens.
            if ((id == R.id.menuitem_edit || id == R.id.menuitem_delete || id == R.id.menuitem_report || id == R.id.menuitem_download) && !((BaseActionBarActivity) getActivity()).canReachSamsungVRService(true, true)) {
                dismissMenuPopup(); // ignore action if service is not reachable
                return;
            }
            switch (id) {
                case R.id.menuitem_edit:
                    // Opens the edit screen for the current video, passing the play data and
                    // uploadMode=true as extras.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra("video2.playdata", videoPlayData);
                    intent.putExtra("uploadMode", true);
                    intent.setClass(Video360Application.getApplication().getApplicationContext(), EditVideoInfoActivity.class);
                    startActivity(intent);
                    dismissMenuPopup();
                    break;
                case R.id.menuitem_delete:
                    if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                        DialogUtil.openDeleteVideoConfirmDialog(getActivity(), getFragmentManager(), videoPlayData.getVideoId());
                    } else {
                        Toast360.makeText(getActivity(), getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
                    }
                    dismissMenuPopup();
                    break;
                case R.id.menuitem_report:
                    if (videoPlayData.getMediaType() == MediaType.VIDEO) {
                        // The flipper rotation travels with the report only while orientation is
                        // locked; otherwise 0 is sent.
                        int currentRotation = mIsLockedOrientation ? mFlipperRotation : 0;
                        if (mFlaggingStatusEvent != null) {
                            eventBus.post(new ReportVideoEvent(videoPlayData.getVideoId(), mFlaggingStatusEvent.isFlagged(), currentRotation));
                        } else {
                            eventBus.post(new ReportVideoEvent(videoPlayData.getVideoId(), false, currentRotation));
                        }
                        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.REPORT, AnalyticsUtil.PathName.VIDEOPLAYER_3DOT, mServiceVideoRepository.getOriginalVideo(videoPlayData));
                    } else {
                        Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.flag_service_videos_only, Toast.LENGTH_LONG).show();
                    }
                    dismissMenuPopup();
                    break;
                case R.id.menuitem_download:
                    // The original service video may be null here; the map checks below receive it
                    // before the explicit null check further down.
                    Video2 video = mServiceVideoRepository.getOriginalVideo(videoPlayData);
                    // A video already in the downloading map is restarted rather than queued
                    // again; when the server is unavailable only a toast is shown and the menu
                    // stays open.
                    if (mDownloadRepository2.isDownloadingMap(video)) {
                        Timber.v("Restart video downloading");
                        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                            if (!mDownloadRepository2.restart(getContext(), video)) {
                                Timber.e("handleDownloadErrorEvent: Error restarting downloading video");
                            }
                            dismissMenuPopup();
                        } else {
                            Toast360.makeText(getContext(), getContext().getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    } else if (!VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()) {
                        DialogUtil.openDownloadGearVRDialog(getActivity(), getFragmentManager());
                        dismissMenuPopup();
                        break;
                    }

                    if (video == null) {
                        Timber.e("onDownloadViewClicked: video == null");
                        return;
                    }
                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.DOWNLOAD, AnalyticsUtil.PathName.VIDEOPLAYER_3DOT, video.getId(), video.getName(), null, null);
                    dismissMenuPopup();
                    // The activity is captured now so the Runnable, which may run later from a
                    // permission callback, still has a context to start the download and show the
                    // toast.
                    final Context context = getActivity();
                    Runnable downloadRunnable = new Runnable() {
                        @Override
                        public void run() {
                            ApplicationUtil.downloadVideoEvent(context, video, mDownloadRepository2);
                            Toast360.makeText(context, R.string.downloading, Toast.LENGTH_LONG).show();
                        }
                    };
                    // If permission is missing, the Runnable is stored in
                    // mExternalStorageGrantedNext and runs later from onRequestPermissionsResult
                    // or onPermissionsGrantedEvent, so nothing more happens here.
                    if (!isGrantedExternalStorage(downloadRunnable, R.string.permissions_description_dialog_download)) {
                        Timber.i("isGrantedExternalStorage false");
                        return;
                    }
                    ApplicationUtil.downloadVideoEvent(context, video, mDownloadRepository2);
                    Toast360.makeText(context, R.string.downloading, Toast.LENGTH_LONG).show();
                    break;

                case R.id.menuitem_remove_offline:
                    Video2 video360 = mServiceVideoRepository.getOriginalVideo(videoPlayData);
                    // The remove-offline confirmation only opens for a video that is in the
                    // downloaded map; otherwise the click just closes the menu.
                    if (mDownloadRepository2.isDownloadedMap(video360)) {
                        DialogUtil.openRemoveDownloadConfirmDialog(
                                getActivity(),
                                getActivity().getSupportFragmentManager(),
                                video360);
                    }
                    dismissMenuPopup();
                    break;
                case R.id.menuitem_audiotracks:
                    openAudioTrackLanguagePopup();
                    dismissMenuPopup();
                    break;
                case R.id.menuitem_subtitles:
                    openSubtitleLanguagePopup();
                    dismissMenuPopup();
                    break;
                case R.id.menuitem_purchase:
                    // The progress bar stays visible until either Retrofit callback hides it,
                    // because the auto-login code request is asynchronous.
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mVideo360RestV2Service.getAuthAutocode().enqueue(new Callback<AuthAutocodeResponse>() {
                        @Override
                        public void onResponse(@NonNull Call<AuthAutocodeResponse> call, Response<AuthAutocodeResponse> response) {
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            // The response is used only if it is non-null and successful and the
                            // call was not cancelled; every other outcome ends in the same
                            // purchase_error toast.
                            if (response != null && response.isSuccessful() && call != null && !call.isCanceled()) {
                                // In this code a body status of 0 means a usable auto-login code
                                // was issued.
                                if (response.body().status() == 0) {
                                    String authAutocode = response.body().code();
                                    // page to open after auto login: the video with its payment dialog
                                    String redirEndpoint = Uri.encode("/view-app/" + videoPlayData.getVideoId() + "?openPaymentDialog=true&platform="
                                            + Video360Application.getApplication().getVideo360HeaderConfig().getClient());

                                    // The auto-login path is resolved against the API base URL,
                                    // giving a single URL that logs the user in and then lands on
                                    // the video page with its payment dialog open.
                                    String redirUrl = Video360Application.getApplication().getApiBaseUrl()
                                            .resolve("/auth/autologin?code=" + authAutocode + "&redir=" + redirEndpoint).toString();

                                    Timber.d("getAuthAutocode successful");
                                    // This is set before the browser starts, so the onResume that
                                    // follows the user's return sees it and refreshes purchases.
                                    mMakingPurchase = true;
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirUrl));
                                    startActivity(browserIntent);
                                    AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.INTENT_TO_BUY, AnalyticsUtil.INSTANCE.getCurrentPath(), mServiceVideoRepository.getOriginalVideo(videoPlayData));
                                } else {
                                    Timber.e("getAuthAutocode failed - status: " + response.body().status());
                                    Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.purchase_error, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Timber.e("getAuthAutocode failed - Response code: " + (response != null ? response.code() : "Response is null"));
                                Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.purchase_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<AuthAutocodeResponse> call, @NonNull Throwable t) {
                            if (mProgressBar != null) {
                                mProgressBar.setVisibility(View.GONE);
                            }
                            Timber.e("getAuthAutocode failed: " + t.toString());
                            Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.purchase_error, Toast.LENGTH_LONG).show();
                        }
                    });
                    dismissMenuPopup();
                    break;
                case R.id.menuitem_watch_preview:
                    // Plays the trailer of the current premium video as a new player session
                    // through VideoGatekeeper; if there is no trailer, the click only closes the
                    // menu.
                    Video2 trailerVideo = mVideo.getTrailerVideo();
                    if (trailerVideo != null) {
                        VideoPlayData trailerVideoPlayData = VideoPlayData.newInstance(trailerVideo);
                        VideoGatekeeper.INSTANCE.doStartPlayerActivity(trailerVideoPlayData, getActivity());
                    }
                    dismissMenuPopup();
                    break;
            }
        }
    };

    /**
     * Returns true only when the context has a focused view and the input method manager reports
     * that it hid the keyboard; openMenuPopup uses true as a signal to wait and retry. Non-null
     * contexts must be Activities, because the context is cast to one.
     */
    public static boolean hideSoftKeyboard(Context context) {
        if (context == null) {
            return false;
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return false;
        }
        return inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Hosts that open the menu must implement this, because openMenuPopup casts the activity to it
     * to read the status and navigation bar insets.
     */
    public interface ISystemWindowInsets {
        int getSystemWindowInsetTop();

        int getSystemWindowInsetBottom();
    }

    /**
     * Work to run once storage permission is granted; it is replaced on each
     * isGrantedExternalStorage call.
     */
    private Runnable mExternalStorageGrantedNext = null;
    /**
     * String resource id of the explanation dialog that is pending; -1 means no dialog-based
     * request is outstanding.
     */
    private int mPendingStoragePermissionId = -1;

    /**
     * Three outcomes: granted returns true at once (the Runnable is still stored); DO_NOT_DISTURB
     * shows the explanation dialog and records its message id for onPermissionsGrantedEvent; any
     * other state asks the system with request code 100, which onRequestPermissionsResult handles.
     * Entry resets the pending id to -1, so a re-check that finds permission granted clears the
     * pending state.
     */
    private boolean isGrantedExternalStorage(Runnable next, int messageResId) {
        mExternalStorageGrantedNext = next;
        mPendingStoragePermissionId = -1;
        Permission permission = Video360Application.getApplication().getPermission();
        Permission.State permissionState = permission.getPermissionState(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionState == Permission.State.GRANTED) {
            return true;
        } else if (permissionState == Permission.State.DO_NOT_DISTURB) {
            mPendingStoragePermissionId = messageResId;
            PermissionDialog.createDialogPermission(getActivity(), messageResId);
        } else {
            requestPermissions(BaseActionBarActivity.STORAGE_PERMISSIONS, 100);
        }
        return false;
    }

    /**
     * The play data and upload flag are assigned directly to fields of the new fragment, not
     * passed through an arguments Bundle.
     */
    public static VideoPlayerFragment newInstance(VideoPlayData playData, boolean uploadMode) {
        Timber.d("newInstance");
        VideoPlayerFragment instance = new VideoPlayerFragment();
        instance.videoPlayData = playData;
        instance.uploadMode = uploadMode;
        return instance;
    }

    private void openMenuPopup() {
        // Finding the menu layout in the activity means a menu is already open, so a second copy
        // is never inflated.
        if (mMenuBtn == null || videoPlayData == null || !canHandleForegroundEvent() || getActivity().findViewById(R.id.playing_video_menu_whole_layout) != null) {
            return;
        }
        final Activity activity = getActivity();
        // While the soft keyboard is showing, the insets and layout are still changing, so the
        // keyboard is hidden and the whole method, guards included, is retried 250 ms later.
        if (VideoPlayerFragment.hideSoftKeyboard(activity)) {
            MAIN_HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    openMenuPopup();
                }
            }, 250);
            return;
        }

        Window window = activity.getWindow();

        ISystemWindowInsets windowInsets = ((ISystemWindowInsets) activity);
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        int systemWindowInsetBottom = windowInsets.getSystemWindowInsetBottom();

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflating with the decor view as root attaches the menu over the whole window; the root
        // id found next is also the open-menu marker that other methods check.
        inflater.inflate(R.layout.playing_video_menu, (ViewGroup) window.getDecorView());
        final View menuLayout = window.getDecorView().findViewById(R.id.playing_video_menu_whole_layout);
        // The menu panel is pushed below the toolbar and status bar by adding the inset and the
        // toolbar's bottom edge to the margin from the layout file.
        if (activity.findViewById(R.id.toolbar) != null) {
            ((RelativeLayout.LayoutParams) (menuLayout.findViewById(R.id.video_menu_layout).getLayoutParams())).topMargin += systemWindowInsetTop + activity.findViewById(R.id.toolbar).getBottom();
        }
        // leave room for the bottom system inset outside of full screen
        boolean isNeedInsetBottom = uploadMode || activity instanceof VideoPlayerActivity && !(((VideoPlayerActivity) activity).getIsFullScreen());
        // Because && binds tighter than ||, upload mode alone is enough; otherwise the bottom
        // inset is only needed in a VideoPlayerActivity that is not full screen.
        if (isNeedInsetBottom) {
            ((FrameLayout.LayoutParams) menuLayout.getLayoutParams()).bottomMargin += systemWindowInsetBottom;
        }

        // An empty author id never counts as the signed-in user's video.
        final boolean isAuthorVideo = !TextUtils.isEmpty(videoPlayData.getAuthorId()) && videoPlayData.getAuthorId().equals(SyncSignInState.INSTANCE.getUserId());

        downloadAction = menuLayout.findViewById(R.id.menuitem_download);
        downloadActionText = (TextView) menuLayout.findViewById(R.id.menuitem_download_text);
        reportAction = menuLayout.findViewById(R.id.menuitem_report);
        View removeOfflineAction = menuLayout.findViewById(R.id.menuitem_remove_offline);
        View subtitleAction = menuLayout.findViewById(R.id.menuitem_subtitles);
        View audioTracksAction = menuLayout.findViewById(R.id.menuitem_audiotracks);
        View editAction = menuLayout.findViewById(R.id.menuitem_edit);
        View deleteAction = menuLayout.findViewById(R.id.menuitem_delete);
        View purchaseAction = menuLayout.findViewById(R.id.menuitem_purchase);
        View watchPreviewAction = menuLayout.findViewById(R.id.menuitem_watch_preview);
        // Purchase and watch-preview start hidden; only the premium block near the end can make
        // them visible.
        purchaseAction.setVisibility(View.GONE);
        purchaseAction.setOnClickListener(mMenuClickListener);
        watchPreviewAction.setVisibility(View.GONE);
        watchPreviewAction.setOnClickListener(mMenuClickListener);
        menuLayout.findViewById(R.id.dimmed_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMenuPopup();
            }
        });

        // May be null; the download-map checks below receive it as is.
        Video2 realVideo = mServiceVideoRepository.getOriginalVideo(videoPlayData);

        // Exactly one of four layouts applies: the user's own video in #MyVideos, upload mode, a
        // gallery or intent source, or any other (service) video.
        if (videoPlayData.getChannelId() != null
                && "#MyVideos".equals(videoPlayData.getChannelId())
                && isAuthorVideo) {
            if (activity instanceof EditVideoInfoActivity) {
                // do not need the Edit menu item in Edit view.
                editAction.setVisibility(View.GONE);
                editAction.setOnClickListener(null);
            } else {
                editAction.setVisibility(View.VISIBLE);
                editAction.setOnClickListener(mMenuClickListener);
            }

            reportAction.setVisibility(View.GONE);
            deleteAction.setOnClickListener(mMenuClickListener);
            // A live video that is currently on air cannot be deleted from this menu.
            if (isLive && isOnAir) {
                deleteAction.setVisibility(View.GONE);
            }
            if (Video360Application.isGearVRSupported()) {
                downloadAction.setOnClickListener(mMenuClickListener);
                // setDownloadActionData may attach the listener or dim the row; the state checks
                // below can still hide or disable it afterwards.
                setDownloadActionData();

                removeOfflineAction.setOnClickListener(mMenuClickListener);
                // Download states: live hides both rows; downloaded hides Download and keeps
                // Remove; downloading without error dims Download to 0.37 with no listener and
                // hides Remove; anything else, errored downloads included, hides only Remove.
                if (isLive) {
                    downloadAction.setVisibility(View.GONE);
                    removeOfflineAction.setVisibility(View.GONE);
                } else if (mDownloadRepository2.isDownloadedMap(realVideo)) {
                    downloadAction.setVisibility(View.GONE);
                } else if (mDownloadRepository2.isDownloadingMap(realVideo) &&
                        realVideo.getDownloadState() != DownloadState.ERRORED) {
                    downloadAction.setOnClickListener(null);
                    downloadAction.setAlpha(0.37f);
                    removeOfflineAction.setVisibility(View.GONE);
                } else {
                    removeOfflineAction.setVisibility(View.GONE);
                }
            } else {
                downloadAction.setVisibility(View.GONE);
                removeOfflineAction.setVisibility(View.GONE);
            }
        } else if (uploadMode) {
            editAction.setVisibility(View.GONE);
            reportAction.setVisibility(View.GONE);
            deleteAction.setVisibility(View.GONE);
            downloadAction.setVisibility(View.GONE);
            removeOfflineAction.setVisibility(View.GONE);
        } else if (videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY ||
                videoPlayData.getMediaSourceType() == MediaSourceType.INTENT) {
            editAction.setVisibility(View.GONE);
            reportAction.setVisibility(View.GONE);
            deleteAction.setVisibility(View.GONE);
            downloadAction.setVisibility(View.GONE);
            removeOfflineAction.setVisibility(View.GONE);
        } else {
            editAction.setVisibility(View.GONE);
            deleteAction.setVisibility(View.GONE);
            // Report starts enabled or dimmed according to detail retrieval and earlier reports;
            // the checks below can still hide or disable it.
            setReportActionView();

            if (isAuthorVideo) {
                reportAction.setVisibility(View.GONE);
            } else {
                // A video the user already reported stays visible but dimmed and unclickable, and
                // only once its details have been retrieved.
                if (realVideo != null && realVideo.getDetailsRetrieved() && realVideo.getWasReported()) {
                    reportAction.setOnClickListener(null);
                    reportAction.setAlpha(0.37f);
                }
            }
            if (Video360Application.isGearVRSupported()) {
                downloadAction.setOnClickListener(mMenuClickListener);
                setDownloadActionData();

                removeOfflineAction.setOnClickListener(mMenuClickListener);
                if (isLive) {
                    downloadAction.setVisibility(View.GONE);
                    removeOfflineAction.setVisibility(View.GONE);
                } else if (mDownloadRepository2.isDownloadedMap(realVideo)) {
                    downloadAction.setVisibility(View.GONE);
                } else if (mDownloadRepository2.isDownloadingMap(realVideo) &&
                        realVideo.getDownloadState() != DownloadState.ERRORED) {
                    downloadAction.setOnClickListener(null);
                    downloadAction.setAlpha(0.37f);
                    removeOfflineAction.setVisibility(View.GONE);
                } else {
                    // Unpaid premium content that the user does not own can be neither downloaded
                    // nor removed.
                    if (mVideo != null && mVideo.isPremiumContent() && !mVideo.isPremiumContentPaid() && !mVideo.isOwner()) {
                        downloadAction.setVisibility(View.GONE);
                        removeOfflineAction.setVisibility(View.GONE);
                    } else {
                        removeOfflineAction.setVisibility(View.GONE);
                    }
                }
            } else {
                downloadAction.setVisibility(View.GONE);
                removeOfflineAction.setVisibility(View.GONE);
            }
        }
        // show purchase action if needed
        if (mVideo != null && mVideo.isPremiumContent()) {
            if (!mVideo.isPremiumContentPaid()) {
                purchaseAction.setVisibility(View.VISIBLE);
            } else if (mVideo.getTrailerVideo() != null && !mVideo.getTrailerVideo().getStreamingUrl().equals(videoPlayData.getUri())) {
                // show the preview button when the paid premium video is played, except when the preview itself is played!
                watchPreviewAction.setVisibility(View.VISIBLE);
            }
        }
        // remove Download item when Gear VR is not supported
        if (!Video360Application.isGearVRSupported()) {
            // Runs after all branches, so no branch can leave Download visible or clickable on a
            // device without Gear VR support.
            downloadAction.setVisibility(View.GONE);
            downloadAction.setOnClickListener(null);
        }

        boolean isSubtitlePresent = isVideoSubTitlesPresent();
        // Subtitle and audio-track rows appear, with a listener, only when the player reports such
        // tracks for this video.
        subtitleAction.setOnClickListener(isSubtitlePresent ? mMenuClickListener : null);
        subtitleAction.setVisibility(isSubtitlePresent ? View.VISIBLE : View.GONE);

        boolean isAudioTracksPresent = isVideoAudioTracksPresent();
        audioTracksAction.setOnClickListener(isAudioTracksPresent ? mMenuClickListener : null);
        audioTracksAction.setVisibility(isAudioTracksPresent ? View.VISIBLE : View.GONE);

        // hide download, report, edit and delete options for DLNA and mirrored videos
        // and for the mirroring channel
        if (videoPlayData.getMediaSourceType() == MediaSourceType.DLNA
                || videoPlayData.getMediaSourceType() == MediaSourceType.MIRROR
                || "#Mirroring".equals(videoPlayData.getChannelId())) {
            // This last override runs after every earlier visibility decision: DLNA, mirrored and
            // #Mirroring channel videos never show download, remove, edit, report or delete.
            downloadAction.setVisibility(View.GONE);
            removeOfflineAction.setVisibility(View.GONE);
            editAction.setVisibility(View.GONE);
            reportAction.setVisibility(View.GONE);
            deleteAction.setVisibility(View.GONE);
        }

        // The menu fades in over 500 ms from the alpha set in its layout; as the fade starts, the
        // video controller is hidden at once and focus is cleared in the host activity.
        menuLayout.animate().alpha(1f).setDuration(500).withStartAction(new Runnable() {
            @Override
            public void run() {
                hideVideoController(0);
                if (activity instanceof BaseActionBarActivity) {
                    ((BaseActionBarActivity) activity).clearFocus();
                }
            }
        }).start();
    }

    /**
     * Labels the row as "Download (size)". The row is enabled only when the size is positive and
     * the video is not downloading, or is downloading but in the ERRORED state; a size of 0 always
     * leaves it dimmed to 0.37 with no listener.
     */
    private void setDownloadActionData() {
        double videoSize = getVideoDownloadSizeBytes();
        Timber.d("VideoPlayerFragment setDownloadActionData() videoSize = " + videoSize);

        downloadActionText.setText(getResources().getString(R.string.download) + " (" + FileUtil.getFileSize(videoSize, DisplayHelper.getResources()) + ")");
        Video2 realVideo = mServiceVideoRepository.getOriginalVideo(videoPlayData);
        // Short-circuit keeps realVideo's download state from being read unless it is in the
        // downloading map.
        boolean isEnabled = videoSize > 0 && (!mDownloadRepository2.isDownloadingMap(realVideo) || realVideo.getDownloadState() == DownloadState.ERRORED);
        downloadAction.setOnClickListener(isEnabled ? mMenuClickListener : null);
        downloadAction.setAlpha(isEnabled ? 1f : 0.37f);
    }

    /**
     * Report is clickable only after the video's details have been retrieved and it has not
     * already been reported; when details are missing, realVideo is never dereferenced thanks to
     * short-circuiting.
     */
    private void setReportActionView() {
        Timber.d("VideoPlayerFragment setReportActionView()");
        Video2 realVideo = mServiceVideoRepository.getOriginalVideo(videoPlayData);

        boolean isEnabled = areVideoDetailsRetrieved() && !realVideo.getWasReported();
        reportAction.setOnClickListener(isEnabled ? mMenuClickListener : null);
        reportAction.setAlpha(isEnabled ? 1f : 0.37f);
    }

    private void setFlagIcon() {
    }

    private void updateMenuPopupIfNeeded() {
        // Acts only while a menu is open and the source is neither gallery nor DLNA.
        if (videoPlayData == null || mMenuBtn == null || !canHandleForegroundEvent()
                || videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY
                || videoPlayData.getMediaSourceType() == MediaSourceType.DLNA
                || getActivity().findViewById(R.id.playing_video_menu_whole_layout) == null) {
            return;
        }
        Timber.d("updateMenuPopupIfNeeded");
        setFlagIcon();
    }

    /**
     * Refreshes the download and report rows of a menu that is already open; it must not run
     * without one, because both rows come from the last inflated menu.
     */
    public void updateMenuPopupItemsIfNeeded() {
        if (videoPlayData != null && mMenuBtn != null && canHandleForegroundEvent()
                && videoPlayData.getMediaSourceType() != MediaSourceType.GALLERY
                && videoPlayData.getMediaSourceType() != MediaSourceType.DLNA
                && getActivity().findViewById(R.id.playing_video_menu_whole_layout) != null) {
            Timber.d("VideoPlayerFragment updateMenuPopupItemsIfNeeded() menuPopup isShowing");
            setDownloadActionData();
            setReportActionView();
        }
    }

    public void adjustAutoPlayHelperLayout(Configuration newConfig) {
        if (mAutoPlayHelper != null) {
            mAutoPlayHelper.onConfigChange(newConfig);
        }
    }

    public void cancelCountDown() {
        if (mAutoPlayHelper != null) {
            // A countdown stopped while running is recorded as interrupted; a call with no
            // countdown running only cancels.
            if (isCountdownOn()) {
                mCountdownWasInterrupted = true;
            }
            mAutoPlayHelper.cancelCountdown();
        }
    }

    public void destroyAutoPlayHelper() {
        if (mAutoPlayHelper != null) {
            mAutoPlayHelper.onDestroy();
            // Cleared so that startUpNextCountdown builds a fresh helper next time.
            mAutoPlayHelper = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // An upload-edit host is given this fragment so it can drive the player.
        if (context instanceof EditUploadInfoActivity) {
            ((EditUploadInfoActivity) context).setPlayerFragment(this);
        }
    }

    @Subscribe
    public void onAutoPlayEvent(AutoPlayEvent autoPlayEvent) {
        dismissMenuPopup();
    }

    @Subscribe
    public void onCommentEditStateEvt(CommentEditStateEvt commentEditStateEvt) {
        // Starting to edit a comment stops the autoplay countdown, so the video does not change
        // while the user is typing.
        if (CommentEditModeMgr.INSTANCE.isBusy()) {
            cancelCountDown();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The open menu's margins were computed from the old toolbar and insets, so it is closed
        // rather than left misplaced after a configuration change.
        dismissMenuPopup();
        hideSoftKeyboard(getActivity());
        adjustAutoPlayHelperLayout(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dagger fills the @Inject repositories and REST service here; the menu code dereferences
        // them, so they must not be used before onCreate.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The autoplay helper is destroyed only when autoplay is enabled in the application.
        if (Video360Application.getApplication().isAutoPlayEnabled()) {
            destroyAutoPlayHelper();
        }
        mFlaggingStatusEvent = null;
    }

    @Subscribe
    public void onDownloadCompleted(DownloadCompleted2Event downloadCompleted2Event) {
        Timber.d("onDownloadCompleted2Event");
        // If the completed batch holds this video's service entry, the menu is closed so the next
        // opening shows the downloaded state.
        if (downloadCompleted2Event.getVideos().contains(mServiceVideoRepository.getServiceVideo(videoPlayData.getVideoId()))) {
            Timber.d("onDownloadCompleted()  video : " + videoPlayData.getName() + " id = " +
                    videoPlayData.getVideoId());
            dismissMenuPopup();
        }
    }

    @Subscribe
    public void onFlaggingStatus(FlaggingStatusEvent flaggingStatusEvent) {
        Timber.d("onFlaggingStatus " + flaggingStatusEvent);
        // Stored for the report row, which sends its flagged value with the report event.
        mFlaggingStatusEvent = flaggingStatusEvent;
        updateMenuPopupIfNeeded();
    }

    @OnClick(R.id.menu)
    public void onMenuClicked() {
        if (!canHandleForegroundEvent()) {
            return;
        }
        openMenuPopup();
    }

    @OnClick(R.id.next)
    public void onNext() {
        if (mediaPlayerControl == null) {
            Timber.e("onNext: mediaPlayerControl is invalid ");
            return;
        }
        // With unsaved comment changes, the discard dialog is shown with the next button instead
        // of advancing; otherwise playback moves to the next video.
        if (CommentEditModeMgr.INSTANCE.isChangesWasMade()) {
            hideSoftKeyboard(getActivity());
            CommentEditModeMgr.INSTANCE.showDiscardCommentChangesDialog(nextBtn, getActivity());
        } else {
            mediaPlayerControl.startNext();
        }
    }

    @Override
    @OnClick(R.id.screen_mesh_type_next)
    public void onNextScreenMeshTypeClicked() {
        super.onNextScreenMeshTypeClicked();
    }

    @Subscribe
    public void onNextVideo(NextVideoEvent nextVideoEvent) {
        final String videoId = nextVideoEvent.videoPlayData.getVideoId();
        Timber.d("OnNextVideo " + videoId + " " + nextVideoEvent.videoPlayData.getName());
        // The menu button and previous/next buttons are re-evaluated for the new video, and fresh
        // details are requested only for SAMSUNG_VR sources.
        setMenuBtn();
        setPlaybackBtns(true);
        if (nextVideoEvent.videoPlayData.getMediaSourceType() == MediaSourceType.SAMSUNG_VR) {
            GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(videoId, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops any running autoplay countdown and hides the keyboard.
        cancelCountDown();
        hideSoftKeyboard(getActivity());
    }

    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent permissionsGrantedEvent) {
        // Only the dialog path of isGrantedExternalStorage leaves a pending id of 0 or more; the
        // check is re-run, and the stored work runs only if it now reports granted.
        if (mPendingStoragePermissionId >= 0) {
            Timber.d("Re-checking storage permission after permission granted");
            if (isGrantedExternalStorage(mExternalStorageGrantedNext, mPendingStoragePermissionId)) {
                mExternalStorageGrantedNext.run();
            }
        }
    }

    @Subscribe
    public void onPlaylistClickEvent(PlaylistClickEvent event) {
        // A playlist pick posts NextVideoEvent, restarts the player on the chosen item and
        // requests that video's details.
        postEventAsync(new NextVideoEvent(event.getmData()));
        restartPlayer(event.getmData());
        GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(event.getmData().getVideoId(), true);
    }

    @OnClick(R.id.prev)
    public void onPrevious() {
        if (mediaPlayerControl == null) {
            Timber.e("onPrev: mediaPlayerControl is invalid ");
            return;
        }
        // Same discard-dialog gate as onNext, for the previous button.
        if (CommentEditModeMgr.INSTANCE.isChangesWasMade()) {
            hideSoftKeyboard(getActivity());
            CommentEditModeMgr.INSTANCE.showDiscardCommentChangesDialog(prevBtn, getActivity());
        } else {
            mediaPlayerControl.startPrevious();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 matches the system permission request made in isGrantedExternalStorage;
        // the shared Permission object is updated before the grant is checked.
        if (requestCode == 100) {
            Timber.d("onRequestPermissionsResult call processPermissionsResult...");
            Video360Application.getApplication().getPermission().processPermissionsResult(permissions, grantResults);
            if (Video360Application.getApplication().getPermission().isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (mExternalStorageGrantedNext != null) {
                    mExternalStorageGrantedNext.run();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the browser purchase flow: purchases are refreshed and the video's details
        // re-fetched so premium state and menu rows reflect a completed payment.
        if (mMakingPurchase) {
            // returning from the purchase flow in the browser
            mPurchasedRepository.refresh(true);
            if (videoPlayData != null) {
                GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(videoPlayData.getVideoId(), false);
            }
            mMakingPurchase = false;
        }
    }

    @Override
    @Subscribe
    public void onSamsungVRCompatEvent(SamsungVRCompatEvent samsungVRCompatEvent) {
        super.onSamsungVRCompatEvent(samsungVRCompatEvent);
    }

    @Override
    @OnClick(R.id.save)
    public void onSaveClicked() {
        super.onSaveClicked();
    }

    @Override
    public void onVideoPlayerResumed(VideoPlayerState state) {
        // Gallery, intent and mirror sources marked "InvalidVideoId" play local content and need
        // storage permission; all other sources resume normally.
        if (videoPlayData != null && (videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY ||
                videoPlayData.getMediaSourceType() == MediaSourceType.INTENT ||
                (videoPlayData.getMediaSourceType() == MediaSourceType.MIRROR &&
                        "InvalidVideoId".equals(videoPlayData.getVideoId())))) {
            // The check runs once per fragment instance and never in the upload-edit activity. If
            // it is denied, the URI is kept in the static field; when a later check finds
            // permission granted and a URI was saved, the player is restarted and the field
            // cleared.
            if (!(getActivity() instanceof EditUploadInfoActivity) && !mCheckedStoragePermissionOneTime) {
                // If permission arrives later, the Runnable restarts the player on the same play
                // data.
                boolean granted = isExternalStoragePermissionGranted(new Runnable() {
                    @Override
                    public void run() {
                        restartPlayer(videoPlayData);
                    }
                }, R.string.permissions_description_dialog_watch_video);
                Timber.w("onVideoPlayerResumed() isExternalStoragePermissionGranted granted: " + granted);
                if (granted) {
                    if (mLastSavedURI != null) {
                        Timber.d("Restore saved Uri: " + mLastSavedURI);
                        restartPlayer(videoPlayData);
                        mLastSavedURI = null;
                    }
                    super.onVideoPlayerResumed(state);
                } else {
                    mLastSavedURI = videoPlayData.getUri();
                    Timber.d("Save Uri: " + mLastSavedURI);
                }
                mCheckedStoragePermissionOneTime = true;
            }
        } else {
            super.onVideoPlayerResumed(state);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The menu button depends on the play data, so its visibility is settled as soon as the
        // view exists.
        setMenuBtn();
    }

    @Override
    protected void setMenuBtn() {
        super.setMenuBtn();
        if (videoPlayData != null && mMenuBtn != null) {
            // DLNA and gallery sources have no menu; the button is animated out only if it is
            // currently visible.
            if (videoPlayData.getSource() == Video2.Source.DLNA ||
                    videoPlayData.getMediaSourceType() == MediaSourceType.GALLERY) {
                if (mMenuBtn.getVisibility() == View.VISIBLE) {
                    mMenuBtn.startAnimation(new MenuBtnGoneAnimation());
                }
            } else {
                mMenuBtn.setVisibility(View.VISIBLE);
            }
            boolean isUserVideo = !TextUtils.isEmpty(videoPlayData.getAuthorId()) && videoPlayData.getAuthorId().equals(SyncSignInState.INSTANCE.getUserId());
            boolean isSubtitlePresent = isVideoSubTitlesPresent();
            boolean isAudioTracksPresent = isVideoAudioTracksPresent();
            Timber.d("setMenuBtn: channel = " + videoPlayData.getChannelId() +
                    ", isUserVideo = " + isUserVideo + ", isSubtitlesPresent = " + isSubtitlePresent +
                    ", isAudioTracksPresent = " + isAudioTracksPresent);

            // A live video of the signed-in user outside #MyVideos has its report, edit, delete
            // and download rows hidden by openMenuPopup, so without subtitle or audio tracks the
            // button itself is hidden.
            if ((videoPlayData.getChannelId() == null || !"#MyVideos".equals(videoPlayData.getChannelId())) &&
                    isUserVideo && isLive && (!isSubtitlePresent) && (!isAudioTracksPresent)) {
                mMenuBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPlaybackBtns(boolean enable) {
        super.setPlaybackBtns(enable);
        // Previous and next follow the enable argument only when the button exists and the live
        // broadcast has not ended; otherwise they are disabled regardless.
        doSetBtn(playPrevious, mHasPrevBtn && !isEndedLiveOnAir ? enable : false);
        doSetBtn(playNext, mHasNextBtn && !isEndedLiveOnAir ? enable : false);
    }

    @Override
    public void startUpNextCountdown(VideoPlayData next, VideoPlayData nextNext, VideoPlayData nextNextNext) {
        // Before the countdown, language popups and the title are dismissed, and the seek bars are
        // hidden after 10 ms if they are showing from touch.
        dismissSubtitleLanguagePopup();
        dismissAudioTrackLanguagePopup();
        setControlBarTitleSubtitleInvisible(true);
        if (touchOn && !hiddenXYSeekBar) {
            handler.removeCallbacks(hideXYSeekBarsRunnable);
            handler.postDelayed(hideXYSeekBarsRunnable, 10);
        }
        setPlaybackBtns(false);
        // force hide the control bar!
        hideControlBar2();

        FragmentActivity activity = getActivity();
        // The helper is created once and reused by later countdowns until destroyAutoPlayHelper
        // clears it.
        if (mAutoPlayHelper == null) {
            mAutoPlayHelper = new AutoPlayHelper2(activity, upNextContainer, eventBus);
        }
        // A lone next video loops. For example, next=A with both later slots null calls
        // setLoopOneVideo(A); in the upload-edit activity looping is used even when more videos
        // are given.
        if ((next != null && nextNext == null && nextNextNext == null) || activity instanceof EditUploadInfoActivity) {
            // only a single video to play next: loop it
            mAutoPlayHelper.setLoopOneVideo(next);
            setProgress();
        } else {
            mAutoPlayHelper.setVideos(next, nextNext, nextNextNext);
        }
        if (next != null && next.getName() != null && activity instanceof VideoPlayerActivity) {
            ((VideoPlayerActivity) activity).getInfoFragment();
        }
        // Starts the countdown with whatever videos the helper was configured with above.
        mAutoPlayHelper.startCountdown();
    }
}
