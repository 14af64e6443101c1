/*
 * Shows one category's videos. onCreate reads the id and name extras and makes sure the shared
 * ServiceChannelRepository holds a Channel for that id, marked as a category. It then titles the
 * action bar and, on first creation, adds a ChannelFragmentR for that id. Node events from the bus
 * retitle the screen with the channel's display name when they are for this category. onResume and
 * onPause report this screen and its category id to ProximitySensorReceiver.
 */
package com.samsung.android.video360;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.eventhandler.ListItemEventHandler;
import com.samsung.android.video360.fragment.ChannelFragmentR;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Subscribe;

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
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so the repository is available for the channel
        // setup below.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        // Assigns an inherited field; it is built with this activity before the layout is set.
        mListItemEventHandler = new ListItemEventHandler(this);
        setContentView(R.layout.activity_generic_fragment);
        mCategoryId = getIntent().getStringExtra("ARG_CHANNEL_ID");
        String name = getIntent().getStringExtra(CategoryActivity.ARG_CHANNEL_NAME);

        // The repository fetches a category channel's videos by category (CategoryQuery).
        Channel channel = serviceChannelRepository.getChannel(mCategoryId);
        // An existing channel is reused, so anything it already holds is kept. A new one is
        // created and registered only when missing, so later lookups by this id, as in
        // onGetChannelNodesResult, return this same object.
        if (channel == null) {
            channel = new Channel(mCategoryId, name, serviceChannelRepository);
            serviceChannelRepository.putChannel(mCategoryId, channel);
        }
        // Set on every create, including when the channel came from the repository.
        channel.setCategory(true);

        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        mTitle = customView.findViewById(R.id.title_with_home);
        // When the name extra is absent this is null and the title stays empty until
        // onGetChannelNodesResult fills it.
        mTitle.setText(name);

        // Only on first creation; a recreated activity keeps the fragment the fragment manager
        // restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ChannelFragmentR.newInstance(mCategoryId)).commit();
        }
    }

    /**
     * A category opened by id alone (Home's SHOW_CATEGORY) gets its name with its first page.
     */
    @Subscribe
    public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
        // The channel is looked up on every event. The title changes only when the event's id
        // matches, the channel exists and canHandleEvent() allows it; TextUtils.equals also treats
        // two null ids as equal.
        Channel channel = serviceChannelRepository.getChannel(mCategoryId);
        if (TextUtils.equals(mCategoryId, event.getChannelId()) && channel != null && canHandleEvent()) {
            mTitle.setText(channel.getDisplayName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The old context is reset before the class name and category id are set, so data from an
        // earlier screen does not carry over.
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, CategoryDetailsActivity.class.getSimpleName());
        ProximitySensorReceiver.setContextData(this, mCategoryId, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the recorded context as paused after the base class's onPause has run; onResume
        // sets it up again.
        ProximitySensorReceiver.setContextPaused(this);
    }
}
