/*
 * Process-wide analytics recorder. Each public log method turns its arguments into alternating
 * name/value pairs and passes them to log. log adds the event name, time and current path, then
 * posts the event alone in a JSON array through the injected REST service, asynchronously. The
 * singleton also keeps cross-call state: the current and follow paths, thumbnails being gazed at,
 * break and buffering start times, and a lazily created VR collector session. Timed events need
 * their calls paired in order: setBreakPauseTime then setBreakResumeTime, logVideoBufferingBegin
 * then logVideoBufferingEnd, addVideo then removeVideo. The VR session starts on logVideoPlay,
 * pauses on logVideoPause, and is stopped and submitted on logVideoExited.
 */
package com.samsung.android.video360.util;

import android.app.Activity;
import android.os.Bundle;

import com.samsung.android.video360.HomeActivityOriginal;
import com.samsung.android.video360.SearchActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.TopChannelsActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.VideoPlayerTagActivity;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.model.Object3DData;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.profile.MyVideosActivity;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import io.alteno.vrtigoandroidlibrary.Alteno;
import io.alteno.vrtigoandroidlibrary.Pose;
import io.alteno.vrtigoandroidlibrary.Vector3;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Usage analytics: each log call becomes one JSON event (name, time, current path and its own
 * fields) that is posted to the app's REST service (/analytics/android).
 */
public enum AnalyticsUtil {
    /**
     * The constructor runs once, on first use of the enum, and injects from the application
     * component, so the application must exist by then.
     */
    INSTANCE;

    /**
     * The VR analytics collector's address (a system property, else a stored preference of this
     * name); without it the library's own address is used.
     */
    public static final String ALTENO_COLLECTOR_URL_SETTING = "alteno.collector_url";

    /**
     * Sent as the "button" field via name(), so the constant names are the values the server sees.
     */
    public enum ButtonName {
        BACK, BUY, CANCEL, CLEAR_HISTORY, COMMENT_POST, DELETE_CAPTURE, DISLIKE, DOWNLOAD, FILTER, FLOAT_CAPTURE,
        FLOAT_LIVE_BROADCASTING, FOLLOW, FULLSCREEN_OFF, FULLSCREEN_ON, INTENT_TO_BUY, LIKE, MOTION_VIEW_TOGGLE_OFF,
        MOTION_VIEW_TOGGLE_ON, NOTIFICATION, REPORT, SHARE, SHARE_CAPTURE, SHARE_CAPTURE_INSTAGRAM, UNFOLLOW,
        VIEWONGEARVR, WATCH_LATER, WATCH_PREVIEW
    }

    /**
     * Sent as the "page" field via name().
     */
    public enum Page {
        CATEGORIES, DOWNLOADS, FOLLOWERS, FOLLOWING, GALLERY, MEDIASERVERS, MEDIA_FILES, NOTIF_CONFIRMATION,
        PP_DETAILS, PURCHASES, SEARCH, SIGNIN, TERMS_CONDITIONS, TERMS_DETAILS, TOP_CHANNEL, UPDATE_SW_PAGE, UPLOADS,
        WATCH_LATER
    }

    /**
     * The wire form of each path is its lowercased name, so TOP_CHANNELS is sent as
     * "top_channels".
     */
    public enum PathName {
        APP_START, CAPTURE_PREVIEW, CATEGORIES, CATEGORYCHOOSER, CHANNEL_FOLLOWING_RECOMMEND, DEFAULTBGIMAGES, DOWNLOAD,
        EDITUPLOADINFO, EDITVIDEOINFO, EDIT_MYVIDEO, EXPLORE, FOLLOWERS, FOLLOWING, GALLERY, HOME, IMAGEVIEWER,
        INITIAL_RECOMMEND, LOBBY, LOCATIONTOS, MAPINFO, MEDIASERVERS, MEDIA_FILES, MIRRORING, MYCHANNEL, MYVIDEOS, NEXT,
        NONE, NOTIFICATION, ONBOARDING, PLAYLIST, PREV, PREV_NEXT, PROFILE, PURCHASES, REFERRER, RELATEDVIDEOS, REPLAY,
        SEARCH, SETTINGS, SHARE, SUB_CHANNEL, TIME_OUT, TOP_CHANNELS, UNKNOWN, UPLOAD, USER_PROFILE, VIDEO,
        VIDEOPLAYERINFO, VIDEOPLAYERTAG, VIDEOPLAYER_3DOT, VIDEO_TAG, WATCH_LATER;

        public String getPath() {
            return name().toLowerCase();
        }

        /**
         * The path whose string is the given value, or UNKNOWN.
         */
        public static PathName getByValue(String value) {
            // A linear, case-sensitive match against the lowercased names: "search" gives SEARCH,
            // while "SEARCH" or null gives UNKNOWN.
            for (PathName pathName : values()) {
                if (pathName.getPath().equals(value)) {
                    return pathName;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * Sent as the "source" field of a Search event via name().
     */
    public enum SearchSource {
        DEFAULT, HISTORY, KEYWORD, VIDEO_TAG
    }

    public enum Type {
        HW, SW;

        /**
         * Returns the constant's name unchanged, such as "HW".
         */
        public String getType() {
            return name();
        }
    }

    /**
     * Immutable value read only by logSignEvent. With the two-argument constructor the user id is
     * null, so "userId" is left out of the event.
     */
    public static class SignInEvent {
        public enum Action {SIGN_IN, SIGN_OUT, SUCCESS, ERROR}

        final Action mAction;
        final SyncSignInState.AccountType mAccountType;
        final String mUserId;

        public SignInEvent(Action action, SyncSignInState.AccountType accountType) {
            this(action, accountType, null);
        }

        public SignInEvent(Action action, SyncSignInState.AccountType accountType, String userId) {
            mAction = action;
            mAccountType = accountType;
            mUserId = userId;
        }
    }

    /**
     * Head orientation sampled by the renderer.
     */
    public static class AltenoPose implements Pose {
        /**
         * Starts at (0,0,0). The setter swaps in a new vector rather than changing one, and both
         * methods lock this pose, so the reader always gets the last vector set.
         */
        private Vector3 mVector3 = new Vector3(0f, 0f, 0f);

        public synchronized void setVector3(float x, float y, float z) {
            mVector3 = new Vector3(x, y, z);
        }

        @Override
        public synchronized Vector3 getCurrentPoseEulerAngles() {
            return mVector3;
        }
    }

    /**
     * The visible time of one thumbnail: the start is stamped at construction, and removeVideo
     * subtracts it from the removal time.
     */
    private static class GazedVideo {
        final Video2 mVideo;
        final String mPath;
        final long mStartTime;

        GazedVideo(Video2 video, String path) {
            mVideo = video;
            mPath = path;
            mStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Set by the inject call in the constructor; log checks video360RestService for null and then
     * only writes to the debug log.
     */
    @Inject
    Video360RestService video360RestService;
    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    Video360HeaderConfig mVideo360HeaderConfig;
    @Inject
    ServiceVideoRepository serviceVideoRepository;

    /**
     * The one pose handed to the collector session; renderers update it through getAltenoPose.
     */
    private final AltenoPose mAltenoPose = new AltenoPose();
    private Alteno mAlteno;
    /**
     * True from the start in logVideoPlay until a pause or exit, so repeated play events never
     * start the session twice.
     */
    private boolean mAltenoCollecting;
    /**
     * Keyed by video id; only the first add of an id counts until it is removed.
     */
    private final Map<String, GazedVideo> mGazedVideos = new HashMap<>();
    /**
     * Begins as NONE, so events logged before any path is set carry "none" as currentPath.
     */
    private PathName mCurrentPath = PathName.NONE;
    /**
     * Read only by logFollow and logUnfollow, apart from the setter.
     */
    private PathName mCurrentFollowPath = PathName.NONE;
    private boolean mPlayingVideo;
    /**
     * Holds a millisecond timestamp; 0 means no break is pending.
     */
    private long mBreakPauseTime;
    /**
     * Holds a millisecond timestamp; 0 means no buffering is pending.
     */
    private long mBufferingStartTime;

    AnalyticsUtil() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public static AnalyticsUtil getInstance() {
        return INSTANCE;
    }

    public PathName getCurrentPath() {
        return mCurrentPath;
    }

    public void setCurrentPath(PathName pathName) {
        mCurrentPath = pathName;
    }

    public void setCurrentFollowPath(PathName pathName) {
        mCurrentFollowPath = pathName;
    }

    /**
     * Sets the current path from the screen the user is on.
     */
    public void updatePathFromActivity(Activity activity) {
        // The checks run in order and the first instanceof match wins; any other activity leaves
        // the current path unchanged.
        if (activity instanceof HomeActivityOriginal) {
            mCurrentPath = PathName.HOME;
        } else if (activity instanceof SearchActivity) {
            mCurrentPath = PathName.SEARCH;
        } else if (activity instanceof TopChannelsActivity) {
            mCurrentPath = PathName.TOP_CHANNELS;
        } else if (activity instanceof VideoPlayerTagActivity) {
            mCurrentPath = PathName.VIDEOPLAYERTAG;
        } else if (activity instanceof VideoPlayerActivity) {
            mCurrentPath = PathName.VIDEOPLAYERINFO;
        } else if (activity instanceof MyVideosActivity) {
            mCurrentPath = PathName.MYVIDEOS;
        }
    }

    public String getPurpose(PathName pathName) {
        // A null path becomes "none", so the "path" field is still sent.
        return pathName == null ? PathName.NONE.getPath() : pathName.getPath();
    }

    public AltenoPose getAltenoPose() {
        return mAltenoPose;
    }

    /**
     * The VR analytics session of this run, made once the client check allows it; null otherwise.
     */
    private Alteno getAlteno() {
        // Created at most once per process; while NetworkMonitor.isAlteno() is false, this returns
        // null and checks again on the next call.
        if (mAlteno == null && NetworkMonitor.INSTANCE.isAlteno()) {
            Video360Application application = Video360Application.getApplication();
            String collectorUrl = application.readSetting(ALTENO_COLLECTOR_URL_SETTING, null);
            if (collectorUrl != null) {
                // The server address is set before the session is built, so the new session uses
                // it.
                Alteno.setServerUrl(collectorUrl);
            }
            mAlteno = new Alteno(application, mAltenoPose);
        }
        return mAlteno;
    }

    public void setPlayingVideo(boolean playing) {
        mPlayingVideo = playing;
    }

    public void setBreakPauseTime(long time) {
        mBreakPauseTime = time;
    }

    /**
     * Logs how long the player was left in the background, if a break was started.
     */
    public void setBreakResumeTime() {
        // Integer division gives whole seconds: a pause at 10000 ms resumed at 100500 ms logs 90.
        // Resetting to 0 stops a second resume from logging again.
        if (mBreakPauseTime > 0) {
            log("VideoBreak", "duration", (System.currentTimeMillis() - mBreakPauseTime) / 1000, "playing", mPlayingVideo);
            mBreakPauseTime = 0;
        }
    }

    public void addVideo(Video2 video, String path) {
        // A null video is ignored, and a repeated id keeps its first start time and path.
        if (video != null && !mGazedVideos.containsKey(video.getId())) {
            mGazedVideos.put(video.getId(), new GazedVideo(video, path));
        }
    }

    /**
     * Logs the time the thumbnail was on screen; type 1 is scrolled out, 0 is recycled.
     */
    public void removeVideo(String videoId, int type) {
        // An unknown id logs nothing. The duration is in milliseconds: added at 1000 and removed
        // at 4500 gives 3500.
        GazedVideo gazed = mGazedVideos.remove(videoId);
        if (gazed != null) {
            log("GazingThumbnail", "videoId", videoId, "name", gazed.mVideo.getName(), "videoPath", gazed.mPath,
                    "duration", System.currentTimeMillis() - gazed.mStartTime, "type", type);
        }
    }

    public void logButton(ButtonName buttonName) {
        // Uses the path current at call time.
        logButton(buttonName, mCurrentPath, null, null, null, null);
    }

    public void logButton(ButtonName buttonName, PathName pathName) {
        logButton(buttonName, pathName, null, null, null, null);
    }

    public void logButton(ButtonName buttonName, PathName pathName, Video2 video) {
        // With a null video, both id and name are omitted from the event.
        logButton(buttonName, pathName, video == null ? null : video.getId(), video == null ? null : video.getName(), null, null);
    }

    public void logButton(ButtonName buttonName, PathName pathName, Object3DData objectData, String mediaType, String filePath) {
        // For a 3D object, the title goes out as "name", the media type as "value" and the file
        // path as "type".
        logButton(buttonName, pathName, objectData == null ? null : objectData.getId(),
                objectData == null ? null : objectData.getTitle(), mediaType, filePath);
    }

    public void logButton(ButtonName buttonName, PathName pathName, String id, String name, String value, String type) {
        // A null button is omitted, while a null path is still sent as "none".
        log("Button", "button", buttonName == null ? null : buttonName.name(), "path", getPurpose(pathName), "id", id,
                "name", name, "value", value, "type", type);
    }

    public void logPageView(Page page, PathName pathName) {
        logPageView(page, pathName, null, null, null);
    }

    public void logPageView(Page page, PathName pathName, String value1, String value2, String value3) {
        // page must be non-null, since its name() is read directly; the three values are optional.
        log("PageView", "page", page.name(), "path", getPurpose(pathName), "value1", value1, "value2", value2,
                "value3", value3);
    }

    public void logEula(boolean agreed) {
        log("Eula", "agreed", agreed);
    }

    public void logSearch(SearchSource source, String keyword) {
        // source must be non-null; a null keyword is simply omitted.
        log("Search", "source", source.name(), "keyword", keyword);
    }

    public void logSignEvent(SignInEvent event) {
        // The event and its action are required; the account type and user id are optional.
        log("SignIn", "action", event.mAction.name(),
                "accountType", event.mAccountType == null ? null : event.mAccountType.name(), "userId", event.mUserId);
    }

    public void logCurrentNotificationSetting() {
        log("NotificationSetting", "marketing", CustomPreferenceManager.isAgreeMarketingEvents());
    }

    public void logNotification(String action, Bundle notification) {
        // The caller's action string becomes the event name itself, and the Bundle is sent in its
        // toString form.
        log(action, "notification", notification == null ? null : notification.toString());
    }

    public void logInstallReferrer(String source, String medium, String term, String content, String campaign) {
        log("InstallReferrer", "source", source, "medium", medium, "term", term, "content", content,
                "campaign", campaign);
    }

    public void logSharedIntentReceived(String uri) {
        log("SharedIntentReceived", "uri", uri);
    }

    public void logShareIntentSelected(String id, String name) {
        log("ShareIntentSelected", "id", id, "name", name);
    }

    public void logFollow(String id, String creatorName, String categoryName) {
        // The path comes from mCurrentFollowPath, not from the current path, so callers set it
        // with setCurrentFollowPath first.
        log("Follow", "id", id, "creator", creatorName, "category", categoryName, "path", getPurpose(mCurrentFollowPath));
    }

    public void logUnfollow(String id, String creatorName, String categoryName) {
        log("Unfollow", "id", id, "creator", creatorName, "category", categoryName, "path", getPurpose(mCurrentFollowPath));
    }

    public void logFlicking(String where, String direction) {
        log("Flicking", "where", where, "direction", direction);
    }

    public void logTabSelected(String fromTab, String toTab) {
        log("TabSelected", "from", fromTab, "to", toTab);
    }

    public void logBannerClicked(String bannerType, String packageName, String name, int position) {
        // position is a primitive, so it is always sent, unlike the nullable strings.
        log("BannerClicked", "bannerType", bannerType, "package", packageName, "name", name, "position", position);
    }

    public void logBannerChannelButton(String channelId, String channelName, String button) {
        log("BannerChannelButton", "channelId", channelId, "channelName", channelName, "button", button);
    }

    public void logVideoReaction(String videoId, String reaction) {
        log("VideoReaction", "videoId", videoId, "reaction", reaction);
    }

    public void logFlagged(Video2 video, String reason) {
        log("Flagged", "videoId", video == null ? null : video.getId(), "reason", reason);
    }

    public void logDeletedVideo(Video2 video) {
        log("DeletedVideo", "videoId", video == null ? null : video.getId());
    }

    public void logDownloadCanceled(Video2 video) {
        log("DownloadCanceled", "videoId", video == null ? null : video.getId());
    }

    public void logDownloadCompleted(Video2 video, String duration, String reason) {
        log("DownloadCompleted", "videoId", video == null ? null : video.getId(), "duration", duration, "reason", reason);
    }

    public void logExternalUploadRequested(String uri) {
        log("ExternalUploadRequested", "uri", uri);
    }

    public void logExternalUploadFinished(String uri, String videoId, String result) {
        log("ExternalUploadFinished", "uri", uri, "videoId", videoId, "result", result);
    }

    public void logUploadPreflight(String uri, boolean preflightOk, String reason) {
        // The ok flag is always sent; reason is sent only when it is non-null.
        log("UploadPreflight", "uri", uri, "ok", preflightOk, "reason", reason);
    }

    public void logVideoStart(String videoId, String name, PathName startPath, String channelName, String channelId) {
        log("VideoStart", "videoId", videoId, "name", name, "path", getPurpose(startPath), "channelName", channelName,
                "channelId", channelId);
    }

    public void logVideoAutoPlay(String videoId, String channelId) {
        log("VideoAutoPlay", "videoId", videoId, "channelId", channelId);
    }

    public void logVideoPlay(VideoPlayData videoPlayData, long position, String purpose) {
        // The server event goes out first; the VR session starts only if it exists and is not
        // already collecting.
        log("VideoPlay", "videoId", Video2Util.getAnalyticsVideoId(videoPlayData), "position", position, "purpose", purpose);
        Alteno alteno = getAlteno();
        if (alteno != null && !mAltenoCollecting) {
            alteno.start(Video2Util.getAnalyticsVideoId(videoPlayData), position);
            mAltenoCollecting = true;
        }
    }

    public void logVideoPause(String videoId) {
        log("VideoPause", "videoId", videoId);
        // Uses the field, not getAlteno(), so a pause never creates a session.
        if (mAlteno != null && mAltenoCollecting) {
            mAlteno.pause();
            mAltenoCollecting = false;
        }
    }

    public void logSeekTo(String videoId, String location) {
        log("SeekTo", "videoId", videoId, "location", location);
    }

    public void logVideoBufferingBegin() {
        // A new begin overwrites an earlier one that had no end.
        mBufferingStartTime = System.currentTimeMillis();
    }

    public void logVideoBufferingEnd(long position) {
        // An end without a begin logs nothing. The duration is in milliseconds: begin at 2000 and
        // end at 2750 gives 750.
        if (mBufferingStartTime > 0) {
            log("VideoBuffering", "position", position, "duration", System.currentTimeMillis() - mBufferingStartTime);
            mBufferingStartTime = 0;
        }
    }

    public void logTimeToPlayback(VideoPlayData videoPlayData, long position, String seconds, int type) {
        log("TimeToPlayback", "videoId", Video2Util.getAnalyticsVideoId(videoPlayData), "position", position,
                "seconds", seconds, "type", type);
    }

    public void logSubtitleChange(VideoPlayData videoPlayData, long position, int subtitleCount, String language) {
        log("SubtitleChange", "videoId", Video2Util.getAnalyticsVideoId(videoPlayData), "position", position,
                "count", subtitleCount, "language", language);
    }

    public void logVideoExited(VideoPlayData videoPlayData, long timeWatched, long totalPlayTime, String path) {
        // The session object is kept after submitting, so the next logVideoPlay starts it again.
        log("VideoExited", "videoId", Video2Util.getAnalyticsVideoId(videoPlayData), "timeWatched", timeWatched,
                "totalPlayTime", totalPlayTime, "path", path);
        // What was collected for the video goes to the collector.
        if (mAlteno != null) {
            // Collection stops and the flag is cleared before submitting, so the next play calls
            // start rather than skipping it.
            mAlteno.stop();
            mAltenoCollecting = false;
            mAlteno.submit();
        }
    }

    public void logException(VideoPlayData videoPlayData, long position, String message, String stackTrace) {
        log("PlayerException", "videoId", Video2Util.getAnalyticsVideoId(videoPlayData), "position", position,
                "message", message, "stackTrace", stackTrace);
    }

    public void logViewObject(Object3DData objectData, String path, boolean isStreaming) {
        // The logObject wrappers share the object id, title and streaming prefix and add their own
        // pairs after it.
        logObject("ViewObject", objectData, isStreaming, "path", path);
    }

    public void logObjectViewTime(Object3DData objectData, String path, boolean isStreaming, long viewTime) {
        logObject("ObjectViewTime", objectData, isStreaming, "path", path, "viewTime", viewTime);
    }

    public void logObjectAction(String action, Object3DData objectData, boolean isStreaming) {
        logObject("ObjectAction", objectData, isStreaming, "action", action);
    }

    public void logLoadObjectFailed(Object3DData objectData, String reason, boolean isStreaming) {
        logObject("LoadObjectFailed", objectData, isStreaming, "reason", reason);
    }

    public void logViewObjectCapture(Object3DData objectData, String mediaType, String filePath, boolean isStreaming) {
        logObject("ViewObjectCapture", objectData, isStreaming, "mediaType", mediaType, "file", filePath);
    }

    public void logCaptureWithObject(Object3DData objectData, String mediaType, String filePath, long recordTime,
                                     boolean isStreaming) {
        logObject("CaptureWithObject", objectData, isStreaming, "mediaType", mediaType, "file", filePath,
                "recordTime", recordTime);
    }

    public void logObjectCaptureDeleted(Object3DData objectData, String mediaType, String filePath, boolean isStreaming) {
        logObject("ObjectCaptureDeleted", objectData, isStreaming, "mediaType", mediaType, "file", filePath);
    }

    public void logShareObjectCapture(Object3DData objectData, String mediaType, String filePath, String packageName,
                                      boolean isStreaming) {
        logObject("ShareObjectCapture", objectData, isStreaming, "mediaType", mediaType, "file", filePath,
                "package", packageName);
    }

    private void logObject(String event, Object3DData objectData, boolean isStreaming, Object... keyValues) {
        // Six slots hold the three shared pairs, and the event's pairs are copied in after them:
        // four extra values make an array of ten.
        Object[] all = new Object[keyValues.length + 6];
        all[0] = "objectId";
        all[1] = objectData == null ? null : objectData.getId();
        all[2] = "title";
        all[3] = objectData == null ? null : objectData.getTitle();
        all[4] = "streaming";
        all[5] = isStreaming;
        System.arraycopy(keyValues, 0, all, 6, keyValues.length);
        log(event, all);
    }

    /**
     * Builds the event from name/value pairs (null values are left out) and posts it.
     */
    private void log(String event, Object... keyValues) {
        // A JSONException drops the whole event after it is logged; nothing is posted.
        JSONObject json = new JSONObject();
        try {
            json.put("event", event);
            json.put("time", System.currentTimeMillis());
            // currentPath always comes from mCurrentPath, separate from any "path" pair the caller
            // passes.
            json.put("currentPath", mCurrentPath.getPath());
            // Pairs are read two at a time, and an odd trailing key is ignored: with five values,
            // pairs start at 0 and 2, and index 4 is skipped.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                // Null values are skipped, so their keys are absent rather than sent as null.
                if (keyValues[i + 1] != null) {
                    json.put((String) keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "log: " + event);
            return;
        }
        Timber.d("Analytics " + json);
        // Without the service the event goes only to the debug log.
        if (video360RestService == null) {
            return;
        }
        // Each event is posted alone, as a one-element array.
        JSONArray events = new JSONArray();
        events.put(json);
        // enqueue returns at once. The callbacks only log a non-success code or failure, and the
        // event is not retried.
        video360RestService.postAnalytics(events).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    Timber.w("postAnalytics: code " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.w("postAnalytics failed: " + t);
            }
        });
    }
}
