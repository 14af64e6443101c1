package com.samsung.android.video360;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import javax.inject.Inject;

/**
 * Category page: the videos of the category in the "ARG_CHANNEL_ID" extra, titled with
 * CategoryActivity.ARG_CHANNEL_NAME, in a ChannelFragmentR over a category channel.
 */
public class CategoryDetailsActivity extends BaseActionBarActivity {

    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    MyProfileRepository myProfileRepository;
    @Inject
    WatchLaterRepository watchLaterRepository;
    @Inject
    Video360RestV2Service mVideo360RestV2Service;
    @Inject
    ServiceChannelRepository serviceChannelRepository;

    private String mCategoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_fragment);
        mCategoryId = getIntent().getStringExtra("ARG_CHANNEL_ID");
        String name = getIntent().getStringExtra(CategoryActivity.ARG_CHANNEL_NAME);

        // The repository fetches a category channel's videos by category (CategoryQuery).
        Channel channel = serviceChannelRepository.getChannel(mCategoryId);
        if (channel == null) {
            channel = new Channel(mCategoryId, name, serviceChannelRepository);
            serviceChannelRepository.putChannel(mCategoryId, channel);
        }
        channel.setCategory(true);

        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        ((TextView) customView.findViewById(R.id.title_with_home)).setText(name);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ChannelFragmentR.newInstance(mCategoryId)).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, CategoryDetailsActivity.class.getSimpleName());
        ProximitySensorReceiver.setContextData(this, mCategoryId, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProximitySensorReceiver.setContextPaused(this);
    }
}
