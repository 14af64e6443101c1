package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.samsung.android.video360.adapter.OfflineRecyclerAdapter;

/**
 * Full-screen "no connection" page; its try-again and network-settings buttons post their events
 * on the bus.
 */
public class ErrorFragment extends Fragment {

    public static ErrorFragment newInstance() {
        return new ErrorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from OfflineRecyclerAdapter rather than from the inflater, which goes
        // unused, so this page and that adapter build their no-connection view in one place.
        return OfflineRecyclerAdapter.noConnectionLayout(container);
    }
}
