/*
 * Shows one promotion banner row whose buttons start a live event either in a separate VR viewer
 * app or in the phone player, and whose strip lists the channel's sub-items. bind stores the node,
 * bus, image loader and fragment manager, sizes the row for the current orientation, hides the
 * sub-item section and asks the channel repository for its nodes. The answer comes back through
 * the event bus to onGetChannelNodesResult, which fills the strip through populate. The phone
 * button fetches channel info over REST and launches the player activity. Every failure path ends
 * in the same one-button error dialog. bind must run before any click or bus event, because those
 * paths read the state it sets.
 */
package com.samsung.android.video360.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.R;
import com.samsung.android.video360.VRAppPkgMonitor;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerActivity;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.fragment.GenericDialogFragment;
import com.samsung.android.video360.fragment.OneButtonDialog;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.DownloadState;
import com.samsung.android.video360.model.PromotionChannelNode;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoItem;
import com.samsung.android.video360.model.VideoPlayData;
import com.samsung.android.video360.model.VideoType;
import com.samsung.android.video360.restapiv2.ChannelItem;
import com.samsung.android.video360.restapiv2.ChannelResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.service.VideoGatekeeper;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.UiUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Each instance registers itself on the shared bus, so bind and onRecycled must be paired;
 * otherwise node events keep reaching a holder that no longer shows the row.
 */
public class LivePassItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.livepass_thumbnail)
    ImageView thumbnail;
    @BindView(R.id.livepass_subchannel_recyclerview)
    RecyclerView recyclerView;
    /**
     * Optional binding that is null in layouts without the container; every use is null-checked.
     */
    @BindView(R.id.livepass_button_container)
    @Nullable
    LinearLayout buttonContainer;
    @BindView(R.id.livepass_more_videos_layout)
    RelativeLayout moreVideosLayout;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.livepass_view_on_vr)
    Button livePassViewVrButton;
    @BindView(R.id.livepass_view_on_phone)
    Button livePassViewPhoneButton;
    @BindView(R.id.gradient_vertical)
    ImageView gradientVertical;
    /**
     * Optional binding like buttonContainer; hideMoreVideo and populate both check it for null
     * before toggling visibility.
     */
    @BindView(R.id.gradient_horizontal)
    @Nullable
    ImageView gradientHorizontal;
    @BindView(R.id.item_count)
    TextView itemCountView;

    /**
     * Filled by Video360Application's component in the constructor, so these are set before any
     * bind call.
     */
    @Inject
    ChannelRepository channelRepository;
    @Inject
    ServiceVideoRepository serviceVideoRepository;
    @Inject
    DownloadRepository2 downloadRepository2;
    @Inject
    Video360RestV2Service video360RestV2Service;

    /**
     * Node of the row currently bound; replaced on each bind and read by every click handler and
     * by the bus filter in onGetChannelNodesResult.
     */
    private PromotionChannelNode channelNode;

    private Picasso picasso;
    /**
     * Non-null only while this holder is registered on the bus; bind and onRecycled use it as the
     * registration flag.
     */
    private Bus eventBus;
    /**
     * Taken from the latest bind; every dialog is shown with it, so a dialog cannot be opened
     * before the first bind.
     */
    private FragmentManager fragmentManager;
    /**
     * Fixed per holder at construction and passed with every button analytics call and sub-level
     * event.
     */
    private String parentChannelId;
    private String parentChannelName;

    private static final String TAG_FAIL_TO_SHOW_VIDEO = "TAG_FAIL_TO_SHOW_VIDEO";
    private static final String TAG_GEAR_VR_DOWNLOAD = "GEAR_VR_DOWNLOAD";
    /**
     * Opened by the OK button of the download dialog when no compatible VR viewer is found.
     */
    private static final String SAMSUNG_VR_OCULUS_URL = "https://www.oculus.com/experiences/gear-vr/837075486363650/";
    private static final String BUTTON_VIEW_ON_VR = "ViewOnVR";
    private static final String BUTTON_VIEW_ON_PHONE = "ViewOnPhone";
    private static final String BUTTON_MORE_VIDEO = "MoreVideo";

    /**
     * Count consecutive scroll callbacks in one direction for flick analytics; a move in the other
     * direction or a new drag resets them.
     */
    private int scrollLeftCount;
    private int scrollRightCount;
    Call<VideoItem> videoItemCall;

    /**
     * Views are bound and dependencies injected before any listener is attached, because the
     * listeners read those fields.
     */
    public LivePassItemViewHolder(View itemView, String parentChannelId, String parentChannelName) {
        super(itemView);
        this.parentChannelId = parentChannelId;
        this.parentChannelName = parentChannelName;
        ButterKnife.bind(this, itemView);
        Video360Application.getApplication().getVideo360Component().inject(this);
        // A tap on the row counts as a request for more videos only while the sub-item section is
        // visible, which means populate found at least one node.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreVideosLayout.getVisibility() == View.VISIBLE) {
                    onLivePassSubchannelClicked();
                }
            }
        });
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Lets child views of the strip return to the pool when the strip is detached, so recycled
        // rows can reuse them.
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(itemView.getContext(), LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(recyclerView.getResources().getDrawable(R.drawable.livepass_subchannel_divider, null));
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Removes any earlier listener first, so exactly one flick counter is attached to the
        // strip.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A new finger drag starts a fresh streak in both directions.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollRightCount = 0;
                    scrollLeftCount = 0;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dx (content moving left) extends the left streak and ends the right
                // one, and negative dx does the reverse; dx of 0 leaves both counts alone.
                if (dx > 0) {
                    scrollLeftCount++;
                    scrollRightCount = 0;
                } else if (dx < 0) {
                    scrollLeftCount = 0;
                    scrollRightCount++;
                }
                // The equality test logs once per streak: after 12 callbacks with dx > 0, "left"
                // is logged only at the 10th, and only a reset allows another log.
                if (scrollLeftCount == 10) {
                    AnalyticsUtil.INSTANCE.logFlicking("subchannel","left");
                }
                if (scrollRightCount == 10) {
                    AnalyticsUtil.INSTANCE.logFlicking("subchannel","right");
                }
            }
        });
    }

    /**
     * Resolves a live event id to a playable video and starts the player; any failed step hides
     * the progress bar and shows the error dialog.
     */
    private void doHandleVideoIdFromRESTService(String videoId) {

        progressBar.setVisibility(View.VISIBLE);

        // Runs asynchronously, so the progress bar stays visible until one of the two callbacks
        // hides it.
        video360RestV2Service.getChannel(videoId).enqueue(new Callback<ChannelResponse>() {
            @Override
            public void onFailure(Call<ChannelResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Timber.e("doHandleVideoIdFromRESTService failed: " + t.toString());
                failedToShowVideo();
            }

            @Override
            public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                progressBar.setVisibility(View.GONE);
                // An HTTP error status is handled like a network failure.
                if (!response.isSuccessful()) {
                    failedToShowVideo();
                    return;
                }
                ChannelResponse channelResponse = response.body();
                ChannelItem channelItem = channelResponse != null ? channelResponse.getInfo() : null;

                // Sanity check
                if (channelItem == null || !videoId.equals(channelItem.getId())) {
                    failedToShowVideo();
                    return;
                }

                // A non-empty string from the validity check means the item cannot be used as a 2D
                // video.
                if (!TextUtils.isEmpty(Video2Util.isValid2DChannelItem(channelItem))) {
                    failedToShowVideo();
                    return;
                }

                // The item is added to the service repository so that a node, and from it a
                // Video2, can be built for the play data.
                ChannelNode node = serviceVideoRepository.addChannelItem(channelItem,null);
                if (node == null) {
                    failedToShowVideo();
                    return;
                }

                Video2 video2 = node.castToVideo2();
                VideoPlayData videoPlayData = VideoPlayData.newInstance(video2);
                if (videoPlayData == null) {
                    failedToShowVideo();
                    return;
                }

                // Replaces the REST-built Video2 with the download repository's entry for the same
                // id, which is null when the video was never downloaded.
                video2 = downloadRepository2.getVideo2(videoPlayData.getVideoId());
                // Streaming always starts at 0 seconds as mono 360; for example, a known but
                // partly downloaded video is streamed this way rather than played from its file.
                if ((video2 == null || video2.getDownloadState() != DownloadState.DOWNLOADED)) {
                    Timber.d("Forcing streaming video to MONO_EQUI_360 (_mono360)");
                    videoPlayData.setVideoType(VideoType.MONO_EQUI_360);
                    videoPlayData.setSeekTimeSeconds(0L);
                }

                // Only a completed download with a known local path switches playback to that
                // file; otherwise the streaming URI from the play data is kept.
                if (video2 != null && video2.getDownloadState() == DownloadState.DOWNLOADED) {
                    // Play the downloaded copy instead of streaming
                    String filePath = video2.getLocalUri();
                    if (filePath != null) {
                        videoPlayData.setUri(filePath);
                    }
                }

                // Marks the play data with a fixed pseudo channel id instead of a real channel.
                videoPlayData.setChannelId("#Intent");

                if (videoPlayData != null && videoPlayData.getVideoId() != null && videoPlayData.getName() != null) {
                    Timber.e("logvideostart c");
                    AnalyticsUtil.INSTANCE.logVideoStart(Video2Util.getAnalyticsVideoId(videoPlayData), videoPlayData.getName(), AnalyticsUtil.PathName.SHARE,
                            AnalyticsUtil.PathName.NONE.getPath(), AnalyticsUtil.PathName.NONE.getPath());
                }

                // Clears the shared playlist so the player opens this single video rather than a
                // queue left by an earlier screen.
                VideoGatekeeper.INSTANCE.clearVideoPlaylist();
                Intent intent = new Intent(Video360Application.getApplication(), VideoPlayerActivity.class)
                        .putExtra("video2.playdata", videoPlayData);
                // The activity is started from the application context and not from an activity,
                // so Android requires the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Video360Application.getApplication().startActivity(intent);
            }
        });
    }

    /**
     * Common failure path: a one-button server-error dialog shown on the fragment manager from the
     * last bind.
     */
    private void failedToShowVideo() {
        OneButtonDialog.newInstance("", DisplayHelper.getResources().getString(R.string.comment_server_error), R.string.ok, null).show(fragmentManager, TAG_FAIL_TO_SHOW_VIDEO);
    }

    /**
     * Looks up this row's channel and requests its nodes. If the channel is unknown, it logs and
     * returns without showing the progress bar.
     */
    private void fetchSubchannelItems(boolean refreshChannels) {
        Channel channel = channelRepository.getChannel(channelNode.getId());
        if (channel == null) {
            Timber.w("getVideo2FeedFromChannel: Error finding subchannel with id " + channelNode.getId());
            return;
        }
        // Hidden again in onGetChannelNodesResult once a RepositoryGetNodesEvent for this channel
        // arrives.
        progressBar.setVisibility(View.VISIBLE);
        Timber.d("Channel.getNodes: " + channelNode.getId());
        channel.getNodes(refreshChannels);
    }

    /**
     * Hands the VR event to an external viewer app through a VIEW intent; an empty id or no
     * matching activity ends in the error dialog.
     */
    private void getLiveVideoAndPlay(String eventId) {

        if (TextUtils.isEmpty(eventId)) {
            failedToShowVideo();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(Video2Util.getViewUrl(eventId)));
        // Pinning the package means only that app may open the URL, so ActivityNotFoundException
        // is raised when it is absent rather than another app opening it.
        intent.setPackage("com.samsung.vrvideo");

        try {
            Video360Application.getApplication().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e("Failed to open. Samsung VR 3D is installed ? " + VRAppPkgMonitor.INSTANCE.isSamsungVRCompat());
            failedToShowVideo();
        }
    }

    /**
     * Hides the sub-item section together with both gradient overlays; this also turns off the
     * row-wide tap handler set in the constructor.
     */
    private void hideMoreVideo() {
        moreVideosLayout.setVisibility(View.GONE);
        gradientVertical.setVisibility(View.GONE);
        if (gradientHorizontal != null) {
            gradientHorizontal.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a registered bus, so it works only between bind and onRecycled.
     */
    private void onLivePassSubchannelClicked() {
        AnalyticsUtil.INSTANCE.logBannerChannelButton(parentChannelId, parentChannelName, "MoreVideo");
        eventBus.post(new ShowSubLevelEvent(parentChannelId, channelNode.getId()));
    }

    /**
     * Fills the row from the channel detail and its node list; an empty or null list hides the
     * sub-item section.
     */
    private void populate(ChannelNode channelNode, List<ChannelNode> nodes) {
        if (channelNode != null && channelNode instanceof PromotionChannelNode) {
            PromotionChannelNode promotionChannelNode = (PromotionChannelNode) channelNode;
            // The thumbnail is loaded only when the detail is a PromotionChannelNode; any other
            // type leaves the previous image in place.
            picasso.load(promotionChannelNode.getThumbnailUrl())
                    .fit()
                    .into(thumbnail);
        }
        if (nodes == null ||nodes.size() == 0) {
            hideMoreVideo();
        }
        else {
            moreVideosLayout.setVisibility(View.VISIBLE);
            gradientVertical.setVisibility(View.VISIBLE);
            if (gradientHorizontal != null) {
                gradientHorizontal.setVisibility(View.VISIBLE);
            }

            // One node selects the singular label; any other count uses the plural label with a
            // formatted number, for example 3 nodes give items_count with the text for 3.
            int count = nodes.size();
            if (count != 1) {
                itemCountView.setText(DisplayHelper.getResources().getString(R.string.items_count, UiUtils.getNumbersInLettersString(count)));
            } else {
                itemCountView.setText(DisplayHelper.getResources().getString(R.string.item_count));
            }
            // A new adapter is created for each result, so the strip always shows exactly the
            // latest list.
            SubChannelRecyclerAdapter recyclerAdapter = new SubChannelRecyclerAdapter(parentChannelId, nodes, channelNode.getId(), true, count);
            recyclerView.setAdapter(recyclerAdapter);
        }
    }

    /**
     * Subscribes to the bus only on the first bind after creation or recycling. Later binds with a
     * different bus keep the first one, which avoids registering this holder twice.
     */
    public void bind(PromotionChannelNode channelNode, Picasso picasso, Bus eventBus, FragmentManager fragmentManager) {

        // The bus is adopted and registered only when the holder is not registered yet; the node,
        // image loader and fragment manager are replaced on every bind.
        if (this.eventBus == null) {
            this.eventBus = eventBus;
            this.eventBus.register(this);
        }
        this.channelNode = channelNode;
        this.picasso = picasso;
        this.fragmentManager = fragmentManager;

        // The VR button shows only while the event is live, and the phone button needs a live
        // event plus an Android event id.
        if (channelNode.isLiveActive()) {
            livePassViewVrButton.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(channelNode.getAndroidEventId())) {
                livePassViewPhoneButton.setVisibility(View.VISIBLE);
            } else {
                livePassViewPhoneButton.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the VR button's space in the layout, while GONE removes the phone
            // button entirely.
            livePassViewVrButton.setVisibility(View.INVISIBLE);
            livePassViewPhoneButton.setVisibility(View.GONE);
        }

        // In portrait the thumbnail height is set directly; in landscape the whole row gets that
        // height and the thumbnail width follows from it.
        if (itemView.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            layoutParams.height = UiUtils.getVideoThumbnailHeight(itemView.getContext());
            if (buttonContainer != null) {
                RelativeLayout.LayoutParams header_lp = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
                // Places the buttons at the bottom of the thumbnail: with a 600 px thumbnail, 120
                // px buttons and a 30 px bottom margin, the top margin becomes 450 px.
                header_lp.topMargin = layoutParams.height
                        - DisplayHelper.getResources().getDimensionPixelSize(R.dimen.livepass_view_button_height)
                        - DisplayHelper.getResources().getDimensionPixelSize(R.dimen.livepass_view_button_bottom_margin);
            }
        } else {
            View livePassRootView = itemView.findViewById(R.id.livepass_item_root);
            ViewGroup.LayoutParams layoutParams1 = livePassRootView.getLayoutParams();
            layoutParams1.height = UiUtils.getVideoThumbnailHeight(itemView.getContext());
            // 16:9 width from the row height; a 450 px row gives an 800 px wide thumbnail.
            thumbnail.getLayoutParams().width = (int)(layoutParams1.height * 16.0f / 9.0f);
        }
        // Clears sub-items left from the previously bound node before requesting the new node's
        // list without a forced refresh.
        hideMoreVideo();
        fetchSubchannelItems(false);
    }

    /**
     * Leaves the bus when the row is recycled or its list is detached, so the next bind registers
     * again.
     */
    protected void onRecycled() {
        if (eventBus != null) {
            eventBus.unregister(this);
            // The null check also stops a second onRecycled call from unregistering a holder that
            // is no longer registered.
            eventBus = null;
        }
    }

    @Subscribe
    public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
        Timber.d("onRepositoryGetNodesEvent");

        // Every registered holder receives every node event, so only events for this row's channel
        // are handled.
        if (event.getChannelId().equals(channelNode.getId())) {
            progressBar.setVisibility(View.GONE);
            Channel channel = channelRepository.getChannel(channelNode.getId());
            if (channel == null) {
                Timber.w("onGetChannelNodesResult: Error finding subchannel with id " + channelNode.getId());
                return;
            }

            // Only a result of 0 fills the row; any other value is logged and leaves the section
            // hidden as set by bind.
            if (event.getResult() == 0) {
                List<ChannelNode> nodeList = event.getChannelNodes();
                Timber.d("onGetChannelNodesResult: Nodes.size " + (nodeList != null ? nodeList.size() : null));
                populate(channel.getDetail(), nodeList);
            } else {
                Timber.e("onGetChannelNodesResult: FAILURE");
            }
        }
    }

    @OnClick(R.id.livepass_view_on_phone)
    public void onViewOnPhoneClicked() {
        AnalyticsUtil.INSTANCE.logBannerChannelButton(parentChannelId, parentChannelName, "ViewOnPhone");
        // The click is logged before the id check, so a press with no Android event id is still
        // recorded.
        if (TextUtils.isEmpty(channelNode.getAndroidEventId())) {
            failedToShowVideo();
            return;
        }
        doHandleVideoIdFromRESTService(channelNode.getAndroidEventId());
    }

    @OnClick(R.id.livepass_view_on_vr)
    public void onViewOnVRClicked() {
        AnalyticsUtil.INSTANCE.logBannerChannelButton(parentChannelId, parentChannelName, "ViewOnVR");
        // With a compatible VR viewer the event opens directly; otherwise a dialog offers to
        // download the viewer.
        if (VRAppPkgMonitor.INSTANCE.isSamsungVRCompat()) {
            getLiveVideoAndPlay(channelNode.getVrEventId());
            return;
        }
        GenericDialogFragment dialogFragment;

        dialogFragment = GenericDialogFragment.newInstance(
                null,
                DisplayHelper.getResources().getString(R.string.download_gearvr_description),
                R.string.cancel,
                R.string.download,
                new GenericDialogFragment.Listener() {
                    @Override
                    public void onCancelClicked() {
                    }

                    @Override
                    public void onOkClicked() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse(SAMSUNG_VR_OCULUS_URL));
                        // Targets the store app only when it is installed; otherwise any handler
                        // of the URL may open it.
                        if (VRAppPkgMonitor.INSTANCE.isOculusHorizonInstalled()) {
                            intent.setPackage("com.oculus.horizon");
                        }
                        try {
                            Video360Application.getApplication().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Timber.e("Failed to open. Oculus horizon is installed ? " + VRAppPkgMonitor.INSTANCE.isOculusHorizonInstalled());
                        }
                    }
                });
        dialogFragment.show(fragmentManager, TAG_GEAR_VR_DOWNLOAD);
    }
}
