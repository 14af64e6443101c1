/*
 * Builds the signed-out screen as a fragment whose entire view is a SignInView created on the
 * inflater's context. The container and saved state are ignored. The constructor fills the
 * injected field from the application's component, so that component must already exist whenever a
 * SignInFragment is instantiated, including when the system recreates it.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.view.SignInView;

import javax.inject.Inject;

/**
 * For-you page shown while signed out: the sign-in prompt of fragment_signin.
 */
public class SignInFragment extends BaseSupportFragment {

    @Inject
    Video360RestV2Service video360RestV2Service;

    public static Fragment newInstance() {
        Fragment fragment = new SignInFragment();
        // An empty bundle is attached so callers reading getArguments() get a bundle rather than
        // null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public SignInFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code rather than inflated, so it is not attached to the container
        // here; the fragment manager adds it.
        return new SignInView(inflater.getContext());
    }
}
