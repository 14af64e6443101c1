/*
 * Shows a one-button notice dialog with an empty title, no cancel button and its message taken
 * from the comment_check_dialog_description string. Pressing OK dismisses it, and each dismissal
 * is then passed on to a listener the caller may set.
 */
package com.samsung.android.video360.comments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.BaseSupportDialogFragment;

import timber.log.Timber;

public class CommentCheckDialog extends BaseSupportDialogFragment {
    private DialogInterface.OnDismissListener mListener;

    public CommentCheckDialog() {
        // Injection runs inside the constructor, so the application component must already exist
        // whenever this fragment is instantiated.
        Video360Application.getApplication().getVideo360Component()
                .inject(this);
    }

    public static CommentCheckDialog newInstance() {
        Timber.d("newInstance");
        CommentCheckDialog frag = new CommentCheckDialog();
        Bundle args = new Bundle();
        args.putString(BaseSupportDialogFragment.TITLE, "");
        // The message is resolved from resources while the fragment is built, so the arguments
        // carry the final text rather than a resource id.
        args.putString(BaseSupportDialogFragment.MESSAGE, getRes().getString(R.string.comment_check_dialog_description));
        args.putBoolean(BaseSupportDialogFragment.NEED_CANCEL_BTN, false);
        args.putInt(BaseSupportDialogFragment.CANCEL_BTN_LABEL_STR_RES, 0);
        args.putBoolean(BaseSupportDialogFragment.NEED_OK_BTN, true);
        args.putInt(BaseSupportDialogFragment.OK_BTN_LABEL_STR_RES, R.string.ok);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback fires after the base class has handled the dismissal, and only if
        // setDismissListener was called first. The listener lives in a plain field, not in the
        // arguments.
        if (mListener != null)
            mListener.onDismiss(dialog);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mListener = listener;
    }
}
