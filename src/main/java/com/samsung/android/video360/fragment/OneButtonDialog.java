/*
 * A dialog with a title, a message and a single OK button; tapping OK runs an optional callback
 * and then closes the dialog. newInstance stores the texts and button settings in the arguments
 * bundle for the base dialog class to read, while the callback is kept only in a field.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

import timber.log.Timber;

public class OneButtonDialog extends BaseSupportDialogFragment {

    private Runnable okClicked;

    public OneButtonDialog() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public static OneButtonDialog newInstance(String title, String message, @StringRes int okButtonLabelStrRest, Runnable okClicked) {
        Timber.d("newInstance");
        OneButtonDialog oneButtonDialog = new OneButtonDialog();

        Bundle bundle = new Bundle();
        // A null title is stored as an empty string, but the message is stored as given, including
        // null.
        bundle.putString(TITLE, title == null ? "" : title);
        bundle.putString(MESSAGE, message);
        bundle.putBoolean(NEED_CANCEL_BTN, false);
        bundle.putInt(CANCEL_BTN_LABEL_STR_RES, 0);
        bundle.putBoolean(NEED_OK_BTN, true);
        bundle.putInt(OK_BTN_LABEL_STR_RES, okButtonLabelStrRest);
        oneButtonDialog.setArguments(bundle);
        // The callback is not in the bundle, so a dialog recreated by the system has okClicked
        // null and OK then only dismisses.
        oneButtonDialog.okClicked = okClicked;
        return oneButtonDialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok_button) {
            if (okClicked != null) okClicked.run();
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Touches outside the dialog don't close it.
        getDialog().setCanceledOnTouchOutside(false);
        super.onViewCreated(view, savedInstanceState);
    }
}
