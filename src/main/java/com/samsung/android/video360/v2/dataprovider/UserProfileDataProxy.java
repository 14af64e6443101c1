/*
 * Fetches the signed-in user's profile, another user's profile, and paged lists of the user's own
 * videos, 3D models and purchases through GraphQL queries sent via ApolloWrapper, then turns each
 * response into app models passed to a callback the caller supplies. Each public method builds a
 * query and enqueues it. Its anonymous ApolloCall.Callback then walks the response tree and
 * converts nodes with the two private builders or with Video2Util. The paged queries take a
 * 1-based page number and fetch 100 items per page. Transport errors reach the caller's onFailure,
 * but several missing-data cases in a response are only logged, and then the caller gets no
 * callback at all.
 */
package com.samsung.android.video360.v2.dataprovider;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.ChannelVideosQuery;
import com.samsung.android.video360.Constants;
import com.samsung.android.video360.MyModelsQuery;
import com.samsung.android.video360.MyProfileQuery;
import com.samsung.android.video360.MyPurchasesQuery;
import com.samsung.android.video360.MyVideosQuery;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.fragment.MediaData;
import com.samsung.android.video360.fragment.VideoDataForMyVideo;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.PurchasedVideo;
import com.samsung.android.video360.model.UserInformationNode;
import com.samsung.android.video360.model.Video2;
import com.samsung.android.video360.model.Video2Util;
import com.samsung.android.video360.model.VideoProcessingStatus;
import com.samsung.android.video360.upload.CategoryItem;
import com.samsung.android.video360.util.ApolloWrapper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * Holds no instance state, so calls are independent of each other; results come back only through
 * the callback passed to each method, never as a return value.
 */
public class UserProfileDataProxy {

    /**
     * Matched case-sensitively with equals against the transcoding status message in
     * createMyVideoItemFromVideoNode; any other text, including a missing message, maps to
     * VideoProcessingStatus.UNKNOWN.
     */
    private static final String VIDEO_STATUS_PROCESSING = "Processing";
    private static final String VIDEO_STATUS_FAILED = "Failed";
    private static final String VIDEO_STATUS_COMPLETED = "Completed";


    /**
     * Shared by getMyInformation and getAuthorInformation; onResponse can receive null from
     * getMyInformation when the profile has no user.
     */
    public interface IAuthorQueryCallback {
        void onFailure(String message);
        void onResponse(UserInformationNode user);
    }

    /**
     * totalCount is the server's total across all pages, or -1 when the response omits it; the
     * list holds only the items on the requested page that converted successfully.
     */
    public interface IMyVideosQueryCallback {
        void onFailure(String message);
        void onResponse(int totalCount, List<Video2> videos);
    }

    public interface IMyModelsQueryCallback {
        void onFailure(String message);
        void onResponse(int totalCount, List<Video2> videos);
    }

    /**
     * Each PurchasedVideo pairs the purchase id, purchase date and price paid with a parsed
     * Video2; purchases whose video fails to parse are left out of the list but not out of
     * totalCount.
     */
    public interface IMyPurchasesQueryCallback {
        void onFailure(String message);
        void onResponse(int totalCount, List<PurchasedVideo> purchases);
    }

    /**
     * Any NullPointerException while reading the response, such as null data or a null me, is
     * reported through onFailure with a fixed message instead of the server's.
     */
    public void getMyInformation(@NonNull IAuthorQueryCallback queryCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
            MyProfileQuery.builder().build(),
            new ApolloCall.Callback<MyProfileQuery.Data>() {
                @Override
                public void onResponse(@NonNull Response<MyProfileQuery.Data> response) {
                    try {
                        UserInformationNode userInformation = null;
                        MyProfileQuery.Me myme = response.data().me();
                        // A present me without a user is not an error: onResponse is still called,
                        // with null.
                        if (myme.user() != null) {
                            // The whole me object is passed to UserInformationNode, not just
                            // me.user().
                            userInformation = new UserInformationNode(response.data().me());
                        }
                        queryCallback.onResponse(userInformation);
                    } catch (NullPointerException npe) {
                        queryCallback.onFailure("getMyInformationApollo NullPointerException" );
                    }
                }

                @Override
                public void onFailure(@NonNull ApolloException e) {
                    queryCallback.onFailure(e.getMessage());
                }
            });
    }

    /**
     * A null authorId returns at once without enqueuing anything, so neither callback method is
     * ever invoked.
     */
    public void getAuthorInformation(String authorId, @NonNull IAuthorQueryCallback queryCallback) {
        if (authorId != null) {
            ApolloWrapper.getInstance().enqueueQuery(
                ChannelVideosQuery.builder().userId(authorId).build(),
                new ApolloCall.Callback<ChannelVideosQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<ChannelVideosQuery.Data> response) {
                        // Unlike getMyInformation, a null data or user is not caught here.
                        UserInformationNode userInformation = new UserInformationNode(response.data().user());
                        queryCallback.onResponse(userInformation);
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        queryCallback.onFailure(e.getMessage());
                    }
                });
        }
    }

    /**
     * The offset is (page - 1) * 100, so page 1 asks for items 0 to 99 and page 3 starts at offset
     * 200.
     */
    public void getMyVideos(int page, @NonNull IMyVideosQueryCallback queryCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
            MyVideosQuery.builder().offset((page - 1) * 100).perPage(100).build(),
            new ApolloCall.Callback<MyVideosQuery.Data>() {
                @Override
                public void onResponse(@NonNull Response<MyVideosQuery.Data> response) {
                    // Each of the three null checks below (me, user, videos) only logs on failure
                    // and returns without calling queryCallback, so the caller must not rely on
                    // getting a response.
                    final MyVideosQuery.Me me = response.data().me();
                    if (me != null) {
                        MyVideosQuery.User user = me.user();
                        if (user != null) {
                            MyVideosQuery.Videos videos = me.videos();
                            Timber.d("getMyVideosApollo onResponse videos = " + videos);
                            if (videos != null) {
                                List<MyVideosQuery.Node> VideoNodes = videos.nodes();
                                Timber.d("getMyVideosApollo onResponse videoNodes = " + VideoNodes);
                                final List<Video2> videoItems = new ArrayList<>();
                                for (MyVideosQuery.Node video : VideoNodes) {
                                    VideoDataForMyVideo VideoDataForMyVideo = video.fragments().videoDataForMyVideo();
                                    Timber.d("getMyVideosApollo onResponse VideoDataForMyVideo = " + VideoDataForMyVideo);
                                    // A null result means the video was unpublished, reported an
                                    // error code, or threw a NullPointerException while parsing;
                                    // it is dropped and the page may hold fewer than 100 items.
                                    final Video2 videoItem = createMyVideoItemFromVideoNode(user, VideoDataForMyVideo);
                                    if (videoItem != null) {
                                        videoItems.add(videoItem);
                                    }
                                }
                                Integer totalCount = videos.totalCount();
                                // -1 marks a total that the server did not report.
                                int nTotalCount = -1;
                                if (totalCount != null) {
                                    nTotalCount = totalCount;
                                }
                                queryCallback.onResponse(nTotalCount, videoItems);
                            }
                            else {
                                Timber.e("getMyVideosApollo onResponse videos == null");
                            }
                        }
                        else {
                            Timber.e("getMyVideosApollo onResponse user == null");
                        }
                    }
                    else {
                        Timber.e("getMyVideosApollo onResponse me == null");
                    }
                }

                @Override
                public void onFailure(@NonNull ApolloException e) {
                    Timber.e("getMyVideosApollo onResponse Failed " + e.getMessage());
                    queryCallback.onFailure(e.getMessage());
                }
            });
    }

    /**
     * Same paging and null-check flow as getMyVideos, but it reads me.media() and builds items
     * with createMyVideoItemFromMediaNode, which also stores new items in the shared service video
     * repository.
     */
    public void getMyModels(int page, @NonNull IMyModelsQueryCallback queryCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
            MyModelsQuery.builder().offset((page - 1) * 100).perPage(100).build(),
            new ApolloCall.Callback<MyModelsQuery.Data>() {
                @Override
                public void onResponse(@NonNull Response<MyModelsQuery.Data> response) {
                    final MyModelsQuery.Me me = response.data().me();
                    if (me != null) {
                        MyModelsQuery.User user = me.user();
                        if (user != null) {
                            MyModelsQuery.Media models = me.media();
                            Timber.d("getMyModelsApollo onResponse models = " + models);
                            if (models != null) {
                                List<MyModelsQuery.Node> mediaNodes = models.nodes();
                                Timber.d("getMyModelsApollo onResponse mediaNodes = " + mediaNodes);
                                final List<Video2> videoItems = new ArrayList<>();
                                for (MyModelsQuery.Node media : mediaNodes) {
                                    MediaData mediaData = media.fragments().mediaData();
                                    Timber.d("getMyModelsApollo onResponse MediaData = " + mediaData);
                                    final Video2 videoItem = createMyVideoItemFromMediaNode(user, mediaData);
                                    if (videoItem != null) {
                                        videoItems.add(videoItem);
                                    }
                                }
                                Integer totalCount = models.totalCount();
                                int nTotalCount = -1;
                                if (totalCount != null) {
                                    nTotalCount = totalCount;
                                }
                                queryCallback.onResponse(nTotalCount, videoItems);
                            }
                            else {
                                Timber.e("getMyModelsApollo onResponse models == null");
                            }
                        }
                        else {
                            Timber.e("getMyModelsApollo onResponse user == null");
                        }
                    }
                    else {
                        Timber.e("getMyModelsApollo onResponse me == null");
                    }
                }
                @Override
                public void onFailure(@NonNull ApolloException e) {
                    Timber.e("getMyVideosApollo onResponse Failed " + e.getMessage());
                    queryCallback.onFailure(e.getMessage());
                }
            });
    }

    /**
     * Requires me.authenticated() to be true; an unauthenticated session, or null purchases or
     * nodes, is only logged and the callback is not invoked.
     */
    public void getMyPurchases(int page, @NonNull IMyPurchasesQueryCallback queryCallback) {
        ApolloWrapper.getInstance().enqueueQuery(
            MyPurchasesQuery.builder().offset((page - 1) * 100).perPage(100).build(),
            new ApolloCall.Callback<MyPurchasesQuery.Data>() {
                @Override
                public void onResponse(@NonNull Response<MyPurchasesQuery.Data> response) {
                    final MyPurchasesQuery.Me me = response.data().me();
                    if (me != null) {
                        if (me.authenticated()) {
                            MyPurchasesQuery.Purchases purchases = me.purchases();
                            if (purchases != null) {
                                List<MyPurchasesQuery.Node> nodes = purchases.nodes();
                                if (nodes != null) {
                                    Timber.d("getMyPurchasesApollo onResponse purchases.nodes = " + nodes);
                                    final List<PurchasedVideo> videoItems = new ArrayList<>();
                                    for (MyPurchasesQuery.Node node : nodes) {
                                        final VideoOnLobby video = node.video().fragments().videoOnLobby();
                                        // Parsed with createVideo2Node, not the
                                        // parseVideoOnLobbyData used for the user's own videos; a
                                        // non-zero error code skips the purchase silently.
                                        final Video2 videoItem = Video2Util.createVideo2Node(Video360Application.getApplication().getServiceChannelRepository(), video);
                                        if (videoItem.getErrorCode() == 0) {
                                            final String videoId = video.id();
                                            // The current time is the fallback: if the purchase
                                            // date fails to parse, the PurchasedVideo carries the
                                            // time this response was handled.
                                            Date date = new Date();
                                            Double pricePaid = node.pricePaid();
                                            // Constants.UTC_FORMAT is a shared static formatter;
                                            // its zone is set to UTC right before parsing so the
                                            // purchase date string is read as UTC whatever zone
                                            // other code last set on it.
                                            Constants.UTC_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
                                            try {
                                                date = Constants.UTC_FORMAT.parse(node.purchaseDate());
                                            } catch (ParseException pe) {
                                                Timber.e("getMyPurchasesApollo Exception parsing date: " + pe);
                                            }
                                            videoItems.add(new PurchasedVideo(videoId, date, pricePaid, videoItem));
                                        }
                                    }
                                    Integer totalCount = purchases.totalCount();
                                    int nTotalCount = -1;
                                    if (totalCount != null) {
                                        nTotalCount = totalCount;
                                    }
                                    queryCallback.onResponse(nTotalCount, videoItems);
                                }
                                else {
                                    Timber.e("getMyPurchasesApollo onResponse purchases.nodes == null");
                                }
                            }
                            else {
                                Timber.e("getMyPurchasesApollo onResponse purchases == null");
                            }
                        }
                        else {
                            Timber.e("getMyPurchasesApollo onResponse authenticated == false");
                        }
                    }
                    else {
                        Timber.e("getMyPurchasesApollo onResponse me == null");
                    }
                }

                @Override
                public void onFailure(@NonNull ApolloException e) {
                    queryCallback.onFailure(e.getMessage());
                }
            });
    }

    /**
     * Returns null for an unpublished video, for a video whose parse reports a non-zero error
     * code, and for any NullPointerException while reading the node; otherwise it adds categories,
     * location, tags and processing state to the parsed Video2. The user argument is not read.
     */
    private Video2 createMyVideoItemFromVideoNode(MyVideosQuery.User user, VideoDataForMyVideo videoNode) {
        try {
            if (videoNode.published()) {
                VideoOnLobby video = videoNode.fragments().videoOnLobby();
                final Video2 videoItem = Video2Util.parseVideoOnLobbyData(Video360Application.getApplication().getServiceChannelRepository(), video);
                if (videoItem.getErrorCode() == 0) {
                    List<CategoryItem> categories = new ArrayList<>();
                    List<VideoDataForMyVideo.Category> videoCategories = videoNode.categories();
                    if (videoCategories != null) {
                        for(VideoDataForMyVideo.Category cat : videoCategories) {
                            categories.add(new CategoryItem(cat.id(), cat.name()));
                        }
                    }
                    // Categories are sorted after they are collected, so the server's order is not
                    // kept; an empty or missing list gives an empty, non-null list.
                    Video2Util.sortCategoriesList(categories);
                    videoItem.setCategories(categories);

                    VideoDataForMyVideo.Location location = videoNode.location();
                    String strLatitude = (location != null) ? location.latitude() : null;
                    // Coordinates arrive as strings and are parsed to double; a missing location
                    // or a missing component falls back to 100000.0 for that axis on its own.
                    double latitude = ((strLatitude != null) ? Double.parseDouble(strLatitude) : 100000.0);
                    String strLongitude = (location != null) ? location.longitude() : null;
                    double longitude = ((strLongitude != null) ? Double.parseDouble(strLongitude) : 100000.0);
                    videoItem.setLatitude(latitude);
                    videoItem.setLongitude(longitude);

                    List<String> tags = new ArrayList<>();
                    List<VideoDataForMyVideo.Tag> videoTags = videoNode.tags();
                    if (videoTags != null) {
                        for (VideoDataForMyVideo.Tag tag : videoTags) {
                            tags.add(tag.name());
                        }
                    }
                    videoItem.setTags(tags);

                    VideoDataForMyVideo.TranscodingStatus videoTranscodingStatus = videoNode.transcodingStatus();
                    String strVideoTranscodingStatus = videoTranscodingStatus != null ? videoTranscodingStatus.message(): null;
                    // Substituting "NULL" for a missing message keeps the equals checks below on a
                    // non-null value; "NULL" matches no status, so it ends as UNKNOWN.
                    String strFiltedVideoStatus = "";
                    if(strVideoTranscodingStatus!=null) {
                        strFiltedVideoStatus = strVideoTranscodingStatus;
                    }else{
                        strFiltedVideoStatus = "NULL";
                    }
                    VideoProcessingStatus processingStatus = VideoProcessingStatus.UNKNOWN;
                    if(VIDEO_STATUS_PROCESSING.equals(strFiltedVideoStatus)){
                        processingStatus = VideoProcessingStatus.PROCESSING;
                    }else if(VIDEO_STATUS_FAILED.equals(strFiltedVideoStatus)){
                        processingStatus = VideoProcessingStatus.PROCESSING_FAILED;
                    }else if(VIDEO_STATUS_COMPLETED.equals(strFiltedVideoStatus)){
                        processingStatus = VideoProcessingStatus.READY_TO_PLAY;
                    }
                    // The enum's ordinal is stored, not the enum itself, so reordering
                    // VideoProcessingStatus changes the stored values.
                    videoItem.setProcessingStatus(processingStatus.ordinal());

                    Boolean uploaded = videoTranscodingStatus != null ? videoTranscodingStatus.uploaded() : null;
                    // A missing transcoding status or uploaded flag counts as not uploaded.
                    boolean bUploaded = false;
                    if (uploaded != null) {
                        bUploaded = uploaded;
                    }
                    videoItem.setUploaded(bUploaded);

                    return videoItem;
                }
                else {
                    Timber.e("Video Error fetching my videos; id: " + videoItem.getId() + ";  Msg: " + videoItem.getErrorString());
                }
            } else {
                Timber.d("Filtering out unpublished video id: " + videoNode.fragments().videoOnLobby().id());
            }
        } catch (NullPointerException npe) {
            Timber.e("NullPointerException parsing my videos; id: " + videoNode.fragments().videoOnLobby().id() + "; Msg: " + npe.getMessage());
        }
        return null;
    }

    /**
     * Reuses the Video2 already cached under this media id in the service video repository and
     * overwrites its fields, or creates a new one; a new instance is added to the repository only
     * at the end, after every field is set, so a NullPointerException midway leaves it out of the
     * cache and returns null.
     */
    private Video2 createMyVideoItemFromMediaNode(MyModelsQuery.User user, MediaData mediaData) {
        try {
            String id = mediaData.id();
            Video2 videoItem = Video360Application.getApplication().getServiceChannelRepository().getServiceVideoRepository().getServiceVideo(id);
            boolean needInsert = false;
            if (videoItem == null) {
                videoItem = ChannelNode.makeVideo2Instance();
                needInsert = true;
            }
            Timber.d("createMyVideoItemFromMediaNode for media with id = " + id);
            videoItem.setId(id);
            videoItem.setCreatedOnData(mediaData.created());
            videoItem.setDescription(mediaData.description());
            videoItem.setName(mediaData.name());
            videoItem.setDownloadUrl(mediaData.url());
            videoItem.setPermission(mediaData.permission());
            // Missing duration and size become 0; duration is cut to an int with intValue().
            videoItem.setDuration(((mediaData.duration() == null) ? 0 : mediaData.duration().intValue()));
            videoItem.setDownloadSizeBytes(((mediaData.size() == null) ? 0 : mediaData.size()));
            // The format enum's text is lowercased, for example a value printing as "MONO" becomes
            // "mono"; no format gives "unknown".
            videoItem.setFormat3D(((mediaData.format() == null) ? "unknown" : mediaData.format().toString().toLowerCase()));
            videoItem.setDownloadable(true);
            // Every model is marked as downloadable, ready to play, detail-complete and a 3D
            // object, whatever the server says about processing.
            videoItem.setProcessingStatus(VideoProcessingStatus.READY_TO_PLAY.ordinal());
            videoItem.setDetailsRetrieved(true);
            videoItem.setIs3DObject(true);
            videoItem.setWasReported(mediaData.reportedReason() != null);
            boolean hasStreemingUrl = false;
            List<MediaData.StreamVariant> streamVariants = mediaData.streamVariants();
            // Takes the URL of the first variant named exactly "streaming" and stops searching
            // there.
            if((streamVariants != null) && (streamVariants.size() > 0)) {
                for(int i = 0 ; i <streamVariants.size();i++){
                    if(streamVariants.get(i).name().equals("streaming")){
                        videoItem.setStreamingUrl(streamVariants.get(i).url());
                        hasStreemingUrl = true;
                        break;
                    }
                }
            }
            // Clearing the URL when no streaming variant exists keeps a reused cached instance
            // from keeping a streaming URL from an earlier response.
            if(!hasStreemingUrl){
                videoItem.setStreamingUrl(null);
            }


            MediaData.Thumbnails thumbnails = mediaData.thumbnails();
            // Without thumbnails the thumbnail URI is left as it was, so a reused cached instance
            // keeps its previous value.
            if (thumbnails != null) {
                videoItem.setThumbnailUri(thumbnails.jpgThumbnail1280x720());
            }
            // Author fields come from the signed-in user of the query, not from the media item,
            // since every model in this list belongs to that user.
            videoItem.setAuthorId(user.id());
            videoItem.setAuthorName(user.name());
            MyModelsQuery.Thumbnails userThumbnails = user.thumbnails();
            if (userThumbnails != null) {
                videoItem.setAuthorProfileImageUrl(userThumbnails.userProfileLight());
            }
            // Only newly created instances are inserted; reused ones are already in the map and
            // were changed in place.
            if (needInsert) {
                Video360Application.getApplication().getServiceChannelRepository().getServiceVideoRepository().addToVideoMap(videoItem);
            }
            return videoItem;
        } catch (NullPointerException npe) {
            Timber.e("NullPointerException during parsing media item [id:" + mediaData.id() + "] parsing. Msg: " + npe.getMessage());
        }
        return null;
    }
}
