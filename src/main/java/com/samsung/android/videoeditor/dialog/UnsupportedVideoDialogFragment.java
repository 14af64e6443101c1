/*
 * Shows a one-button error dialog saying the video can't be edited, and closes the host activity
 * when the button is pressed. newInstance puts the title text into the argument bundle, onCreate
 * reads it back into mTitle, and onCreateDialog builds the dialog from it. The fragment must
 * therefore be created through newInstance, since onCreate expects the arguments to be present.
 */
package com.samsung.android.videoeditor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.samsung.android.videoeditor.app.R;

public class UnsupportedVideoDialogFragment extends DialogFragment {
    private static final String TAG = UnsupportedVideoDialogFragment.class.getName();
    private static final String TITLE_KEY = "title";
    private String mTitle;

    /**
     * The title resource is turned into text here with the caller's context, so the saved argument
     * is a plain string rather than a resource id.
     */
    public static UnsupportedVideoDialogFragment newInstance(Context context, @StringRes int titleId) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, context.getString(titleId));
        UnsupportedVideoDialogFragment dialog = new UnsupportedVideoDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is read from the arguments, which are kept when the fragment is recreated.
        mTitle = getArguments().getString(TITLE_KEY);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // mTitle is already filled in at this point because onCreate runs before onCreateDialog.
        CustomDialog customDialog = new CustomDialog(getActivity());
        customDialog.setTitle(mTitle);
        customDialog.setMessage(R.string.DREAM_CANT_EDIT_THIS_TYPE_OF_VIDEO_OR_IT_MAY_BE_CORRUPTED_TPOP);
        customDialog.setPositiveButton(R.string.TS_OK_BUTTON_ABB5,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the host is finished. getActivity()
                        // returns null once the fragment is detached, and that case is only
                        // logged.
                        dismiss();
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        } else {
                            Log.e(TAG, "onClick(): getActivity() is null");
                        }
                    }
                });
        return customDialog;
    }
}
