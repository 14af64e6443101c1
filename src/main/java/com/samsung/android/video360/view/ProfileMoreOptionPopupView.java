/*
 * Profile menu panel whose sign-in, sign-out and edit entries are bound by ButterKnife once
 * inflation finishes. setIsSignedIn shows sign-out and edit when signed in, and only sign-in
 * otherwise. setOnClickListener gives all three entries the same listener, so the caller tells
 * them apart by the clicked view. Both methods use the bound fields and so must wait until
 * onFinishInflate has run.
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

public class ProfileMoreOptionPopupView extends LinearLayout {

    @BindView(R.id.action_sign_in)
    View actionSignIn;
    @BindView(R.id.action_sign_out)
    View actionSignOut;
    @BindView(R.id.action_edit)
    View actionEdit;

    /**
     * Every constructor chains to the four-argument one, passing zero for any style that was not
     * given.
     */
    public ProfileMoreOptionPopupView(Context context) {
        this(context, null);
    }

    public ProfileMoreOptionPopupView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileMoreOptionPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ProfileMoreOptionPopupView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the child entries to exist, and they exist only once inflation has
        // finished.
        ButterKnife.bind(this, this);
    }

    public void setIsSignedIn(boolean isSignedIn) {
        if (isSignedIn) {
            actionSignIn.setVisibility(GONE);
            actionSignOut.setVisibility(VISIBLE);
            actionEdit.setVisibility(VISIBLE);
        } else {
            actionSignIn.setVisibility(VISIBLE);
            actionSignOut.setVisibility(GONE);
            actionEdit.setVisibility(GONE);
        }
    }

    /**
     * super is not called, so the panel itself gets no listener; only the three entries do.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        actionSignIn.setOnClickListener(listener);
        actionSignOut.setOnClickListener(listener);
        actionEdit.setOnClickListener(listener);
    }
}
