/*
 * Fetches the channel of followed creators for a profile screen. followDataRequest hands the
 * channel to a Receiver, and getFollowingItemsCount sends its server total item count, tagged with
 * the constructor's type, to an ItemsCountChangeListener. Both go to the server with 0 and 20
 * every time, with no repository lookup first. Failures only log, leaving the receiver and the
 * listener uncalled.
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
 * Class responsible for downloading following creators data
 */
public class FollowingCreatorsProfileData implements FollowDataProxy{

    @Inject
    ServiceChannelRepository serviceChannelRepository;

    private final Receiver mReceiver;
    private final FollowUtil.Type mType;

    private ItemsCountChangeListener itemsCountChangeListener;

    public FollowingCreatorsProfileData(@NonNull Receiver receiver, FollowUtil.Type pType) {
        // Injection happens before any field is read, so serviceChannelRepository is set by the
        // time a request is made, provided the component supplies one.
        Video360Application.getApplication().getVideo360Component().inject(this);
        mReceiver = receiver;
        mType = pType;
    }

    public void followDataRequest() {
        ChannelItemsCache.getFollowingCreatorsFromServer(0, 20, serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onFailure(String pMessage) {
                Timber.e("Failed to get following channels from server");
            }

            @Override
            public void onSuccess(@NonNull Channel pChannel) {
                mReceiver.onDataReceived(pChannel);
            }
        });
    }

    /**
     * The listener set through setItemsCountStateChangedListener must be in place before the
     * response arrives, since onSuccess calls it unchecked.
     */
    public void getFollowingItemsCount(){
        Timber.d("FollowerCreatorsR: getFollowingItemsCount    " + this);
        ChannelItemsCache.getFollowingCreatorsFromServer(0, 20, serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onFailure(String pMessage) {
                Timber.e("Failed to get following channels number from server");
            }

            @Override
            public void onSuccess(Channel pChannel) {
                itemsCountChangeListener.onItemsChanged(pChannel.getServersTotalItemsCount(), mType);
            }
        });
    }

    public void setItemsCountStateChangedListener(ItemsCountChangeListener pItemsCountStateChangedListener){
        itemsCountChangeListener = pItemsCountStateChangedListener;
    }
}
