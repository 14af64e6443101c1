/*
 * Shows the top channels screen. onCreate switches the custom action bar to its title page and
 * places a following list fragment in the container. It then starts a reader request whose channel
 * total fills the subtitle. Both the reader callback and the fragment's count listener feed
 * setItemsCount. Login, logout and reconnect events run the request again. The isSw flag records
 * whether a back press came from the home button, so it is logged as a software press rather than
 * a hardware one.
 */
package com.samsung.android.video360;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.NetworkChangeEvent;
import com.samsung.android.video360.fragment.FollowingFragmentR;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.v2.dataprovider.FollowDataProxy;
import com.samsung.android.video360.v2.dataprovider.TopCreatorsInitialData;
import com.samsung.android.video360.view.ItemsCountChangeListener;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * List of top channels.
 */

public class TopChannelsActivity extends BaseActionBarActivity implements ItemsCountChangeListener {

    /**
     * Filled by TopChannelsActivity_MembersInjector.injectMRestService.
     */
    @Inject
    Video360RestV2Service mRestService;

    /**
     * Created once by initReader and set back to null in onDestroy; its callback checks this
     * field, so clearing it stops any late results.
     */
    private FollowDataProxy mFollowerReader=null;

    /**
     * Set to true by the home button handler just before it calls onBackPressed, so that path
     * skips the hardware back log; it is never reset.
     */
    private boolean isSw = false;
    private FollowingFragmentR mFollowingFragment;
    /**
     * Holds the item count; it is only assigned when the custom action bar view exists.
     */
    private TextView mSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate, so the injected fields, including the base class's
        // event bus, are already set when the base onCreate runs.
        Video360Application.getApplication().getVideo360Component().inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_top_channels);

        ButterKnife.bind(this);

        showCustomActionBar();

        final View actionBar = getSupportActionBar().getCustomView();

        showHomeIcon(true);

        if (actionBar != null) {
            final ViewFlipper actionBarFlipper = (ViewFlipper) actionBar
                    .findViewById(R.id.action_bar_flipper);

            // Page 3 of the flipper shows the title and subtitle
            if (actionBarFlipper.getDisplayedChild() != 3) {
                actionBarFlipper.setDisplayedChild(3);
            }
            final TextView mTitle = (TextView) actionBar.findViewById(R.id.custom_bar_title);
            mTitle.setText(getResources().getString(R.string.top_channels_activity_title));
            mSubTitle = (TextView) actionBar.findViewById(R.id.custom_bar_subtext);
            // Stays empty until the first count arrives from the reader or the fragment.
            mSubTitle.setText("");

        }

        // The fragment shows the list itself and reports count changes back through
        // onItemsChanged, because this activity registers as its listener.
        mFollowingFragment = (FollowingFragmentR) FollowingFragmentR.newInstance("#TopChannels", FollowUtil.Type.FOLLOWING_INITIAL);
        mFollowingFragment.setItemsCountStateChangedListener(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.follow_container, mFollowingFragment, "following_fragment_tag").commit();
        initReader();

    }

    /**
     * The reader is built only once; a second call does nothing because the field is already set.
     */
    private void initReader(){

        if(mFollowerReader==null) {

            mFollowerReader = new TopCreatorsInitialData(new FollowDataProxy.Receiver() {
                @Override
                public void onDataReceived(@NonNull Channel channel) {
                    // Checking mFollowerReader drops any result that arrives after onDestroy has
                    // cleared the field.
                    if (mEventBus != null && mFollowerReader!=null) {
                        setItemsCount(channel.getServersTotalItemsCount());
                    }
                }
            }, FollowUtil.Type.FOLLOWING_INITIAL);

            // Get data
            mFollowerReader.followDataRequest();

        }
    }

    private void setItemsCount(int itemsCount){

        // A count of exactly 1 uses the fixed item_count string. Any other value, including 0, is
        // formatted into channels_count; for example, 12 gives that string with 12 filled in.
        String countedItemsString = 1 == itemsCount ? getResources().getString(R.string.item_count) :
                String.format(getResources().getString(R.string.channels_count), itemsCount);

        mSubTitle.setText(countedItemsString);
    }

    @Override
    public void onBackPressed() {
        // A back press from the home button was already logged as a software press, so only
        // hardware presses are logged here.
        if(!isSw) {
            AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil
                    .PathName.TOP_CHANNELS, null, null, null, AnalyticsUtil.Type.HW.getType());
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();

        switch (itemId) {

            case android.R.id.home:

                AnalyticsUtil.INSTANCE.logButton(AnalyticsUtil.ButtonName.BACK, AnalyticsUtil.PathName.TOP_CHANNELS, null,
                        null, null, AnalyticsUtil.Type.SW.getType());

                // Must be set before onBackPressed, so that method does not log a second, hardware
                // back event.
                isSw = true;

                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // This activity and the lobby explore cache are passed to the proximity receiver only when
        // that cache returns data.
        if (ChannelItemsCache.LOBBY_EXPLORE() != null) {
            ProximitySensorReceiver.setContextPaused(this);
            ProximitySensorReceiver.setContextData(this, ChannelItemsCache.LOBBY_EXPLORE(), null);
        }
    }

    /**
     * Called when the activity can become visible
     */
    @Override
    public void onResume() {
        super.onResume();
        // The receiver's context is cleared first, then its class name is set to the home activity
        // rather than this one.
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, HomeActivityOriginal.class.getSimpleName());            //Set context to root activity

        AnalyticsUtil.INSTANCE.setCurrentFollowPath(AnalyticsUtil.PathName.TOP_CHANNELS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFollowerReader != null) {
            // With the reader cleared, its callback ignores late results, and later login or
            // logout events only log an error.
            mFollowerReader = null;
        }
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        // Login and logout both request the data again, so the subtitle count follows the new
        // account state.
        if (mFollowerReader != null) {
            mFollowerReader.followDataRequest();
        } else {
            Timber.e("FollowerReader not initialized!");
        }
    }

    @Subscribe
    public void onLoggedOutEvent(LoggedOutEvent event) {
        if (mFollowerReader != null) {
            mFollowerReader.followDataRequest();
        } else {
            Timber.e("FollowerReader not initialized!");
        }
    }

    @Subscribe
    public void onNetworkChangeEvent(NetworkChangeEvent networkChangeEvent) {
        // Losing the connection does nothing; only a reconnect triggers the refresh.
        if (!networkChangeEvent.isConnected()) {
            return;
        }
        if (mFollowerReader != null && mFollowingFragment != null) {
            // Reloads the fragment's list and fetches the channel total again, so the list and
            // subtitle update together.
            mFollowingFragment.refreshVideoList();
            mFollowerReader.followDataRequest();
        }
    }

    @Override
    public void onItemsChanged(int count, FollowUtil.Type type) {
        // Fragment count changes overwrite the subtitle just as the reader callback does, so
        // whichever reports last is shown.
        setItemsCount(count);
    }
}
