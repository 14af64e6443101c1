/*
 * Singleton that loads media details over GraphQL through ApolloWrapper and reports the results on
 * the Otto bus. It runs two independent pipelines, full details and menu details, and each keeps
 * its pending query and the media id that query was issued for. A repeated request for the id
 * already pending is dropped, and a request for another id cancels the pending query first. Every
 * callback clears its pending query and posts an event, carrying null data on failure or on an
 * empty response.
 */
package com.samsung.android.video360.v2.dataprovider;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.MediaDetailsMenuQuery;
import com.samsung.android.video360.MediaDetailsQuery;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.VideoUpdatedEvent;
import com.samsung.android.video360.event.VideoUpdatedForMenuEvent;
import com.samsung.android.video360.fragment.MediaOnLobby;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.util.ApolloWrapper;
import com.squareup.otto.Bus;

import javax.inject.Inject;

import timber.log.Timber;

public enum GetMediaDetailsGraphQL {
    INSTANCE;

    /**
     * Id of the latest full-details request; the callback reads it when the response arrives, so
     * the event carries the newest id.
     */
    private String mMediaId;
    private String mMediaId2;
    /**
     * Video passed to getMediaDetailsForMenu; the menu callback marks it reported and posts this
     * same object.
     */
    private Video2 mVideo2;

    @Inject
    Bus mEventBus;
    @Inject
    ServiceChannelRepository mServiceChannelRepository;

    private ApolloCall.Callback<MediaDetailsQuery.Data> mGetMediaDetailsCallback = new ApolloCall.Callback<MediaDetailsQuery.Data>() {
        @Override
        public void onResponse(@NonNull Response<MediaDetailsQuery.Data> response) {
            // A missing data object and a missing medium both collapse to null and reach the same
            // null-event branch as a missing MediaOnLobby fragment.
            MediaDetailsQuery.Medium mLMedium = response.data() == null ? null : response.data().medium();
            MediaOnLobby mediaOnLobby = mLMedium == null ? null : mLMedium.fragments().mediaOnLobby();

            if (mediaOnLobby == null) {
                Timber.e("getMediaDetails MediaDetailsQuery onResponse: null");
                // Clearing the pending query lets the next call for the same id start a new
                // request instead of being ignored.
                mMediaDetailsQuery = null;
                mEventBus.post(new VideoUpdatedEvent(mMediaId, null, null, false));
                return;
            }

            Timber.d("getMediaDetails onResponse id = " + mediaOnLobby.id());

            Video2 video2 = Video2Util.parseMediaOnLobbyData(mServiceChannelRepository, mediaOnLobby);
            mEventBus.post(new VideoUpdatedEvent(mMediaId, video2, null, false));

            mMediaDetailsQuery = null;
        }
        @Override
        public void onFailure(@NonNull ApolloException e) {
            mMediaDetailsQuery = null;
            Timber.e("getMediaDetails failed " + e.getMessage());
            mEventBus.post(new VideoUpdatedEvent(mMediaId, null, null, false));
        }
    };

    private ApolloCall.Callback<MediaDetailsMenuQuery.Data> mGetMediaDetailsForMenuCallback = new ApolloCall.Callback<MediaDetailsMenuQuery.Data>() {
        @Override
        public void onResponse(@NonNull Response<MediaDetailsMenuQuery.Data> response) {
            MediaDetailsMenuQuery.Medium mediaData = response.data() == null ? null : response.data().medium();
            if (mediaData == null) {
                mMediaDetailsMenuQuery = null;
                Timber.e("getMediaDetailsForMenu onResponse: null");
                mEventBus.post(new VideoUpdatedForMenuEvent(mMediaId2, null));
                return;
            }
            // Only whether reportedReason exists matters; any non-null reason marks the video
            // reported.
            mVideo2.setWasReported(mediaData.reportedReason() != null);

            mEventBus.post(new VideoUpdatedForMenuEvent(mMediaId2, mVideo2));

            mMediaDetailsMenuQuery = null;
        }

        @Override
        public void onFailure(@NonNull ApolloException e) {
            mMediaDetailsMenuQuery = null;
            Timber.e("getMediaDetailsForMenu onFailure " + e.getMessage());
            mEventBus.post(new VideoUpdatedForMenuEvent(mMediaId2, null));
        }
    };

    private Query<MediaDetailsQuery.Data, MediaDetailsQuery.Data, MediaDetailsQuery.Variables> mMediaDetailsQuery;
    private Query<MediaDetailsMenuQuery.Data, MediaDetailsMenuQuery.Data, MediaDetailsMenuQuery.Variables> mMediaDetailsMenuQuery;

    GetMediaDetailsGraphQL() {
        // Runs once, when INSTANCE is first touched, so the bus and repository are set before any
        // query or callback can use them.
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * @param pMediaId video's GraphQL Global ID
     */
    public boolean getMediaDetails(String pMediaId) {
        // TextUtils.isEmpty also covers null, so false is returned only for a null or empty id;
        // every other path returns true.
        if (TextUtils.isEmpty(pMediaId)) {
            return false;
        }

        // Example: with "a" pending, getMediaDetails("a") returns true and sends nothing, while
        // getMediaDetails("b") cancels "a", stores "b" and enqueues a new query.
        if (mMediaDetailsQuery != null) {
            if (pMediaId.equals(mMediaId)) {
                Timber.d("Ignoring already pending getMediaDetails request for " + mMediaId);
                return true;
            }
            ApolloWrapper.getInstance().cancelQuery(mMediaDetailsQuery);
            mMediaDetailsQuery = null;
        }

        // save some tracks for the callback
        mMediaId = pMediaId;

        // fetch data
        mMediaDetailsQuery = MediaDetailsQuery
                .builder()
                .mediaId(pMediaId)
                .build();
        ApolloWrapper.getInstance().enqueueQuery(mMediaDetailsQuery, mGetMediaDetailsCallback);
        return true;
    }

    public void getMediaDetailsForMenu(Video2 pVideo2) {
        // Stored before the id check, so even an ignored or empty-id call replaces the video that
        // the pending callback will update.
        mVideo2 = pVideo2;
        String mediaId = pVideo2.getId();

        if (TextUtils.isEmpty(mediaId)) {
            return;
        }

        if (mMediaDetailsMenuQuery != null) {
            if (mediaId.equals(mMediaId2)) {
                Timber.d("Ignoring already pending getMediaDetailsForMenu request for " + mMediaId2);
                return;
            }
            ApolloWrapper.getInstance().cancelQuery(mMediaDetailsMenuQuery);
            mMediaDetailsMenuQuery = null;
        }

        mMediaId2 = mediaId;

        mMediaDetailsMenuQuery = MediaDetailsMenuQuery
                .builder()
                .mediaId(mediaId)
                .build();
        ApolloWrapper.getInstance().enqueueQuery(mMediaDetailsMenuQuery, mGetMediaDetailsForMenuCallback);
    }
}
