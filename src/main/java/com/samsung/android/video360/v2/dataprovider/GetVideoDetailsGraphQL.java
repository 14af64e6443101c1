/*
 * Runs one video-details GraphQL query at a time and reports the outcome on an Otto bus. The two
 * entry points, getVideoDetails and getVideoDetailsForMenu, share mVideoId, mVideoDetailsQuery and
 * mIsMenuQuery, so a request from either path can cancel the other's pending query. Each path
 * enqueues with its own callback: the first posts VideoUpdatedEvent and the second posts
 * VideoUpdatedForMenuEvent. A callback checks the returned id against mVideoId as it stands when
 * the answer arrives, so an answer for an earlier id is dropped.
 */
package com.samsung.android.video360.v2.dataprovider;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoDetailsQuery;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.event.VideoUpdatedForMenuEvent;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.util.ApolloWrapper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * A single-constant enum makes INSTANCE the only holder of this request state.
 */
public enum GetVideoDetailsGraphQL {

    INSTANCE;

    /**
     * Filled by the component inject call in the constructor, before any request can post.
     */
    @Inject
    Bus mEventBus;

    private String mVideoId;
    /**
     * Non-null while a request is pending. The callbacks clear it on null data, on a parsed result
     * and on failure. Both entry points use it to decide whether to skip, or to cancel and
     * replace.
     */
    private Query<VideoDetailsQuery.Data, VideoDetailsQuery.Data,
            VideoDetailsQuery.Variables> mVideoDetailsQuery;
    private Video2 mVideo;
    /**
     * Sticky flag: a false argument never clears it. It is reset only after a successful
     * VideoUpdatedEvent has carried it.
     */
    private boolean isAutoDownload = false;
    /**
     * Records which path enqueued the pending query, so getVideoDetails does not reuse a menu
     * query whose callback posts the other event type.
     */
    private boolean mIsMenuQuery = false;

    GetVideoDetailsGraphQL() {
        // Runs when INSTANCE is first touched, so the application component must already exist by
        // then.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    private ApolloCall.Callback<VideoDetailsQuery.Data> mGetVideoDetailsCallback = new ApolloCall.Callback<VideoDetailsQuery.Data>() {

        @Override
        public void onResponse(@NonNull Response<VideoDetailsQuery.Data> response) {
            // A missing data object or a missing video both lead to null data below.
            VideoDetailsQuery.Video video = (response.data() == null) ? null : response.data().video();
            VideoOnLobby data = (video == null) ? null : video.fragments().videoOnLobby();

            // Posting with a null video and a null right still gives listeners an answer to stop
            // waiting on.
            if (data == null) {
                mVideoDetailsQuery = null;
                Timber.e("getVideoDetails VideoDetailsQuery onResponse: null data");
                mEventBus.post(new VideoUpdatedEvent(mVideoId, null, null, false));
                return;
            }
            // mVideoId may have been replaced by a newer request since this query was enqueued. A
            // mismatched answer posts no event.
            if (!mVideoId.equals(data.id())) {
                Timber.e("getVideoDetails VideoDetailsQuery onResponse: null data or video id mismatching");
                return;
            }

            Timber.d("getVideoDetails onResponse id = " + data.id());

            // An error code of 0 from the parsed video means it is usable; any other value takes
            // the error branch.
            Video2 videoDetail = Video2Util.parseVideoDetails(Video360Application.getApplication().getServiceChannelRepository(), video);
            int errorCode = videoDetail.getErrorCode();
            if (errorCode == 0) {
                // Example: getVideoDetails("a", true) followed by success posts true and resets
                // the flag, so a later getVideoDetails("a", false) posts false.
                mEventBus.post(new VideoUpdatedEvent(mVideoId, videoDetail, null, isAutoDownload));
                isAutoDownload = false;
            } else {
                // Maps the server's errorCodeV2 to a VideoRight, which is posted in place of the
                // video.
                Video2Util.VideoRight videoRight = ChannelItemsCache.getVideoErrorStatusByCode(data.errorCodeV2());
                Timber.e("getVideoDetails video has error info: id " + mVideoId + "; errorCode: " + errorCode + ", videoRight: " + videoRight);
                mEventBus.post(new VideoUpdatedEvent(mVideoId, null, videoRight, false));
            }
            mVideoDetailsQuery = null;
        }

        @Override
        public void onFailure(@NonNull ApolloException e) {
            // Clearing the query lets the next call for the same id enqueue afresh instead of
            // being ignored.
            mVideoDetailsQuery = null;
            Timber.e("getVideoDetails failed " + e.getMessage());
            mEventBus.post(new VideoUpdatedEvent(mVideoId, null, null, false));
        }
    };

    /**
     * Returns false only for a null or empty id; returns true when a request is queued or one for
     * the same id is already pending. A true isAutoDownload sets the flag, as setAutoDownload
     * does.
     */
    public boolean getVideoDetails(String videoId, boolean isAutoDownload) {

        if(TextUtils.isEmpty(videoId)){
            return false;
        }
        // Can only raise the flag, so an earlier setAutoDownload survives a call with false.
        if (isAutoDownload) {
            this.isAutoDownload = true;
        }
        if (mVideoDetailsQuery != null) {
            // Example: two calls for "x" from this path make the second return true without
            // enqueueing. If the pending query for "x" came from the menu path, it is cancelled
            // and enqueued again with this callback.
            if (videoId.equals(mVideoId) && !mIsMenuQuery) {
                Timber.d("Ignoring already pending getVideoDetails request for " + mVideoId);
                return true;
            }

            // A pending query for a different id, from either path, or a pending menu query, is
            // cancelled before the new one replaces it.
            ApolloWrapper.getInstance().cancelQuery(mVideoDetailsQuery);
            mVideoDetailsQuery = null;
        }
        // Must be set before enqueueing, because the callback compares against this field.
        mVideoId = videoId;
        mVideoDetailsQuery = VideoDetailsQuery
                                    .builder()
                                    .videoId(videoId)
                                    .build();
        mIsMenuQuery = false;
        ApolloWrapper.getInstance().enqueueQuery(mVideoDetailsQuery, mGetVideoDetailsCallback);
        return true;
    }

    public void setAutoDownload(){
        isAutoDownload = true;
    }

    private ApolloCall.Callback<VideoDetailsQuery.Data> mGetVideoDetailsForMenuCallback = new ApolloCall.Callback<VideoDetailsQuery.Data>() {

        @Override
        public void onResponse(@NonNull Response<VideoDetailsQuery.Data> response) {
            // Mirrors the normal callback but posts VideoUpdatedForMenuEvent, which carries
            // neither a VideoRight nor the auto-download flag.
            VideoDetailsQuery.Video video =  (response.data() == null) ? null : response.data().video();
            VideoOnLobby data = (video == null)? null:video.fragments().videoOnLobby();

            if (data == null) {
                mVideoDetailsQuery = null;
                Timber.e("getVideoDetailsForMenu VideoDetailsQuery onResponse: null data");
                mEventBus.post(new VideoUpdatedForMenuEvent(mVideoId, null));
                return;
            }

            if (data == null || !mVideoId.equals(data.id())) {
                Timber.e("getVideoDetailsForMenu VideoDetailsQuery onResponse: null data or video id mismatching");
                return;
            }

            Timber.d("getVideoDetailsForMenu onResponse id = " + data.id());

            Video2 videoDetail = Video2Util.parseVideoDetails(Video360Application.getApplication().getServiceChannelRepository(), video);
            int errorCode = videoDetail.getErrorCode();
            if (errorCode == 0) {
                mEventBus.post(new VideoUpdatedForMenuEvent(mVideoId, videoDetail));
            } else {
                // Here the right is only logged; listeners receive just a null video.
                Video2Util.VideoRight videoRight = ChannelItemsCache.getVideoErrorStatusByCode(data.errorCodeV2());
                Timber.e("getVideoDetailsForMenu, Video has error information: id " + mVideoId + "; errorCode: " + data.errorCodeV2() + ", videoRight: " + videoRight);
                mEventBus.post(new VideoUpdatedForMenuEvent(mVideoId, null));
            }
            mVideoDetailsQuery = null;
        }

        @Override
        public void onFailure(@NonNull ApolloException e) {
            mVideoDetailsQuery = null;
            Timber.e("getVideoDetailsForMenu onFailure " + e.getMessage());
            mEventBus.post(new VideoUpdatedForMenuEvent(mVideoId, null));
        }
    };

    /**
     * Requests the video detail information for the menu. A new request is skipped when one for the
     * same video is already pending and that video is downloadable with its details retrieved.
     */
    public void getVideoDetailsForMenu(Video2 video) {
        // mVideo is replaced before any check, so the skip test below looks at the video just
        // passed in, not at the one behind the pending query.
        mVideo = video;

        String id = mVideo.getId();

        // An empty id returns with no event, though mVideo has already been replaced.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mVideoDetailsQuery != null) {
            // The skip does not check mIsMenuQuery, so a pending getVideoDetails query for the
            // same id can satisfy it; its answer then arrives as VideoUpdatedEvent.
            if (id.equals(mVideoId) &&
                    ((mVideo.isDownloadable() && mVideo.getDetailsRetrieved()))) {
                return;
            }

            ApolloWrapper.getInstance().cancelQuery(mVideoDetailsQuery);
            mVideoDetailsQuery = null;
        }

        mVideoId = id;
        mVideoDetailsQuery = VideoDetailsQuery
                                    .builder()
                                    .videoId(id)
                                    .build();
        // Marks the pending query as a menu query so that getVideoDetails will cancel it rather
        // than reuse it.
        mIsMenuQuery = true;
        ApolloWrapper.getInstance().enqueueQuery(mVideoDetailsQuery, mGetVideoDetailsForMenuCallback);
    }
}
