/*
 * Shows one creator's page. The layout is built in code as a tab strip over a pager, and the pager
 * holds a two-tab adapter tied to the author id taken from the launching intent. Meanwhile the
 * creator's info is fetched asynchronously and its name becomes the action bar title. On each
 * resume the screen registers its class name and author id with ProximitySensorReceiver, and on
 * pause it marks that context paused.
 */
package com.samsung.android.video360;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.samsung.android.video360.eventhandler.ListItemEventHandler;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.TabType;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.receiver.ProximitySensorReceiver;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.adapter.CreatorPagerAdapter;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.view.RtlViewPager;
import com.samsung.android.video360.view.SlidingTabLayout;
import com.squareup.picasso.Picasso;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Creator page: the creator's name as title and two tabs (VR videos, 3D objects) of
 * CreatorFragmentR for the author in the "authorId" extra.
 */
public class CreatorActivity extends BaseActionBarActivity {

    @Inject
    Picasso picasso;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    Video360RestV2Service mVideo360RestV2Service;
    @Inject
    WatchLaterRepository watchLaterRepository;
    @Inject
    MyProfileRepository myProfileRepository;

    private String mAuthorId;
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the @Inject fields are already set during the
        // base class's setup.
        Video360Application.getApplication().getVideo360Component().inject(this);
        super.onCreate(savedInstanceState);
        mListItemEventHandler = new ListItemEventHandler(this);
        // The author id may be null if the extra is absent. It is passed unchecked to the adapter,
        // the creator request and the receiver context.
        mAuthorId = getIntent().getStringExtra("authorId");

        SlidingTabLayout slidingTabLayout = new SlidingTabLayout(this);
        RtlViewPager viewPager = new RtlViewPager(this);
        // A pager filled by a fragment adapter needs a view id so the FragmentManager can attach
        // the page fragments to it.
        viewPager.setId(R.id.pager);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(slidingTabLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(viewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);

        showCustomActionBar();
        showHomeIcon(true);
        View customView = getSupportActionBar().getCustomView();
        ((ViewFlipper) customView.findViewById(R.id.action_bar_flipper)).setDisplayedChild(2);
        mTitle = customView.findViewById(R.id.title_with_home);

        CreatorPagerAdapter pagerAdapter = new CreatorPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setAuthorId(mAuthorId);
        // The titles and tab types are parallel lists, with index 0 for videos and index 1 for 3D
        // objects. They must keep the same length and order.
        pagerAdapter.setTabTitles(Arrays.asList(getString(R.string.vr_videos), getString(R.string.objects_3d)));
        pagerAdapter.setTabTypes(Arrays.asList(TabType.VIDEOS, TabType.OBJECTS));
        viewPager.setAdapter(pagerAdapter);
        // This runs after setAdapter so the tab strip can build its tabs from the adapter's
        // titles.
        slidingTabLayout.setViewPager(viewPager);

        ChannelItemsCache.requestCreatorInfo(mAuthorId, 0, 0, 1, new ChannelItemsCache.ISearchChannelCallback() {
            @Override
            public void onSuccess(ChannelItemsCache.SearchChannelInfo channelInfo, List<ChannelNode> objects) {
                // The reply arrives asynchronously and may come after the activity is gone, so the
                // title is only touched when events can still be handled.
                if (canHandleEvent()) {
                    mTitle.setText(channelInfo.name);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                // Failure is only logged, and the title stays unset.
                Timber.e("requestCreatorInfo: " + errorMsg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This screen is one the VR app can take over (ProximitySensorReceiver).
        ProximitySensorReceiver.resetContext(this);
        ProximitySensorReceiver.setContextClassName(this, CreatorActivity.class.getSimpleName());
        ProximitySensorReceiver.setContextData(this, mAuthorId, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProximitySensorReceiver.setContextPaused(this);
    }
}
