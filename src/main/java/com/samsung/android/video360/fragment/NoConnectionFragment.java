/*
 * Shows a channel screen for when there is no connection. It uses a fixed channel id and an
 * OfflineRecyclerAdapter instead of loaded data, and once the view exists it builds either a grid
 * layout on tablets or a phone layout for the current orientation. Dependencies are injected in
 * the constructor through the application component, so they are in place before any lifecycle
 * callback runs.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;
import com.samsung.android.video360.adapter.Video2RecyclerAdapter;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.upload.VideoUploadItem;
import com.samsung.android.video360.util.DisplayHelper;

import java.util.List;

import timber.log.Timber;

/**
 * Channel page shown when there is no connection, backed by an offline adapter.
 */
public class NoConnectionFragment extends BaseChannelFragmentR {

    /**
     * The arguments bundle is empty, but setting it still gives the fragment a non-null arguments
     * object.
     */
    public static Fragment newInstance() {
        Fragment fragment = new NoConnectionFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    public NoConnectionFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    @Override
    public String getChannelId() {
        // A fixed id, not one read from arguments.
        return "#NoConnection";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populate();
    }

    @Override
    protected Video2RecyclerAdapter getRecyclerAdapter(List<? extends ChannelNode> rootNodes, List<VideoUploadItem> uploadItems,
                                                       List<Video2> videos) {
        // All three lists are ignored, so the adapter is built with no data from them.
        return new OfflineRecyclerAdapter();
    }

    private void populate() {
        Timber.d("populate isTablet: " + isTablet);
        // Both branches pass null as the first argument, so this class supplies no channel data to
        // either layout.
        if (isTablet) {
            populateGridLayout(null);
        } else {
            // The orientation is recorded first, so mLastPhoneOrientation is current when it is
            // logged and when the phone layout is built.
            setLastPhoneOrientation(DisplayHelper.getConfiguration());
            Timber.d("populate in orientation " + mLastPhoneOrientation);
            populatePhoneLayout(null, DisplayHelper.getConfiguration());
        }
    }

}
