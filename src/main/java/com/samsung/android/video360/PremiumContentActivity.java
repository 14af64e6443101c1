package com.samsung.android.video360;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.video360.fragment.VideoInfoFragment;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Shown instead of the player for premium content the user has not paid for: the video's info
 * (description with the purchase button, comments) for the "video2.playdata" extra. Buying goes
 * through the description's purchase button; nothing here plays the video.
 */
public class PremiumContentActivity extends BaseActionBarActivity {

    @Inject
    Picasso picasso;
    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    ServiceVideoRepository serviceVideoRepository;
    @Inject
    ChannelRepository channelRepository;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    Bus mEventBus;

    private VideoInfoFragment mInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate. Every injected field, including those declared in
        // BaseActionBarActivity, is therefore already set while the base class's onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);

        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        VideoPlayData videoPlayData = getIntent().getParcelableExtra("video2.playdata");
        if (videoPlayData != null) {
            ((TextView) customView.findViewById(R.id.title_with_home)).setText(videoPlayData.getName());
        }

        // VideoInfoFragment reads the play data from this activity's intent.
        mInfoFragment = (VideoInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After recreation, the fragment manager has already restored the fragment in
        // fragment_container. Replacing it again would drop that fragment's state.
        if (mInfoFragment == null) {
            mInfoFragment = new VideoInfoFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mInfoFragment).commit();
        }
    }

    /**
     * Null until onCreate has run.
     */
    public VideoInfoFragment getInfoFragment() {
        return mInfoFragment;
    }
}
