/*
 * Runs paged searches for videos and for creators, and keeps their results in repository channels
 * with fixed ids: "#SearchVideo" and "#VideoTag" hold video results, and "#SearchChannel" holds
 * creator results. A search first stores its request parameters. It then asks ChannelUtil whether
 * the target channel may start a server request, tells the progress listener, and passes the
 * request to ChannelItemsCache with a callback. When the request completes, the channel goes back
 * to IDLE, the server's total hit count and the end of progress are reported, and a
 * SearchNodesGetEvent is posted on the Otto bus with 0 after success and 1 after failure, unless
 * the server is unreachable and only a toast is shown. getPageFromServer moves the offset of the
 * stored parameters forward and sends them again, so later pages use the parameters of the earlier
 * search.
 */
package com.samsung.android.video360.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.AsyncOperationEndedEvent;
import com.samsung.android.video360.event.BaseFragListener;
import com.samsung.android.video360.event.SearchNodesGetEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SearchUtil {
    /**
     * Progress callbacks for a search: onSearchProgressStart runs just before a request is sent,
     * OnSearchProgressEnded runs on completion, and onSearchIndicator receives SEARCH_TYPE_VIDEO
     * or SEARCH_TYPE_CREATOR together with the server's total item count.
     */
    public interface SearchEventListener {
        void onSearchProgressStart();

        void OnSearchProgressEnded();

        void onSearchIndicator(int what, int hits);
    }

    @Inject
    Video360RestV2Service video360RestV2Service;


    @Inject
    Bus mBus;


    @Inject
    ChannelRepository mChannelRepository;

    @Inject
    ServiceVideoRepository serviceVideoRepository;

    @Inject
    ServiceChannelRepository serviceChannelRepository;

    /**
     * Query of the latest search; clearSearchResults sets it to null, and performSearchByCreator
     * sets it even when the request is then dropped.
     */
    private String mSearchString = null;
    /**
     * Optional listener that hears onSuccess and onFail for video searches only, and onClear when
     * results are cleared.
     */
    private BaseFragListener mListener = null;
    private SearchEventListener mSearchEventListener;

    /**
     * Last parameters given to each search kind; getPageFromServer changes their offset and count
     * in place and sends them again.
     */
    private SearchRequestParameters mSearchVideoOptions;
    private SearchRequestParameters mSearchUserOptions;
    public static final int DEFAULT_SEARCH_OFFSET = 0;
    /**
     * SEARCH_TYPE_* values are passed as the "what" argument of onSearchIndicator.
     */
    public static final int SEARCH_TYPE_VIDEO = 0;
    public static final int SEARCH_TYPE_CREATOR = 1;

    public SearchUtil() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    public void setListener(BaseFragListener listener) {
        this.mListener = listener;
    }

    public void setSearchEventListener(SearchEventListener listener) {
        this.mSearchEventListener = listener;
    }

    /**
     * A channel counts as busy in any state other than IDLE; a null channel counts as idle.
     */
    public boolean isSearchUpdating(Channel channel) {
        return channel != null && channel.getCurrentChannelState() != Channel.CHANNEL_STATE.IDLE;
    }

    /**
     * Looks the id up in the local ChannelRepository, not in the ServiceChannelRepository that the
     * searches use.
     */
    public boolean isSearchUpdating(String channelID) {
        return isSearchUpdating(mChannelRepository.getChannel(channelID));
    }

    /**
     * Resets the query, then calls the listener's onClear before removing the nodes of all three
     * search channels.
     */
    public void clearSearchResults() {
        Timber.d("clearSearchResults");

        mSearchString = null;
        if (mListener != null) {
            mListener.onClear();
        }
        mChannelRepository.getChannel("#SearchVideo").setNodes(null);
        mChannelRepository.getChannel("#SearchChannel").setNodes(null);
        mChannelRepository.getChannel("#VideoTag").setNodes(null);
    }

    /**
     * Checks only the video results; creator and tag channels are not considered.
     */
    public boolean isEmpty() {
        Channel channel = mChannelRepository.getChannel("#SearchVideo");
        return channel == null || !channel.hasNodes();
    }

    /**
     * The videos of the current video search results, in their order; other nodes are skipped.
     */
    public List<Video2> getVideo2List() {
        List<Video2> videos = new ArrayList<>();
        Channel channel = mChannelRepository.getChannel("#SearchVideo");
        if (channel != null && channel.hasNodes()) {
            for (ChannelNode node : channel.getNodes()) {
                if (node.isVideo()) {
                    videos.add(node.castToVideo2());
                }
            }
        }
        return videos;
    }

    public String getSearchString() {
        return mSearchString;
    }

    public void setVideoSearchOptions(SearchRequestParameters videoSearchOptions) {
        this.mSearchVideoOptions = videoSearchOptions;
    }

    public void setUserSearchOptions(SearchRequestParameters userSearchOptions) {
        this.mSearchUserOptions = userSearchOptions;
    }

    public SearchRequestParameters getVideoSearchOptions() {
        return this.mSearchVideoOptions;
    }

    public SearchRequestParameters getUserSearchOptions() {
        return this.mSearchUserOptions;
    }

    /**
     * Starts or continues a video search into the channel with the given id. The parameters are
     * stored before the preparation check, so a rejected request still replaces the saved video
     * options, and after a rejection no listener is called. The offset picks the page:
     * DEFAULT_SEARCH_OFFSET for the first page, or the current node count when called from
     * getPageFromServer.
     */
    public void performSearch(SearchRequestParameters requestParameters, final String channelID) {
        setVideoSearchOptions(requestParameters);

        final Channel channel = serviceChannelRepository.getChannel(channelID);
        if (!ChannelUtil.serverRequestPreparation(getVideoSearchOptions().getOffset(), channel)) return;

        if (mSearchEventListener != null) {
            mSearchEventListener.onSearchProgressStart();
        }

        // Set only after the request is accepted, unlike performSearchByCreator, which sets it
        // earlier.
        mSearchString = requestParameters.getSearchString();
        Timber.d("performSearch: Searching for '" + mSearchString + "' page : ");

        // onFailure works on the channel looked up above, while onSuccess works on the channel the
        // cache returns.
        ChannelItemsCache.getVideoSearch(requestParameters, serviceChannelRepository,
                new ChannelItemsCache.IChannelCallback() {
                    @Override
                    public void onSuccess(final Channel channel) {
                        Timber.d("Paging: onSuccess - performSearch(): " +
                                        "Request for channelId " + channelID + ", channel = " + channel
                        );
                        processSearchVideoResult(channel);
                    }

                    @Override
                    public void onFailure(String errorText) {
                        Timber.e("Paging: onFailure - performSearch - Request channel data error: " + errorText);
                        processSearchVideoFail(channel, requestParameters.getSearchString(), errorText);
                    }
                }, channelID);
    }

    /**
     * Creator searches always go into "#SearchChannel"; the query is recorded before the
     * preparation check.
     */
    public void performSearchByCreator(SearchRequestParameters requestParameters) {
        final String channelId = "#SearchChannel";
        setUserSearchOptions(requestParameters);
        this.mSearchString = requestParameters.getSearchString();
        final Channel channel = serviceChannelRepository.getChannel(channelId);

        if (!ChannelUtil.serverRequestPreparation(getUserSearchOptions().getOffset(), channel)) return;

        if (mSearchEventListener != null) {
            mSearchEventListener.onSearchProgressStart();
        }

        Timber.d("getChannelAndItemsFromServer(): Request for channelId " + requestParameters.getSearchString()
                + " SearchCreatorPageCount ");

        ChannelItemsCache.getCreatorSearch(requestParameters, serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(final Channel channel) {
                // A null result goes down the failure path, so the channel looked up before the
                // request still goes back to IDLE.
                if (channel == null) {
                    Timber.e("Paging: CRITICAL ERROR!!! onSuccess with channel == null. Channel state can leave not IDLE.");
                    onFailure("onSuccess with newChannel == null");
                    return;
                }

                Timber.d("Paging: onSuccess - performSearchByCreator(): Request for channelId " + channel.getId() + ", channel = " + channel);
                if (mSearchEventListener != null) {
                    mSearchEventListener.onSearchIndicator(SEARCH_TYPE_CREATOR, channel.getServersTotalItemsCount());
                }
                // The hit count is reported before the state goes back to IDLE, and progress end
                // comes after it; the bus event carries 0 for success.
                channel.setState(Channel.CHANNEL_STATE.IDLE);
                if (mSearchEventListener != null) {
                    mSearchEventListener.OnSearchProgressEnded();
                }
                mBus.post(new SearchNodesGetEvent("#SearchChannel", 0));
            }

            @Override
            public void onFailure(String errorText) {
                Timber.e("Paging: onFailure - performSearchByCreator - Request category data error: " + errorText);
                // Resets the channel found before the request, because onFailure receives no
                // result channel.
                channel.setState(Channel.CHANNEL_STATE.IDLE);
                processSearchCreatorFail(channelId, requestParameters.getSearchString(), errorText);
            }
        });
    }


    /**
     * Requests the next page when the server reports more items than are loaded. For example, with
     * a total of 50, 20 nodes loaded and itemsCount 20, it sets offset 20 and count 20 and sends
     * the search again; with 50 nodes loaded nothing is sent. "#SearchVideo" and "#VideoTag" reuse
     * the video options, "#SearchChannel" reuses the creator options, and any other id is only
     * logged.
     */
    public void getPageFromServer(Channel channel, final int itemsCount) {
        if (channel == null) {
            Timber.e("Paging: Search, getNextPageVideosFromServer(...), channel == null");
            return;
        }

        String channelId = channel.getId();
        int serversTotalItemsCount = channel.getServersTotalItemsCount();
        int from = ChannelUtil.getNodesCount(channel);
        if (from < serversTotalItemsCount) {
            Timber.d("Paging: Try ask for next page: from = " + from + "; itemsCount = " + itemsCount + "channel = " + channel);
            if (TextUtils.equals(channelId, "#SearchVideo") ||
                    TextUtils.equals(channelId, "#VideoTag")) {
                mSearchVideoOptions.setOffset(from);
                mSearchVideoOptions.setCount(itemsCount);
                performSearch(mSearchVideoOptions, channelId);
            } else if (TextUtils.equals(channelId, "#SearchChannel")) {
                getUserSearchOptions().setOffset(from);
                getUserSearchOptions().setCount(itemsCount);
                performSearchByCreator(getUserSearchOptions());
            } else {
                Timber.e("Paging: ERROR!!! Search not reached for channel = " + channel);
            }
        }
    }

    /**
     * Success path for video searches: reports the total hit count, returns the channel to IDLE,
     * ends progress, calls mListener.onSuccess, then posts a SearchNodesGetEvent with 0 for that
     * channel's id. A null channel is only logged.
     */
    private void processSearchVideoResult(final Channel channel) {
        if (channel != null) {
            if (mSearchEventListener != null) {
                mSearchEventListener.onSearchIndicator(SEARCH_TYPE_VIDEO, channel.getServersTotalItemsCount());
            }
            channel.setState(Channel.CHANNEL_STATE.IDLE);
            if (mSearchEventListener != null)
                mSearchEventListener.OnSearchProgressEnded();

            if (mListener != null) {
                mListener.onSuccess();
            }
            mBus.post(new SearchNodesGetEvent(channel.getId(), 0));

        } else {
            Timber.e("Paging: CRITICAL ERROR!!! onSuccess with channel == null. Channel state can leave not IDLE.");
        }
    }

    /**
     * AsyncOperationEndedEvent is posted on every failure. When the server is unreachable, only a
     * toast is shown and neither the listeners nor the failure SearchNodesGetEvent are notified.
     * The final failure post is skipped when old_channel is null.
     */
    private void processSearchVideoFail(final Channel old_channel, final String searchString, final String text) {
        mBus.post(new AsyncOperationEndedEvent());
        Timber.e("searchVideos failed: " + text);
        // The state is reset before the network check, so the channel leaves its busy state
        // whichever branch runs.
        if (old_channel != null)
            old_channel.setState(Channel.CHANNEL_STATE.IDLE);
        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(), R.string.no_network_error, Toast.LENGTH_SHORT).show();
        } else {
            if (mListener != null) {
                mListener.onFail(searchString);
            }
            if (mSearchEventListener != null) {
                mSearchEventListener.OnSearchProgressEnded();
            }
            if (old_channel != null)
                mBus.post(new SearchNodesGetEvent(old_channel.getId(), 1));
        }
    }

    /**
     * Unlike the video failure path, progress end is reported before the network check, so it runs
     * in both branches; mListener is not told, and the caller has already reset the channel state.
     */
    private void processSearchCreatorFail(final String channelId, final String searchString, final String errorText) {
        Timber.e("getChannelAndItemsFromServer(): Request failed for " + searchString + ", throwable: " + errorText);
        if (mSearchEventListener != null) {
            mSearchEventListener.OnSearchProgressEnded();
        }

        if (!NetworkMonitor.INSTANCE.isServerAvailable(false)) {
            Toast360.makeText(Video360Application.getApplication().getApplicationContext(),
                    R.string.no_network_error, Toast.LENGTH_SHORT).show();
        } else {
            mBus.post(new SearchNodesGetEvent(channelId, 1));
        }
    }

}
