/*
 * Routes an incoming view intent to the right screen: it parses the intent URI into a shared
 * IntentUriParser, checks it, and waits for the user to accept the terms before anything else
 * runs. Web links open playlist, channel or category screens on the home activity, or start a
 * GraphQL detail request whose answer comes back later as a VideoUpdatedEvent on the event bus.
 * Launch, content and file URIs go straight to the video player, the 3D object launcher or the
 * downloaded-media path. Work that cannot finish at once is parked in pending fields: a download
 * id, a video event, a 3D object or an object to download. Bus callbacks replay that work once the
 * download repository initializes, permissions are granted or a download is confirmed. A hidden
 * GLSurfaceView exists only to record the GPU vendor and renderer strings once its surface is
 * created.
 */
package com.samsung.android.video360;

import android.Manifest.permission;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.AsyncOperationStartedEvent;
import com.samsung.android.video360.event.DownloadDeclinedEvent;
import com.samsung.android.video360.event.DownloadRepository2Initialized;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.StoragePermissionDenied;
import com.samsung.android.video360.event.TosDecisionEvent;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.fragment.PermissionDialogBase;
import com.samsung.android.video360.fragment.PermissionItem;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.ScreenMeshType;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.android.video360.util.IntentUriParser;
import com.samsung.android.video360.util.MediaDownloader;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.v2.dataprovider.GetMediaDetailsGraphQL;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import timber.log.Timber;

/**
 * Implements GLSurfaceView.Renderer only for onSurfaceCreated; the frame and resize callbacks are
 * empty, and the activity nearly always finishes after handing off to another screen.
 */
public class IntentHandlerActivity extends BaseActionBarActivity implements GLSurfaceView.Renderer {
    /**
     * Its parent, not the layout itself, receives the GLSurfaceView added in onCreate.
     */
    @BindView(R.id.layout_root) LinearLayout layoutRoot;

    /**
     * Created in onCreate with this activity as renderer, and set to GONE after its surface is
     * created.
     */
    private GLSurfaceView mGLSurfaceView;

    @Inject DownloadRepository2 downloadRepository2;
    @Inject MediaDownloader mediaDownloader;
    @Inject ServiceVideoRepository serviceVideoRepository;
    @Inject Video360RestV2Service video360RestV2Service;

    /**
     * Set from the path prefix in doHandleMediaIdFromRESTService; onVideoUpdatedEvent uses it to
     * pick the 3D branch over the video player and to choose the not-found message.
     */
    private boolean m3DObject;

    /**
     * Id of the detail request in flight; onVideoUpdatedEvent ignores any event with a different
     * id, and clears this field after handling unless it defers the event.
     */
    private String mVideoId = null;
    /**
     * Applied to the player only when the fetched video is streamed rather than played from a
     * finished download.
     */
    private Long mSeekTime = 0L;
    /**
     * The 3D media the download dialog was opened for; download menu events for other ids are
     * ignored, and it is cleared once the download starts.
     */
    private Video2 mObjectToDownload = null;
    /**
     * -1 means nothing is pending; a value of 0 or more is a download id waiting for the download
     * repository to initialize.
     */
    private int mPendingDownloadId = -1;
    /**
     * A matching video event received before the download repository was ready;
     * onDownloadRepository2Initialized replays it.
     */
    private VideoUpdatedEvent mPendingVideoUpdatedEvent = null;
    /**
     * A 3D object held while the permission dialog is shown, so onPermissionsGrantedEvent can
     * retry the launch.
     */
    private Object3DData mPending3DObject = null;

    /**
     * Created in onCreate; each processIntent call parses into it, and playVideo and the REST path
     * read whatever it last parsed.
     */
    private IntentUriParser parser;

    private boolean checkForIntentUriValidity(IntentUriParser parser) {
        if (parser.isHttpsScheme()) {
            if(TextUtils.isEmpty(parser.getVideoId())) {
                Timber.e("checkForIntentUriValidity: Empty video id");
                return false;
            }
        } else if(parser.isLaunchHost()){
            if (TextUtils.isEmpty(parser.getAction())) {
                Timber.e("checkForIntentUriValidity: launch action is Null");
                return false;
            }
        } else{
            if (TextUtils.isEmpty(parser.getUriString())) {
                Timber.e("checkForIntentUriValidity: Empty url");
                return false;
            }
            if (parser.isSideloadHost()) {
                // Parsing or file access that throws is treated as an invalid URI rather than
                // crashing the activity.
                try {
                    Uri uri = Uri.parse(parser.getUriString());
                    // Only file-scheme URIs are checked against the file system; other schemes
                    // pass through.
                    if ("file".equals(uri.getScheme())){
                        File file = new File(uri.getPath());
                        if (!file.exists()) {
                            Timber.e("checkForIntentUriValidity: File does not exists " + uri.getPath());
                            return false;
                        }
                        if (file.isDirectory()) {
                            Timber.e("checkForIntentUriValidity: Path is a directory " + uri.getPath());
                            return false;
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e, "checkForIntentUriValidity: Error parsing url");
                    return false;
                }
            }
        }
        return true;
    }

    private void doHandleIntent(Intent intent) {
        // The intent argument is used only for logging; later steps read getIntent(), which
        // onNewIntent updates before calling here.
        Uri uri = (intent != null) ? intent.getData() : null;
        Timber.d("doHandleIntent: has intent " + (intent != null) + ", uri " +
                ((uri != null) ? uri.toString() : null));

        // A notification bundle extra marks a launch from a notification and is reported to
        // analytics before any routing.
        Bundle p = getIntent().getBundleExtra("notification");
        if(p!=null) {
            AnalyticsUtil.INSTANCE.logNotification("NotificationOpen", p);
        }

        CustomPreferenceManager.refresh(this);
        // Without agreement, the splash and terms activity is started and nothing is routed yet;
        // onTosDecisionEvent calls processIntent later if the terms are accepted, or finishes the
        // activity.
        if (CustomPreferenceManager.agreedToTerms()) {
            processIntent();
        } else {
            Timber.d("Starting SplashAndEulaActivity");
            Intent splashIntent = new Intent(this, SplashAndEulaActivity.class);
            splashIntent.setAction("com.samsung.android.video360.action.SPLASH_STARTED_FROM_HOME");
            startActivity(splashIntent);
        }
    }

    /**
     * With no network it shows a toast and finishes. Otherwise it posts
     * AsyncOperationStartedEvent, records the id and seek time, and starts a GraphQL request. The
     * result arrives through onVideoUpdatedEvent, which matches it by mVideoId and posts
     * AsyncOperationEndedEvent.
     */
    private void doHandleMediaIdFromRESTService(String id, long seekTime) {
        if (NetworkMonitor.INSTANCE.getNetworkType() == NetworkMonitor.NetworkType.NONE) {
            Toast360.makeText(this, R.string.no_data_connection, Toast.LENGTH_LONG).show();
            finish();
        } else {
            postEvent(new AsyncOperationStartedEvent());
            // Must be set before the request returns, or onVideoUpdatedEvent would drop the result
            // as belonging to another id.
            mVideoId = id;
            mSeekTime = seekTime;

            // Only the "3d-media-view" prefix requests media details; every other REST path is
            // fetched as a video.
            if (TextUtils.equals(parser.getPathPrefix(), "3d-media-view")) {
                m3DObject = true;
                GetMediaDetailsGraphQL.INSTANCE.getMediaDetails(id);
            } else {
                m3DObject = false;
                GetVideoDetailsGraphQL.INSTANCE.getVideoDetails(id, false);
            }
        }
    }

    /**
     * Reads the storage, camera and microphone states and takes one of three paths. If all are
     * granted it launches and finishes. If any is DO_NOT_DISTURB it keeps the object and opens a
     * dialog listing only the missing permissions. Otherwise it asks the system for all three.
     * Example: storage granted, camera DO_NOT_DISTURB, microphone denied gives a dialog with the
     * camera and microphone items.
     */
    private void doLaunchUnityActivity(Object3DData object3DData) {
        Timber.d("doLaunchUnityActivity: Launching MainUnityActivity");
        // The launch goes through the home activity with the OPEN_OBJECT action; MainUnityActivity
        // supplies only the extra key for the 3D data.
        final Intent intent = new Intent(this, HomeActivityOriginal.class)
                .setAction("com.samsung.android.video360.action.OPEN_OBJECT")
                .putExtra(MainUnityActivity.OBJECT_3D_DATA, object3DData);
        Permission.State storagePermission = Video360Application.getApplication().getPermission().getPermissionState(this,
                permission.WRITE_EXTERNAL_STORAGE);
        Permission.State cameraPermission = Video360Application.getApplication().getPermission().getPermissionState(this,
                permission.CAMERA);
        Permission.State micPermission = Video360Application.getApplication().getPermission().getPermissionState(this,
                permission.RECORD_AUDIO);
        if ((storagePermission == Permission.State.GRANTED)
                && (cameraPermission == Permission.State.GRANTED)
                && (micPermission == Permission.State.GRANTED)) {
            // Go ahead and launch the unity player
            mPending3DObject = null;
            startActivity(intent);
            finish();
        } else if ((storagePermission == Permission.State.DO_NOT_DISTURB)
                || (cameraPermission == Permission.State.DO_NOT_DISTURB)
                || (micPermission == Permission.State.DO_NOT_DISTURB)) {
            // Some permissions are permanently denied, ask for them with a dialog
            mPending3DObject = object3DData;
            // Only permissions not yet granted are listed, so the dialog never shows an item the
            // user already allowed.
            List<PermissionItem> permissionItems = new ArrayList<>();
            if (storagePermission != Permission.State.GRANTED) {
                permissionItems.add(new PermissionItem(R.drawable.icon_storage, R.string.storage));
            }
            if (cameraPermission != Permission.State.GRANTED) {
                permissionItems.add(new PermissionItem(R.drawable.icon_cam, R.string.camera));
            }
            if (micPermission != Permission.State.GRANTED) {
                permissionItems.add(new PermissionItem(R.drawable.icon_mic, R.string.microphone));
            }
            PermissionDialogBase.createDialogPermission(this, R.string.video_permission_dialog, 0, permissionItems);
        } else {
            // ask for permissions if nothing is permanently denied
            mPending3DObject = null;
            // The launch is stored in the inherited mPermissionGrantedNext runnable to run after
            // the request; mPending3DObject is null here, so onPermissionsGrantedEvent does not
            // take its 3D retry branch.
            mPermissionGrantedNext = new Runnable() {
                @Override
                public void run() {
                    startActivity(intent);
                    finish();
                }
            };
            // All three permissions are requested together under request code 101, even ones
            // already granted.
            ActivityCompat.requestPermissions(this, new String[]{
                    permission.WRITE_EXTERNAL_STORAGE,
                    permission.CAMERA,
                    permission.RECORD_AUDIO,
            }, 101);
        }
    }

    /**
     * Opens playback through the home activity with the PLAY_VIDEO action and closes this
     * activity, so Back does not return here.
     */
    private void doLaunchVideoPlayerActivity(VideoPlayData videoPlayData) {
        Timber.d("doLaunchVideoPlayerActivity: Launching VideoPlayerActivity with data " + videoPlayData);
        // need to clear video playlist in case we're deep-linking directly to a video
        VideoGatekeeper.INSTANCE.clearVideoPlaylist();
        Intent videoIntent = new Intent(this, HomeActivityOriginal.class).
                setAction("com.samsung.android.video360.action.PLAY_VIDEO").putExtra("video2.playdata", videoPlayData);
        startActivity(videoIntent);
        finish();
    }

    /**
     * Starts VideoPlayerActivity directly with FLAG_ACTIVITY_FORWARD_RESULT, so the player's
     * result goes to whoever started this activity. Used only in retail mode, where callers also
     * receive RESULT_ERROR from processIntent.
     */
    private void doLaunchVideoPlayerActivityForResult(VideoPlayData videoPlayData, int navigationMode, boolean hideNavModeButton) {
        Timber.d("doLaunchVideoPlayerActivity: Launching VideoPlayerActivity with data " + videoPlayData);
        // need to clear video playlist in case we're deep-linking directly to a video
        VideoGatekeeper.INSTANCE.clearVideoPlaylist();
        Intent videoIntent = new Intent(this, VideoPlayerActivity.class);
        videoIntent.putExtra("video2.playdata", videoPlayData);
        videoIntent.putExtra("navigationMode", navigationMode);
        videoIntent.putExtra("hideNavModeButton", hideNavModeButton);
        videoIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(videoIntent);
        finish();
    }

    /**
     * Used for content URIs that resolve to a known download. A 3D object goes through the
     * permission-checked launcher; a video is tagged as service content with channel "#Intent",
     * logged as a video start and sent to the player.
     */
    private void playDownloadedMedia(Video2 video2) {
        // Launch the video player activity
        AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.REFERRER);
        if (video2.is3DObject()) {
            doLaunchUnityActivity(Object3DData.newInstance(video2));
        } else {
            VideoPlayData videoPlayData = VideoPlayData.newInstance(video2);
            videoPlayData.setMediaSourceType(MediaSourceType.SAMSUNG_VR);
            videoPlayData.setChannelId("#Intent");
            videoPlayData.setSource(Video2.Source.SAMSUNG_VR);
            AnalyticsUtil.INSTANCE.logVideoStart(Video2Util.getAnalyticsVideoId(videoPlayData),
                    videoPlayData.getName(),
                    AnalyticsUtil.PathName.NOTIFICATION,
                    AnalyticsUtil.PathName.NONE.getPath(),
                    AnalyticsUtil.PathName.NONE.getPath()
            );
            doLaunchVideoPlayerActivity(videoPlayData);
        }
    }

    /**
     * Builds the play data only from parser fields (audio type, video type, title, URI) and the
     * navigationMode and hideNavModeButton extras, which default to 0 and false. Web links are
     * tagged as service content and all others as gallery content. The 360 flag forces a sphere
     * mesh; otherwise the mesh follows the parsed video type.
     */
    private void playVideo() {
        Intent intent = getIntent();
        int navigationMode = intent.getIntExtra("navigationMode", 0);
        boolean hideNavModeButton = intent.getBooleanExtra("hideNavModeButton", false);
        VideoPlayData videoPlayData = (new VideoPlayData().setAudioType(Video2Util.parseForAudioType(parser.getAudioType())).setVideoType(Video2Util.parseForVideoType(parser.getVideoType())).setName(parser.getTitle())).setUri(parser.getUriString()).setMediaSourceType(MediaSourceType.INTENT).setChannelId("#Intent");

        videoPlayData.setSource(parser.isHttpsScheme() ? Video2.Source.SAMSUNG_VR : Video2.Source.GALLERY);

        if (parser.getIs360Video()) {
            videoPlayData.setScreenMeshType(ScreenMeshType.SPHERE);
        } else {
            videoPlayData.setScreenMeshType(Video2Util.getScreenMeshType(videoPlayData.getVideoType()));
        }

        // Retail mode uses the result-forwarding launch. When sensor navigation is off, mode 0 and
        // a hidden button override whatever the intent extras asked for.
        if (Video360Application.getApplication().isRetailMode()) {
            // if config.json disables sensor navigation, force navigation mode 0 and hide the nav mode button
            if (FileUtil.deviceUsesSensorNavigation()) {
                doLaunchVideoPlayerActivityForResult(videoPlayData, navigationMode, hideNavModeButton);
            } else {
                Timber.d("Retail Mode config.json file disabled sensor mode");
                doLaunchVideoPlayerActivityForResult(videoPlayData, 0, true);
            }
        } else {
            // Data built from a URI may have no video id or name, so the start is logged only when
            // both are present.
            if (videoPlayData != null && videoPlayData.getVideoId() != null && videoPlayData.getName() != null) {
                Timber.e("logvideostart b");
                AnalyticsUtil.INSTANCE.logVideoStart(Video2Util.getAnalyticsVideoId(videoPlayData),
                        videoPlayData.getName(),
                        AnalyticsUtil.PathName.NOTIFICATION,
                        AnalyticsUtil.PathName.NONE.getPath(),
                        AnalyticsUtil.PathName.NONE.getPath());
                AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.REFERRER);
            }
            doLaunchVideoPlayerActivity(videoPlayData);
            finish();
        }
    }

    /**
     * Resets any pending download id, parses the current intent URI and reports its receipt to
     * analytics. Parse or validity failures finish the activity. Valid URIs are routed by type:
     * web links by path prefix, launch links to home or playback, and content URIs through the
     * download repository. Any other scheme goes straight to playVideo.
     */
    private void processIntent() {
        // Clears a download id left by an earlier intent, so a later repository-initialized event
        // cannot play stale media.
        mPendingDownloadId = -1;
        Intent intent = getIntent();
        Uri uri = intent.getData();
        intent.getIntExtra("navigationMode", 0);
        intent.getBooleanExtra("hideNavModeButton", false);

        //Log Intent Analytics event
        AnalyticsUtil.INSTANCE.logSharedIntentReceived((uri != null) ? uri.toString() : null);

        // A nonzero code means the URI could not be parsed; retail mode then reports RESULT_ERROR
        // to its caller.
        int errorCode = parser.parse(uri);
        if (errorCode != IntentUriParser.ERROR_NONE) {
            Timber.e("doHandleIntent: Error parsing intent uri " +
                    IntentUriParser.getErrorString(errorCode));
            if (Video360Application.getApplication().isRetailMode()) {
                setResult(VideoPlayerActivity.RESULT_ERROR);
            }
            finish();
        } else {
            if (!checkForIntentUriValidity(parser)) {
                if (Video360Application.getApplication().isRetailMode()) {
                    setResult(VideoPlayerActivity.RESULT_ERROR);
                }
                finish();
            } else {
                if (parser.isHttpsScheme()) {
                    if (TextUtils.equals(parser.getPathPrefix(), "playlist")) {
                        // Playlist URI
                        Video360Application.getApplication().setStartFromIntent(true);

                        Intent homeIntent = new Intent(this, HomeActivityOriginal.class);
                        homeIntent.setAction("com.samsung.android.video360.action.SHOW_PLAYLIST")
                                .putExtra("com.samsung.android.video360.extra.CHANNEL_ID", parser.getId())
                                .putExtra("com.samsung.android.video360.extra.URI", uri.toString());
                        startActivity(homeIntent);
                        finish();
                    } else if (TextUtils.equals(parser.getPathPrefix(), "channel")) {
                        Video360Application.getApplication().setStartFromIntent(true);

                        Intent homeIntent = new Intent(this, HomeActivityOriginal.class);
                        String channelId = parser.getId();

                        // The special id "@FOLLOWING" opens the "#ForYou" playlist; any other
                        // channel id opens that channel's profile.
                        if (channelId.equals("@FOLLOWING")) {
                            // Follower playlist URI
                            homeIntent.setAction("com.samsung.android.video360.action.SHOW_PLAYLIST")
                                    .putExtra("com.samsung.android.video360.extra.CHANNEL_ID", "#ForYou")
                                    .putExtra("com.samsung.android.video360.extra.URI", uri.toString());
                        } else {
                            homeIntent.setAction("com.samsung.android.video360.action.SHOW_PROFILE")
                                    .putExtra("com.samsung.android.video360.extra.CHANNEL_ID", channelId);
                        }
                        startActivity(homeIntent);
                        finish();
                    } else if(TextUtils.equals(parser.getPathPrefix(), "category")) {
                        Video360Application.getApplication().setStartFromIntent(true);

                        Intent homeIntent = new Intent(this, HomeActivityOriginal.class);
                        String channelId = parser.getId();

                            homeIntent.setAction("com.samsung.android.video360.action.SHOW_CATEGORY")
                                    .putExtra("com.samsung.android.video360.extra.CATEGORY_ID", channelId)
                                    .putExtra("com.samsung.android.video360.extra.URI", uri.toString());
                            Timber.d("doHandleIntent: CATEGORY, CATEGORY_ID = "+parser.getId());

                        startActivity(homeIntent);
                        finish();
                    } else {
                        // REST service URI
                        Video360Application.getApplication().setStartFromIntent(true);

                        // Any other prefix is taken as a media id, and this activity stays open
                        // until the detail request answers.
                        String id = parser.getId();
                        long seekTime = parser.getSeekTime();
                        doHandleMediaIdFromRESTService(id, seekTime);
                    }
                } else if (parser.isLaunchHost()) {
                    Timber.d("doHandleIntent launch parser action : " + parser.getAction());
                    if (TextUtils.equals(parser.getAction(), "home")) {
                        startActivity(new Intent(this, HomeActivityOriginal.class));
                        finish();
                    } else {
                        playVideo();
                    }
                } else if (parser.isContentScheme()) {
                    // Handle content:// URIs (possibly from download manager)
                    int downloadId = MediaDownloader.getDownloadIdFromContentUri(Video360Application.getApplication(), uri.toString());
                    // A negative result means the content URI is not a known download, so it is
                    // played as a plain URI.
                    if (downloadId >= 0) {
                        // The activity stays open with the id parked;
                        // onDownloadRepository2Initialized finishes the lookup once the repository
                        // is ready.
                        if (!downloadRepository2.isInitialized()) {
                            Timber.d("Waiting for download repository to initialize");
                            mPendingDownloadId = downloadId;
                        } else {
                            Video2 video2 = downloadRepository2.getVideoInfoByDownloadId(downloadId);
                            if (video2 != null) {
                                Timber.d("Video2 for download id found in download repository");
                                playDownloadedMedia(video2);
                            } else {
                                Timber.d("Video2 for download id not found in download repository");
                                // A download id with no matching entry falls back to playing the
                                // content URI directly.
                                playVideo();
                            }
                        }
                    } else {
                        Timber.d("Unknown content uri");
                        playVideo();
                    }
                } else {
                    playVideo();
                }
            }
        }
    }

    // go to download on activity
    private void showMyDownloads() {
        // Opens the downloaded tab (position 1) of MyVideosActivity. The same launch is handed to
        // isGrantedExternalStorage as a runnable; when that call returns false, nothing more
        // happens here.
        final Intent intent = new Intent(getApplicationContext(), MyVideosActivity.class);
        intent.putExtra("MyVideosType", "#Downloaded");
        intent.putExtra("TabPosition", 1);
        // check the external storage permission
        if(!isGrantedExternalStorage(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
            }
        }, R.string.permissions_description_dialog_download)) {
            Timber.i("isGrantedExternalStorage false");
            return;
        }

        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Timber.d("onCreate()");
        // Injection runs before super.onCreate, so the @Inject fields are set before any
        // base-class setup.
        Video360Application.getApplication().getVideo360Component().inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        ButterKnife.bind(this);

        // Create a mSurface view and put it behind the toolbar
        mGLSurfaceView = new GLSurfaceView(this);
        // Setting this activity as renderer makes onSurfaceCreated run on the GL thread once the
        // view is attached.
        mGLSurfaceView.setRenderer(this);
        ((ViewGroup) layoutRoot.getParent()).addView(mGLSurfaceView);
        // The toolbar is kept in the layout but hidden, so this routing screen shows no chrome.
        ViewGroup toolbar = mToolbar;
        if (toolbar != null) {
            toolbar.setVisibility(View.INVISIBLE);
        }

        // When launched from recent tasks, the old deep link is not replayed; the home screen
        // opens instead and the parser is never created.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            startActivity(new Intent(this, HomeActivityOriginal.class));
            finish();
        } else {
            // The parser must exist before doHandleIntent, because processIntent and every route
            // read it.
            parser = new IntentUriParser();
            doHandleIntent(getIntent());
        }
    }


    @Override
    protected void onDestroy() {
        Timber.d("onDestroy()");
        super.onDestroy();
    }

    /**
     * The user declined the download dialog opened for a 3D object, so there is nothing left to
     * route.
     */
    @Subscribe
    public void onDownloadDeclinedEvent(DownloadDeclinedEvent e) {
        finish();
    }

    @Subscribe
    public void onDownloadRepository2Initialized(DownloadRepository2Initialized e) {
        Timber.d("onDownloadRepository2Initialized: ");
        if (mPendingDownloadId >= 0) {
            Video2 video2 = downloadRepository2.getVideoInfoByDownloadId(mPendingDownloadId);
            mPendingDownloadId = -1;
            if (video2 != null) {
                Timber.d("Video2 for download id found in download repository");
                playDownloadedMedia(video2);
            } else {
                Timber.d("Video2 for download id not found in download repository");
                playVideo();
            }
        } else if (mPendingVideoUpdatedEvent != null) {
            Timber.d("Re-processing VideoUpdatedEvent after download repository initialization");
            // mVideoId was kept when the event was parked, so the id check in onVideoUpdatedEvent
            // passes on replay.
            onVideoUpdatedEvent(mPendingVideoUpdatedEvent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Timber.d("onNewIntent()");
        super.onNewIntent(intent);
        setIntent(intent);
        doHandleIntent(intent);
    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }

    /**
     * First finishes a pending 3D download: it needs storage permission and a reachable service,
     * and finishes the activity if either fails. With no download pending, it retries a 3D launch
     * parked by the permission dialog.
     */
    @Subscribe
    public void onPermissionsGrantedEvent(PermissionsGrantedEvent pge) {
        if (mObjectToDownload != null) {
            if (Video360Application.getApplication().getPermission().isGranted(permission.WRITE_EXTERNAL_STORAGE)) {
                if (canReachSamsungVRService(false, false)) {
                    // Begin download
                    ApplicationUtil.downloadVideoEvent(this, mObjectToDownload, downloadRepository2);
                    // Cleared after the download starts, so a later grant or menu event cannot
                    // start it twice.
                    mObjectToDownload = null;

                    // go to download on activity
                    showMyDownloads();
                } else {
                    Toast360.makeText(this, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                finish();
            }
        } else if (mPending3DObject != null) {
            // doLaunchUnityActivity reads all three states again; if any is still DO_NOT_DISTURB,
            // it parks the object and shows the dialog again.
            Timber.d("Re-trying unity player launch after permission granted");
            // We either had all permissions or done asking for them. Just call the launcher again
            doLaunchUnityActivity(mPending3DObject);
        }
    }

    /**
     * Without storage permission none of the download or 3D paths can continue.
     */
    @Subscribe
    public void onStoragePermissionDenied(StoragePermissionDenied ea) {
        finish();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int i, int i1) {

    }

    /**
     * Runs on the GL thread, which is why hiding the view is posted to the UI thread.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        // Save the GPU vendor and renderer
        Timber.d("GLSurfaceCreated");
        // Records the vendor and renderer strings; isHighEndGPU later decides whether a 3D object
        // without a URI may be offered for download.
        Video360Application.getApplication().setIsHighEndGPU(gl.glGetString(GL10.GL_VENDOR), gl.glGetString(GL10.GL_RENDERER));

        // Hide the mSurface view
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGLSurfaceView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Completes the path begun in doHandleIntent when the terms were not yet agreed.
     */
    @Subscribe
    public void onTosDecisionEvent(TosDecisionEvent event) {
        Timber.d("onTosDecisionEvent");
        if (event.mTosAccepted) {
            Timber.d("User has accepted TOS. Processing intent.");
            processIntent();
        } else {
            Timber.d("User has not accepted TOS. Finishing.");
            finish();
        }
    }

    /**
     * Acts only on a DOWNLOAD action for the item matching mObjectToDownload, and only while
     * events and foreground events can be handled. Passing null to the storage check queues
     * nothing here; onPermissionsGrantedEvent handles the same object if a grant event arrives.
     */
    @Subscribe
    public void onVideoItemMenuClicked(VideoItemMenuEvent event) {
        Timber.d("onVideoItemMenuEvent");
        if (!(canHandleEvent() && (event.mItem != null)))
            return;

        if (event.mMenuAction == Video2Util.VideoMenuAction.DOWNLOAD) {

                if ((mObjectToDownload != null) &&
                        (event.mItem.getId().equals(mObjectToDownload.getId()))) {

                    if(!canHandleForegroundEvent()) {
                        Timber.i("canHandleForegroundEvent false");
                        return;
                    }

                    // check the external storage permission
                    if(!isGrantedExternalStorage(null, R.string.permissions_description_dialog_download)) {
                        Timber.i("isGrantedExternalStorage false");
                        return;
                    }

                    if (canReachSamsungVRService(false, false)) {
                        // Begin download
                        ApplicationUtil.downloadVideoEvent(this, mObjectToDownload, downloadRepository2);
                        mObjectToDownload = null;

                        // go to download on activity
                        showMyDownloads();
                    } else {
                        Toast360.makeText(this, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
        }

    }

    /**
     * Ignores events for other ids. A fetched video is rejected if interactive, sent to the
     * purchase screen if it is premium and unpaid, parked if the repository is not ready, and
     * otherwise launched or offered for download. A null video shows a rights or not-found toast
     * and finishes. mVideoId is cleared at the end, so repeat events are ignored.
     */
    @Subscribe
    public void onVideoUpdatedEvent(VideoUpdatedEvent e) {
        Timber.d("onVideoUpdatedEvent videoId = " + e.mVideoId);
        if (null == mVideoId || !mVideoId.equals(e.mVideoId)) {
            return;
        }

        // Ends the progress state started in doHandleMediaIdFromRESTService; a parked event posts
        // it again when replayed.
        postEvent(new AsyncOperationEndedEvent());
        boolean finish = false;

        Video2 video2 = e.mVideo2;
        if (video2 != null) {
            if (video2.isInteractive()) {
                Timber.d("Unsupported interactive video: " + mVideoId + ", title: " + video2.getName());
                Toast360.makeText(IntentHandlerActivity.this, R.string.unsupported_video, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // The fetched video is registered in the service repository before any launch.
                serviceVideoRepository.addToVideoMap(video2);

                // Launch video player
                final VideoPlayData videoPlayData = VideoPlayData.newInstance(video2);
                // Premium content goes to the purchase screen unless it is already paid for or the
                // viewer owns it.
                if (video2.isPremiumContent() &&
                        !video2.isPremiumContentPaid() && !video2.isOwner()) {
                    Intent intent = new Intent(this, PremiumContentActivity.class);
                    intent.putExtra("video2.playdata", videoPlayData);
                    startActivity(intent);
                    finish();
                } else {
                    //make sure we have a download repository initialized
                    if (!downloadRepository2.isInitialized()) {
                        Timber.d("Waiting for download repository to initialize!");
                        // The early return skips the mVideoId reset at the bottom, which the
                        // replay depends on.
                        mPendingVideoUpdatedEvent = e;
                        // keep mVideoId so the event can be re-processed once the repository is ready
                        return;
                    } else {
                        if (m3DObject) {
                            // A 3D object with a streaming URL or local URI launches at once. One
                            // already downloaded or downloading opens the downloads screen.
                            // Otherwise a high-end GPU gets the download dialog, whose outcome
                            // arrives as a menu or declined event; any other device finishes.
                            if (video2.hasStreamingUrl() || video2.hasLocalUri()) {
                                // Go ahead and launch the unity activity
                                doLaunchUnityActivity(Object3DData.newInstance(video2));
                            } else {
                                // See if we have it downloaded
                                List<Video2> videos = downloadRepository2.getDownloadedAndDownloadingMedia();
                                // Membership depends on Video2 equality, so a fetched copy matches
                                // the repository entry only if equals treats them as the same
                                // media.
                                if (videos.contains(video2)) {
                                    showMyDownloads();
                                } else {
                                    if (Video360Application.isHighEndGPU()) {
                                        // Open the download dialog
                                        mObjectToDownload = video2;
                                        DialogUtil.openDownloadConfirmDialog(this, getSupportFragmentManager(), mObjectToDownload);
                                    } else {
                                        Timber.e("Device does not support downloaded 3D objects");
                                        finish();
                                    }
                                }
                            }
                        } else {
                            // Example: with no finished download, the player streams as
                            // MONO_EQUI_360 from mSeekTime. With a DOWNLOADED entry that has a
                            // local URI, the player uses that file, keeps the fetched video type
                            // and gets no seek time.
                            Video2 results = downloadRepository2.getVideo2(videoPlayData.getVideoId());
                            if (results == null || results.getDownloadState() != DownloadState.DOWNLOADED) {
                                Timber.d("Forcing streaming video to MONO_EQUI_360 (_mono360)");
                                videoPlayData.setVideoType(VideoType.MONO_EQUI_360);
                                videoPlayData.setSeekTimeSeconds(mSeekTime);
                            }

                            if (results != null && results.getDownloadState() == DownloadState.DOWNLOADED) {
                                String localUri = results.getLocalUri();
                                if (localUri != null) {
                                    videoPlayData.setUri(localUri);
                                }
                            }

                            videoPlayData.setChannelId("#Intent");
                            if (videoPlayData != null && videoPlayData.getVideoId() != null && videoPlayData.getName() != null) {
                                Timber.e("logvideostart c");
                                AnalyticsUtil.INSTANCE.logVideoStart(Video2Util.getAnalyticsVideoId(videoPlayData),
                                        videoPlayData.getName(),
                                        AnalyticsUtil.PathName.SHARE,
                                        AnalyticsUtil.PathName.NONE.getPath(),
                                        AnalyticsUtil.PathName.NONE.getPath());
                                AnalyticsUtil.INSTANCE.setCurrentPath(AnalyticsUtil.PathName.REFERRER);
                            }
                            doLaunchVideoPlayerActivity(videoPlayData);
                        }
                    }
                }
            }
        } else {
            // See if we have a rights status with a message
            Video2Util.VideoRight videoRights = e.mVideoRightStatus;
            // A rights status gives a specific message: unavailable on this platform, unavailable
            // in this region, or a generic unavailable message for any other status.
            if (videoRights != null) {
                int id;
                if (videoRights == Video2Util.VideoRight.NOT_AVAILABLE_ON_PLATFORM) {
                    Timber.d("Video not available for mobile platform");
                    id = R.string.video_rights_popupmsg_unavailable_on_your_phone;
                } else if (videoRights == Video2Util.VideoRight.NOT_AVAILABLE_IN_REGION) {
                    Timber.d("Video not available for region");
                    id = R.string.video_rights_popupmsg_unavailable_in_your_country;
                } else {
                    Timber.d("Video not available reason: " + e.mVideoRightStatus);
                    id = R.string.video_rights_popupmsg_unavailable;
                }
                Toast360.makeText(IntentHandlerActivity.this, id, Toast.LENGTH_LONG).show();
            } else {
                Timber.e("Fetching video details failed");
                // Without a rights status, the not-found text follows m3DObject, as set by the
                // request that produced this event.
                int id = m3DObject ? R.string.media_not_found : R.string.video_not_found;
                Toast360.makeText(IntentHandlerActivity.this, id, Toast.LENGTH_LONG).show();
            }
            // Only this null-video branch sets the flag; the other branches finish, park or launch
            // on their own.
            finish = true;
        }

        if (finish) {
            finish(); // error case
        }
        mVideoId = null;
    }
}
