/*
 * Static actions behind video menus and buttons: watch later, delete, download, edit, report,
 * share, purchase, preview and play all. processVideoItemMenuEvent routes a menu event to one of
 * them. Most read shared state from the Video360Application singleton, SyncSignInState,
 * AnalyticsUtil and NetworkMonitor. They report results by starting activities, showing toasts,
 * enqueueing Retrofit calls or posting events on the application's Otto bus. Watch-later and
 * report actions start SignInActivity when the user is signed out.
 */
package com.samsung.android.video360.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.video360.FlagVideoActivity;
import com.samsung.android.video360.PremiumContentActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.VideoItemActionCompletedEvent;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.event.ChannelRepositoryRefreshed;
import com.samsung.android.video360.event.DeleteConfirmClicked;
import com.samsung.android.video360.event.ShareEvent;
import com.samsung.android.video360.event.Video2ListItemClickedEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.service.GalleryVideosService;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.upload.EditVideoInfoActivity;
import com.samsung.android.video360.upload.VideoUploadMgr;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ApplicationUtil {
    /**
     * Path segments that getAuthorUrl puts before an id when building category, channel and
     * playlist share links.
     */
    private static final String UrlCategoryPrefix = "category";
    private static final String UrlChannelPrefix = "channel";
    private static final String UrlPlaylistPrefix = "playlist";

    /**
     * When signed out, starts SignInActivity for a result with request code 5, passing the video
     * and the current screen path, and returns without adding. Otherwise it adds the video to the
     * watch-later repository, tagged with the current analytics path.
     */
    public static void addToWatchLaterAction(FragmentActivity activity, Video2 item) {
        if (!SyncSignInState.INSTANCE.isSignedIn()) {
            String screenName = AnalyticsUtil.INSTANCE.getCurrentPath().getPath();
            activity.startActivityForResult(
                new Intent(activity.getApplicationContext(), SignInActivity.class)
                    .putExtra("video2", item)
                    .putExtra("Path", screenName),
                5);
            return;
        }

        Video360Application.getApplication().getWatchLaterRepository().addToWatchLater(item, AnalyticsUtil.INSTANCE.getCurrentPath());
    }

    /**
     * A null id returns at once, so the callback is never invoked in that case. Otherwise the
     * delete-model request is enqueued and its result arrives through the callback.
     */
    public static void deleteModelFromServerAction(String videoServerId, Callback<ResponseBody> responseBodyCallback) {
        Timber.d("deleteModelFromServerAction videoId = " + videoServerId);
        if (videoServerId == null) {
            return;
        }
        Video360Application.getApplication().getVideo360RestV2Service()
            .deleteModel(videoServerId).enqueue(responseBodyCallback);
    }

    /**
     * Starts the server delete asynchronously and cancels the local upload right away without
     * waiting for it; the server result is only logged. A null server id skips the server request
     * but still cancels the upload.
     */
    public static void deleteVideoCancelUpload(long resumeVideoUploadId, String videoUploadServerId) {
        Timber.d("Deleting upload " + resumeVideoUploadId + ", video server id " +
            videoUploadServerId);
        deleteVideoFromServerAction(videoUploadServerId, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.e("deleteVideoFromServerAction failed: " + t.toString());
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Timber.d("deleteVideoFromServerAction successful; videoId = " + videoUploadServerId);
                } else {
                    Timber.e("deleteVideoFromServerAction failed; code: " + response.code() + ", message: "
                        + response.message());
                }
            }
        });
        VideoUploadMgr.INSTANCE.cancelVideoUpload(resumeVideoUploadId);

    }

    /**
     * Same shape as deleteModelFromServerAction but calls the delete-video endpoint; a null id
     * means no request and no callback.
     */
    public static void deleteVideoFromServerAction(String videoServerId, Callback<ResponseBody> callback) {
        Timber.d("deleteVideoFromServerAction videoId = "+videoServerId);
        if (videoServerId==null) return;

        Video360Application.getApplication().getVideo360RestV2Service()
            .deleteVideo(videoServerId).enqueue(callback);
    }

    /**
     * Guards run in order: details not retrieved, then no size or no original JSON, then too
     * little storage. Each shows its own toast and stops. A null return from start is treated as a
     * failed start.
     */
    public static void downloadVideoEvent(Context context, Video2 item, DownloadRepository2 mDownloadRepository2) {
        Timber.i("DownloadVideoEvent() ");
        if (!item.getDetailsRetrieved()) {
            Toast360.makeText(context, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
            Timber.e("DownloadVideoEvent videoItem == null");
            return;
        }

        if (item.getDownloadSizeBytes() == 0 || item.getOriginalJSON() == null) {
            Toast360.makeText(context, R.string.download_start_error, Toast.LENGTH_SHORT).show();
            Timber.e("onDownloadViewClicked: has download size? " + (item
                .getDownloadSizeBytes() > 0) + ", has video info? "
                + (item.getOriginalJSON() != null));
            return;
        }
        if (!mDownloadRepository2.hasEnoughDeviceStorage(item)) {
            Toast360.makeText(context, R.string.insufficient_space_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mDownloadRepository2.start(context, item) == null) {
            Toast360.makeText(context, R.string.download_start_error, Toast.LENGTH_SHORT).show();
            Timber.e("onDownloadViewClicked: Error initiating download");
        }
    }

    /**
     * The intent uses ACTION_SEND, but setClass makes it explicit, so only EditVideoInfoActivity
     * receives it, in upload mode with play data carrying the given channel id.
     */
    public static void editAction(Context context, Video2 item, String channelId) {
        /** Don't go if server is not available */
        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            return;
        }
        VideoPlayData videoPlayData = VideoPlayData.newInstance(item);
        videoPlayData.setChannelId(channelId);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        shareIntent.putExtra("video2.playdata", videoPlayData);
        shareIntent.putExtra("uploadMode", true);
        shareIntent.setClass(context, EditVideoInfoActivity.class);
        context.startActivity(shareIntent);
    }

    /**
     * Treats getLocalUri as a file URI. URI.create throws on a malformed string, and the File
     * constructor rejects a URI that is not an absolute file URI.
     */
    public static void galleryDeleteEvent(Video2 item) {
        URI path = URI.create(item.getLocalUri());
        File fp = new File(path);
        new File(fp.getParent());
        Video360Application application = Video360Application.getApplication();
        Context context = application.getApplicationContext();

        // On a successful delete, asks GalleryVideosService to refresh with the end-refresh flag
        // and posts three bus events naming the item. A failed delete or a missing file only shows
        // a toast.
        if (fp.exists()) {
            boolean deleteDone = fp.delete();

            if (!deleteDone) {
                int deleteFailedMsg = R.string.video_delete_failed;
                Toast360.makeText(context,
                    DisplayHelper.getResources().getString(deleteFailedMsg),
                    Toast.LENGTH_SHORT).show();
            } else {
                int deleteSuccessMsg = R.string.video_delete_success;
                Toast360.makeText(context,
                    DisplayHelper.getResources().getString(deleteSuccessMsg),
                    Toast.LENGTH_SHORT).show();

                Intent intent = new Intent(context, GalleryVideosService.class);
                intent.setAction(GalleryVideosService.ACTION_REFRESH);
                intent.putExtra(Video360Application.getApplication().getApplicationContext()
                    .getString(R.string.IS_END_REFRESH), true);

                GalleryVideosService.enqueueWork(context, intent);

                Bus bus = application.getEventBus();
                bus.post(new VideoItemActionCompletedEvent(item.getId(), Video2Util.VideoMenuAction.DELETE));
                bus.post(new ChannelRepositoryRefreshed());
                bus.post(new DeleteConfirmClicked(item.getId()));
            }
        } else {
            Toast360.makeText(context,
                DisplayHelper.getResources().getString(R.string.video_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the external URL of a shared resource from its type prefix and id
     *
     */
    private static String getAuthorUrl(String playlistId, String prefix) {
        // Example: id "abc" with prefix "playlist" gives the external base URL followed by
        // /playlist/abc. A null or empty id gives null, and addPathSegment percent-encodes
        // characters such as "/" inside the id.
        if (!TextUtils.isEmpty(playlistId)) {
            HttpUrl.Builder builder = Video360Application.getApplication().getExtBaseUrl().newBuilder()
                .addPathSegment(prefix)
                .addPathSegment(playlistId);
            return builder.build().toString();
        }
        return null;
    }

    /**
     * originalTime is in epoch milliseconds. The MM/dd/yyyy skeleton is reordered to the default
     * locale's field order and separators, and the date is formatted in the default time zone.
     */
    public static String getLocalDate(long originalTime) {
        String datePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd/yyyy");
        SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
        return dateFormat.format(new Date(originalTime));
    }

    /**
     * Picks the channel's first available node and posts a Video2ListItemClickedEvent carrying it
     * and the channel id. An empty channel, or a node that yields no Video2, is only logged.
     */
    public static void playAllAction(Channel channel) {
        String channelId = channel.getId();
        Timber.d("ApplicationUtil call playAllAction for channel "+channelId);
        List<ChannelNode> nodes = channel.getNodes();
        String errMsg;
        if (nodes == null || nodes.isEmpty()) {
            errMsg = "Empty list: can't play all due no video in channel";
            Timber.i(errMsg + " for channelId = " + channelId);
            return;
        }

        /** Use first available node */
        ChannelNode node = Video2Util.getFirstAvailable(nodes);
        Video2 v2 = node == null ? null : node.castToVideo2();
        if (v2 == null) {
            errMsg = "ERROR: can't play all due problem receive video2";
            Timber.i(errMsg + " for channelId = " + channelId + ", channelNode = " + node);
            return;
        }

        /** Post video2 playdata to action */
        Video360Application application = Video360Application.getApplication();
        Bus bus = application.getEventBus();
        bus.post(new Video2ListItemClickedEvent(v2, channelId));
    }

    /**
     * Returns true when the action was handled here and false for any other action, so the caller
     * can handle those itself. SHARE also logs the share-intent selection here, on top of the
     * logging inside shareAction.
     */
    public static boolean processVideoItemMenuEvent(Context context, VideoItemMenuEvent event) {
        switch (event.mMenuAction) {
            case EDIT:
                editAction(context, event.mItem, event.mChannelId);
                break;
            case REPORT:
                reportVideoEvent(context, event.mItem);
                break;
            case SHARE:
                shareAction(context, event.mItem.getViewUrl(), event.mItem.getName(), ShareEvent.EVENT_TYPE.SHARE_VIDEO);
                AnalyticsUtil.INSTANCE.logShareIntentSelected(event.mItem.getId(), event.mItem.getName());
                break;
            case GALLERY_DELETE:
                galleryDeleteEvent(event.mItem);
                break;
            case REMOVE_FROM_WATCH_LATER:
                removeFromWatchLaterAction(context, event.mItem);
                break;
            case PURCHASE_VIDEO:
                purchaseVideoAction(context, event.mItem);
                break;
            case WATCH_PREVIEW:
                watchPreviewAction(context, event.mItem);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Opens PremiumContentActivity with the video's play data, then logs a BUY button event for
     * the current path.
     */
    public static void purchaseVideoAction(Context context, Video2 item) {
        Intent intent = new Intent(context, PremiumContentActivity.class);
        intent.putExtra("video2.playdata", VideoPlayData.newInstance(item));
        context.startActivity(intent);
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BUY, AnalyticsUtil.INSTANCE.getCurrentPath(), item);
    }

    /**
     * When signed out, SignInActivity is started and the confirmation dialog is still opened
     * afterwards. context must be a FragmentActivity for the cast to succeed.
     */
    public static void removeFromWatchLaterAction(Context context, Video2 item) {
        if (!SyncSignInState.INSTANCE.isSignedIn()) {
            String path = AnalyticsUtil.INSTANCE.getCurrentPath().getPath();
            Intent intent = new Intent(context, SignInActivity.class)
                    .putExtra("Path", path);
            context.startActivity(intent);
        }
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fm = activity.getSupportFragmentManager();
        DialogUtil.openRemoveWatchLaterConfirmDialog(context, fm, item);
    }

    /**
     * Checks run in order: null video, signed out (opens sign-in), details missing, already
     * flagged. Only when all pass does FlagVideoActivity open with the video id and the REPORT
     * click get logged.
     */
    public static void reportVideoEvent(Context context, Video2 videoToReport) {
        if (videoToReport == null)
            return;

        Timber.v("Flag button selected");
        /** Not signed in */
        if (!SyncSignInState.INSTANCE.isSignedIn()) {
            context.startActivity(new Intent(context, SignInActivity.class)
                    .putExtra("Path", AnalyticsUtil.INSTANCE.getCurrentPath()));
            return;
        }

        /** No details loaded */
        if (!videoToReport.getDetailsRetrieved()) {
            Toast360.makeText(context, R.string.action_cannot_reach_server, Toast.LENGTH_LONG).show();
            Timber.e("VideoItemToReport ReportVideoEvent reportVideoItem == null");
            return;
        }

        /** Already reported */
        if (videoToReport.getWasReported()) {
            Toast360.makeText(context, R.string.flag_video_error_already_flagged, Toast.LENGTH_LONG).show();
            Timber.e("VideoItemToReport ReportVideoEvent videoUserInfo.isFlagged()");
            return;
        }

        /** Perform Flag Action */
        Intent flagVideoIntent = new Intent(context, FlagVideoActivity.class)
                .putExtra("com.samsung.android.video360.VIDEO_ID", videoToReport.getId());
        context.startActivity(flagVideoIntent);
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.REPORT, AnalyticsUtil.INSTANCE.getCurrentPath(), videoToReport);
    }

    public static void shareAction(Context context, ShareEvent event) {
        shareAction(context, event.urlId, event.displayName, event.eventType);
    }

    /**
     * Example: SHARE_CREATOR with id "c1" and name "Nature" shares the external base URL plus
     * /channel/c1, with the subject "Nature - " followed by the app name. SHARE_VIDEO passes urlId
     * through unchanged as the URL.
     */
    public static void shareAction(Context context, String urlId, String displayName, ShareEvent.EVENT_TYPE eventType) {
        String url;
        String name;
        switch (eventType) {
            case SHARE_VIDEO:
                url = urlId;
                name = context.getString(R.string.share_video_subject_format_short, displayName);

                break;
            case SHARE_CATEGORY:
                url = getAuthorUrl(urlId, UrlCategoryPrefix);
                name = context.getString(R.string.share_video_subject_format_short, displayName);

                break;
            case SHARE_PLAYLIST:
                url = getAuthorUrl(urlId, UrlPlaylistPrefix);
                name = context.getString(R.string.share_video_subject_format_short, displayName);

                break;
            case SHARE_CREATOR:
                url = getAuthorUrl(urlId, UrlChannelPrefix);
                name = displayName + " - " + context.getString(R.string.launcher_app_name);

                break;
            default:
                // Any other event type still shares, using fixed placeholder text.
                url = "UNKNOWN_URL";
                name = "UNKNOWN_NAME";
                break;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
        // The chooser and the analytics log happen only when some app can handle a plain-text
        // send; otherwise only an error is logged.
        if (PackageManagerUtil.hasIntentHandler(context, shareIntent)) {

            /**
             * Let the user pick from the list of share targets
             * */
            Intent callIntent = Intent.createChooser(shareIntent,
                context.getString(R.string.share_app_chooser_title));

            // NEW_TASK lets the chooser start even when context is not an Activity.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.SHARE, AnalyticsUtil.INSTANCE.getCurrentPath());
        } else {
            Timber.e("ShareVideoEvent: Intent handler not found");
        }
    }


    /**
     * When premium content is paid, the video itself is played; otherwise its trailer, and nothing
     * when it has none. context must be an Activity.
     */
    public static void watchPreviewAction(Context context, Video2 downloadVideo) {
        VideoPlayData playData;
        if (downloadVideo.isPremiumContentPaid()) {
            playData = VideoPlayData.newInstance(downloadVideo);
        } else {
            Video2 trailerVideo = downloadVideo.getTrailerVideo();
            playData = VideoPlayData.newInstance(trailerVideo);
        }

        // Analytics records the original video even when its trailer is what plays.
        VideoGatekeeper.INSTANCE.doStartPlayerActivity(playData, (Activity) context);
        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.WATCH_PREVIEW, AnalyticsUtil.INSTANCE.getCurrentPath(), downloadVideo);
    }
}
