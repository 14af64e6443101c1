/*
 * Confirm-style dialog that always shows both a cancel button and an OK button. The back key
 * dismisses it and reports a cancel to its listener. It also dismisses itself whenever the
 * fragment pauses.
 */
package com.samsung.android.video360.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class CancelOnBackDialogFragment extends GenericDialogFragment {

  /**
   * Both button flags are forced to true, and the labels are string resource ids. The listener is
   * set on the instance directly rather than put in the arguments Bundle.
   */
  public static CancelOnBackDialogFragment newInstance(String title, String message, int cancelBtnLabelStrRes, int okBtnLabelStrRes, Listener listener) {
    CancelOnBackDialogFragment dialog = new CancelOnBackDialogFragment();
    dialog.mListener = listener;
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(MESSAGE, message);
    args.putBoolean(NEED_CANCEL_BTN, true);
    args.putInt(CANCEL_BTN_LABEL_STR_RES, cancelBtnLabelStrRes);
    args.putBoolean(NEED_OK_BTN, true);
    args.putInt(OK_BTN_LABEL_STR_RES, okBtnLabelStrRes);
    dialog.setArguments(args);
    return dialog;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back closes the dialog and then reports onCancelClicked, just as the cancel button
        // would.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
          mListener.onCancelClicked();
        }
        // Returns false even for back, so the event is not marked as consumed.
        return false;
      }
    });
  }

  /**
   * Dismissing on pause means the dialog never stays open once the fragment leaves the foreground.
   */
  @Override public void onPause() {
    super.onPause();
    dismiss();
  }
}
