/*
 * Supplies the top creator channels to a FollowDataProxy.Receiver, fetching them through
 * ChannelItemsCache with the injected repository. followDataRequest passes the returned Channel to
 * the receiver. getFollowingItemsCount makes the same fetch but sends the server's total item
 * count, tagged with the constructor's type, to the listener. Failures are only logged.
 */
package com.samsung.android.video360.v2.dataprovider;

import androidx.annotation.NonNull;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.view.ItemsCountChangeListener;

import javax.inject.Inject;

import timber.log.Timber;

public class TopCreatorsInitialData implements FollowDataProxy {
    private final Receiver mReceiver;
    private final FollowUtil.Type mType;
    /**
     * Set by setItemsCountStateChangedListener; getFollowingItemsCount dereferences it on success
     * without a null check.
     */
    private ItemsCountChangeListener itemsCountChangeListener;
    @Inject
    ServiceChannelRepository serviceChannelRepository;
    public TopCreatorsInitialData(@NonNull Receiver aReceiver, FollowUtil.Type aType) {
        // Injecting first fills serviceChannelRepository before any request method runs.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mReceiver = aReceiver;
        mType=aType;
    }
    @Override
    public void followDataRequest() {
        // Logs this instance so separate proxies can be told apart in the log.
        Timber.d("FollowerCreatorsR: getDataFromServer    " + this);
        ChannelItemsCache.getTopChannelsList(serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                mReceiver.onDataReceived(channel);
            }

            @Override
            public void onFailure(String msg) {
                Timber.e("Failed to get top channels from server");
            }
        });
    }

    @Override
    public void getFollowingItemsCount() {
        ChannelItemsCache.getTopChannelsList(serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                // Uses the server-reported total, not the count of loaded items, and tags it with
                // mType so one listener can serve several proxies.
                itemsCountChangeListener.onItemsChanged(channel.getServersTotalItemsCount(), mType);
            }

            @Override
            public void onFailure(String msg) {
                Timber.e("Failed to get top channels from server");
            }
        });
    }

    @Override
    public void setItemsCountStateChangedListener(ItemsCountChangeListener listener) {
        itemsCountChangeListener = listener;
    }
}
