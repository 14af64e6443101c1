/*
 * Helpers for channel lookups and paging. They find a channel from play data and count its nodes.
 * They also let a page request start only from the IDLE state, moving the channel into a
 * requesting state.
 */
package com.samsung.android.video360.util;

import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.VideoPlayData;

import timber.log.Timber;

public class ChannelUtil {

    /** Don't use DI: static only */
    public static Channel getChannel(VideoPlayData playData, ChannelRepository channelRepository) {
        String channelId = playData == null ? null : playData.getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            ChannelRepository repo = Video360Application.getApplication().getChannelRepository();
            return repo.getChannel(channelId);
        }
        return null;
    }

    /**
     * A null channel, or one without nodes, counts as 0.
     */
    public static int getNodesCount(Channel channel) {
        int count = (channel == null || !channel.hasNodes()) ? 0 : channel.getNodes().size();
        return count;
    }

    /**
     * Returns true only when the channel was IDLE, after moving it to REQUEST_FROM_0 for
     * pageOffset 0 or REQUEST_PAGE otherwise. Example: offset 20 on an IDLE channel sets
     * REQUEST_PAGE, and a second call before the state is set back to IDLE returns false.
     */
    public static boolean serverRequestPreparation(int pageOffset, Channel channel) {
        if (channel == null) {
            Timber.e("Paging: channel == null");
            return false;
        }
        /** We should do request only from IDLE state, otherwise lock and exit */
        if (Channel.CHANNEL_STATE.IDLE != channel.getCurrentChannelState()) {
            Timber.w("Paging: Skip repeated channel request(not IDLE), channel = " + channel);
            return false;
        }
        /** Start common REQUEST by required type */
        if (pageOffset == 0)
            channel.setState(Channel.CHANNEL_STATE.REQUEST_FROM_0);
        else
            channel.setState(Channel.CHANNEL_STATE.REQUEST_PAGE);

        Timber.d("Paging: requestPreparation(): Request for pageOffset = " + pageOffset + "; channel = " + channel);
        return true;
    }

}
