/*
 * Shows a removal-only popup menu for a list row whose downloaded video is in an error state.
 * openPopup inflates the offline action layout, hides the retry entry and shows remove, whose
 * click deletes the row's video through the repository passed in and then closes the popup. The
 * shared popup monitor keeps one popup at a time: opening is skipped while another is active, the
 * new popup is registered after it is shown, and it is cleared on dismissal.
 */
package com.samsung.android.video360.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.samsung.android.video360.R;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.view.Api21PopupWindow;
import com.samsung.android.video360.view.VideoErrorItemView;

public class DownloadedVideoErrorItemViewHolder extends VideoErrorItemViewHolder {

    public DownloadedVideoErrorItemViewHolder(ModalPopupMonitor popupMonitor, VideoErrorItemView inView) {
        super(popupMonitor, inView);
    }

    public void openPopup(final View anchorView, final DownloadRepository2 repository) {
        if (mPopupMonitor.isPopupActive()) {
            return;
        }
        ViewGroup menu = (ViewGroup) LayoutInflater.from(anchorView.getContext()).inflate(R.layout.offline_action_popup, null);
        // The popup is held only in this local, so the holder keeps no reference to it, and it
        // drops directly below the anchor with no offset.
        final Api21PopupWindow mActionPopup = new Api21PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mActionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupMonitor.clearActivePopup(mActionPopup);
            }
        });

        mActionPopup.setFocusable(true);
        mActionPopup.setOverlapAnchor(true);

        View downloadRetryButton = mActionPopup.getContentView().findViewById(R.id.download_retry);
        downloadRetryButton.setVisibility(View.GONE);

        View removeFromOffline = mActionPopup.getContentView().findViewById(R.id.remove_from_offline);
        removeFromOffline.setVisibility(View.VISIBLE);
        removeFromOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete runs before dismiss, and the dismiss then clears the monitor through the
                // listener above.
                repository.delete(anchorView.getContext(), mVideo2);
                mActionPopup.dismiss();
            }
        });

        mActionPopup.showAsDropDown(anchorView, 0, 0, Gravity.END);

        mPopupMonitor.setActivePopup(mActionPopup);
        mActionPopup.dimBackgroundWindows(0.5f);
    }
}
