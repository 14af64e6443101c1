/*
 * Shows export progress in a dialog with Cancel and a Pause/Resume toggle, and forwards those
 * actions to the hosting activity through ProgressDialogCallback. The activity is captured as the
 * callback on attach and released on detach, so presses between those points reach it and later
 * ones do nothing. The views exist only after onCreateDialog, and setProgress can be called before
 * then without failing.
 */
package com.samsung.android.videoeditor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.videoeditor.app.R;

import java.util.Locale;

public class ProgressDialogFragment extends DialogFragment{

    /**
     * The host activity must implement this, because onAttach casts getActivity() to it.
     */
    public interface ProgressDialogCallback {
        void cancelResizePressed();

        void pauseResizePressed();

        void resumeResizePressed();
    }

    private static final int MIN_PROGRESS = 0;

    private static final int MAX_PROGRESS = 100;

    private ProgressBar mProgressBar;

    private TextView mProgressText;

    private TextView mProgressMessage;

    private ProgressDialogCallback mCallBack = null;

    /**
     * Last requested percentage after clamping to 0..100; -1 until setProgress first runs.
     */
    private int mCurPercent = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement ProgressDialogCallback.
        mCallBack = (ProgressDialogCallback) getActivity();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final CustomDialog progress = new CustomDialog(getActivity());
        progress.setTitle(R.string.SS_EXPORT_VIDEO_HEADER);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.trim_progress_popup, null, false);
        progress.setView(v);
        mProgressText = (TextView) v.findViewById(R.id.progress);
        mProgressMessage = (TextView) v.findViewById(R.id.progress_message);
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        mProgressBar.setMax(MAX_PROGRESS);
        setProgress(MIN_PROGRESS);
        // Back also cancels the resize. Returning false leaves the key unconsumed, so the dialog's
        // own back handling still runs.
        progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mCallBack != null) {
                        mCallBack.cancelResizePressed();
                    }
                }
                return false;
            }
        });
        progress.setNegativeButton(R.string.TS_CANCEL_ACBUTTON3, new View.OnClickListener() {
            public void onClick(View v) {
                if (mCallBack != null) {
                    mCallBack.cancelResizePressed();
                }
            }
        });
        progress.setPositiveButton(R.string.WS_PAUSE_ACBUTTON_ABB, new View.OnClickListener() {
            public void onClick(View v) {
                // The label's resource id tracks the state: Pause switches to Resume and pauses,
                // and Resume switches back, resumes and clears the paused message.
                if (progress.getPositiveButtonText() == R.string.WS_PAUSE_ACBUTTON_ABB) {
                    progress.setPositiveButtonText(R.string.SS_RESUME_SK);
                    if (mCallBack != null) {
                        mCallBack.pauseResizePressed();
                        mProgressMessage.setText(R.string.dialog_message_paused);
                    }
                } else {
                    progress.setPositiveButtonText(R.string.WS_PAUSE_ACBUTTON_ABB);
                    if (mCallBack != null) {
                        mCallBack.resumeResizePressed();
                        mProgressMessage.setText(null);
                    }
                }
            }
        });
        // Only Back or Cancel stop the export, never a stray touch outside the dialog.
        progress.setCanceledOnTouchOutside(false);
        return progress;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity so clicks after detach skip every callback.
        mCallBack = null;
    }

    public void setProgress(int curProgress) {
        // Clamps the stored value into 0..100, so 120 is stored as 100 and -5 as 0.
        mCurPercent = Math.max(MIN_PROGRESS, curProgress);
        mCurPercent = Math.min(MAX_PROGRESS, mCurPercent);
        if (mProgressBar != null) {
            mProgressBar.setProgress(curProgress);
        }
        if (mProgressText != null) {
            // Formats the value as a whole percentage with the default locale, so 42 becomes
            // "42%".
            String msg = String.format(Locale.getDefault(), "%d%%", curProgress);
            mProgressText.setText(msg);
        }
    }
}
