/*
 * Shows a dialog saying the account is deactivated, with a single OK button, and turns a "contact
 * us" phrase inside the message into a tappable link. newInstance passes the title, message and
 * button settings as arguments under keys defined in BaseSupportDialogFragment. onViewCreated then
 * replaces the message in mMsgView with a spannable version whose contact phrase calls
 * BaseActionBarActivity.contactUs.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

public class AccountDeactivatedDialog extends BaseSupportDialogFragment {
    public AccountDeactivatedDialog() {
        // Because injection runs in the no-arg constructor, an instance the system recreates
        // through that constructor also gets its fields.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public static AccountDeactivatedDialog newInstance() {

        final AccountDeactivatedDialog dialog = new AccountDeactivatedDialog();

        Bundle args = new Bundle();
        args.putString(TITLE, getRes().getString(R.string.account_deactivated));
        args.putString(MESSAGE, getRes().getString(R.string.account_deactivated_message));
        args.putBoolean(NEED_OK_BTN, true);
        args.putInt(OK_BTN_LABEL_STR_RES, R.string.ok);
        args.putBoolean(NEED_CANCEL_BTN, false);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            dismiss();
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String contact_text = getRes().getString(R.string.account_deactivated_contact_us);

        // The contact phrase is formatted into the message, then found again with indexOf to get
        // the start of the span.
        String account_deactivated_message = getRes().getString(R.string.account_deactivated_message, contact_text);
        SpannableStringBuilder spanableText = new SpannableStringBuilder(account_deactivated_message);

        int startIndex = spanableText.toString().indexOf(contact_text);

        ClickableSpan contact = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BaseActionBarActivity.contactUs(getActivity());
            }
        };

        spanableText.setSpan(contact, startIndex, startIndex + contact_text.length(), 0);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mMsgView.setMovementMethod(LinkMovementMethod.getInstance());
        mMsgView.setText(spanableText, TextView.BufferType.SPANNABLE);
    }
}
