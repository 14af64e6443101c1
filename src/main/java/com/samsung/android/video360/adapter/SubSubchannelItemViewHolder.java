/*
 * Holder for a nested subchannel tile that finds out its contents through the event bus. bind sets
 * the title, registers the holder on the bus the first time, and asks the channel repository to
 * load the subchannel's nodes. When a RepositoryGetNodesEvent with that subchannel id arrives,
 * onGetChannelNodesResult loads the first video's thumbnail and calls populate, which fills in the
 * item count and the touch and click listeners. Because the bus is shared, the holder filters
 * events by mSubchannelId. onRecycled must be called so it leaves the bus and cancels pending
 * image loads.
 */
package com.samsung.android.video360.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.RepositoryGetNodesEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.Subchannel;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.PicassoTargetUtil;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.TransitionImageView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SubSubchannelItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)            TextView title;
    @BindView(R.id.item_count)       TextView itemCount;
    @BindView(R.id.select_rectangle) View selectRectangle;
    @BindView(R.id.progressbar)      ProgressBar progressBar;
    @Inject ChannelRepository channelRepository;
    @Inject Video360RestV2Service video360RestV2Service;
    @Inject ServiceVideoRepository serviceVideoRepository;

    /**
     * Cancelled and cleared in onRecycled. Each bind that finds a video adds one more target.
     */
    protected List<PicassoTargetUtil> mPicassoTargets = new ArrayList<>();

    private Picasso mPicasso;
    private Subchannel mSubchannel;
    private Context mContext;
    private View mItemView;
    private Bus mEventBus;
    private final String mChannelId;
    private String mSubchannelId;

    public SubSubchannelItemViewHolder(View itemView, String channelId) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        Video360Application.getApplication().getVideo360Component().inject(this);

        mItemView = itemView;
        mContext = mItemView.getContext();
        mChannelId = channelId;

        // The selection rectangle is visible only while the tile has focus.
        mItemView.setFocusable(true);
        mItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    selectRectangle.setVisibility(View.VISIBLE);
                } else {
                    selectRectangle.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * If the repository has no channel for this id, the progress bar stays hidden and no load is
     * requested. bind always passes false here.
     */
    private void fetchSubchannelItems(boolean forceRefresh) {
        Channel c = channelRepository.getChannel(mSubchannelId);
        if (c == null) {
            Timber.w("getVideo2FeedFromChannel: Error finding subchannel with id " + mSubchannelId);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        Timber.d("Channel.getNodes: " + mSubchannelId);
        c.getNodes(forceRefresh);
    }

    /**
     * Picks the first video node in list order and ignores subchannel and app nodes. It returns
     * false without touching the thumbnail when there is no video.
     */
    private boolean loadImage(TransitionImageView thumb, List<ChannelNode> items) {
        Video2 video = null;
        for (ChannelNode vf : items) {
            if (vf.isVideo()) {
                video = vf.castToVideo2();
                break;
            }
        }

        if (video == null) {
            return false;
        }

        PicassoTargetUtil target = new PicassoTargetUtil(thumb);
        // Picasso holds targets weakly, so keep a reference here
        mPicassoTargets.add(target);
        mPicasso.load(video.getThumbnailUri())
                .placeholder(R.drawable.subchannel_thumbnail_rectangle)
                .noFade()
                .priority(Picasso.Priority.HIGH)
                .into(target);

        return true;
    }

    private void populate(List<ChannelNode> items) {
        if (itemView == null) return;
        if (itemCount == null) return;

        // A failed or missing result shows a blank count and adds no listeners.
        if (items == null) {
            itemCount.setText("");
            return;
        }

        int count = items.size();
        // Checked after a non-null list, so if the holder was recycled before the result arrived,
        // the count text keeps the blank set in bind.
        if(mSubchannel == null || TextUtils.isEmpty(mChannelId) || mEventBus == null) {
            Timber.e("populate invalid subchannel or channelId or eventBus is null");
            return;
        }

        // Exactly one item uses the singular string. Every other count, including 0, is converted
        // by UiUtils and placed in the plural items_count string.
        if (count == 1) {
            itemCount.setText(DisplayHelper.getResources().getString(R.string.item_count));
        } else {
            String letterStr = UiUtils.getNumbersInLettersString(count);
            itemCount.setText(DisplayHelper.getResources().getString(R.string.items_count, letterStr));
        }

        itemView.setOnTouchListener(new SubchannelTouchListener(mEventBus, mChannelId, mSubchannel.getId()));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the parent channel id with this subchannel's id, in the same order the
                // adapter's "more" button uses.
                mEventBus.post(new ShowSubLevelEvent(mChannelId, mSubchannelId));
            }
        });
    }

    public void bind(Subchannel vf, Picasso picasso, Bus bus) {
        // The holder registers only while mEventBus is null, which is on first bind or after
        // onRecycled has reset it. Rebinding a live holder therefore does not register it twice.
        if(mEventBus == null) {
            mEventBus = bus;
            mEventBus.register(this);
        }

        mSubchannel = vf;
        mPicasso  = picasso;

        title.setText(vf.getName());
        title.setContentDescription(vf.getName());
        // The count is cleared until the node result for the new subchannel arrives.
        itemCount.setText("");
        mSubchannelId = vf.getId();
        fetchSubchannelItems(false);
    }

    @Subscribe
    public void onGetChannelNodesResult(RepositoryGetNodesEvent event) {
        Timber.d("onRepositoryGetNodesEvent");
        // Events for other channels are ignored, because every registered holder receives every
        // nodes event.
        if (event.getChannelId().equals(mSubchannelId)) {
            progressBar.setVisibility(View.GONE);

            Channel c = channelRepository.getChannel(mSubchannelId);
            if (c == null) {
                Timber.w("onGetChannelNodesResult: Error finding subchannel with id " + mSubchannelId);
                populate(null);
                return;
            }

            // A result of 0 is the only success case. The thumbnail comes from the nodes in the
            // event, while the count comes from the channel's own getNodes().
            if (event.getResult() == 0) {
                List<ChannelNode> nodes = event.getChannelNodes();
                TransitionImageView thumb = (TransitionImageView) mItemView.findViewById(R.id.thumbnail);

                if (thumb != null) {
                    loadImage(thumb, nodes);
                }

                Timber.d("onGetChannelNodesResult: Nodes.size " + (nodes != null ? nodes.size() : null));
                populate(c.getNodes());
            } else {
                Timber.e("onGetChannelNodesResult: FAILURE");
                populate(null);
            }
        }
    }

    protected void onRecycled() {

        // Otto's Bus.unregister throws IllegalArgumentException for an object that is not
        // registered. Both paths reset mEventBus so the next bind registers again.
        if(mEventBus != null) {
            try {
                mEventBus.unregister(this);
                mEventBus = null;
            } catch(IllegalArgumentException e) {
                Timber.e("onRecycled -> tried to unregister object that had never been registered!");
                mEventBus = null;
            }
        }

        // Clearing the subchannel makes a later populate call stop at its null check.
        mSubchannel = null;

        for(PicassoTargetUtil pt : mPicassoTargets) {
            pt.cancel();
        }
        mPicassoTargets.clear();
    }
}
