/*
 * Popup menu panel whose sign-in, sign-out, settings, FAQ, contact and what's-new entries are
 * bound by ButterKnife once inflation finishes. setIsSignedIn switches which of the sign-in and
 * sign-out entries is shown. setOnClickListener gives one listener to all six entries, so the
 * caller tells them apart by the clicked view. Both methods dereference the bound fields, so they
 * must be called only after onFinishInflate has run.
 */
package com.samsung.android.video360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;

public class MoreOptionPopupView extends LinearLayout {

    @BindView(R.id.action_sign_in)
    View actionSignIn;
    @BindView(R.id.action_sign_out)
    View actionSignOut;
    @BindView(R.id.action_settings)
    View actionSettings;
    @BindView(R.id.action_faq)
    View actionFaq;
    @BindView(R.id.action_contact_us)
    View actionContactUs;
    @BindView(R.id.action_whats_new)
    View actionWhatsNew;

    public MoreOptionPopupView(Context context) {
        this(context, null);
    }

    public MoreOptionPopupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoreOptionPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MoreOptionPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the child entries to exist, and they exist only once inflation has
        // finished.
        ButterKnife.bind(this, this);
    }

    /**
     * Exactly one of sign-in and sign-out is visible afterwards; the other entries keep their
     * inflated visibility.
     */
    public void setIsSignedIn(boolean isSignedIn) {
        if (isSignedIn) {
            actionSignIn.setVisibility(GONE);
            actionSignOut.setVisibility(VISIBLE);
        } else {
            actionSignIn.setVisibility(VISIBLE);
            actionSignOut.setVisibility(GONE);
        }
    }

    /**
     * super is not called, so the panel itself gets no listener; only the six entries do.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        actionSignIn.setOnClickListener(listener);
        actionSignOut.setOnClickListener(listener);
        actionSettings.setOnClickListener(listener);
        actionFaq.setOnClickListener(listener);
        actionContactUs.setOnClickListener(listener);
        actionWhatsNew.setOnClickListener(listener);
    }
}
