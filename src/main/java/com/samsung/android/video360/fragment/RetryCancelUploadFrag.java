/*
 * Dialog that lets the user retry or cancel a failed video upload. newInstance packs the message,
 * the button drawables and labels, and the upload id into the arguments Bundle that
 * BaseSupportDialogFragment reads. onViewCreated reads the id back, and onClick passes it to
 * VideoUploadMgr and then dismisses the dialog.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.samsung.android.video360.R;
import com.samsung.android.video360.upload.VideoUploadMgr;

import timber.log.Timber;

public class RetryCancelUploadFrag extends BaseSupportDialogFragment {
    private final static String EXTRA_UPLOAD_ID = "video_upload_id";
    /**
     * Stays -1 until onViewCreated reads the argument, and stays -1 if there are no arguments.
     */
    private long mVideoUploadId = -1;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all state must
     * travel in the arguments Bundle.
     */
    public RetryCancelUploadFrag() {
        // empty constructor required
    }

    /**
     * Creates a new RetryCancelUploadFrag
     *
     * @return The fragment
     */
    public static RetryCancelUploadFrag newInstance(long videoUploadId) {
        RetryCancelUploadFrag frag = new RetryCancelUploadFrag();

        Bundle args = new Bundle();
        args.putString(TITLE, null);
        args.putString(MESSAGE, getRes().getString(R.string.upload_failed));

        args.putBoolean(NEED_OK_BTN, true);
        args.putBoolean(NEED_CANCEL_BTN, true);

        args.putInt(OK_BTN_RES_ID, R.drawable.retry_selector);
        args.putInt(OK_BTN_LABEL_STR_RES, R.string.retry);

        args.putInt(CANCEL_BTN_RES_ID, R.drawable.button_delete);
        args.putInt(CANCEL_BTN_LABEL_STR_RES, R.string.cancel_upload);

        // Keeping the id in the arguments lets it survive the fragment being re-created by the
        // framework.
        args.putLong(EXTRA_UPLOAD_ID, videoUploadId);

        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mVideoUploadId = getArguments().getLong(EXTRA_UPLOAD_ID);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id do nothing and leave the dialog open.
        switch (v.getId()) {
            case R.id.cancel_button:
                Timber.d("Canceling upload " + mVideoUploadId);
                VideoUploadMgr.INSTANCE.cancelVideoUpload(mVideoUploadId);
                dismiss();
                break;
            case R.id.ok_button:
                Timber.d("Retrying upload " + mVideoUploadId);
                VideoUploadMgr.INSTANCE.retryVideoUpload(mVideoUploadId);
                dismiss();
                break;
        }
    }
}
