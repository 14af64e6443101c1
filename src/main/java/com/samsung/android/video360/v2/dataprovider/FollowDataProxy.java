/*
 * Contract for a profile follow list source: followDataRequest hands a Channel to a Receiver, and
 * getFollowingItemsCount reports a count to the listener set beforehand.
 */
package com.samsung.android.video360.v2.dataprovider;

import androidx.annotation.NonNull;

import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.view.ItemsCountChangeListener;

public interface FollowDataProxy {
    interface Receiver {
        void onDataReceived(@NonNull Channel channel);
    }

    void followDataRequest();
    void getFollowingItemsCount();
    void setItemsCountStateChangedListener(ItemsCountChangeListener itemsCountChangeListener);
}
