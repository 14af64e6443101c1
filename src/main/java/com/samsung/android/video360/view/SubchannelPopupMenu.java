/*
 * Shows a small action popup for a subchannel, anchored to a view, with a share entry and, for
 * playable channels, a play-all entry. openPopup skips the request when another popup is active.
 * Otherwise it builds the window, creates a listener that holds the channel id and name, and
 * registers the window with the ModalPopupMonitor. A click dismisses the popup, then shares or
 * plays the channel.
 */
package com.samsung.android.video360.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.ShareEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.util.ApplicationUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public class SubchannelPopupMenu {

    @Inject
    Bus mEventBus;

    @Inject
    ChannelRepository mChannelRepository;

    /**
     * This listener is replaced on every openPopup call, so clicks report the channel of the
     * latest popup.
     */
    private SubchannelItemPopupItemListener mPopupActionListener;

    private Api21PopupWindow mActionPopup;

    /**
     * The application component fills the injected fields here, so the repository is ready before
     * openPopup runs.
     */
    public SubchannelPopupMenu() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    private void addMenuItem(final View item) {
        item.setVisibility(View.VISIBLE);
        item.setOnClickListener(mPopupActionListener);
    }

    public void doDismissPopup() {
        if (mActionPopup != null) {
            mActionPopup.dismiss();
        }
    }

    public void openPopup(final ModalPopupMonitor popupMonitor, View anchor, final String id,
                          final String displayName) {

        // An empty id opens nothing, and id must be non-null because isEmpty is called on it.
        if (id.isEmpty()) {
            return;
        }

        if (popupMonitor.isPopupActive()) {
            return;
        }

        ViewGroup customView = (ViewGroup) LayoutInflater.from(anchor.getContext()).inflate(R.layout.subchannel_action_popup, null);

        mActionPopup = new Api21PopupWindow(
                customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs whenever the window is dismissed, clearing it from the monitor and resetting the
        // field so that doDismissPopup does nothing afterwards.
        mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                popupMonitor.clearActivePopup(mActionPopup);
                mActionPopup = null;
            }
        });

        mActionPopup.setFocusable(true);
        mActionPopup.setOverlapAnchor(true);

        mPopupActionListener = new SubchannelItemPopupItemListener(id, displayName);

        View share = mActionPopup.getContentView().findViewById(R.id.video_share);
        View playAll = mActionPopup.getContentView().findViewById(R.id.video_play_all);

        // Counts visible entries for the vertical offset: share alone gives 1, and a playable
        // channel adds play-all for a count of 2.
        int videoCount = 1;

        addMenuItem(share);
        if (mChannelRepository.getChannel(id).isPlayable()) {
            videoCount++;
            addMenuItem(playAll);
            // A playable channel without nodes still shows play-all, but dimmed to 37% opacity and
            // unclickable.
            if (!mChannelRepository.getChannel(id).hasNodes()) {
                playAll.setOnClickListener(null);
                playAll.setAlpha(0.37f);
            }
        } else {
            playAll.setOnClickListener(null);
            playAll.setVisibility(View.GONE);
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The offset comes from the anchor's on-screen y and the entry count. The margin gap is
        // then added vertically and subtracted horizontally, aligned to the anchor's top end.
        int y_off = DisplayHelper.getOffsetPopupMenu(location[1], videoCount);
        int marginGap = DisplayHelper.getResources().getDimensionPixelSize(R.dimen.video_info_margin_8);
        mActionPopup.showAsDropDown(anchor, -marginGap, marginGap + y_off, Gravity.TOP | Gravity.END);

        popupMonitor.setActivePopup(mActionPopup);
        mActionPopup.dimBackgroundWindows(0.5f);
    }

    private class SubchannelItemPopupItemListener implements View.OnClickListener {

        private final String mChannelId;
        private final String mChannelDisplayName;

        SubchannelItemPopupItemListener(String channelId, String channelDisplayName) {
            mChannelDisplayName = channelDisplayName;
            mChannelId = channelId;
        }

        @Override
        public void onClick(View v) {
            // Dismissing first removes the popup before sharing or playback starts.
            doDismissPopup();

            switch (v.getId()) {
                case R.id.video_share:
                    ShareEvent shareEvent = new ShareEvent(mChannelId, mChannelDisplayName, ShareEvent.EVENT_TYPE.SHARE_PLAYLIST);
                    ApplicationUtil.shareAction(v.getContext(), shareEvent);
                    break;
                case R.id.video_play_all:
                    final Channel channel = mChannelRepository.getChannel(mChannelId);
                    // The channel is looked up again at click time and may be gone; in that case
                    // playback is skipped and an error is logged.
                    if (channel == null) {
                        Timber.e("ERROR: can't play all due channel == null for id = " + mChannelId);
                        return;
                    }

                    ApplicationUtil.playAllAction(channel);
                    break;
            }
        }
    }
}
