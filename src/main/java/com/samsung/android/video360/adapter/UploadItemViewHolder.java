/*
 * Shows one pending, active, failed or finished video upload as a RecyclerView row and keeps it in
 * step with upload events. bind loads the author image and the thumbnail and sets the click
 * handlers, then setUploadInfo picks the progress, cancel or error state from the item's status,
 * and setUploadProgress draws the percent and size. While bound, the holder and its current popup
 * listener are subscribed on an Otto bus, and status, success and configuration events refresh the
 * row or close its popup. onRecycled must run before the holder is reused so both are
 * unregistered. The row's menu popup offers delete and, for a failed item, a retry that can wait
 * for storage permission.
 */
package com.samsung.android.video360.adapter;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.PermissionsGrantedEvent;
import com.samsung.android.video360.event.VideoUploadItemStatusEvent;
import com.samsung.android.video360.event.VideoUploadItemSuccessEvent;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.upload.VideoUploadMgr;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.FileUtil;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.TransitionImageView;
import com.samsung.msca.samsungvr.sdk.UserVideo;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class UploadItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.author_name)
    TextView mAuthorName;
    @BindView(R.id.authorProfile)
    TransitionImageView authorProfile;
    @BindView(R.id.button_open_menu)
    View mOpenMenuBtn;
    @BindView(R.id.duration)
    TextView mDuration;
    @BindView(R.id.privacy_icon)
    ImageView mPrivacyIcon;
    @Nullable
    @BindView(R.id.upload_container)
    View mUploadContainer;
    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.video_stats)
    LinearLayout videoStats;
    @BindView(R.id.info_below)
    LinearLayout mInfoBelow;

    private ProgressBar mUploadProgress;
    private TextView mUploadPercent;
    private ViewFlipper mUploadDeleteCancelFlipper;
    /**
     * Image URL last handed to Picasso for the author avatar; it is null until the first bind, and
     * bind reloads the avatar only when the signed-in user's URL differs from it.
     */
    private String mUserImageUrl; // local cache
    private Api21PopupWindow mUploadActionPopup; // popup menu

    /**
     * Item from the last setUploadInfo; the progress redraw, the cancel click and the FAILED-event
     * check all read this field rather than the item captured by bind's closures.
     */
    private VideoUploadItem mItem;

    /**
     * Non-null exactly while this holder is registered on the bus; onRecycled clears it so the
     * next bind registers again.
     */
    private Bus mEventBus;
    /**
     * Listener of the most recently opened popup, kept so it can be unregistered when a new popup
     * opens or the row is recycled.
     */
    private UploadPopupItemListener mUploadPopupActionListener;
    /**
     * Tracks the popup currently shown; openPopup does nothing while it reports one active.
     */
    private ModalPopupMonitor mPopupMonitor;

    public UploadItemViewHolder(ModalPopupMonitor popupMonitor, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mPopupMonitor = popupMonitor;
        mUserImageUrl = null;
        // Must follow ButterKnife.bind, since init reads the bound views.
        init();
    }

    private void doDismissPopup() {
        if (mUploadActionPopup != null) {
            mUploadActionPopup.dismiss();
        }
    }

    private void init() {
        // Layouts without an upload container leave the progress, percent and flipper fields null;
        // setUploadProgress then returns at once and the flipper click is never wired.
        if (mUploadContainer == null) {
            return;
        }

        mUploadProgress = (ProgressBar) mUploadContainer.findViewById(R.id.upload_progressbar);
        mUploadPercent = (TextView) mUploadContainer.findViewById(R.id.upload_percent);
        mUploadDeleteCancelFlipper = (ViewFlipper) mUploadContainer.findViewById(R.id.upload_delete_cancel_view_flipper);
        thumbnail.getLayoutParams().height = UiUtils.getVideoThumbnailHeight(itemView.getContext());
        videoStats.setVisibility(View.GONE);
    }

    private void setUploadInfo(VideoUploadItem item) {
        // Binding to a row whose layout has no upload container is rejected the same way as a null
        // item.
        if (item == null || mUploadContainer == null) {
            throw new IllegalArgumentException("item should never be null");
        }

        mItem = item;
        VideoUploadItem.Status status = mItem.getStatus();
        mTitle.setText(item.mTitle);
        mTitle.setContentDescription(item.mTitle);
        mAuthorName.setText(SyncSignInState.INSTANCE.getUserName());

        UserVideo.Permission permission = UserVideo.Permission.fromString(item.mAccess);
        // An access string that maps to no known permission is shown with the private icon.
        permission = (permission == null) ? UserVideo.Permission.PRIVATE : permission;
        mPrivacyIcon.setImageResource(Video2Util.getPrivacyIconResId(permission.name()));

        // Duration is only set once the item has left PENDING; for a PENDING item the view keeps
        // whatever visibility and text it already had.
        if (status != VideoUploadItem.Status.PENDING) {
            mDuration.setVisibility(View.VISIBLE);
            mDuration.setText(UiUtils.stringForTime(item.mDuration));
        }
        if (status == VideoUploadItem.Status.FAILED) {
            Timber.i("updateUploadProgress : Failed");
            if (mUploadContainer.getVisibility() != View.VISIBLE) {
                mUploadContainer.setVisibility(View.VISIBLE);
            }

            String errorMsg = !TextUtils.isEmpty(item.getFailedReason()) ? item.getFailedReason() :
                    DisplayHelper.getResources().getString(R.string.upload_failed);
            // The flipper is switched only when it shows another child; index 3 is used for the
            // error button here and index 2 for the cancel button below.
            if (mUploadDeleteCancelFlipper.getCurrentView().getId() != R.id.button_error) {
                mUploadDeleteCancelFlipper.setDisplayedChild(3);
            }
            mUploadPercent.setText(DisplayHelper.getResources().getString(R.string.temp_error_occured));

            if (mUploadProgress.getVisibility() != View.GONE) {
                mUploadProgress.setVisibility(View.GONE);
            }
            if (mUploadContainer.getVisibility() != View.VISIBLE) {
                mUploadContainer.setVisibility(View.VISIBLE);
            }
            if (mPrivacyIcon.getVisibility() == View.VISIBLE) {
                mPrivacyIcon.setVisibility(View.GONE);
            }
        } else {
            mPrivacyIcon.setVisibility(View.VISIBLE);
            if (status == VideoUploadItem.Status.ACTIVE || status == VideoUploadItem.Status.PENDING) {

                if (mUploadContainer.getVisibility() != View.VISIBLE) {
                    mUploadContainer.setVisibility(View.VISIBLE);
                    Timber.i("updateUploadProgress : Uploading");
                }

                if (mUploadDeleteCancelFlipper.getCurrentView().getId() != R.id.button_cancel) {
                    mUploadDeleteCancelFlipper.setDisplayedChild(2);
                }

                if (mUploadProgress.getVisibility() != View.VISIBLE) {
                    mUploadProgress.setVisibility(View.VISIBLE);
                }
                setUploadProgress();
            } else if (mUploadContainer.getVisibility() == View.VISIBLE) {
                Timber.i("updateUploadProgress : Done");
                mUploadContainer.setVisibility(View.GONE);
                mOpenMenuBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setUploadProgress() {

        if (mUploadProgress == null) {
            return;
        }

        if (mItem != null) {

            long fileSize = mItem.mFileSize;
            int percent = mItem.getUploadPercentComplete();
            // Uploaded amount in the unit FileUtil.getFileSize returns: for example a converted
            // size of 12.8 at 37 percent gives 4.736.
            double curSize = FileUtil.getFileSize((double) fileSize) * percent / 100.0;

            Timber.v("setUploadProgress percent: " + percent);

            // At 100 percent the bar is made invisible but keeps its space, and only the total
            // size is shown.
            if (percent == 100) {
                mUploadProgress.setVisibility(View.INVISIBLE);
                mUploadPercent.setVisibility(View.VISIBLE);
                mUploadPercent.setText(FileUtil.getFileSize((double) fileSize, DisplayHelper.getResources()));
            } else if (percent >= 0 && percent < 100) {

                if (mUploadProgress.getVisibility() == View.GONE) {
                    mUploadProgress.setVisibility(View.VISIBLE);
                }

                // A row still showing the error button goes back to the cancel button once
                // progress is in range again.
                if (mUploadDeleteCancelFlipper.getCurrentView().getId() == R.id.button_error) {
                    mUploadDeleteCancelFlipper.setDisplayedChild(2);
                }

                // With the 4.736 example the text reads 4.7, a slash and the formatted total,
                // since 47.36 is cut to 47 before dividing by 10.
                mUploadProgress.setProgress(percent);
                Timber.i("ChannelsVideo Upload percent : " + percent + "  size:" + fileSize);

                // uploaded size truncated to one decimal place
                mUploadPercent.setText(((long) (curSize * 10.0)) / 10.0 + "/" + FileUtil.getFileSize((double) fileSize, DisplayHelper.getResources()));
            }
        }
    }

    public void bind(final VideoUploadItem uploadItem, final Picasso picasso,
                      final Bus eventBus) {

        // The holder registers on the bus only on its first bind after creation or recycling,
        // together with the listener of its last menu. Later binds reuse that registration, so the
        // holder is never registered twice.
        if (mEventBus == null) {
            mEventBus = eventBus;
            mEventBus.register(this);
            if (mUploadPopupActionListener != null) {
                mEventBus.register(mUploadPopupActionListener);
            }
        }

        // Reloads the avatar when the cached URL is empty or differs from the signed-in user's
        // current URL; otherwise the image already in the view is kept.
        if (TextUtils.isEmpty(mUserImageUrl)
                || !TextUtils.isEmpty(mUserImageUrl) && !mUserImageUrl.equals(SyncSignInState.INSTANCE.getUserImageUrl())) {
            mUserImageUrl = SyncSignInState.INSTANCE.getUserImageUrl();
            String imageUrl = mUserImageUrl;
            if (TextUtils.isEmpty(imageUrl)) {
                Timber.w("UploadItem bind, User Image URL is empty.");
                // Picasso rejects an empty path, so a non-empty placeholder is loaded instead and
                // the error drawable is shown when that load fails.
                imageUrl = "###_NO_IMAGE_ERROR_###";
            }

            picasso.load(imageUrl)
                    .error(R.drawable.vr_profile_img_default_s)
                    .noFade()
                    .transform(new CircleTransform())
                    .priority(Picasso.Priority.HIGH)
                    .into(authorProfile);
            authorProfile.setContentDescription(SyncSignInState.INSTANCE.getUserName());
        }

        // A blank local thumbnail leaves the image from the row's previous item in place.
        if (!TextUtils.isEmpty(uploadItem.mLocalThumbnail)) {
            String localThumbImage = uploadItem.mLocalThumbnail;
            if (TextUtils.isEmpty(localThumbImage)) {
                Timber.w("UploadItem bind, Local Thumbnail URL is empty.");
                localThumbImage = "###_NO_IMAGE_ERROR_###";
            }

            picasso.load(localThumbImage).into(thumbnail);
        }

        // The click passes the item given to this bind along with its bus, so the menu acts on the
        // row's current item.
        mOpenMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopup(uploadItem, view, eventBus);
            }
        });

        if (mUploadDeleteCancelFlipper != null) {
            mUploadDeleteCancelFlipper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the cancel child (index 2) acts on a click. The cancel uses the id and
                    // the video id of mItem, which is the item from the last setUploadInfo.
                    final int viewFlipperIndex = mUploadDeleteCancelFlipper.getDisplayedChild();

                    switch (viewFlipperIndex) {
                    case 0:
                    case 1:
                        break;
                    case 2: // cancel button
                        ApplicationUtil.deleteVideoCancelUpload(mItem.mId, mItem.getVideoId());
                        break;
                    default:
                        break;
                    }
                }
            });
        }

        // The status display is applied after the listeners are set, and the row height is then
        // fixed to the short stats height.
        setUploadInfo(uploadItem);
        if (itemView.getLayoutParams() != null) {
            itemView.getLayoutParams().height = UiUtils.getVideoItemWithStatsShort(itemView.getContext());
        }
    }

    /**
     * Closes this row's menu when a configuration change event arrives.
     */
    @Subscribe
    public void onDeviceConfigChange(ConfigurationChangeEvent event) {
        Timber.d("onConfigurationChangeEvent");
        doDismissPopup();
    }

    /**
     * Must run when the adapter recycles this holder: it unregisters the popup listener and the
     * holder, then clears mEventBus so the next bind registers afresh. Otto throws
     * IllegalArgumentException for an object it never registered; that is logged, and the bus
     * reference is still cleared in finally.
     */
    protected void onRecycled() {
        if (mEventBus != null) {
            try {
                if (mUploadPopupActionListener != null) {
                    mEventBus.unregister(mUploadPopupActionListener);
                }
                mEventBus.unregister(this);
            } catch (IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
            } finally {
                mEventBus = null;
            }
        }
        doDismissPopup();
    }

    @Subscribe
    public void onVideoUploadItemStatusEvent(VideoUploadItemStatusEvent event) {
        Timber.d("onVideoUploadItemStatusEvent video " + event.mItem.mTitle +
                ", status = " + event.mItem.getStatus());
        // Redraws progress from mItem rather than from the event's item, so every status event,
        // for any upload, refreshes this row's own percent.
        setUploadProgress();
        if (event.mItem.getStatus() == VideoUploadItem.Status.FAILED) {
            // Only a FAILED event for this row's own item rebinds the row.
            if (event.mItem.mId == mItem.mId) {
                setUploadInfo(event.mItem);
            }
        } else {
            // Any non-failed event brings back the privacy icon that the FAILED branch of
            // setUploadInfo hides.
            if (mPrivacyIcon.getVisibility() != View.VISIBLE) {
                mPrivacyIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onVideoUploadSuccess(VideoUploadItemSuccessEvent event) {
        Timber.d("onVideoUploadItemSuccessEvent");
        // A successful upload closes any open menu on this row.
        doDismissPopup();
    }

    protected void openPopup(VideoUploadItem item, View view, Bus bus) {
        // Only one popup may be open through the monitor at a time; a tap while one is active does
        // nothing.
        if (item == null || mPopupMonitor.isPopupActive()) {
            return;
        }

        ViewGroup root = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.upload_action_popup2, null);

        mUploadActionPopup = new Api21PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // On dismiss the monitor is freed and the field cleared, so doDismissPopup does nothing
        // until the next popup opens.
        mUploadActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mPopupMonitor.clearActivePopup(mUploadActionPopup);
                mUploadActionPopup = null;
            }
        });

        mUploadActionPopup.setFocusable(true);
        mUploadActionPopup.setOverlapAnchor(true);
        if (mUploadPopupActionListener != null) {
            // The previous listener is unregistered first; left registered, it would still receive
            // permission events and could run a pending retry for its older item.
            bus.unregister(mUploadPopupActionListener);
        }
        mUploadPopupActionListener = new UploadPopupItemListener(item);
        // Each popup opening registers a new listener on the bus in place of the earlier one.
        bus.register(mUploadPopupActionListener);

        // level counts the menu entries and feeds the vertical offset: FAILED falls through to
        // also wire delete and keeps 2, ACTIVE and PENDING hide retry and set 1, and any other
        // status leaves 0 with neither entry wired.
        int level = 0;
        switch (item.getStatus()) {
        case FAILED:
            mUploadActionPopup.getContentView().findViewById(R.id.upload_retry)
                    .setOnClickListener(mUploadPopupActionListener);
            level = 2;
            //noinspection fallthrough
        case ACTIVE:
        case PENDING:
            mUploadActionPopup.getContentView().findViewById(R.id.upload_delete)
                    .setOnClickListener(mUploadPopupActionListener);
            if (item.getStatus() != VideoUploadItem.Status.FAILED) {
                mUploadActionPopup.getContentView().findViewById(R.id.upload_retry).setVisibility(View.GONE);
                level = 1;
            }
            break;
        default:
            break;
        }

        int[] onScreenPos = new int[2];
        view.getLocationOnScreen(onScreenPos);
        View anchor = itemView;

        // The popup is anchored to the info area when present, else to the whole row; the vertical
        // offset comes from the menu button's on-screen y and the entry count.
        anchor = mInfoBelow != null ? mInfoBelow : anchor;

        int yoff = DisplayHelper.getOffsetPopupMenu(onScreenPos[1], level);
        int horizontalMargin = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.video_info_margin_8);

        // Aligned to the anchor's top and end, then moved left and down by the same margin in
        // pixels.
        mUploadActionPopup.showAsDropDown(anchor, -horizontalMargin, yoff + horizontalMargin, Gravity.TOP | Gravity.END);

        // The popup is registered with the monitor only once shown, and the windows behind it are
        // then dimmed to half.
        mPopupMonitor.setActivePopup(mUploadActionPopup);

        mUploadActionPopup.dimBackgroundWindows(0.5f);
    }

    /**
     * Handles the menu's delete and retry clicks for one item and, while registered on the bus,
     * completes a retry once storage permission is granted.
     */
    private class UploadPopupItemListener implements View.OnClickListener {

        private VideoUploadItem mUploadItem;
        /**
         * True from a retry tap until the retry runs, so a later permission event can finish a
         * retry that was held back for lack of storage access.
         */
        private boolean mRetryAsked;

        UploadPopupItemListener(VideoUploadItem item) {
            mUploadItem = item;
        }

        private void retryVideoUpload() {
            // Cleared first so a further permission event cannot start the same retry twice.
            mRetryAsked = false;
            VideoUploadMgr vum = VideoUploadMgr.INSTANCE;
            vum.retryVideoUpload(mUploadItem.mId);
            NetworkMonitor nm = NetworkMonitor.INSTANCE;
            // On mobile data with uploads set to wifi only, a toast shows the wifi-only setting's
            // title after the retry is queued.
            if (itemView != null && nm.getNetworkType() == NetworkMonitor.NetworkType.MOBILE
                    && nm.getUploadWifiOnly()) {
                Context ctx = itemView.getContext();
                if (ctx != null) {
                    Toast360.makeText(ctx,
                            ctx.getString(R.string.settings_app_upload_wifi_title_new), Toast.LENGTH_LONG).show();
                }
            }
            if (mEventBus != null) {
                // Posted only while the holder is bound, since mEventBus is null after recycling.
                mEventBus.post(new UploadFragmentRefreshEvent());
            }
        }

        @Subscribe
        public void onPermissionGrantedEvent(PermissionsGrantedEvent event) {
            // A permission event retries the upload once storage access is granted, but only for a
            // retry the user asked for that has not run yet.
            if (mRetryAsked && Video360Application.getApplication().getPermission().
                    isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Timber.d("onPermissionGrantedEvent: storage permission granted, retry upload video");
                retryVideoUpload();
            }
        }

        @Override
        public void onClick(View view) {
            // The popup closes before acting; the row's context must be a FragmentActivity for
            // delete and a BaseActionBarActivity for retry, or the casts throw ClassCastException.
            doDismissPopup();
            Context c = itemView.getContext();

            switch (view.getId()) {
            case R.id.upload_delete:
                Timber.d("Deleting upload " + mUploadItem.mTitle);
                FragmentManager fm = ((FragmentActivity) c).getSupportFragmentManager();
                // Deletion goes through the confirmation dialog, which gets the upload id and the
                // video id.
                DialogUtil.openDeleteUploadConfirmDialog(c, fm, mUploadItem.mId, mUploadItem.getVideoId());
                break;
            case R.id.upload_retry:
                if (mUploadItem.getStatus() == VideoUploadItem.Status.FAILED) {
                    Timber.d("Retrying upload video " + mUploadItem.mTitle);
                    mRetryAsked = true;

                    // The runnable checks storage access itself, so running it without access only
                    // logs and returns, leaving mRetryAsked set for onPermissionGrantedEvent.
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!Video360Application.getApplication().getPermission().
                                    isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Timber.d("Retrying upload video " + mUploadItem.mTitle +
                                        ", storage permission not granted");
                                return;
                            }
                            retryVideoUpload();
                        }
                    };

                    // When access is already granted the retry runs at once; otherwise the
                    // runnable goes to the activity and the permission event path can complete the
                    // retry.
                    if (((BaseActionBarActivity) c).isGrantedExternalStorage(runnable,
                            R.string.permissions_description_dialog_upload_video)) {
                        Timber.d("Retrying upload video " + mUploadItem.mTitle +
                                ", storage permission granted => run runnable");
                        runnable.run();
                    }
                }
                else {
                    // Retry acts only on FAILED items; any other status at click time is logged
                    // and ignored.
                    Timber.w("Unable to retry upload video " + mUploadItem.mTitle +
                            " -> item status is " + mUploadItem.getStatus());
                }
                break;
            }
        }
    }
}
