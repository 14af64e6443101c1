/*
 * Header row of a promotion channel list that shows a PromotionChannelNode's banner images, two
 * event texts and a learn-more link. Banner images rotate every BANNER_CHANGE_TIME ms through a
 * Handler on the thread that built the holder, and each bind first cancels all pending rotation
 * posts so an earlier list stops cycling. The companion view binding fills the view fields and
 * routes learn-more clicks to onLearnMoreClicked, which opens the URL stored by the last bind.
 */
package com.samsung.android.video360.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.PromotionChannelNode;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LivePassHeaderViewHolder extends RecyclerView.ViewHolder {

    private static final String BUTTON_LEARN_MORE = "LearnMore";

    private final String RESOURCE_IMAGE_URI = "/resource/item/image/";
    private Picasso picasso;
    private Uri eventUrl;
    /**
     * Delay in milliseconds between banner changes, passed to postDelayed.
     */
    private static final int BANNER_CHANGE_TIME = 3000;
    /**
     * Index of the banner currently shown; LoadingBannerImage advances it and wraps it back to 0.
     */
    private int bannerIndex;
    Handler handler;
    private String parentChannelId;
    private String parentChannelName;

    @BindView(R.id.event_text1)
    public TextView eventTextView1;
    @BindView(R.id.event_text2)
    public TextView eventTextView2;
    @BindView(R.id.event_banner)
    public ImageView eventBannerImageView;
    @BindView(R.id.livepass_header_dim)
    public ImageView backgroundDim;
    @BindView(R.id.resize_wrapper)
    public RelativeLayout resizeWrapper;

    public LivePassHeaderViewHolder(View itemView, Picasso picasso, String parentChannelId, String parentChannelName) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.picasso = picasso;
        this.parentChannelId = parentChannelId;
        this.parentChannelName = parentChannelName;
        // A no-argument Handler attaches to the looper of the constructing thread, so the rotation
        // runnables run on that thread.
        handler = new Handler();
        bannerIndex = 0;
    }

    private void loadBannerImage(List<Uri> bannerImageList) {

        if (bannerImageList == null || bannerImageList.size() == 0) {
            return;
        }

        // The first image is shown at once; rotation is only scheduled when there is more than
        // one.
        picasso.load(bannerImageList.get(0)).into(eventBannerImageView);

        if (bannerImageList.size() > 1) {
            Runnable runnable = new LoadingBannerImage(bannerImageList);

            handler.postDelayed(runnable, BANNER_CHANGE_TIME);
        }
    }

    private void bind(PromotionChannelNode node) {
        // Drops rotation runnables from any earlier bind; without this, two image lists could
        // alternate in the same view.
        handler.removeCallbacksAndMessages(null);

        // Sets the wrapper height to the video thumbnail height; the change takes effect on the
        // next layout pass.
        resizeWrapper.getLayoutParams().height = UiUtils.getVideoThumbnailHeight(itemView.getContext());
        loadBannerImage(node.getBannerImageUrls());
        eventTextView1.setText(node.getEventText1());

        /*
         * If both event texts are empty,
         * don't show the dim layer.
         * */
        if (!TextUtils.isEmpty(node.getEventText2())) {
            eventTextView2.setText(node.getEventText2());
            eventTextView2.setVisibility(View.VISIBLE);
        } else {
            eventTextView2.setText("");
            eventTextView2.setVisibility(View.GONE);
            if (TextUtils.isEmpty(node.getEventText1())) {
                backgroundDim.setVisibility(View.GONE);
            }
        }

        // Without a URL the eventUrl is cleared, so learn more does nothing.
        if (node.getEventUrl() != null) {
            eventUrl = Uri.parse(node.getEventUrl());
        } else {
            eventUrl = null;
        }
    }

    public void bind(ChannelNode node) {

        // Only promotion channels are bound.
        if (node == null || !node.isPromotionChannel()) {
            return;
        }

        // The cast assumes any node reporting isPromotionChannel is a PromotionChannelNode;
        // otherwise it throws ClassCastException.
        bind((PromotionChannelNode) node);
    }

    @OnClick(R.id.event_learn_more)
    public void onLearnMoreClicked() {
        if (eventUrl == null) {
            return;
        }

        AnalyticsUtil.INSTANCE.logBannerChannelButton(parentChannelId, parentChannelName, BUTTON_LEARN_MORE);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the intent is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(eventUrl);
        Video360Application.getApplication().startActivity(intent);
    }

    private class LoadingBannerImage implements Runnable {
        private List<Uri> bannerImageList;

        public LoadingBannerImage(List<Uri> bannerImageList) {
            this.bannerImageList = bannerImageList;
        }

        @Override
        public void run() {
            // Example with three images: bannerIndex goes 0, 1, 2, then 3 wraps to 0, so each
            // image stays for 3000 ms in turn.
            bannerIndex++;
            if (bannerImageList.size() <= bannerIndex) {
                bannerIndex = 0;
            }
            picasso.load(bannerImageList.get(bannerIndex)).into(eventBannerImageView);
            // Each run posts a fresh runnable, so the cycle continues until bind removes the
            // handler's callbacks.
            handler.postDelayed(new LoadingBannerImage(bannerImageList), BANNER_CHANGE_TIME);
        }
    }
}
