/*
 * Shows one playlist. onCreate reads the playlist id from the launching intent and puts the
 * playlist's display name from the channel repository into the custom action bar title. On first
 * creation only, it also adds a ChannelFragmentR for that id. When a repository event for the same
 * id arrives over the event bus, the title is set again from the repository. onResume and onPause
 * report this screen and its id to ProximitySensorReceiver.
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
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Playlist page: the videos of the playlist in the "channelId" extra, in a ChannelFragmentR.
 */
public class PlaylistActivity extends BaseActionBarActivity {

    @Inject
    ChannelRepository channelRepository;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    WatchLaterRepository watchLaterRepository;

    private String mChannelId;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the fields the injector sets, including those
        // declared on the base activity, are already filled while the base class creates itself.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        mListItemEventHandler = new ListItemEventHandler(this);
        setContentView(R.layout.activity_generic_fragment);
        mChannelId = getIntent().getStringExtra("channelId");

        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        mTitle = customView.findViewById(R.id.title_with_home);
        mTitle.setText(channelRepository.getChannel(mChannelId).getDisplayName());

        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ChannelFragmentR.newInstance(mChannelId)).commit();
        }
    }

    /**
     * A playlist opened by id gets its name with its first page.
     */
    @Subscribe
    public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
        // TextUtils.equals also counts two nulls as equal, so with no id extra, an event carrying
        // a null channel id still updates the title.
        if (TextUtils.equals(mChannelId, event.getChannelId()) && canHandleEvent()) {
            mTitle.setText(channelRepository.getChannel(mChannelId).getDisplayName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset first, then class name and id, on every resume; onPause only marks the context
        // paused and leaves these values for the next resume to replace.
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, PlaylistActivity.class.getSimpleName());
        ProximitySensorReceiver.setContextData(this, mChannelId, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProximitySensorReceiver.setContextPaused(this);
    }
}
