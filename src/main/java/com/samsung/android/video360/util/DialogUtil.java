/*
 * Opens the app's confirmation and notice dialogs through a FragmentManager and carries out the
 * chosen action. Each open method dismisses any dialog already shown under its tag, then builds a
 * new GenericDialogFragment and shows it under that same tag, so repeated calls replace the old
 * dialog instead of stacking. Settings, network and unfollow prompts hand button clicks to the
 * caller's listener, while the delete, download and watch-later prompts build their own listeners
 * that call ApplicationUtil, the repositories or the event bus. Server deletes report their
 * outcome through toasts and bus events from Retrofit callbacks.
 */
package com.samsung.android.video360.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.video360.R;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.adapter.VideoItemActionCompletedEvent;
import com.samsung.android.video360.adapter.VideoItemMenuEvent;
import com.samsung.android.video360.event.ChannelRepositoryRefreshed;
import com.samsung.android.video360.event.DeleteConfirmClicked;
import com.samsung.android.video360.event.DownloadDeclinedEvent;
import com.samsung.android.video360.fragment.AccountDeactivatedDialog;
import com.samsung.android.video360.fragment.CancelOnBackDialogFragment;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.upload.EditVideoInfoActivity;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * This is a helper class to handle generic dialogs. Consider checking it out before implementing a new dialog.
 */
public class DialogUtil {

    /**
     * Each constant is a FragmentManager tag that one open method both looks up and shows under.
     * Model and video delete dialogs share DELETE_CONFIRM, so opening either dismisses any visible
     * one of the other.
     */
    private static final String CHANGE_LOCATION_SETTINGS = "CHANGE_LOCATION_SETTINGS";
    private static final String CHANGE_WIFI_SETTINGS = "CHANGE_WIFI_SETTINGS";
    public static final String DELETE_CONFIRM = "DELETE_CONFIRM";
    private static final String DELETE_UPLOAD_CONFIRM = "DELETE_UPLOAD_CONFIRM";
    private static final String DISCARD_YOUR_CHANGE = "DISCARD_YOUR_CHANGE";
    private static final String DOWNLOAD_TO_VIEW = "DOWNLOAD_TO_VIEW";
    private static final String NO_NETWORK_CONNECTION = "NO_NETWORK_CONNECTION";
    private static final String NO_WIFI_CONNECTION = "NO_WIFI_CONNECTION";
    private static final String REMOVE_DOWNLOAD_CONFIRM = "REMOVE_DOWNLOAD_CONFIRM";
    public static final String REMOVE_WATCH_LATER_CONFIRM = "REMOVE_WATCH_LATER_CONFIRM";
    public static final String ACCOUNT_DEACTIVATED = "ACCOUNT_DEACTIVATED";
    private static final String TAG_GEAR_VR_DOWNLOAD = "GEAR_VR_DOWNLOAD";
    private static final String UNFOLLOW_CONFIRM = "UNFOLLOW_CONFIRM";

    /**
     * Page opened by the download dialog's OK button, in the app named on the intent when it is
     * installed, otherwise in whatever handles the link.
     */
    private static final String SAMSUNG_VR_OCULUS_URL = "https://www.oculus.com/experiences/gear-vr/837075486363650/";

    /**
     * Dismisses the discard dialog if one is showing under its tag and does nothing otherwise;
     * manager must not be null here.
     */
    public static void hideDiscardYourChangeDialog(FragmentManager manager) {
        GenericDialogFragment discardYourChangeDialog = (GenericDialogFragment) manager.findFragmentByTag(DISCARD_YOUR_CHANGE);
        if (discardYourChangeDialog != null) {
            discardYourChangeDialog.dismiss();
        }
    }

    /**
     * A null manager shows nothing. Any dialog under this tag must be an AccountDeactivatedDialog,
     * as the cast assumes.
     */
    public static void openAccountDeactivatedDialog(FragmentManager manager) {
        if (manager == null) {
            return;
        }

        AccountDeactivatedDialog accountDeactivatedDialog = (AccountDeactivatedDialog) manager.findFragmentByTag(ACCOUNT_DEACTIVATED);

        if(accountDeactivatedDialog != null) {
            accountDeactivatedDialog.dismiss();
        }

        // With a non-null manager a fresh dialog is always shown, even right after dismissing an
        // old one.
        AccountDeactivatedDialog.newInstance().show(manager, ACCOUNT_DEACTIVATED);
    }

    /**
     * Shows the location settings prompt; the caller's listener gets the button callbacks and
     * decides what opening settings means.
     */
    public static void openChangeLocationSettingsDialog(Context context, FragmentManager manager, GenericDialogFragment.Listener listener) {
        GenericDialogFragment changeLocationSettingsDialog = (GenericDialogFragment) manager.findFragmentByTag(CHANGE_LOCATION_SETTINGS);
        if (changeLocationSettingsDialog != null) {
            changeLocationSettingsDialog.dismiss();
        }
        String message = context.getString(R.string.change_location_settings_dialog_body);
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(
                context.getString(R.string.change_location_settings_heading),
                message, R.string.cancel, R.string.location_settings, listener);
        dialog.show(manager, CHANGE_LOCATION_SETTINGS);
    }

    /**
     * Same pattern as the location prompt, with the Wi-Fi heading, body and button text.
     */
    public static void openChangeWifiSettingsDialog(Context context, FragmentManager manager, GenericDialogFragment.Listener listener) {
        GenericDialogFragment changeWifiSettingsDialog = (GenericDialogFragment) manager.findFragmentByTag(CHANGE_WIFI_SETTINGS);
        if (changeWifiSettingsDialog != null) {
            changeWifiSettingsDialog.dismiss();
        }
        String message = context.getString(R.string.change_wifi_settings_dialog_body);
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(
                context.getString(R.string.change_wifi_settings_heading),
                message, R.string.cancel, R.string.wifi_settings, listener);
        dialog.show(manager, CHANGE_WIFI_SETTINGS);
    }

    /**
     * Shared by the three delete prompts. title is used only as the fragment tag, since the dialog
     * has no heading, and isObject picks the body text; for example (DELETE_CONFIRM, true) from
     * the model delete gives object_delete_confirmation. A null manager shows nothing.
     */
    private static void openDeleteConfirmDialog(Context context, FragmentManager manager, String title, GenericDialogFragment.Listener listener, boolean isObject) {
        if (manager == null) {
            return;
        }
        // Looks up by the tag passed as title, so a second delete prompt of the same kind replaces
        // the first.
        GenericDialogFragment deleteConfirmDialog = (GenericDialogFragment) manager.findFragmentByTag(title);
        if (deleteConfirmDialog != null) {
            deleteConfirmDialog.dismiss();
        }

        String message = isObject?context.getString(R.string.object_delete_confirmation): context.getString(R.string.video_delete_confirmation_new);

        // Body and two button labels only; the heading slot is null.
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(null, message, R.string.cancel, R.string.video_delete, listener);
        dialog.show(manager, title);
    }

    /**
     * On OK, asks the server to delete the model with videoId; the anonymous Callback reports the
     * result, and Cancel does nothing.
     */
    public static void openDeleteModelConfirmDialog(Context context, FragmentManager manager, String videoId) {
        openDeleteConfirmDialog(context, manager, DELETE_CONFIRM, new GenericDialogFragment.Listener() {
            @Override
            public void onOkClicked() {
                ApplicationUtil.deleteModelFromServerAction(videoId, new Callback<ResponseBody>() {

                    // Formats the failure text with the given code, where -1 means no status was
                    // available.
                    private void showFailure(int errorMessage) {
                        Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                                DisplayHelper.getResources().getString(R.string.object_delete_failed, errorMessage),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e("doDeleteModel failed: " + t.toString());
                        // A failed call carries no server status, hence -1.
                        showFailure(-1);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // On success the toast is shown first, then the bus gets
                        // VideoItemActionCompletedEvent with the DELETE action for this id.
                        if (response.isSuccessful()) {
                            Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                                    DisplayHelper.getResources().getString(R.string.object_delete_success),
                                    Toast.LENGTH_SHORT).show();
                            Bus bus = Video360Application.getApplication().getEventBus();

                            bus.post(new VideoItemActionCompletedEvent(videoId, Video2Util.VideoMenuAction.DELETE));
                            // The context captured at open time decides extra cleanup: from the
                            // player, that activity is finished and ChannelRepositoryRefreshed is
                            // posted.
                            if(context instanceof VideoPlayerActivity) {
                                ((VideoPlayerActivity)context).finish();
                                bus.post(new ChannelRepositoryRefreshed());
                            }

                            // DeleteConfirmClicked goes out last, after any finish() and refresh,
                            // carrying the same videoId.
                            bus.post(new DeleteConfirmClicked(videoId));
                        } else {
                            Timber.e("doDeleteModel failed; code: " + response.code() + ", message: " + response.message());

                            // The error body is parsed as JSON, and a null result keeps status at
                            // -1. For example, body {"status":403} shows 403, while a body without
                            // that key also gives -1 through optInt's default.
                            JSONObject json = RetrofitUtil.getBodyJson(response.errorBody());

                            int status = -1;
                            String message;
                            if (json != null) {
                                status = json.optInt("status", -1);
                                message = json.optString("error", null);
                            }
                            showFailure(status);
                        }
                    }
                });
            }

            @Override
            public void onCancelClicked() {
            }
        }, true);
    }

    /**
     * On OK, cancels the upload and deletes it by both its local id and server id. There is no
     * result callback here, and the video delete body text is used.
     */
    public static void openDeleteUploadConfirmDialog(Context context, FragmentManager manager, long videoUploadId, String videoUploadServerId) {
        openDeleteConfirmDialog(context, manager, DELETE_UPLOAD_CONFIRM, new GenericDialogFragment.Listener() {
            @Override
            public void onOkClicked() {
                ApplicationUtil.deleteVideoCancelUpload(videoUploadId, videoUploadServerId);
            }

            @Override
            public void onCancelClicked() {
            }
        }, false);
    }

    /**
     * Same flow as the model delete but with video strings and the video delete call; success also
     * finishes EditVideoInfoActivity when the dialog was opened from it.
     */
    public static void openDeleteVideoConfirmDialog(Context context, FragmentManager manager, String videoId) {
        openDeleteConfirmDialog(context, manager, DELETE_CONFIRM, new GenericDialogFragment.Listener() {
            @Override
            public void onOkClicked() {
                ApplicationUtil.deleteVideoFromServerAction(videoId, new Callback<ResponseBody>() {

                    private void showFailure(int errorMessage) {
                        Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                                DisplayHelper.getResources().getString(R.string.video_delete_failed, errorMessage),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Timber.e("doDeleteVideo failed: " + t.toString());
                        showFailure(-1);
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                                    DisplayHelper.getResources().getString(R.string.video_delete_success),
                                    Toast.LENGTH_SHORT).show();
                            Bus bus = Video360Application.getApplication().getEventBus();

                            // Events go out in this order: item-deleted event, then an optional
                            // screen close and refresh, then DeleteConfirmClicked.
                            bus.post(new VideoItemActionCompletedEvent(videoId, Video2Util.VideoMenuAction.DELETE));
                            if(context instanceof VideoPlayerActivity) {
                                ((VideoPlayerActivity)context).finish();
                                bus.post(new ChannelRepositoryRefreshed());
                            }
                            // The edit screen is closed too when it opened the dialog.
                            if(context instanceof EditVideoInfoActivity) {
                                ((EditVideoInfoActivity) context).finish();
                            }

                            bus.post(new DeleteConfirmClicked(videoId));
                        } else {
                            Timber.e("doDeleteVideo failed; code: " + response.code() + ", message: " + response.message());

                            // Status comes from the error body as in the model delete, and stays
                            // -1 unless the parsed body has a status.
                            JSONObject json = RetrofitUtil.getBodyJson(response.errorBody());

                            int status = -1;
                            String message;
                            if (json != null) {
                                status = json.optInt("status", -1);
                                message = json.optString("error", null);
                            }
                            showFailure(status);
                        }
                    }
                });
            }

            @Override
            public void onCancelClicked() {
            }
        }, false);

    }

    /**
     * Uses CancelOnBackDialogFragment, a GenericDialogFragment subclass, under the tag that
     * hideDiscardYourChangeDialog looks up, so either method can close it.
     */
    public static void openDiscardYourChangeDialog(Context context, FragmentManager manager, GenericDialogFragment.Listener listener) {
        GenericDialogFragment discardYourChangeDialog = (GenericDialogFragment) manager.findFragmentByTag(DISCARD_YOUR_CHANGE);
        if (discardYourChangeDialog != null) {
            discardYourChangeDialog.dismiss();
        }
        String message = context.getString(R.string.discard_your_change);
        GenericDialogFragment discardYourChangeDialogContainer = CancelOnBackDialogFragment.newInstance(null, message,
                R.string.cancel, R.string.discard, listener);
        discardYourChangeDialogContainer.show(manager, DISCARD_YOUR_CHANGE);
    }

    /**
     * Asks to download before viewing; a null manager or video shows nothing.
     */
    public static void openDownloadConfirmDialog(Context context, FragmentManager manager, final Video2 video) {
        if (manager == null || video == null) {
            return;
        }
        GenericDialogFragment downloadToViewDialog = (GenericDialogFragment) manager.findFragmentByTag(DOWNLOAD_TO_VIEW);
        if (downloadToViewDialog != null) {
            downloadToViewDialog.dismiss();
        }

        // FileUtil turns getDownloadSizeBytes into the display size string for the body, using the
        // app resources.
        String formattedSize = FileUtil.getFileSize(video.getDownloadSizeBytes(), DisplayHelper.getResources());
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(context.getString(R.string.download_media, video.getName()),
                context.getString(R.string.must_download_to_view, formattedSize), R.string.cancel, R.string.download,
                new GenericDialogFragment.Listener() {
                    @Override
                    public void onCancelClicked() {
                        // Declining only posts DownloadDeclinedEvent; whoever listens decides what
                        // follows.
                        Video360Application.getApplication().getEventBus().post(new DownloadDeclinedEvent());
                    }

                    @Override
                    public void onOkClicked() {
                        // Accepting posts a VideoItemMenuEvent with the DOWNLOAD action and an
                        // empty string for this video rather than starting the download here.
                        Video360Application.getApplication().getEventBus().post(new VideoItemMenuEvent(video, Video2Util.VideoMenuAction.DOWNLOAD, ""));
                    }
                });
        // Shown under DOWNLOAD_TO_VIEW; the listener captures the video, which is why the
        // parameter is final.
        dialog.show(manager, DOWNLOAD_TO_VIEW);
    }

    /**
     * On OK, first tries to launch the named app's start screen directly, then opens the page URL.
     * That URL is pinned to the app's package when VRAppPkgMonitor says it is installed, so both
     * launches happen; otherwise it goes to any app that resolves the link, or a toast appears if
     * none does.
     */
    public static void openDownloadGearVRDialog(final Context context, FragmentManager manager) {
        GenericDialogFragment downloadGearVRDialog = (GenericDialogFragment)
                manager.findFragmentByTag(TAG_GEAR_VR_DOWNLOAD);
        if (downloadGearVRDialog != null) {
            downloadGearVRDialog.dismiss();
        }
        String title = context.getString(R.string.download_gearvr_title_videoplayer);
        String description = context.getString(R.string.download_gearvr_description_videoplayer);
        GenericDialogFragment downloadSamsungVRDialogContainer = GenericDialogFragment.newInstance(title, description,
                R.string.cancel, R.string.download, new GenericDialogFragment.Listener() {
                    @Override
                    public void onCancelClicked() {
                    }

                    @Override
                    public void onOkClicked() {
                        try {
                            Intent startHorizon = new Intent(Intent.ACTION_MAIN);
                            // The explicit class name means only that app's start activity can
                            // match; if it is absent, startActivity throws and the catch logs it.
                            startHorizon.setClassName("com.oculus.horizon", "com.oculus.horizon.StartActivity");
                            // NEW_TASK is required because the start goes through the Application
                            // context, which has no task of its own.
                            startHorizon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Video360Application.getApplication().startActivity(startHorizon);
                        } catch (ActivityNotFoundException exception) {
                            Timber.e("Failed to open com.oculus.horizon.StartActivity");
                        }
                        // The URL intent is built after the first launch attempt and is started
                        // whatever happened to it.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(SAMSUNG_VR_OCULUS_URL));

                        if (VRAppPkgMonitor.INSTANCE.isOculusHorizonInstalled()) {
                            intent.setPackage("com.oculus.horizon");//open in horizon app
                            try {
                                Video360Application.getApplication().startActivity(intent);
                            } catch (ActivityNotFoundException exception) {
                                Timber.e("Failed to open. Oculus horizon is installed ? " + VRAppPkgMonitor.INSTANCE.isOculusHorizonInstalled());
                            }
                        } else {
                            //open in default browser, otherwise show an error toast
                            intent = new Intent(Intent.ACTION_VIEW);
                            // This branch starts over with a plain VIEW intent, with no package
                            // and no NEW_TASK flag, and uses the caller's context rather than the
                            // Application.
                            intent.setData(Uri.parse(SAMSUNG_VR_OCULUS_URL));
                            // Checking resolveActivity first avoids an ActivityNotFoundException
                            // when no app can open the link; the user gets a generic error toast
                            // instead.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            } else {
                                Toast360.makeText(context, context.getString(R.string.err_unknown),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

        downloadSamsungVRDialogContainer.show(manager, TAG_GEAR_VR_DOWNLOAD);
    }

    /**
     * The caller's listener handles the buttons. The heading matches the Wi-Fi-only prompt below
     * and only the body differs; both offer reconfigure_wifi as the second button.
     */
    public static void openNoNetworkConnectionDialog(Context context, FragmentManager manager, GenericDialogFragment.Listener listener) {
        GenericDialogFragment noNetworkConnectionDialog = (GenericDialogFragment) manager.findFragmentByTag(NO_NETWORK_CONNECTION);
        if (noNetworkConnectionDialog != null) {
            noNetworkConnectionDialog.dismiss();
        }
        String title = context.getString(R.string.no_network_heading);
        String message = context.getString(R.string.no_network_message);
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(title, message, R.string.cancel,
                R.string.reconfigure_wifi, listener);
        dialog.show(manager, NO_NETWORK_CONNECTION);
    }

    /**
     * Same heading and buttons as the no-network prompt, with the Wi-Fi streaming usage body.
     */
    public static void openNoWifiConnectionDialog(Context context, FragmentManager manager, GenericDialogFragment.Listener listener) {
        GenericDialogFragment noWifiConnectionDialog = (GenericDialogFragment) manager.findFragmentByTag(NO_WIFI_CONNECTION);
        if (noWifiConnectionDialog != null) {
            noWifiConnectionDialog.dismiss();
        }
        String title = context.getString(R.string.no_network_heading);
        String message = context.getString(R.string.wifi_streaming_usage);
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(title, message,
                R.string.cancel, R.string.reconfigure_wifi, listener);
        dialog.show(manager, NO_WIFI_CONNECTION);
    }

    /**
     * A null manager or video shows nothing. A download in the ERRORED state is deleted at once
     * with no prompt; any other state asks first and deletes on OK.
     */
    public static void openRemoveDownloadConfirmDialog(Context context, FragmentManager manager, final Video2 video) {
        if (manager == null || video == null) {
            return;
        }
        GenericDialogFragment removeDownloadConfirmDialog = (GenericDialogFragment) manager.findFragmentByTag(REMOVE_DOWNLOAD_CONFIRM);
        if (removeDownloadConfirmDialog != null) {
            removeDownloadConfirmDialog.dismiss();
        }
        if (video.getDownloadState().equals(DownloadState.ERRORED)) {
            deleteVideoFromDownload(video);
        } else {
            GenericDialogFragment dialog = GenericDialogFragment.newInstance(null,
                    context.getString(R.string.remove_from_my_download_popup_title), R.string.cancel,
                    R.string.remove, new GenericDialogFragment.Listener() {
                        @Override
                        public void onCancelClicked() {
                        }

                        @Override
                        public void onOkClicked() {
                            deleteVideoFromDownload(video);
                        }
                    });
            dialog.show(manager, REMOVE_DOWNLOAD_CONFIRM);
        }
    }

    /**
     * Deletes the local download through the download repository using the application context. A
     * false result is logged and shown as a toast, while success is silent.
     */
    private static void deleteVideoFromDownload(Video2 video)
    {
        Timber.d("Deleting downloaded video videoId = " + video.getId());
        if (!Video360Application.getApplication().getDownloadRepository2().delete(
                Video360Application.getApplication().getApplicationContext(), video)) {
            Timber.e("deleteVideoFromDownloaded: Error deleting downloaded video");
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.download_delete_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On OK, removes the video from the watch later repository with a null second argument. It
     * then logs an analytics WATCH_LATER button event with value "off" and the video's id and
     * name.
     */
    public static void openRemoveWatchLaterConfirmDialog(Context context, FragmentManager manager, final Video2 video) {
        if (manager == null || video == null) {
            return;
        }
        GenericDialogFragment removeWatchLaterConfirmDialog = (GenericDialogFragment) manager.findFragmentByTag(REMOVE_WATCH_LATER_CONFIRM);
        if (removeWatchLaterConfirmDialog != null) {
            removeWatchLaterConfirmDialog.dismiss();
        }
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(null,
                context.getString(R.string.video_remove_watch_later_confirmation), R.string.cancel,
                R.string.remove, new GenericDialogFragment.Listener() {
                    @Override
                    public void onCancelClicked() {
                    }

                    @Override
                    public void onOkClicked() {
                        Timber.d("Deleting video from watch later list videoId = " + video.getId());
                        Video360Application.getApplication().getWatchLaterRepository().removeVideo(video, null);
                        AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.WATCH_LATER, AnalyticsUtil.PathName.WATCH_LATER,
                                video.getId(), video.getName(), "off", null);
                    }
                });
        dialog.show(manager, REMOVE_WATCH_LATER_CONFIRM);
    }

    /**
     * The user name is inserted into the prompt text, and the follow change itself is left to the
     * caller's listener. A null manager shows nothing.
     */
    public static void openUnfollowConfirmDialog(Context context, FragmentManager manager, String userName,
                                                 GenericDialogFragment.Listener listener) {
        if (manager == null) {
            return;
        }
        GenericDialogFragment unfollowConfirmDialog = (GenericDialogFragment) manager.findFragmentByTag(UNFOLLOW_CONFIRM);
        if (unfollowConfirmDialog != null) {
            unfollowConfirmDialog.dismiss();
        }
        GenericDialogFragment dialog = GenericDialogFragment.newInstance(null,
                context.getResources().getString(R.string.unfollow_prompt, userName),
                R.string.cancel, R.string.unfollow, listener);
        dialog.show(manager, UNFOLLOW_CONFIRM);
    }
}
