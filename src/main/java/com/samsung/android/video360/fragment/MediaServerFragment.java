/*
 * Lets the user browse DLNA media servers as a drill-down list with a breadcrumb trail, and starts
 * playback of a chosen video item. A tap on a device or container row starts an asynchronous
 * browse through the shared DlnaMgr, shows a progress bar and starts a 30-second timer. Either
 * browseResult or the timer's onFinish then ends the request, and a non-null mListItemSelected
 * marks a browse as pending. Each successful browse result becomes a NavigationItem appended to
 * mNavigationItems, which backs the breadcrumb adapter, while mNavigationStack keeps snapshots of
 * that trail for the back key. Otto events for server arrival and removal edit the root device
 * list only while the root level is shown, and the trail and per-container counts go through
 * MediaServerFragmentCache between views.
 */
package com.samsung.android.video360.fragment;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.dlnalib.DlnaContainer;
import com.samsung.android.dlnalib.DlnaDevice;
import com.samsung.android.dlnalib.DlnaItem;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.dlna.DlnaListItem;
import com.samsung.android.video360.dlna.DlnaMgr;
import com.samsung.android.video360.dlna.NavigationItem;
import com.samsung.android.video360.event.MediaServerAddedEvent;
import com.samsung.android.video360.event.MediaServerRemovedEvent;
import com.samsung.android.video360.model.AudioType;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.MediaSourceType;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements DlnaMgr.BrowseResultListener so that the browse requests it issues report back to
 * browseResult; the host calls processBackKey, processHomeButton and setTitleView.
 */
public class MediaServerFragment extends BaseSupportFragment implements DlnaMgr.BrowseResultListener {

    /**
     * Row kinds for the main list; their ordinals are what getItemViewType returns and
     * onCreateViewHolder compares, so NO_DEVICES rows inflate a separate layout.
     */
    public enum ViewType {
        STANDARD,
        NO_DEVICES
    }

    /**
     * Passed as both the duration and the tick interval of mRequestTimeout, in milliseconds, so
     * only onFinish does any work.
     */
    private static int BROWSE_REQUEST_TIMEOUT = 30000;
    /**
     * Fade-out length in milliseconds for breadcrumb entries that navigate(int, boolean) removes.
     */
    private static int ITEM_ANIMATION_DURATION = 300;

    private boolean mIsTablet;
    /**
     * Orientation last applied on a phone; onResume compares it with the current configuration to
     * decide whether the list layout must be rebuilt. Tablets never set it.
     */
    private int mLastPhoneOrientation;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * The row whose browse is in flight; non-null means a request is pending. It is set on tap and
     * cleared by browseResult, the timeout, navigation, back handling, onPause and
     * createVideoPlayDataFromItem.
     */
    private DlnaListItem mListItemSelected;
    private DlnaMgr mDlnaManager;
    private CountDownTimer mRequestTimeout;
    /**
     * True while the main list shows only the NO_DEVICES placeholder, so the next added server
     * replaces the list instead of being appended next to the placeholder.
     */
    private boolean mNoMediaServers = false;
    /**
     * Channel id stamped onto each VideoPlayData; stays "Unknown" until onViewCreated finds the
     * media server channel.
     */
    private String mChannelId = "Unknown";
    /**
     * Title view owned by the host and set through setTitleView; it may be null, so every use is
     * guarded.
     */
    private TextView parentTitleView;

    private RecyclerView mBreadcrumbRecyclerView;
    private LinearLayout mBreadcrumbView;
    private BreadcrumbAdapter mBreadcrumbAdapter;

    @Inject
    Picasso picasso;

    @Inject
    ChannelRepository channelRepository;

    /**
     * Process-wide cache that receives the navigation state in onDestroyView and is read once in
     * onViewCreated.
     */
    private MediaServerFragmentCache mCache;
    /**
     * Number of playable rows found per browsed device or container id, shown as a "(n)" suffix on
     * row titles; replaced by the cached map in onViewCreated when one exists.
     */
    private Map<String, Integer> mItemCounts = new HashMap<>();

    /* Each corresponds to a specific breadcrumb item */
    private List<NavigationItem> mNavigationItems = new ArrayList<>();

    /* Each stack element corresponds to a different level of the breadcrumb tree */
    private Stack<List<NavigationItem>> mNavigationStack = new Stack<>();
    /**
     * The root list is also rebuilt by onResume only while this is 0.
     */
    private int mCurrentSelected = 0; // For tracking navigation events.  For determining whether to process Device listener events.
    private boolean mFirstSelection = true;  // For reducing server list refresh upon enter

    /**
     * Builds the browse timeout once per fragment; each device or container tap starts it, and a
     * result, navigation, back handling or pause cancels it.
     */
    public MediaServerFragment() {
        mRequestTimeout = new CountDownTimer(BROWSE_REQUEST_TIMEOUT, BROWSE_REQUEST_TIMEOUT) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Timber.d("CountDownTimer onFinished()");
                // A result may already have arrived or the view may be gone, so only a
                // still-pending request on a fragment able to handle events is cancelled and
                // reported.
                if (canHandleEvent() && mListItemSelected != null) {
                    Timber.d("Cancelling Browse Request");
                    mListItemSelected = null;
                    mDlnaManager.cancelBrowse();
                    hideProgressBar();
                    Toast360.makeText(getActivity(), R.string.dlna_error, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Creates a list of media sources for use as an adjacency list for a channel
     *
     * @param items the items to convert
     * @return a list AKA channel-space
     */
    private List<Video2> createPlayDataListFromItems(List<DlnaListItem> items) {
        List<Video2> channelSpace = new ArrayList<>();
        for (DlnaListItem item : items) {
            // Devices, containers and placeholders are skipped, so the list holds only playable
            // rows, in display order.
            if (item.getType() == DlnaListItem.ITEM) {  // Media item
                // Each conversion also clears mListItemSelected, a side effect of
                // createVideoPlayDataFromItem.
                Video2 video = Video2.fromVideoPlayData(createVideoPlayDataFromItem(item.getItem()));
                channelSpace.add(video);
            }
        }
        return channelSpace;
    }

    /**
     * Rebuilds the root list from the devices DlnaMgr knows, leaving out the local server. When
     * nothing remains, a single NO_DEVICES row is shown and mNoMediaServers is set, so later add
     * and remove events know the list holds only that placeholder.
     */
    private void createServerList() {
        List<DlnaListItem> dlnaListItems = new ArrayList<>();

        for (DlnaDevice device : mDlnaManager.getKnownDevices()) {
            if (!device.isLocalServer()) {
                DlnaListItem item = new DlnaListItem(device);
                dlnaListItems.add(item);
            } else {
                Timber.d("Filtered out local server " + device.getName());
            }
        }

        if (dlnaListItems.isEmpty()) {
            DlnaListItem item = new DlnaListItem(DlnaListItem.NO_DEVICES);
            dlnaListItems.add(item);
            mNoMediaServers = true;
        } else {
            mNoMediaServers = false;
        }

        // update sorts this list by title because its first row is a device; the placeholder-only
        // list is not sorted.
        mRecyclerViewAdapter.update(dlnaListItems);
    }

    /**
     * Turns a DLNA item into player input: audio and video type are guessed from the title, the
     * duration is parsed from an H:MM:SS string, and the item's media and thumbnail URLs, its id
     * and mChannelId are copied in. It also clears mListItemSelected, so callers that need that
     * field must read it first.
     */
    private VideoPlayData createVideoPlayDataFromItem(DlnaItem item) {

        String itemName = item.getTitle();
        mListItemSelected = null;  // Done with this field at this point

        AudioType audioType = Video2Util.parseForAudioType(itemName);
        VideoType videoType = Video2Util.parseForVideoType(itemName);

        // Parse string duration to float
        String duration = item.getDuration();
        // Fractional seconds after the dot are dropped before the split; e.g. "1:02:03.500" gives
        // hours 1, minutes 2 and seconds 3, so 3600 + 120 + 3 = 3723 seconds.
        String[] splitByDot = duration != null ? duration.split("\\.") : null;
        String[] hhmmss = splitByDot != null ? splitByDot[0].split(":") : null;
        float durationInSeconds = 0;
        // Anything other than exactly three colon-separated fields, or a null duration, leaves the
        // duration at 0. Non-numeric fields also leave it at 0.
        if (hhmmss != null && hhmmss.length == 3) {
            try {
                int hours = Integer.parseInt(hhmmss[0]);
                int minutes = Integer.parseInt(hhmmss[1]);
                int seconds = Integer.parseInt(hhmmss[2]);
                durationInSeconds = hours * 3600 + minutes * 60 + seconds;
            } catch (NumberFormatException e) {
                Timber.w("Unparseable duration: " + duration);
            }
        }

        VideoPlayData videoPlayData = new VideoPlayData()
                .setName(itemName)
                .setAudioType(audioType)
                .setVideoType(videoType)
                .setUri(item.getMediaUrl())
                .setThumbnailUri(item.getThumbnailUrl())
                .setMediaSourceType(MediaSourceType.DLNA)
                .setScreenMeshType(Video2Util.getScreenMeshType(videoType))
                .setChannelId(mChannelId)
                .setVideoId(item.getId())
                .setDuration(durationInSeconds);

        videoPlayData.setDLNA(true);
        videoPlayData.setSource(Video2.Source.DLNA);
        return videoPlayData;
    }

    /**
     * Returns the first visible row of whichever layout manager is installed, or 0 when there is
     * none or it is neither grid nor linear; updateLayout uses it to keep the scroll position when
     * it swaps managers.
     */
    private int getFirstVisibleItemPos() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        int firstVisibleItemPos = 0;

        if (null != layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                firstVisibleItemPos = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof LinearLayoutManager) {
                firstVisibleItemPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
        }

        return firstVisibleItemPos;
    }

    /**
     * Makes breadcrumb entry position current. It can first snapshot the trail onto
     * mNavigationStack, then cancels any pending browse, fades out and removes every later entry,
     * and shows that entry's rows, or the server list at position 0. Pass createNew true for
     * forward moves so the back key can return to the trail as it was.
     */
    private void navigate(final int position, boolean createNew) {

        if (createNew) {
            // The copy holds the trail as it is on entry, before later entries are trimmed;
            // processBackKey pops the top and moves to the snapshot beneath it.
            mNavigationStack.push(new ArrayList<>(mNavigationItems));
        }

        // Set before the trim so server add and remove events are ignored as soon as a non-root
        // level is chosen.
        mCurrentSelected = position;

        // A newer navigation supersedes any browse still in flight; clearing the field also makes
        // a late browseResult do nothing beyond stopping the timer and progress bar.
        if (mListItemSelected != null) {
            mDlnaManager.cancelBrowse();
            mRequestTimeout.cancel();
            hideProgressBar();
            mListItemSelected = null;
        }

        // Walks from the end toward position; the view for each entry is found by its text in mVH,
        // which onBindViewHolder fills, and the removals happen in the end actions after
        // ITEM_ANIMATION_DURATION.
        for (int i = mNavigationItems.size() - 1; i > position; i--) {

            final NavigationItem finalItem = mNavigationItems.get(i);

            // Animation to progressively hide the unneeded breadcrumb items
            final int currentPos = i;
            mBreadcrumbAdapter.mVH.get(finalItem.mText).itemView
                    .animate()
                    .alpha(0)
                    .setDuration(ITEM_ANIMATION_DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mBreadcrumbAdapter.mVH.remove(finalItem.mText);
                            // The entry is removed by object, while notifyItemRemoved uses the
                            // index captured when the fade began.
                            mNavigationItems.remove(finalItem);
                            mBreadcrumbAdapter.notifyItemRemoved(currentPos);

                            // Once the item right after the target is gone, refresh the target and scroll to it
                            if (currentPos - 1 == position) {
                                mBreadcrumbAdapter.notifyItemChanged(position);
                                mBreadcrumbRecyclerView.smoothScrollToPosition(position);
                            }
                        }
                    })
                    .start();
        }
        // Breadcrumb build complete

        if (position == 0) {
            // Remove the breadcrumb view if we're at the top of the hierarchy
            mBreadcrumbView.setVisibility(View.GONE);

            if (!mFirstSelection) {  // Skip refreshing the server list on first selection on entry
                createServerList();
            } else {
                Timber.d("Skipping first path selection");
            }
        } else {
            // Non-root entries carry the rows of their browse result, so going back to one needs
            // no new request.
            mRecyclerViewAdapter.update(mNavigationItems.get(position).mItems);
        }

        if (parentTitleView != null) {
            // The target entry lies below every removed index, so it is still at position while
            // the fades run.
            parentTitleView.setText(mNavigationItems.get(position).mText);
        }

        // After the first call, any return to position 0 rebuilds the server list.
        mFirstSelection = false;
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static Fragment newInstance() {
        Fragment fragment = new MediaServerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Shared by the back key and the home button. When a browse is pending it cancels it and
     * reports the event as consumed (true) without navigating; otherwise it defers to the
     * supplier, whose false tells the caller to handle the event itself.
     */
    private boolean processBack(BooleanSupplier supplier) {
        if (mListItemSelected == null) {
            return supplier.getResult();
        } else {
            // Cancel any pending operations
            mListItemSelected = null;
            mDlnaManager.cancelBrowse();
            mRequestTimeout.cancel();
            hideProgressBar();

            return true;
        }
    }

    /**
     * Records the orientation only on phones, because tablets always use the two-column grid.
     */
    private void setLastPhoneOrientation(Configuration newConfig) {
        Timber.v("setLastPhoneOrientation()");
        if (!mIsTablet) {
            mLastPhoneOrientation = newConfig.orientation;
        }
    }

    /**
     * On phones, swaps between a two-column grid in landscape and a single-column list in
     * portrait, keeping the first visible row; other orientations leave the manager unchanged. The
     * root breadcrumb text is reloaded in every case.
     */
    private void updateLayout(Configuration newConfig) {
        if (!mIsTablet) {
            int firstVisibleItemPos = getFirstVisibleItemPos();
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayout.VERTICAL, false));
                if (null != mRecyclerView.getAdapter()) {
                    mRecyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPos);
                    // A new GridLayoutManager has no span lookup, so the placeholder row must be
                    // given the full width again.
                    mRecyclerViewAdapter.setSpanLayoutManager(mRecyclerView);
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
                if (null != mRecyclerView.getAdapter()) {
                    mRecyclerView.getLayoutManager().scrollToPosition(firstVisibleItemPos);
                }
            }
        }

        updateTitle();
    }

    /**
     * Reloads the root entry's text from resources, which matters after a configuration change and
     * for entries restored from the cache.
     */
    private void updateTitle() {
        if (mNavigationItems.size() >= 1) {
            mNavigationItems.get(0).mText = getContext().getString(R.string.dlna_spinner_heading);
        }
    }

    /**
     * Callback for browse requests from the row click handler. On success, containers and
     * video-like items become rows, their count is recorded under the browsed row's id, and a new
     * breadcrumb entry holding those rows is appended and made current; a failure shows an error
     * toast. With no pending selection, e.g. after the timeout or a navigation, it only stops the
     * timer and progress bar.
     */
    @Override
    public void browseResult(int resultCode, DlnaMgr.DlnaBrowseResults results) {

        if (!canHandleEvent()) {
            return;
        }

        mRequestTimeout.cancel();
        hideProgressBar();

        if (mListItemSelected != null) {

            // A non-zero resultCode is treated as failure, and the trail is left unchanged.
            if (resultCode != 0) {

                // The toast uses the application context rather than the activity.
                Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.dlna_error, Toast.LENGTH_LONG).show();

            } else {

                List<DlnaListItem> dlnaListItems = new ArrayList<>();

                // Containers come first and then items, each in the order DlnaMgr returned them;
                // update leaves this list unsorted because its first row is not a device.
                if (!results.mContainers.isEmpty()) {
                    for (DlnaContainer container : results.mContainers) {
                        DlnaListItem item = new DlnaListItem(container);
                        dlnaListItems.add(item);
                    }
                }

                if (!results.mItems.isEmpty()) {
                    for (DlnaItem item : results.mItems) {
                        String mimetype = item.getMimeType();
                        // Only items whose MIME type starts with "video" or contains "mpegURL" are
                        // kept; e.g. "video/mp4" and "application/vnd.apple.mpegURL" pass, while
                        // "audio/mpeg" and a null type are dropped.
                        if (mimetype != null &&
                                (mimetype.startsWith("video") ||
                                        mimetype.contains("mpegURL"))) {
                            DlnaListItem newItem = new DlnaListItem(item);
                            dlnaListItems.add(newItem);
                        }
                    }
                }

                // The count excludes the placeholder added below, so an empty container is
                // labelled "(0)" when its parent list is shown again.
                mItemCounts.put(mListItemSelected.getId(), dlnaListItems.size());

                // If no items from this container have playable content, show an empty placeholder item
                if (dlnaListItems.isEmpty()) {
                    // The placeholder has no icon case of its own and falls to the default icon.
                    dlnaListItems.add(new DlnaListItem(DlnaListItem.NO_ITEMS));
                }

                // The entry keeps the browsed row's type, title and thumbnail together with its
                // rows, so navigating back to it needs no new browse.
                NavigationItem newItem = new NavigationItem(
                        mListItemSelected.getType(),
                        mListItemSelected.getTitle(),
                        mListItemSelected.getThumbnail(),
                        dlnaListItems);

                mNavigationItems.add(newItem);

                // The previous last entry must be rebound so it loses the bold, highlighted style
                // that onBindViewHolder gives only to the last position.
                if (mNavigationItems.size() > 1) {
                    mBreadcrumbView.setVisibility(View.VISIBLE);
                    mBreadcrumbAdapter.notifyItemChanged(mNavigationItems.size() - 2);
                }
                mBreadcrumbAdapter.notifyItemInserted(mNavigationItems.size() - 1);

                // mListItemSelected is still set here, so navigate runs its pending-request
                // cleanup and clears the field before it returns.
                navigate(mNavigationItems.size() - 1, true);  // Go to the newest item
                mBreadcrumbRecyclerView.smoothScrollToPosition(mNavigationItems.size() - 1);
                if (parentTitleView != null && mListItemSelected != null) {
                    parentTitleView.setText(mListItemSelected.getTitle());
                }
            }

            mListItemSelected = null;
        }
    }

    /**
     * Runs for configuration changes the activity handles itself; records the phone orientation
     * and then lays the list out again.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Timber.v("onConfigurationChanged new config orientation " + newConfig.orientation);

        setLastPhoneOrientation(newConfig);

        // update the layout properties.
        updateLayout(newConfig);
    }

    /**
     * Injects picasso and channelRepository before the layout is inflated, since later callbacks
     * use both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Video360Application.getApplication()
                .getVideo360Component()
                .inject(this);

        mIsTablet = DisplayHelper.isTablet();

        return inflater.inflate(R.layout.fragment_media_servers, container, false);
    }

    /**
     * Saves navigation state for the next view: the trail is cut back to its root entry before
     * caching, so a recreated view starts at the root, while the item counts are kept whole. The
     * media server channel, if the repository has it, is reset.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // set cache.
        if (mNavigationItems.size() > 1) {
            NavigationItem spinnerItem = mNavigationItems.get(0);
            mNavigationItems.clear();
            mNavigationItems.add(spinnerItem);
        }

        mCache.setCache(mNavigationItems, mItemCounts);

        mRecyclerView = null;
        Channel channel = channelRepository.getChannel(getChannelId());
        if (channel != null) {
            channel.reset();
        }
    }

    /**
     * Otto subscriber that appends a newly found remote server to the root list, or replaces the
     * no-devices placeholder with it. It is ignored while a folder level is shown, since
     * createServerList rebuilds the list on the return to the root.
     */
    @Subscribe
    public void onMediaServerAddedEvent(MediaServerAddedEvent event) {

        if (!canHandleEvent()) {
            return;
        }

        DlnaDevice device = event.getDeviceAdded();
        Timber.v("onMediaServerAddedEvent: " + device.getName());

        if (mCurrentSelected == 0) {

            if (!device.isLocalServer()) {
                if (mNoMediaServers) {
                    List<DlnaListItem> deviceItems = new ArrayList<>();
                    deviceItems.add(new DlnaListItem(device));
                    mRecyclerViewAdapter.update(deviceItems);
                    mNoMediaServers = false;
                } else {
                    // add re-sorts by title and refreshes the whole list.
                    mRecyclerViewAdapter.add(new DlnaListItem(device));
                }
            } else {
                Timber.d("Filtering out local media server");
            }
        }
    }

    /**
     * Otto subscriber that drops the removed server from the root list by id and shows the
     * placeholder again when no rows remain.
     */
    @Subscribe
    public void onMediaServerRemovedEvent(MediaServerRemovedEvent event) {

        if (!canHandleEvent()) {
            return;
        }

        DlnaDevice device = event.getDeviceRemoved();
        Timber.v("onMediaServerRemovedEvent: " + device.getName());

        if (mCurrentSelected == 0) {
            // remove does nothing unless the first row is a device, so a placeholder-only list is
            // left as it is.
            mRecyclerViewAdapter.remove(device.getId());

            if (mRecyclerViewAdapter.getItemCount() == 0) {
                mRecyclerViewAdapter.add(new DlnaListItem(DlnaListItem.NO_DEVICES));
                mNoMediaServers = true;
            }
        }
    }

    @Override
    public void onPause() {
        Timber.d("onPause()");
        super.onPause();

        // If a browse request is still pending when the fragment gets paused, try to clean up
        if (mListItemSelected != null) {
            Timber.d("Cancelling browse request");
            mDlnaManager.cancelBrowse();
            mRequestTimeout.cancel();
            hideProgressBar();
            mListItemSelected = null;
        }
    }

    /**
     * At the root, refreshes the server list so servers found while paused appear. On phones,
     * rebuilds the layout if the orientation changed while the fragment was not resumed.
     */
    @Override
    public void onResume() {
        Timber.v("onResume()");
        super.onResume();

        if (mCurrentSelected == 0) {
            createServerList();
        }

        // update the orientation state if the device is a phone
        if (!mIsTablet &&
                (mLastPhoneOrientation != DisplayHelper.getConfiguration().orientation)) {
            setLastPhoneOrientation(DisplayHelper.getConfiguration());
            updateLayout(DisplayHelper.getConfiguration());
        }
    }

    /**
     * Wires views and adapters and picks the list layout, then restores the breadcrumb trail from
     * MediaServerFragmentCache or starts a fresh one with a single root entry, and finally reads
     * the channel id. The cache is cleared after it is read, so saved state is used once.
     */
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mDlnaManager = DlnaMgr.INSTANCE;

        mRecyclerView = v.findViewById(R.id.recyclerView);
        mBreadcrumbView = v.findViewById(R.id.breadcrumb);
        mBreadcrumbRecyclerView = v.findViewById(R.id.breadcrumb_recycler);

        TextView rootText = v.findViewById(R.id.breadcrumb_root);
        rootText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the root label returns to the server list and pushes the current trail,
                // so back can return to it.
                navigate(0, true);
            }
        });

        setLastPhoneOrientation(DisplayHelper.getConfiguration());

        mRecyclerViewAdapter = new RecyclerViewAdapter();
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        if (mIsTablet) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayout.VERTICAL, false));
            mRecyclerViewAdapter.setSpanLayoutManager(mRecyclerView);
        } else {
            // On phones, any orientation other than portrait, including an undefined one, gets the
            // grid.
            if (mLastPhoneOrientation == Configuration.ORIENTATION_PORTRAIT) {
                mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false));
            } else {
                mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, LinearLayout.VERTICAL, false));
                mRecyclerViewAdapter.setSpanLayoutManager(mRecyclerView);
            }
        }

        mBreadcrumbAdapter = new BreadcrumbAdapter();
        mBreadcrumbRecyclerView.setAdapter(mBreadcrumbAdapter);
        List<NavigationItem> spinnerItems;

        // cache initialize
        mCache = MediaServerFragmentCache.INSTANCE;

        Map<String, Integer> itemCounts = mCache.getItemCountCache();
        if (itemCounts != null) {
            mItemCounts = itemCounts;
        }

        spinnerItems = mCache.getSpinnerCache();
        if (spinnerItems == null) {
            // The root entry has no thumbnail and no rows, because navigate never reads its rows
            // at position 0.
            NavigationItem rootDirectory = new NavigationItem(
                    1,
                    getContext().getString(R.string.dlna_spinner_heading),
                    null,
                    null);
            mNavigationItems.add(rootDirectory);
            mBreadcrumbAdapter.notifyDataSetChanged();
            // mFirstSelection is still true here, so this call skips createServerList; onResume
            // builds the list instead.
            navigate(0, true);
        } else {
            mNavigationItems.addAll(spinnerItems);
            updateTitle();
            // The cached list itself is pushed and becomes the bottom snapshot of the stack.
            mNavigationStack.push(spinnerItems);
            mBreadcrumbAdapter.notifyDataSetChanged();
            // createNew is false because the snapshot was pushed just above.
            navigate(spinnerItems.size() - 1, false);
        }

        mCache.clearCache();

        Channel mediaServerChannel;
        // getChannelId returns a fixed id, so mChannelId becomes that channel's own id when the
        // repository has it.
        mediaServerChannel = channelRepository.getChannel(getChannelId());
        if (mediaServerChannel != null) {
            mChannelId = mediaServerChannel.getId();
        } else {
            Timber.e("Media Server Channel is null!!!");
        }
    }

    /**
     * Back key handling: returns false at the root so the host can handle back. Otherwise it pops
     * the current snapshot and moves to the one beneath it; an empty stack after the pop is logged
     * and also reports false.
     */
    public boolean processBackKey() {
        return processBack(new BooleanSupplier() {
            @Override
            public boolean getResult() {
                if (mNavigationItems.size() <= 1) { // Currently at the top of the navigation
                    return false;
                }

                mNavigationStack.pop();
                if (mNavigationStack.isEmpty()) {
                    Timber.e("navigate stack error: stack is empty");
                    return false;

                } else {
                    navigate(mNavigationStack.peek());
                    return true;
                }
            }
        });
    }

    /**
     * Home or up handling: goes up exactly one breadcrumb level without touching mNavigationStack,
     * or returns false at the root.
     */
    public boolean processHomeButton() {
        return processBack(new BooleanSupplier() {
            @Override
            public boolean getResult() {
                if (mNavigationItems.size() <= 1) { // Currently at the top of the navigation
                    return false;
                }

                // createNew is false, so this move pushes no snapshot for the back key.
                navigate(mNavigationItems.size() - 2, false); // Go up one level
                return true;
            }
        });
    }

    /**
     * navigate writes the current entry's text into this view.
     */
    public void setTitleView(TextView view) {
        parentTitleView = view;
    }

    /* Navigates by making the given list our current view. */
    private void navigate(List<NavigationItem> stackList) {

        // If the trail already holds every entry of the snapshot, the move is treated as going up
        // one level instead of rebuilding the trail.
        if (mNavigationItems.containsAll(stackList)) {     // Navigating in reverse
            navigate(mNavigationItems.size() - 2, false);  // Shift up one
        } else {
            // Otherwise the trail is replaced wholesale; the recycled pool and mVH are cleared so
            // holders keyed by the old entries' text are not found by later fade-out lookups.
            mNavigationItems.clear();
            mNavigationItems.addAll(stackList);

            mBreadcrumbRecyclerView.getRecycledViewPool().clear();
            mBreadcrumbAdapter.mVH.clear();
            mBreadcrumbAdapter.notifyDataSetChanged();
            // Shows the rows of the snapshot's last entry, which becomes the current one.
            mRecyclerViewAdapter.update(stackList.get(stackList.size() - 1).mItems);
            mBreadcrumbRecyclerView.smoothScrollToPosition(mNavigationItems.size() - 1);
        }

    }

    /**
     * Fixed id under which channelRepository stores the media server channel.
     */
    @Override
    public String getChannelId() {
        return "#MediaServers";
    }


    /**
     * Maps a row type to the drawable shown while a thumbnail loads or when there is none;
     * NO_ITEMS and any other type fall to the default.
     */
    private int getPlaceholderIcon(int type) {
        switch (type) {
            case DlnaListItem.CONTAINER: { // Directory
                return R.drawable.icon_empty_folder;
            }
            case DlnaListItem.DEVICE:
            case DlnaListItem.NO_DEVICES: {
                return R.drawable.icon_media_server;
            }
            case DlnaListItem.ITEM: { // Media item
                return R.drawable.icon_media_file;
            }
            default: {
                return R.drawable.icon_empty_file; // Default/unspecified
            }
        }
    }

    /**
     * Callback used by processBack; true means the event was consumed.
     */
    interface BooleanSupplier {
        boolean getResult();
    }

    /**
     * Holds one breadcrumb entry's folder label and the arrow divider next to it.
     */
    public class BreadcrumbViewHolder extends RecyclerView.ViewHolder {
        View mArrow;
        TextView mFolder;

        public BreadcrumbViewHolder(View view) {
            super(view);
            mFolder = view.findViewById(R.id.folder_item);
            mArrow = view.findViewById(R.id.divider_arrow);
        }
    }

    /**
     * Renders mNavigationItems directly: the root entry is hidden, the last entry is bold and
     * highlighted with no arrow, and middle entries are clickable with arrows.
     */
    public class BreadcrumbAdapter extends RecyclerView.Adapter<BreadcrumbViewHolder> {

        /**
         * Bound holders keyed by entry text, so navigate(int, boolean) can fade the view of an
         * entry; entries with the same text share one key, and the later bind wins.
         */
        Map<String, BreadcrumbViewHolder> mVH = new HashMap<>();

        @Override
        public int getItemCount() {
            return mNavigationItems.size();
        }

        @Override
        public void onBindViewHolder(BreadcrumbViewHolder holder, int position) {

            // Recorded on every bind so the map points at the holder currently showing this entry.
            mVH.put(mNavigationItems.get(position).mText, holder);

            Timber.d("onBindViewHolder: " + position + "/" + (getItemCount() - 1) +
                    " text: " + mNavigationItems.get(position).mText +
                    " visibility: " + holder.mFolder.getVisibility());

            holder.mFolder.setText(mNavigationItems.get(position).mText);
            if (position == 0) {
                // The root is reached through the separate breadcrumb_root label, so its row here
                // is hidden.
                holder.mFolder.setVisibility(View.GONE);
                holder.mArrow.setVisibility(View.GONE);

            } else if (position == getItemCount() - 1) {
                holder.mFolder.setVisibility(View.VISIBLE);
                holder.mFolder.setTypeface(Typeface.DEFAULT_BOLD);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.mFolder.setTextColor(DisplayHelper.getResources().getColor(R.color.videoplayer_orange, null));
                } else {
                    holder.mFolder.setTextColor(DisplayHelper.getResources().getColor(R.color.videoplayer_orange));
                }
                holder.mArrow.setVisibility(View.GONE);

            } else {
                holder.mArrow.setVisibility(View.VISIBLE);
                holder.mFolder.setVisibility(View.VISIBLE);
                holder.mFolder.setTypeface(Typeface.DEFAULT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.mFolder.setTextColor(DisplayHelper.getResources()
                            .getColor(R.color.follower_button_background, null));
                } else {
                    holder.mFolder.setTextColor(DisplayHelper.getResources()
                            .getColor(R.color.follower_button_background));
                }
                // Only middle entries get a click listener here; the last entry is already
                // current.
                holder.mFolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trail may have shrunk since this row was bound, and the check keeps
                        // navigate from being given a position that no longer exists.
                        if (mNavigationItems.size() > position) {
                            navigate(position, true);
                        }
                    }
                });
            }
        }

        @Override
        public BreadcrumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_breadcrumb_item, parent, false);
            return new BreadcrumbViewHolder(v);
        }
    }

    /**
     * Main list for the current level: devices, containers, video items or a placeholder row.
     * Device lists are kept sorted by title while other levels keep browse order, and a row tap
     * either starts a browse or starts playback.
     */
    private class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private List<DlnaListItem> mItems = new ArrayList<>();
        private Comparator<DlnaListItem> itemComparator = new Comparator<DlnaListItem>() {
            @Override
            public int compare(DlnaListItem item, DlnaListItem item2) {
                return item.getTitle().compareToIgnoreCase(item2.getTitle());
            }
        };

        /**
         * Used for servers arriving at the root; the whole list is refreshed because sorting can
         * move any row.
         */
        public void add(DlnaListItem item) {
            mItems.add(item);
            sort();
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView textView;
            private final ImageView imageView;

            public ViewHolder(View view) {
                super(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position maps straight into mItems because the adapter adds
                        // no header rows.
                        int index = getLayoutPosition();
                        mListItemSelected = mItems.get(index);

                        switch (mListItemSelected.getType()) {
                            case DlnaListItem.DEVICE: {
                                DlnaDevice device = mListItemSelected.getDevice();
                                // Device and container taps follow the same pending-request steps:
                                // mListItemSelected is set, the progress bar is shown and the
                                // timeout started, and browseResult receives the outcome.
                                mDlnaManager.browse(device, MediaServerFragment.this);
                                showProgressBar();
                                mRequestTimeout.start();
                                break;
                            }
                            case DlnaListItem.CONTAINER: { // Directory
                                DlnaContainer container = mListItemSelected.getContainer();
                                mDlnaManager.browse(container, MediaServerFragment.this);
                                showProgressBar();
                                mRequestTimeout.start();
                                break;
                            }
                            case DlnaListItem.ITEM: { // Media item
                                mListItemSelected = mItems.get(index);  // Get a fresh reference
                                DlnaItem item = mListItemSelected.getItem();
                                // The tapped item is converted first; then every playable row of
                                // this level becomes the channel's node list, and the tapped item
                                // is started with that channel's id.
                                VideoPlayData clickedVideoPlayData = createVideoPlayDataFromItem(item);
                                mListItemSelected = null;  // Reset

                                List<Video2> allVideos = createPlayDataListFromItems(mItems);
                                Channel mediaServerChannel = channelRepository.getChannel(getChannelId());
                                mediaServerChannel.setNodes(allVideos);
                                clickedVideoPlayData.setChannelId(getChannelId());
                                VideoGatekeeper.INSTANCE.doStartPlayerActivity(clickedVideoPlayData, getActivity());
                                break;
                            }
                            default: {
                                // Placeholder rows and any other type do nothing on tap.
                                mListItemSelected = null;
                                break;
                            }
                        }
                    }
                });

                textView = (TextView) view.findViewById(R.id.textView);
                imageView = (ImageView) view.findViewById(R.id.imageView);
            }

            public TextView getTextView() {
                return textView;
            }

            public ImageView getImageView() {
                return imageView;
            }
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only the no-devices placeholder gets its own view type; NO_ITEMS rows use the
            // standard layout.
            DlnaListItem item = mItems.get(position);

            if (item != null && item.getType() == DlnaListItem.NO_DEVICES) {
                return ViewType.NO_DEVICES.ordinal();
            } else {
                return ViewType.STANDARD.ordinal();
            }
        }

        /**
         * Acts only on a device list: removes the first row whose id matches, then re-sorts and
         * refreshes. An unknown id leaves the rows unchanged.
         */
        public void remove(String id) {

            if (mItems.isEmpty() || mItems.get(0).getType() != DlnaListItem.DEVICE) {  // Only the device list
                return;
            }

            for (DlnaListItem item : mItems) {
                if (item.getId().equals(id)) {
                    // Breaking right after the removal keeps the for-each iterator from advancing
                    // over the modified list, which would throw ConcurrentModificationException.
                    mItems.remove(item);
                    break;
                }
            }
            sort();
            notifyDataSetChanged();
        }

        /**
         * Makes the placeholder row span every column of the grid while other rows take one
         * column; a GridLayoutManager must already be installed.
         */
        public void setSpanLayoutManager(RecyclerView recyclerView) {
            final GridLayoutManager layoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int result = 1;

                    if (mItems.get(position).getType() == DlnaListItem.NO_DEVICES) {
                        result = layoutManager.getSpanCount();
                    }

                    return result;
                }
            });
        }

        public void sort() {
            Collections.sort(mItems, itemComparator);
        }

        /**
         * Adopts the given list itself as the backing list, re-sorts it in place when it is a
         * device list, and scrolls to the top. The list must be non-empty, since the first row's
         * type is read.
         */
        public void update(List<DlnaListItem> items) {
            mItems = items;

            if (mItems.get(0).getType() == DlnaListItem.DEVICE) {  // Sort only the device list
                sort();
            }

            notifyDataSetChanged();
            mRecyclerView.scrollToPosition(0);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {

            DlnaListItem item = mItems.get(position);
            int dlnaItemType = item.getType();

            if (5 == dlnaItemType) {
                return; // Nothing to bind for the no-devices row
            }

            String title = item.getTitle();
            // Rows for already-browsed devices or containers show their playable count, e.g.
            // "Movies (12)".
            Integer count = mItemCounts.get(item.getId());
            if (count != null) {
                title += " (" + count + ")";
            }

            TextView textView = viewHolder.getTextView();
            textView.setText(title);

            int placeholder = getPlaceholderIcon(item.getType());
            String thumbnail = item.getThumbnail();
            // Picasso shows the placeholder until the thumbnail has loaded.
            if (thumbnail != null) {
                picasso
                        .load(thumbnail)
                        .placeholder(placeholder)
                        .priority(Picasso.Priority.HIGH)
                        .into(viewHolder.getImageView());
            } else {
                Timber.d("onBindViewHolder() No thumbnail url for this item. Use the placeholder thumbnail");
                // Without a thumbnail, the placeholder drawable is tinted with a translucent black
                // multiply filter.
                Drawable drawable = getResources().getDrawable(placeholder, null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    drawable.setColorFilter(getResources().getColor(R.color.translucent_black_16_percent, null), PorterDuff.Mode.MULTIPLY);
                } else {
                    drawable.setColorFilter(getResources().getColor(R.color.translucent_black_16_percent), PorterDuff.Mode.MULTIPLY);
                }

                viewHolder.getImageView().setImageDrawable(drawable);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = null;

            if (viewType == ViewType.NO_DEVICES.ordinal()) {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_no_media_servers_row, viewGroup, false);
                // The placeholder layout also stretches the list view to match its parent in both
                // directions.
                mRecyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_media_servers_row, viewGroup, false);
            }

            return new ViewHolder(view);
        }
    }
}
