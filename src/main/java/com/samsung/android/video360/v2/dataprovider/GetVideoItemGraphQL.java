/*
 * Fetches one video's details with an Apollo GraphQL VideoPlayerQuery and publishes the outcome on
 * an Otto bus. There are two entry points. getVideoItem answers through mGetVideoItemCallback with
 * a VideoItemEvent. getVideoItemForMenu answers through mGetVideoItemReportCallback with a
 * VideoItemReportEvent, and also writes the result into the supplied Video2. Both paths share one
 * pending-query slot and the fields mVideoId and mIsMenuQuery, so starting either path cancels the
 * other's pending query unless the same id can be reused. createVideoItem turns a query result
 * into a VideoItem for both callbacks.
 */
package com.samsung.android.video360.v2.dataprovider;

import android.text.TextUtils;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoPlayerQuery;
import com.samsung.android.video360.event.VideoItemEvent;
import com.samsung.android.video360.event.VideoItemReportEvent;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoItem;
import com.samsung.android.video360.upload.CategoryItem;
import com.samsung.android.video360.util.ApolloWrapper;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import timber.log.Timber;

public enum GetVideoItemGraphQL {
    INSTANCE;

    @Inject
    Bus mEventBus;

    /**
     * Id of the latest request. Both callbacks compare the response's id with it, so a late reply
     * for a replaced id is only logged.
     */
    private String mVideoId;
    /**
     * The one outstanding query, shared by both paths. It is non-null while a request is pending,
     * and it is cleared on a matching response, on failure, or when a newer request cancels it.
     */
    private Query<VideoPlayerQuery.Data, VideoPlayerQuery.Data, VideoPlayerQuery.Variables> mVideoItemQuery;
    /**
     * Target of the latest menu request. The report callback writes the error code, the VideoItem
     * and the permission into it.
     */
    private Video2 mVideo;
    /**
     * Sticky flag. It is set by getVideoItem(id, true) or setAutoDownload and travels with the
     * next successful VideoItemEvent, which then resets it. Error and failure events send false
     * but leave the flag set.
     */
    private boolean isAutoDownload = false;
    /**
     * True when the pending query came from the menu path, so a player request for the same id
     * does not reuse it and wait for an event type it would never get.
     */
    private boolean mIsMenuQuery = false;

    /**
     * Runs when INSTANCE is first touched. The application component fills mEventBus, so the
     * application must be set up before the first use.
     */
    GetVideoItemGraphQL() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * Static conversion of a query result into a VideoItem. Every nullable field gets a fallback:
     * -1 for counts and duration, false for flags, and empty lists.
     */
    public static VideoItem createVideoItem(final VideoPlayerQuery.Video video) {
        List<String> tagList = new ArrayList<>();
        List<VideoPlayerQuery.Tag> tags = video.tags();
        if (tags != null) {
            for (VideoPlayerQuery.Tag tag : tags) {
                tagList.add(tag.name());
            }
        }
        List<CategoryItem> categoryItemList = new ArrayList<>();
        List<VideoPlayerQuery.Category> categories = video.categories();
        if (categories != null) {
            for (VideoPlayerQuery.Category category : categories) {
                categoryItemList.add(new CategoryItem(category.id(), category.name()));
            }
        }
        // Categories are copied out of the query type and then sorted by Video2Util before they go
        // into Info.
        Video2Util.sortCategoriesList(categoryItemList);
        //location
        double longitude = 100000;
        double latitude = 100000;
        double altitude = Double.NaN;
        VideoPlayerQuery.Location location = video.location();
        if (location != null) {
            if (location.longitude() != null && location.latitude() != null) {
                longitude = Double.valueOf(location.longitude());
                latitude = Double.valueOf(location.latitude());
            }
            if (location.elevation() != null) {
                altitude = Double.valueOf(location.elevation());
            }
        }
        int totalViews = video.viewCountTotal() != null ? video.viewCountTotal() : -1;
        VideoPlayerQuery.Author author = video.author();
        String websiteId = author != null ? author.id() : null;
        String userName = author != null ? author.name() : null;
        VideoPlayerQuery.Thumbnails thumbnails = author != null ? author.thumbnails() : null;
        // Unlike id and name, which fall back to null, the profile image URL falls back to the
        // literal string "NULL" when the author or the thumbnails are missing.
        String profileImgUrl = thumbnails != null ? thumbnails.userProfileLight() : "NULL";
        Integer authorFollowerCount = author != null ? author.followersCount() : null;
        int followerCount = authorFollowerCount != null ? authorFollowerCount : -1;

        // A follow item is built even when there is no author, with null id and name. The
        // following flag is set only when an author exists.
        IFollowItem followItem = new FollowingItem();
        followItem.setId(websiteId);
        followItem.setName(userName);
        followItem.setFollowProfileImgUrl(profileImgUrl);
        followItem.setFollowerCount(followerCount);
        if (author != null) {
            followItem.setFollowing(author.iAmFollowing() != null ? author.iAmFollowing() : false);
        }

        Integer videoDuration = video.duration();
        float duration = videoDuration != null ? videoDuration : -1;

        VideoItem.ReactionSummary reaction = new VideoItem.ReactionSummary();
        VideoPlayerQuery.Reaction reactionList = video.reaction();

        Integer likeCount = reactionList != null ? reactionList.like() : null;
        // Missing reaction data gives -1 for both like and dislike.
        reaction.setLike(likeCount != null ? likeCount : -1);
        Integer dislikeCount = reactionList != null ? reactionList.dislike() : null;
        reaction.setDislike(dislikeCount != null ? dislikeCount : -1);

        String audioType = video.audioType();
        Timber.d(video.id() + " setAudioType: audioType = " + audioType);
        String stereoscopicType = video.stereoscopicType();
        Timber.d(video.id() + " setStereoscopicType: stereoscopicType = " + stereoscopicType);
        String uploadDate = video.defaultDate();

        boolean isInteractive = video.isInteractive() != null ? video.isInteractive() : false;
        String interactiveData = video.interactiveData();
        boolean isEncrypted = video.isEncrypted() != null ? video.isEncrypted() : false;
        Timber.d(video.id() + " isInteractive = " + isInteractive + " isEncrypted = " + isEncrypted);

        VideoItem.Info info = new VideoItem.Info(video.description(), null, video.platform(), reaction,
                totalViews, followItem, followerCount, duration, tagList, categoryItemList, video.name(),
                video.id(), new VideoItem.VideoMetadata(stereoscopicType, audioType), latitude, longitude, altitude,
                uploadDate, isInteractive, interactiveData, isEncrypted);

        boolean hasUserReported = video.wasReported() != null ? video.wasReported() : false;
        // When the server reports no own reaction, signed-in users get the string "NULL" and
        // signed-out users get null, so the two cases stay apart.
        String reactionUser = reactionList != null ? reactionList.mine() : null;
        if (reactionUser == null) {
            reactionUser = SyncSignInState.INSTANCE.isSignedIn() ? "NULL" : null;
        }
        VideoItem.UserInfo userInfo = new VideoItem.UserInfo(false, hasUserReported, reactionUser);

        List<VideoItem.Download> downloadList = new ArrayList<>();
        // At most one download entry is added, and only when isDownloadable is true and
        // downloadableVideo is present. The resolution is written as horizontal x vertical, so
        // 3840 and 1920 give "3840x1920".
        if (video.isDownloadable() != null && video.isDownloadable()) {

            if (video.downloadableVideo() != null) {
                String initialUrl = video.downloadableVideo().url();
                String resolution = video.downloadableVideo().resolutionHorizontal()
                    + "x" + video.downloadableVideo().resolutionVertical();
                double fileSize = video.downloadableVideo().fileSize();

                VideoItem.Download download = new VideoItem.Download(initialUrl, resolution, fileSize);
                downloadList.add(download);
            } else {
                Timber.e("getVideoItem for video (name: " + video.name()
                    + ", id = " + video.id() + ") - video is downloadable but downloadableVideo is NULL");
            }
        }
        VideoItem item = new VideoItem(info, userInfo, downloadList);
        return item;
    }

    /**
     * Returns false only for a null or empty id. Otherwise it returns true, including when a
     * pending query for the same id is reused. This method only ever turns the auto-download flag
     * on.
     */
    public boolean getVideoItem(String videoId, boolean isAutoDownload) {
        boolean requestSent = true;
        if (TextUtils.isEmpty(videoId)) {
            requestSent = false;
        } else {
            if (isAutoDownload) {
                this.isAutoDownload = true;
            }
            if (mVideoItemQuery != null) {
                // Same id still pending: the callback posts the event for it, so no second query
                // is needed. A different id, or a pending menu query, cancels the old query first.
                if (videoId.equals(mVideoId) && !mIsMenuQuery) {
                    return requestSent;
                }
                ApolloWrapper.getInstance().cancelQuery(mVideoItemQuery);
                mVideoItemQuery = null;
            }
            // The slot, the id and the flag are replaced together, so the callback matches this
            // query's id and the menu path knows the query is not its own.
            mVideoId = videoId;
            mVideoItemQuery = VideoPlayerQuery.builder().videoId(mVideoId).build();
            mIsMenuQuery = false;
            ApolloWrapper.getInstance().enqueueQuery(mVideoItemQuery, mGetVideoItemCallback);
        }
        return requestSent;
    }

    /**
     * mVideo is replaced even when the id is empty. A pending query for the same id is kept only
     * if the video is downloadable and already holds a VideoItem with at least one download.
     * Otherwise the query is cancelled and sent again.
     */
    public void getVideoItemForMenu(Video2 video) {
        mVideo = video;
        String videoId = video.getId();
        if (!TextUtils.isEmpty(videoId)) {
            if (mVideoItemQuery != null) {
                if (videoId.equals(mVideoId)
                    && video.isDownloadable() && video.getVideoItem() != null && !video.getVideoItem().getDownloads().isEmpty()) {
                    return;
                }
                ApolloWrapper.getInstance().cancelQuery(mVideoItemQuery);
                mVideoItemQuery = null;
            }
            mVideoId = videoId;
            mVideoItemQuery = VideoPlayerQuery.builder().videoId(mVideoId).build();
            // Marks the slot as a menu query so that a later getVideoItem for the same id issues
            // its own query.
            mIsMenuQuery = true;
            ApolloWrapper.getInstance().enqueueQuery(mVideoItemQuery, mGetVideoItemReportCallback);
        }
    }

    public void setAutoDownload() {
        isAutoDownload = true;
    }

    /**
     * Player-path callback. It posts VideoItemEvent in every case except a null or mismatched
     * response, which is only logged and leaves mVideoItemQuery set.
     */
    private ApolloCall.Callback<VideoPlayerQuery.Data> mGetVideoItemCallback =
        new ApolloCall.Callback<VideoPlayerQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<VideoPlayerQuery.Data> response) {
                VideoPlayerQuery.Data data = response.data();
                VideoPlayerQuery.Video video = data != null ? data.video() : null;
                if (video != null && mVideoId.equals(video.id())) {
                    Timber.d("getVideoItem onResponse id = " + video.id());

                    VideoItem item = null;
                    Video2Util.VideoRight status = null;

                    String errorCode = video.errorCodeV2();
                    // The server error code is mapped to a VideoRight through ChannelItemsCache,
                    // and the switch below branches on its ordinal.
                    Video2Util.VideoRight errorStatus = ChannelItemsCache.getVideoErrorStatusByCode(errorCode);
                    // ordinal 0 means the video is valid
                    switch (errorStatus.ordinal()) {
                        case 0:
                            item = createVideoItem(video);
                            // The item and the current auto-download flag go out together. The
                            // flag is reset afterwards so that it applies to one delivered item
                            // only.
                            mEventBus.post(new VideoItemEvent(mVideoId, item, null, isAutoDownload));
                            isAutoDownload = false;
                            break;
                        default:
                            status = errorStatus;
                            Timber.e("getVideoItem video has error info: id " + mVideoId
                                + "; errorCode: " + errorCode + ", videoRight: " + status);
                            // An error event carries the status with a null item and never
                            // requests auto-download.
                            mEventBus.post(new VideoItemEvent(mVideoId, null, status, false));
                            break;
                    }
                    // Emptying the slot means a later getVideoItem for this id sends a new query
                    // instead of waiting.
                    mVideoItemQuery = null;
                } else {
                    Timber.e("getVideoItem VideoPlayerQuery onResponse: null data or video id mismatching");
                }
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                // A failure posts an event with both the item and the status null. Subscribers use
                // this to tell a failed request apart from a video that has an error status.
                mVideoItemQuery = null;
                Timber.e("getVideoItem failed " + e.getMessage());
                mEventBus.post(new VideoItemEvent(mVideoId, null, null, false));
            }
        };

    /**
     * Menu-path callback. It posts VideoItemReportEvent with the item, or with null for an error
     * status or a failure.
     */
    private ApolloCall.Callback<VideoPlayerQuery.Data> mGetVideoItemReportCallback =
        new ApolloCall.Callback<VideoPlayerQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<VideoPlayerQuery.Data> response) {
                VideoPlayerQuery.Data data = response.data();
                VideoPlayerQuery.Video video = data != null ? data.video() : null;
                if (video != null && mVideoId.equals(video.id())) {
                    Timber.d("getVideoItemForMenu onResponse id = " + video.id());

                    String errorCode = video.errorCodeV2();
                    Video2Util.VideoRight status = ChannelItemsCache.getVideoErrorStatusByCode(errorCode);
                    // Looking up values() by the same ordinal yields the same constant, so the
                    // stored error code is just the ordinal. A valid video stores 0.
                    Video2Util.VideoRight rightStatus = Video2Util.VideoRight.values()[status.ordinal()];
                    // This runs before the switch, so a valid video also has its error code reset
                    // to 0.
                    mVideo.setErrorCode(rightStatus.ordinal());

                    // ordinal 0 means the video is valid
                    switch (status.ordinal()) {
                        case 0:
                            VideoItem item = createVideoItem(video);
                            if (mVideo != null) {
                                mVideo.setVideoItem(item);
                            }
                            mEventBus.post(new VideoItemReportEvent(mVideoId, item));
                            mVideo.setPermission(video.permission());
                            break;
                        default:
                            Timber.e("getVideoItemForMenu, Video has error information: id " + mVideoId
                                + "; errorCode: " + errorCode + ", videoRight: " + status);
                            // For an error status, no VideoItem is written into mVideo, and only
                            // its error code changes.
                            mEventBus.post(new VideoItemReportEvent(mVideoId, null));
                            break;
                    }
                    mVideoItemQuery = null;
                } else {
                    Timber.d("getVideoItemForMenu VideoPlayerQuery onResponse: null data or video id mismatching");
                }
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                // Failure clears the slot so that the next menu request queries again, then
                // reports a null item for the current id.
                mVideoItemQuery = null;
                Timber.e("getVideoItemForMenu onFailure " + e.getMessage());
                mEventBus.post(new VideoItemReportEvent(mVideoId, null));
            }
        };
}
