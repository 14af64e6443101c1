/*
 * A yes/no dialog that asks the user to confirm deleting a download. Both factories build the same
 * argument bundle: a prompt message, plus OK and cancel buttons with the delete and cancel
 * drawables and labels. The second factory also stores a video id. onViewCreated looks that id up
 * in the injected repository. When OK is tapped, the dialog either posts a DELETE download event
 * for the found video or, with no video, hands the delete to the hosting BaseActionBarActivity;
 * either button then dismisses the dialog.
 */
package com.samsung.android.video360.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.adapter.DownloadItemActionEvent;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;

import javax.inject.Inject;

public class DeleteDialogFragment extends BaseSupportDialogFragment {

    /**
     * Set by DeleteDialogFragment$$InjectAdapter.injectMembers; it must be set before
     * onViewCreated runs, which reads it.
     */
    @Inject ServiceVideoRepository mServiceVideoRepository;

    /**
     * Stays null until onViewCreated finds a video, and whether it is null decides which OK branch
     * runs.
     */
    private Video2 mVideo;

    /**
     * Stores no VIDEO_ID, so onViewCreated looks up a null id; which OK branch runs then rests on
     * what the repository returns for that id.
     */
    public static DeleteDialogFragment newInstance() {
        DeleteDialogFragment frag = new DeleteDialogFragment();
        Bundle args = new Bundle();
        args.putString(BaseSupportDialogFragment.TITLE, null);
        args.putString(BaseSupportDialogFragment.MESSAGE, getRes().getString(R.string.download_delete_prompt));

        args.putBoolean(BaseSupportDialogFragment.NEED_OK_BTN, true);
        args.putBoolean(BaseSupportDialogFragment.NEED_CANCEL_BTN, true);
        args.putInt(BaseSupportDialogFragment.OK_BTN_RES_ID, R.drawable.button_delete);
        args.putInt(BaseSupportDialogFragment.OK_BTN_LABEL_STR_RES, R.string.video_delete);
        args.putInt(BaseSupportDialogFragment.CANCEL_BTN_RES_ID, R.drawable.button_cancel);
        args.putInt(BaseSupportDialogFragment.CANCEL_BTN_LABEL_STR_RES, R.string.cancel);

        frag.setArguments(args);
        return frag;
    }

    /**
     * Builds the same bundle as the no-argument factory and adds the id of the video to delete.
     */
    public static DeleteDialogFragment newInstance(String videoId) {
        DeleteDialogFragment frag = new DeleteDialogFragment();
        Bundle args = new Bundle();
        args.putString(BaseSupportDialogFragment.TITLE, null);
        args.putString(BaseSupportDialogFragment.MESSAGE, getRes().getString(R.string.download_delete_prompt));

        args.putBoolean(BaseSupportDialogFragment.NEED_OK_BTN, true);
        args.putBoolean(BaseSupportDialogFragment.NEED_CANCEL_BTN, true);
        args.putInt(BaseSupportDialogFragment.OK_BTN_RES_ID, R.drawable.button_delete);
        args.putInt(BaseSupportDialogFragment.OK_BTN_LABEL_STR_RES, R.string.video_delete);
        args.putInt(BaseSupportDialogFragment.CANCEL_BTN_RES_ID, R.drawable.button_cancel);
        args.putInt(BaseSupportDialogFragment.CANCEL_BTN_LABEL_STR_RES, R.string.cancel);
        args.putString(BaseSupportDialogFragment.VIDEO_ID, videoId);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            String videoId = args.getString(BaseSupportDialogFragment.VIDEO_ID);
            // The lookup happens at view creation, not in the factory, because the injected
            // repository is only available on the live fragment.
            mVideo = mServiceVideoRepository.getServiceVideo(videoId);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any view other than the two buttons are ignored and do not dismiss.
        switch (v.getId()){
            case R.id.ok_button:
                if (mVideo != null) {
                    // Subscribers of the inherited event bus perform the deletion of this one
                    // video.
                    eventBus.post(new DownloadItemActionEvent(mVideo, Video2Util.DownloadItemAction.DELETE));
                } else {
                    Activity activity = this.getActivity();
                    // instanceof is also false for a null activity, so a detached dialog skips the
                    // callback instead of throwing.
                    if (activity instanceof BaseActionBarActivity) {
                        ((BaseActionBarActivity)activity).doPositiveDeleteClick();
                    }
                }
                // Dismisses after either branch, so the dialog closes even when no delete was
                // triggered.
                dismiss();
                break;
            case R.id.cancel_button:
                this.dismiss();
                break;
        }
    }
}
