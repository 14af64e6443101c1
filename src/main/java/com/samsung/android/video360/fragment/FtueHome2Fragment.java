/*
 * A first-run screen that turns off the action bar and list views through preference flags each
 * time its view is created. One tap anywhere on the root view turns both back on, marks the home
 * tutorial as finished, and commits the preferences through the activity. It then posts a
 * DestroyFTUE event with argument 0.
 */
package com.samsung.android.video360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.samsung.android.video360.R;
import com.samsung.android.video360.event.DestroyFTUE;
import com.samsung.android.video360.model.CustomPreferenceManager;

public class FtueHome2Fragment extends BaseSupportFragment {

    public static FtueHome2Fragment newInstance() {
        FtueHome2Fragment fragment = new FtueHome2Fragment();
        return fragment;
    }


    @InjectView(R.id.root_container)
    View rootContaner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_ftue_home_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootContaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomPreferenceManager.allowActionBar(true);
                CustomPreferenceManager.allowListviews(true);
                CustomPreferenceManager.finishedHomeFtue();
                CustomPreferenceManager.commit(getActivity());

                // Sent through postEvent, so the event is dropped if the activity is already
                // finishing or destroyed.
                postEvent(new DestroyFTUE(0));
            }
        });

        // These flags are cleared again whenever the view is recreated, until the user taps.
        CustomPreferenceManager.allowActionBar(false);
        CustomPreferenceManager.allowListviews(false);
    }
}
