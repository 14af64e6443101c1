/*
 * Binds a video that carries an error code to a row that shows a rights message in place of the
 * video. bind looks up the message for the code, stores the video, and hides the menu button when
 * no popup monitor was given, as the main adapter does when it creates these holders.
 */
package com.samsung.android.video360.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.view.VideoErrorItemView;

public class VideoErrorItemViewHolder extends RecyclerView.ViewHolder {
    protected VideoErrorItemView mItemView;
    protected Video2 mVideo2;
    protected ModalPopupMonitor mPopupMonitor;

    public VideoErrorItemViewHolder(ModalPopupMonitor monitor, VideoErrorItemView itemView) {
        super(itemView);
        mItemView = itemView;
        mPopupMonitor = monitor;
    }

    public void bind(final Video2 item) {
        // The message view is looked up on every bind rather than cached.
        TextView err_message = (TextView) mItemView.findViewById(R.id.video_error_message);

        // output the rights error message, or a generic one when there is no error code
        int videoStatus =  item.getErrorCode();
        String message = "";
        if (videoStatus != 0) {
            // A nonzero code maps through Video2Util.VideoRight to a message id; zero falls back
            // to the generic unavailable text, so a real message always replaces the empty initial
            // value.
            Video2Util.VideoRight videoRight = Video2Util.VideoRight.getStatus(videoStatus);
            message = Video360Application.getApplication().getString(videoRight.getCannedMsgId());
        }
        else {
            message = Video360Application.getApplication().getString(R.string.video_rights_unavailable);
        }
        err_message.setText(message);

        mVideo2 = item;
        if (mPopupMonitor == null) {
            View contextMenuButton = mItemView.findViewById(R.id.button_open_menu);
            if (contextMenuButton != null) {
                contextMenuButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Nothing to release; subclasses can override this hook.
     */
    protected void onRecycled() {
    }
}
