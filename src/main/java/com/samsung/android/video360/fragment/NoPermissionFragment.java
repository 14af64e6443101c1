/*
 * Builds a fragment that carries a channel id in its arguments, inflates the not-granted layout
 * and binds the settings button click through ButterKnife. The binding is released again in
 * onDestroyView, and the click opens the system details screen for this app's package.
 */
package com.samsung.android.video360.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.samsung.android.video360.R;

/**
 * Shown in place of a media list while storage permission is refused; its button opens the app's
 * settings, and the host rebuilds its list when it gets request 101 back.
 */
public class NoPermissionFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the channel id.
     */
    private static final String CHANNEL_ID = "channel_id";

    private Unbinder mUnbinder;

    public static NoPermissionFragment newInstance(String channelId) {
        NoPermissionFragment fragment = new NoPermissionFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CHANNEL_ID, channelId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.component_empty_gallery_video_item_not_granted, container, false);
        // Kept so that onDestroyView can release the click binding made here.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @OnClick(R.id.settings_button)
    public void onSettingsOpen() {
        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI with this app's package name selects which app's details page opens.
        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        // Started from the activity, so the result is delivered to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(i, 101);
    }
}
