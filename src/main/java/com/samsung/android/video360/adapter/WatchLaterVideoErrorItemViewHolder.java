/*
 * View holder for a watch-later list item shown in error state, whose menu popup offers a single
 * action: removing the video from the watch-later repository. openPopup checks the shared
 * ModalPopupMonitor first and does nothing while it reports an active popup. After showing its
 * popup it registers it with the monitor, and the dismiss listener clears it again, so the next
 * openPopup call can proceed.
 */
package com.samsung.android.video360.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.samsung.android.video360.R;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.VideoErrorItemView;

public class WatchLaterVideoErrorItemViewHolder extends VideoErrorItemViewHolder {

    public WatchLaterVideoErrorItemViewHolder(ModalPopupMonitor monitor, VideoErrorItemView view) {
        super(monitor, view);
    }

    public void openPopup(final View anchor, final WatchLaterRepository repository) {
        // Prevents stacking a second menu while any popup tracked by the monitor is open.
        if (mPopupMonitor.isPopupActive()) {
            return;
        }
        // Inflated with a null parent, so the root's own layout params are ignored; the popup
        // window supplies wrap-content sizing instead.
        ViewGroup root = (ViewGroup) LayoutInflater.from(anchor.getContext()).inflate(R.layout.upload_action_popup5, null);
        final Api21PopupWindow mActionPopup = new Api21PopupWindow(root,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Runs on every dismissal, including the one after removal, so the monitor stops holding
        // this popup.
        mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupMonitor.clearActivePopup(mActionPopup);
            }
        });
        mActionPopup.setFocusable(true);
        mActionPopup.setOverlapAnchor(true);
        // The shared action layout contains every menu entry; all of them are hidden here except
        // remove-from-watch-later, which is shown explicitly below.
        mActionPopup.getContentView().findViewById(R.id.video_edit).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.video_share).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.video_report).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.video_download).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.video_add_watch_later).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.video_delete).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.gallery_video_delete).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.remove_from_offline).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.video_purchase).setVisibility(View.GONE);
        mActionPopup.getContentView().findViewById(R.id.video_watch_preview).setVisibility(View.GONE);
        View removeWatchLater = mActionPopup.getContentView().findViewById(R.id.video_remove_watch_later);
        removeWatchLater.setVisibility(View.VISIBLE);
        removeWatchLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mVideo2 is the item bound in the superclass; the second argument is passed as
                // null.
                repository.removeVideo(mVideo2, null);
                mActionPopup.dismiss();
            }
        });
        // Drops down from the anchor aligned to its end edge, and because overlapAnchor is set it
        // covers the anchor rather than sitting below it.
        mActionPopup.showAsDropDown(anchor, 0, 0, Gravity.END);
        mPopupMonitor.setActivePopup(mActionPopup);
        // Dims the windows behind by half (0.5), only after the popup is shown and registered.
        mActionPopup.dimBackgroundWindows(0.5f);
    }
}
