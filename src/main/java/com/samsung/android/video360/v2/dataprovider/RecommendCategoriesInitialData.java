/*
 * Supplies recommended categories to a FollowDataProxy.Receiver, fetching them through
 * ChannelItemsCache with the injected repository. followDataRequest passes the returned Channel to
 * the receiver. getFollowingItemsCount makes the same fetch but reports only the server's total
 * item count, tagged with the constructor's type, to the listener. Failures are only logged, so
 * neither the receiver nor the listener hears of them.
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

public class RecommendCategoriesInitialData implements FollowDataProxy {

    private final Receiver mReceiver;
    private final FollowUtil.Type mType;
    /**
     * Must be set through setItemsCountStateChangedListener before getFollowingItemsCount
     * succeeds; there is no null check.
     */
    private ItemsCountChangeListener itemsCountChangeListener;
    @Inject
    ServiceChannelRepository serviceChannelRepository;
    public RecommendCategoriesInitialData(@NonNull FollowDataProxy.Receiver aReceiver, FollowUtil.Type type) {
        // Injecting first fills serviceChannelRepository before any request method can use it.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mReceiver = aReceiver;
        mType=type;
    }


    @Override
    public void followDataRequest() {
        ChannelItemsCache.getAllRecommendCategoryFromServer(serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                mReceiver.onDataReceived(channel);
            }

            @Override
            public void onFailure(String msg) {
                Timber.e("Failed to get recommended categories from server");
            }
        });
    }

    @Override
    public void getFollowingItemsCount() {
        ChannelItemsCache.getAllRecommendCategoryFromServer(serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onSuccess(Channel channel) {
                // Reports the server-side total rather than the number of items in the returned
                // channel, tagged with mType so one listener can serve several proxies.
                itemsCountChangeListener.onItemsChanged(channel.getServersTotalItemsCount(), mType);
            }

            @Override
            public void onFailure(String msg) {
                Timber.e("Failed to get recommended categories from server");
            }
        });
    }

    @Override
    public void setItemsCountStateChangedListener(ItemsCountChangeListener listener) {
        itemsCountChangeListener = listener;
    }
}
