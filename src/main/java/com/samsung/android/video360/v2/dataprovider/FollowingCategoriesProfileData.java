/*
 * Fetches the channel of followed categories for a profile screen. followDataRequest hands the
 * channel to a Receiver, and getFollowingItemsCount passes its server total item count to an
 * ItemsCountChangeListener. Both paths make the same server request with 0 and 20 and share only
 * the injected repository. Unlike the followers variant, the count path never consults the
 * repository first, so each count call costs a round trip. Failures are only logged and no
 * callback fires.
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
 * Class responsible for downloading following categories data
 */
public class FollowingCategoriesProfileData implements FollowDataProxy {

    @Inject ServiceChannelRepository serviceChannelRepository;

    private final Receiver mReceiver;
    /**
     * Returned with each count so a shared listener can tell which list changed.
     */
    private final FollowUtil.Type mType;

    private ItemsCountChangeListener itemsCountChangeListener;

    public FollowingCategoriesProfileData(@NonNull Receiver receiver, FollowUtil.Type pType) {
        Video360Application.getApplication().getVideo360Component().inject(this);
        mReceiver = receiver;
        mType = pType;
    }

    private void getFollowingCategories() {
        ChannelItemsCache.getFollowingCategoryFromServer(0, 20, serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onFailure(String pMessage) {
                Timber.e("Failed to get following categories from server");
            }

            @Override
            public void onSuccess(@NonNull Channel pChannel) {
                mReceiver.onDataReceived(pChannel);
            }
        });
    }

    public void followDataRequest() {
        getFollowingCategories();
    }

    /**
     * Requires setItemsCountStateChangedListener to have run first; the listener is dereferenced
     * without a null check when the response arrives.
     */
    public void getFollowingItemsCount(){
        ChannelItemsCache.getFollowingCategoryFromServer(0, 20, serviceChannelRepository, new ChannelItemsCache.IChannelCallback() {
            @Override
            public void onFailure(String pMessage) {
                Timber.e("Failed to get following categories from server");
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
