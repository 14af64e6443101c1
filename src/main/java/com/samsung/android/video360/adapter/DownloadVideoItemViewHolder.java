/*
 * Binds one downloaded or downloading video to a list row and keeps the row in step with download
 * events arriving on an Otto bus. bind fills in the title, duration, author, date, price badges,
 * images and listeners. It registers the holder on the bus the first time it gets one and ends by
 * refreshing download progress, while bindWithPayloads only swaps the video and refreshes
 * progress. Each download event handler refreshes the row only when the event's video list
 * contains the bound video. openPopup builds an action menu whose listener retries or removes the
 * download, and onRecycled unregisters from the bus and dismisses any open popup.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.DownloadAbortedEvent;
import com.samsung.android.video360.event.DownloadCompleted2Event;
import com.samsung.android.video360.event.DownloadDeleted2Event;
import com.samsung.android.video360.event.DownloadFailedEvent;
import com.samsung.android.video360.event.DownloadingEvent;
import com.samsung.android.video360.event.GazingThumbnailEvent;
import com.samsung.android.video360.event.VideoUploadItemSuccessEvent;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.util.DialogUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.GetVideoDetailsGraphQL;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.CircleTransform;
import com.samsung.android.video360.view.Toast360;
import com.samsung.android.video360.view.VideoItemView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import timber.log.Timber;

public class DownloadVideoItemViewHolder extends VideoItemViewHolder {

    /**
     * Application context set by init, used for the retry restart and the no-network toast.
     */
    private Context mContext;

    /**
     * Number of entries made visible in the current popup; openPopup resets it to zero, each
     * addMenu call adds one, and the total feeds the popup's vertical offset.
     */
    private int            menuCount;
    private ModalPopupMonitor mPopupMonitor;
    /**
     * Popup currently shown by this row, or null; its dismiss listener sets it back to null.
     */
    private Api21PopupWindow  mActionPopup;
    /**
     * Bus this holder is registered on. A non-null value marks it as registered, which stops bind
     * from registering twice and lets onRecycled unregister exactly once.
     */
    private Bus               mEventBus;

    /**
     * Click listener for the current popup's entries; openPopup replaces it before any addMenu
     * call attaches it.
     */
    private VideoItemPopupItemListener mPopupActionListener;

    public DownloadVideoItemViewHolder(ModalPopupMonitor popupMonitor, View genericItemView, String sourceActivity) {
        super(popupMonitor, genericItemView, sourceActivity);
        ButterKnife.bind(this, genericItemView);
        // This constructor, unlike the VideoItemView one, asks the application component to inject
        // this holder.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mPopupMonitor = popupMonitor;
        mGenericItemView = genericItemView;

        init();
    }

    public DownloadVideoItemViewHolder(ModalPopupMonitor popupMonitor, VideoItemView itemView, String sourceActivity) {
        super(popupMonitor, itemView, sourceActivity);
        ButterKnife.bind(this, itemView);
        mPopupMonitor = popupMonitor;
        mItemView = itemView;

        // The title takes focus so the select rectangle shows while it is focused and hides
        // otherwise; the null check covers layouts without that view.
        title.setFocusable(true);
        title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (select_rectangle != null) {
                    if (hasFocus) {
                        select_rectangle.setVisibility(View.VISIBLE);
                    } else {
                        select_rectangle.setVisibility(View.GONE);
                    }
                }
            }
        });

        init();
    }

    /**
     * Both constructors call this, so mContext is the application context whichever view type the
     * row uses.
     */
    private void init() {
        mContext = Video360Application.getApplication().getApplicationContext();
    }

    @Override
    protected void addMenu(View menu) {
        menuCount++;
        menu.setVisibility(View.VISIBLE);
        menu.setOnClickListener(mPopupActionListener);
    }

    @Override
    public void bind(Video2 video, Picasso picasso, Bus bus) {
        Timber.d("bind video " + video.getName());
        mVideo = video;
        // Register only on the first bind. onRecycled clears the field, so the next bind after
        // recycling registers again.
        if (mEventBus == null) {
            mEventBus = bus;
            mEventBus.register(this);
        }
        title.setText(video.getName());
        title.setContentDescription(video.getName());
        // A duration of zero or less shows an empty label instead of a formatted time.
        if (video.getDuration() > 0) {
            duration.setText(UiUtils.getSecondsInFormattedString(video.getDuration()));
        } else {
            duration.setText("");
        }
        if (authorName != null) {
            authorName.setText(video.getAuthor());
        }
        if (created != null) {
            long createdOn = video.getCreatedOn();
            // A creation time of zero or less is treated as a parse failure: the date view is
            // hidden and an error is logged.
            if (createdOn > 0) {
                if (created.getVisibility() != View.VISIBLE) {
                    created.setVisibility(View.VISIBLE);
                }
                created.setText(UiUtils.getTimeString(createdOn, DisplayHelper.getResources()));
            } else {
                created.setVisibility(View.GONE);
                Timber.e("Date parse error: createdOn = " + createdOn + " for video with id " + video.getId());
            }
        }

        // Every price badge is hidden first so a recycled row never keeps a badge from its
        // previous video. The premium branch then shows either the purchased badge or the price.
        if (mPurchasePriceBackgroundLayout != null) {
            mPurchasePriceBackgroundLayout.setVisibility(View.GONE);
        }
        if (mPurchasePrice != null) {
            mPurchasePrice.setVisibility(View.GONE);
        }
        if (mPurchasedLayout != null) {
            mPurchasedLayout.setVisibility(View.GONE);
        }

        if (video.isPremiumContent()) {
            if (video.isPremiumContentPaid()) {
                if (mPurchasedLayout != null) {
                    mPurchasedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (mPurchasePriceBackgroundLayout != null) {
                    mPurchasePriceBackgroundLayout.setVisibility(View.VISIBLE);
                }
                if (mPurchasePrice != null) {
                    // The price's string form gets a fixed dollar-sign prefix.
                    mPurchasePrice.setText("$" + String.valueOf(video.getPrice()));
                    mPurchasePrice.setVisibility(View.VISIBLE);
                }
            }
        }

        setVideoStats();

        set3dIcon(video);

        loadThumbnail(video, picasso);

        loadCircularImage(video, picasso);

        setListeners(video, bus);

        // Progress is refreshed last so it reflects the newly bound video's download state.
        updateDownloadProgress();
    }

    /**
     * Partial rebind: only the video reference and download progress change, and text, images and
     * listeners from the last full bind stay as they are. It does not touch bus registration.
     */
    public void bindWithPayloads(Video2 video, Picasso picasso, Bus bus, List<Object> payloads) {
        Timber.v("bindWithPayloads video2 " + video.getName());
        mVideo = video;
        updateDownloadProgress();
    }

    @Override
    public void doDismissPopup() {
        if (mActionPopup != null) {
            mActionPopup.dismiss();
        }
    }

    @Override
    protected void loadCircularImage(Video2 video, Picasso picasso) {
        String url = video.getAuthorProfileImageUrl();
        if (TextUtils.isEmpty(url)) {
            Timber.w("loadBackground, Image URL is empty.");
            //no placeholder; a fake url makes Picasso fall back to the error drawable.
            url = "###_NO_IMAGE_ERROR_###";
        }
        picasso.load(url)
                .error(R.drawable.vr_profile_img_default_s)
                .noFade()
                .transform(new CircleTransform())
                .priority(Picasso.Priority.HIGH)
                .into(this.authorProfile);

        authorProfile.setContentDescription(video.getAuthor());
    }

    @Override
    @Subscribe
    public void onDeviceConfigChange(final ConfigurationChangeEvent configurationChangeEvent) {
        Timber.d("onConfigurationChangeEvent");
        doDismissPopup();
    }

    @Override
    @Subscribe
    public void onDownloadAborted(final DownloadAbortedEvent downloadAbortedEvent) {
        Timber.d("onDownloadAbortedEvent");
        // Events carry a list of videos, and contains relies on Video2 equality, so only rows
        // showing one of those videos refresh.
        if (downloadAbortedEvent.getVideos().contains(mVideo)) {
            Timber.d("onDownloadAborted() DownloadState: "
                    + mVideo.getDownloadState() + " ,  mVideo: " + mVideo.getName());
            updateDownloadProgress();
        }
    }

    @Override
    @Subscribe
    public void onDownloadCompleted(final DownloadCompleted2Event downloadCompletedEvent) {
        Timber.d("onDownloadCompleted2Event");
        if (downloadCompletedEvent.getVideos().contains(mVideo)) {
            Timber.d("onDownloadCompleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
            // On completion the popup is also closed, so a menu opened during the download does
            // not stay on screen.
            doDismissPopup();
        }
    }

    @Override
    @Subscribe
    public void onDownloadDeleted(final DownloadDeleted2Event downloadDeletedEvent) {
        Timber.d("onDownloadDeleted2Event");
        if (downloadDeletedEvent.getVideos().contains(mVideo)) {
            Timber.d("onDownloadDeleted()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
        }
    }

    @Override
    @Subscribe
    public void onDownloadFailed(final DownloadFailedEvent downloadFailedEvent) {
        Timber.d("onDownloadFailedEvent");
        if (downloadFailedEvent.getVideos().contains(mVideo)) {
            Timber.d("onDownloadFailed()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
        }
    }

    @Override
    @Subscribe
    public void onDownloadingEvt(final DownloadingEvent downloadingEvent) {
        Timber.d("onDownloadingEvent");
        if (downloadingEvent.getVideos().contains(mVideo)) {
            Timber.d("onDownloadingEvt()  mVideo : " + mVideo.getName() + "   getDownloadState() : " + mVideo.getDownloadState());
            updateDownloadProgress();
        }
    }

    @Override
    @Subscribe
    public void onGazingThumbnailEvent(final GazingThumbnailEvent gazingThumbnailEvent) {
        Timber.d("Analytics onGazingThumbnailEvent() DownloadVideoItem ableToReceiveScrollEvent-" + ableToReceiveScrollEvent);
        super.onGazingThumbnailEvent(gazingThumbnailEvent);
    }

    @Override
    protected void onRecycled() {
        // Otto's unregister throws IllegalArgumentException for an object that is not registered.
        // In both paths the field is cleared so the next bind registers afresh.
        if (mEventBus != null) {
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            } catch (IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }
        doDismissPopup();
    }

    @Override
    @Subscribe
    public void onVideoUploadSuccess(final VideoUploadItemSuccessEvent videoUploadItemSuccessEvent) {
        Timber.d("onVideoUploadItemSuccessEvent");
        doDismissPopup();
    }

    @Override
    protected void openPopup(final Video2 item, final View anchorView, final Bus bus) {
        // Returns early for a null item or while the shared monitor already has an active popup,
        // so at most one popup shows across the rows sharing that monitor.
        if (item == null || mPopupMonitor.isPopupActive()) return;

        ViewGroup menu = (ViewGroup) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.offline_action_popup, null);
        mActionPopup = new Api21PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dismiss listener clears both the monitor and mActionPopup, and that is what lets the
        // next openPopup go ahead.
        mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupMonitor.clearActivePopup(mActionPopup);
                mActionPopup = null;
            }
        });

        mActionPopup.setFocusable(true);
        mActionPopup.setOverlapAnchor(true);
        // The listener is created before any addMenu call because addMenu attaches it to each
        // entry.
        mPopupActionListener = new VideoItemPopupItemListener(item, anchorView);

        View remove_from_offline = mActionPopup.getContentView().findViewById(R.id.remove_from_offline);
        View download_retry = mActionPopup.getContentView().findViewById(R.id.download_retry);
        // Both entries start hidden, and addMenu shows only those that apply.
        remove_from_offline.setVisibility(View.GONE);
        download_retry.setVisibility(View.GONE);

        // TODO - This needs to be cleaned up.  This is confusing and not expandable.
        // Add a list of menus and loop through and addMenu if needed.  This way it is easier to expand.
        menuCount = 0;
        // For items that are not 3D objects, a details request for the menu is made through the
        // shared GraphQL instance.
        if (!item.is3DObject()) {
            GetVideoDetailsGraphQL.INSTANCE.getVideoDetailsForMenu(item);
        }

        // An ERRORED item ends with menuCount 2 (retry and remove); an item in any other state
        // ends with 1.
        if (item.getDownloadState() == DownloadState.ERRORED) {
            //If there's an error, add the retry menu
            addMenu(download_retry);
        }
        // Allow delete on an error or download state
        addMenu(remove_from_offline);
        int[] xy = new int[2];
        anchorView.getLocationOnScreen(xy);
        // The drop-down offset is computed from the anchor's on-screen y and the number of visible
        // entries.
        int offset = DisplayHelper.getOffsetPopupMenu(xy[1], menuCount);

        mActionPopup.showAsDropDown(anchorView, 0, offset, Gravity.END);
        // Registering with the monitor after showing blocks other popups until this one is
        // dismissed.
        mPopupMonitor.setActivePopup(mActionPopup);
        mActionPopup.dimBackgroundWindows(0.5f);
    }

    /**
     * Handles taps on popup entries by view id, and dismisses the popup first in both cases.
     */
    private class VideoItemPopupItemListener implements View.OnClickListener {

        private Video2 mItem;

        VideoItemPopupItemListener(Video2 item, View anchorView) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            doDismissPopup();
            switch (v.getId()) {
                case R.id.download_retry:
                    // Retry only acts while the repository still lists the item as downloading;
                    // otherwise the tap just closes the popup.
                    if (mDownloadRepository2.getDownloadingVideos().contains(mItem)) {
                        Timber.v("Restart video downloading");
                        // Without a reachable server, a short no-network toast is shown instead of
                        // a restart.
                        if (NetworkMonitor.INSTANCE.isServerAvailable(false)) {
                            if (!mDownloadRepository2.restart(mContext, mVideo)) {
                                Timber.e("handleDownloadErrorEvent: Error restarting downloading video");
                            }
                        } else {
                            Toast360.makeText(mContext, mContext.getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.remove_from_offline:
                    // Removal goes through a confirmation dialog, and the cast requires the row's
                    // context to be a FragmentActivity.
                    Context context = itemView.getContext();
                    DialogUtil.openRemoveDownloadConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), mItem);
                    break;
            }
        }
    }
}
