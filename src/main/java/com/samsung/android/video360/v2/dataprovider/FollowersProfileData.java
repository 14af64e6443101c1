/*
 * Fetches the followers channel for a profile screen and reports either the channel itself to a
 * Receiver or its server total item count to an ItemsCountChangeListener. Dependencies are
 * injected in the constructor, so the repository is ready before either request method runs. The
 * listener must be set through setItemsCountStateChangedListener before getFollowingItemsCount,
 * because it is used without a null check. Failures are only logged, so neither the receiver nor
 * the listener hears about them.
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

/**
 * Class responsible for downloading followers data
 */
public class FollowersProfileData implements FollowDataProxy{

    @Inject
    ServiceChannelRepository serviceChannelRepository;

    private final Receiver mReceiver;
    /**
     * Passed back with every count so one listener can tell which list the number belongs to.
     */
    private final FollowUtil.Type mType;

    private ItemsCountChangeListener itemsCountChangeListener;

    public FollowersProfileData(@NonNull Receiver receiver, FollowUtil.Type pType) {
        // Runs first so serviceChannelRepository is filled before any request can use it.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mReceiver = receiver;
        mType = pType;
    }

    @Override
    public void followDataRequest() {
        ChannelItemsCache.getFollowersFromServer(0, 20, serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onFailure(String pMessage) {
                Timber.e("Failed to get followers from server");
            }

            @Override
            public void onSuccess(Channel pChannel) {
                mReceiver.onDataReceived(pChannel);
            }
        });
    }

    public void getFollowingItemsCount(){
        Timber.d("FollowerCreatorsR: getFollowingItemsCount    " + this);
        final Channel channel = serviceChannelRepository.getChannel("#Followers");
        // A channel already held by the repository under "#Followers" answers synchronously,
        // before this method returns; only without it does a server round trip happen.
        if (channel != null) {
            itemsCountChangeListener.onItemsChanged(channel.getServersTotalItemsCount(), mType);
        } else {
            ChannelItemsCache.getFollowersFromServer(0, 20, serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
                @Override
                public void onFailure(String pMessage) {
                    Timber.e("Failed to get followers from server");
                }

                @Override
                public void onSuccess(Channel pChannel) {
                    itemsCountChangeListener.onItemsChanged(pChannel.getServersTotalItemsCount(), mType);
                }
            });
        }
    }

    public void setItemsCountStateChangedListener(ItemsCountChangeListener pItemsCountStateChangedListener) {
        itemsCountChangeListener = pItemsCountStateChangedListener;
    }
}
