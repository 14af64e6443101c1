/*
 * Builds a two-button dialog. newInstance puts the title, the message, both button flags set to
 * true and the two label resource ids into the arguments, and keeps the listener in a field.
 * onClick calls the matching listener method, then dismisses the dialog.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.View;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

public class GenericDialogFragment extends BaseSupportDialogFragment {

    public interface Listener {
        void onOkClicked();
        void onCancelClicked();
    }

    /**
     * Kept in a field, not in the arguments, so a dialog rebuilt through the no-argument
     * constructor has no listener.
     */
    protected Listener mListener;

    public static GenericDialogFragment newInstance(String title, String msg, int cancelBtnStrRes, int okBtnStrRes, Listener listener) {
        GenericDialogFragment f = new GenericDialogFragment();
        f.mListener = listener;
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(MESSAGE, msg);
        args.putBoolean(NEED_CANCEL_BTN, true);
        args.putInt(CANCEL_BTN_LABEL_STR_RES, cancelBtnStrRes);
        args.putBoolean(NEED_OK_BTN, true);
        args.putInt(OK_BTN_LABEL_STR_RES, okBtnStrRes);
        f.setArguments(args);
        return f;
    }

    public GenericDialogFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * When mListener is null, either button still dismisses the dialog; clicks on other view ids
     * do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_button:
                if (mListener != null) {
                    mListener.onOkClicked();
                }
                dismiss();
                break;

            case R.id.cancel_button:
                if (mListener != null) {
                    mListener.onCancelClicked();
                }
                dismiss();
                break;

        }
    }
}
