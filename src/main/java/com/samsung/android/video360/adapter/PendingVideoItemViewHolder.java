/*
 * A list row for a video that is still being processed or whose processing failed. bind shows
 * either a looping processing animation or a static error image in videoStatusImg and stores a
 * matching generic status message. Tapping that image shows the message as a toast. For a failed
 * video, the first tap after binding instead asks Video360RestV2Service for a detailed transcoding
 * message and caches it in mDetailedStatusMsg for later taps. Two bus handlers dismiss any open
 * popup through the inherited doDismissPopup. The constructor must bind views before reading
 * videoStatusImg and inject before the REST service is used.
 */
package com.samsung.android.video360.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.VideoUploadItemSuccessEvent;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.VideoProcessingStatus;
import com.samsung.android.video360.restapiv2.TranscodingResponse;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.DisplayHelper;
import com.samsung.android.video360.util.ModalPopupMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.view.Toast360;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * ViewHolder for pending video item in a list of videos for Video2 class
 */

public class PendingVideoItemViewHolder extends VideoItemViewHolder implements View.OnClickListener {


    @BindView(R.id.video_status_img)
    ImageView videoStatusImg;
    /**
     * The AnimationDrawable currently set as videoStatusImg's background. It is re-read in bind
     * because setBackgroundResource installs a new drawable.
     */
    private AnimationDrawable mAnimation;
    private Video2 mVideo2;

    @Inject
    Video360RestV2Service video360RestV2Service;
    
    private String mStatusMsg; //generic message
    /**
     * Null or empty means no detailed message has been obtained for the current binding. bind
     * resets it, so a recycled holder never shows the previous video's detail.
     */
    private String mDetailedStatusMsg; //detailed message based on error, if transcoding failed



    public PendingVideoItemViewHolder(ModalPopupMonitor modalPopupMonitor, View item, String channelId,
                                      IVideoItemOnMenuClick callback) {
        super(modalPopupMonitor, item, channelId, callback);

        // Must come before the background read below, since videoStatusImg stays null until bound.
        ButterKnife.bind(this, itemView);
        Video360Application.getApplication().getVideo360Component().inject(this);

        // Assumes the layout gives videoStatusImg an AnimationDrawable background.
        mAnimation = (AnimationDrawable) videoStatusImg.getBackground();
        mStatusMsg = null;
        mDetailedStatusMsg = null;
        videoStatusImg.setOnClickListener(this);
        thumbnail.getLayoutParams().height = UiUtils.getVideoThumbnailHeight(itemView.getContext());


        // Stats stay hidden for pending videos; bind repeats this after super.bind.
        setVideoStatsVisible(false);
    }


    /**
     * Hiding also stops the animation so the drawable does not keep cycling while gone.
     */
    private void doShowProcessingAnim(boolean show) {
        videoStatusImg.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            mAnimation.start();
        } else {
            mAnimation.stop();
        }
    }

    private void showToast(String msg) {
        Toast360.makeText(Video360Application.getApplication().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void bind(Video2 video, Picasso picasso, Bus eventBus) {


        super.bind(video, picasso, eventBus);

        mVideo2 = video;

        duration.setVisibility(View.GONE);

        if (video.getProcessingStatus() == VideoProcessingStatus.PROCESSING_FAILED) {
            doShowProcessingAnim(false);
            videoStatusImg.setBackground(null);
            videoStatusImg.setImageResource(R.drawable.errorgeneral);
            // Needed because doShowProcessingAnim(false) just hid the view.
            videoStatusImg.setVisibility(View.VISIBLE);
            mStatusMsg = DisplayHelper.getResources().getString(R.string.video_status_processing_failed);
            mDetailedStatusMsg = null;
        } else {
            // Restores the animated background, which an earlier failed binding of this recycled
            // holder may have removed. mAnimation is then refreshed to the new drawable instance.
            videoStatusImg.setBackgroundResource(R.drawable.video_processing_anim);
            videoStatusImg.setImageDrawable(null);
            mAnimation = (AnimationDrawable) videoStatusImg.getBackground();
            doShowProcessingAnim(true);
            mStatusMsg = DisplayHelper.getResources().getString(R.string.video_status_processing);
            mDetailedStatusMsg = null;
        }
        // The accessibility description matches the generic message that a tap would show.
        videoStatusImg.setContentDescription(mStatusMsg);
        if(mGenericItemView != null) {
            mGenericItemView.setContentDescription(mVideo2.getName());
        }

        // Repeated here so it applies after super.bind on every bind.
        setVideoStatsVisible(false);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_status_img) {
            if (mVideo2.getProcessingStatus() == VideoProcessingStatus.PROCESSING_FAILED) {
                // An empty detail means the server has not answered for this binding yet. Each tap
                // until an answer arrives enqueues another request.
                if (TextUtils.isEmpty(mDetailedStatusMsg)) {
                    //FIRST TIME ERROR  Get transcoding detailed msg from server
                    video360RestV2Service.getTranscodingStatus(mVideo2.getId()).enqueue(new Callback<TranscodingResponse>() {
                        @Override
                        public void onFailure(Call<TranscodingResponse> call, Throwable t) {
                            // On a transport failure the generic message is shown and the detail
                            // stays unset, so the next tap asks the server again.
                            showToast(mStatusMsg);
                        }

                        @Override
                        public void onResponse(Call<TranscodingResponse> call, Response<TranscodingResponse> response) {
                            if (response.isSuccessful()) {
                                TranscodingResponse transcodingResponse = response.body();
                                mDetailedStatusMsg = transcodingResponse.getDetailedMessage();
                                // An empty server detail falls back to the generic message and is
                                // cached, so later taps skip the request.
                                if (TextUtils.isEmpty(mDetailedStatusMsg)) {
                                    mDetailedStatusMsg = mStatusMsg;
                                }

                            } else {
                                // A non-successful HTTP response also caches the generic message.
                                // Unlike onFailure, no retry happens on later taps.
                                mDetailedStatusMsg = mStatusMsg;
                            }
                            showToast(mDetailedStatusMsg);
                        }
                    });

                }else{
                    //Cached messages
                    showToast(mDetailedStatusMsg);
                }
            } else {
                // Videos still processing always show the generic processing message.
                showToast(mStatusMsg);
            }
        }
    }

    /**
     * Both subscribers close any popup opened from this row when the device configuration changes
     * or an upload succeeds.
     */
    @Subscribe
    @Override
    public void onDeviceConfigChange(ConfigurationChangeEvent event) {
        Timber.d("onConfigurationChangeEvent");
        doDismissPopup();
    }

    @Subscribe
    @Override
    public void onVideoUploadSuccess(VideoUploadItemSuccessEvent event) {
        Timber.d("onVideoUploadItemSuccessEvent");
        doDismissPopup();
    }


}
