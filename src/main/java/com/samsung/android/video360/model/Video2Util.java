/*
 * Turns Apollo 2 GraphQL fragments (VideoOnLobby, MediaOnLobby, VideoDetailsQuery) into Video2
 * objects held in the ServiceVideoRepository, and offers helpers for URLs, type mapping, play
 * queues and analytics. Each parse looks up the Video2 for an id in the repository and updates it,
 * creating and registering one only when none exists, so every caller holding that id sees the
 * same instance change. parseVideoDetails runs on top of parseVideoOnLobbyData, which fills fields
 * through parseCoreVideoData. Playback errors are stored as VideoRight ordinals, with PLAYABLE as
 * 0, and the queue methods test exactly that zero. The rest build URLs from the application's base
 * URLs, map audio and video type strings to enums or int codes, and serialize playlists to JSON.
 */
package com.samsung.android.video360.model;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.VideoDetailsQuery;
import com.samsung.android.video360.fragment.CoreVideoData;
import com.samsung.android.video360.fragment.MediaOnLobby;
import com.samsung.android.video360.fragment.VideoOnLobby;
import com.samsung.android.video360.upload.CategoryItem;
import com.samsung.android.video360.util.JSONParseUtil;
import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import timber.log.Timber;

/**
 * Utility methods helping to convert from internal Apollo 2 read models.
 */
public class Video2Util {
    /**
     * The dialog tag for the update dialog.
     */
    public static final String DIALOG_UPDATE = "dialog_update";
    /**
     * The resource prefixes start with a slash, so under standard URL resolution they replace any
     * path on the API base URL instead of being appended to it.
     */
    public static final String AUTHOR_PROFILE_IMAGE_PREFIX = "/resource/item/user_profile_light/";
    /**
     * These are single path segments with no slashes. They are added with addPathSegment onto a
     * base URL builder rather than resolved like the slash-prefixed resource paths.
     */
    private static final String VIEW_PREFIX = "view";
    private static final String STREAMING_PREFIX = "cdn";
    private static final String STREAMING_HLS_SUFFIX = "master_list.m3u8";
    private static final String THUMBNAIL_PREFIX = "/resource/item/jpg_thumbnail/";
    private static final String MODEL_VIEW_PREFIX = "3d-media-view";
    private static final String DOWNLOAD_PREFIX = "/resource/item/download/";
    /**
     * Integer audio codes used by getAudioType(int) and both getAudioTypeInt overloads. 0 stands
     * for any unrecognized or missing audio type, and getAudioType(int) turns it into null.
     */
    private static final int kAudioUnknown = 0;
    private static final int kAudioMono = 1;
    private static final int kAudioStereo = 2;
    private static final int kAudio5_1Channel = 3;
    private static final int kAudioQuadraphonic = 4;
    private static final int kAudioBinaural = 5;
    private static final int kAudioAmbisonic = 6;
    private static final int kAudioM1Spatial = 7;
    /**
     * Permission strings. getPrivacyIconResId compares them case-insensitively, and only Private
     * and Unlisted get their own icon.
     */
    public static final String VIDEO_PERMISSION_PRIVATE = "Private";
    public static final String VIDEO_PERMISSION_PUBLIC = "Public";
    public static final String VIDEO_PERMISSION_UNLISTED = "Unlisted";
    public static final String VIDEO_PERMISSION_WEB_ONLY = "Web Only";
    public static final String VIDEO_PERMISSION_VR_ONLY = "VR Only";
    private static final String AUTHOR_PROFILE_BG_PREFIX = "/resource/item/profile_bg/";

    @Inject
    PurchasedRepository mPurchasedRepository;

    /**
     * Thin wrapper over parseVideoOnLobbyData. When the lobby video has a linked feature, the
     * feature is returned rather than the node for the given id.
     */
    public static Video2 createVideo2Node(ServiceChannelRepository channelRepository, VideoOnLobby videoOnLobby) {
        return parseVideoOnLobbyData(channelRepository, videoOnLobby);
    }

    /**
     * Thin wrapper over parseMediaOnLobbyData, which always yields a node flagged as a 3D object.
     */
    public static Video2 createVideo2Node(ServiceChannelRepository channelRepository, MediaOnLobby mediaOnLobby) {
        return parseMediaOnLobbyData(channelRepository, mediaOnLobby);
    }

    /**
     * A play item counts as streaming only when its URI starts with the string form of the
     * external base URL. Gallery, DLNA or intent URIs give false, and so does a null item.
     */
    public static boolean getAnalyticsIsStreaming(VideoPlayData videoPlayData) {
        if (videoPlayData != null) {
            return videoPlayData.getUri().startsWith(Video360Application.getApplication().getExtBaseUrl().toString());
        }
        return false;
    }

    /**
     * Delegates to the four-argument overload using the item's own source type, media type, id and
     * URI.
     */
    public static String getAnalyticsVideoId(VideoPlayData videoPlayData) {
        if (videoPlayData != null) {
            return getAnalyticsVideoId(
                    videoPlayData.getMediaSourceType(),
                    videoPlayData.getMediaType(),
                    videoPlayData.getVideoId(),
                    videoPlayData.getUri());
        }
        return null;
    }

    public static String getAnalyticsVideoId(Video2 video) {
        String analyticsVideoId = null;
        if (video != null) {
            // Samsung VR is the default source. The gallery flag is tested before the DLNA flag,
            // so a video reporting both is classed as gallery.
            MediaSourceType mediaSourceType = MediaSourceType.SAMSUNG_VR;

            if (video.isFromGallery()) {
                mediaSourceType = MediaSourceType.GALLERY;
            } else if (video.isFromDlna()) {
                mediaSourceType = MediaSourceType.DLNA;
            }

            // The local URI is preferred and the streaming URL is used only when no local URI
            // exists. Only non-Samsung-VR ids are built from this value.
            String uri = video.getLocalUri();

            if (uri == null) {
                uri = video.getStreamingUrl();
            }

            // Only Samsung VR videos pass their id. Other sources pass the still-null local, which
            // the overload ignores for those sources because it builds the id from the URI
            // instead.
            analyticsVideoId = getAnalyticsVideoId(
                    mediaSourceType,
                    MediaType.VIDEO,
                    mediaSourceType == MediaSourceType.SAMSUNG_VR ? video.getId() : analyticsVideoId,
                    uri);
        }
        return analyticsVideoId;
    }

    /**
     * Builds a source-prefixed id. For example, DLNA with URI "u" gives "dlna-service:u", and a
     * gallery image gives "local-image:u". A null URI becomes the text "null" through string
     * concatenation. A gallery media type other than VIDEO or IMAGE gives "Unimplemented:u", and a
     * source not listed gives "Unimplemented".
     */
    public static String getAnalyticsVideoId(MediaSourceType mediaSourceType, MediaType mediaType, String videoId, String videoUri) {
        switch (mediaSourceType) {
            case SAMSUNG_VR:
                return videoId;
            case DLNA:
                return "dlna-service:" + videoUri;
            case GALLERY:
                switch (mediaType) {
                    case VIDEO:
                        return "local-video:" + videoUri;
                    case IMAGE:
                        return "local-image:" + videoUri;
                }
                return "Unimplemented:" + videoUri;
            case INTENT:
                return "android-intent:" + videoUri;
            case MIRROR:
                return "mirroring:" + videoUri;
        }
        return "Unimplemented";
    }

    /**
     * Only quadraphonic, binaural and m1spatial are recognized, ignoring case. Mono, stereo,
     * ambisonic, empty or null input all map to AudioType.OTHER.
     */
    public static AudioType getAudioType(String audioItem) {
        AudioType audioType = AudioType.OTHER;
        if (!TextUtils.isEmpty(audioItem)) {
            if ("quadraphonic".equalsIgnoreCase(audioItem)) {
                audioType = AudioType.QUADRAPHONIC;
            } else if ("binaural".equalsIgnoreCase(audioItem)) {
                audioType = AudioType.BINAURAL;
            } else if ("m1spatial".equalsIgnoreCase(audioItem)) {
                audioType = AudioType.M1SPATIAL;
            }
        }
        Timber.d("Video2Util.getAudioType(" + audioItem + ") = " + audioType + " (" + audioType.getType() + ")");
        return audioType;
    }

    /**
     * Maps an audio type int to its Apollo Video2 string form:
     * - "mono"
     * - "stereo"
     * - "5_1channel"
     * - "quadraphonic"
     * - "binaural"
     * - "ambisonic"
     * - "m1spatial"
     * Returns null for any other value.
     */
    public static String getAudioType(int audioTypeInt) {
        switch (audioTypeInt) {
            case kAudioMono:
                return "mono";
            case kAudioStereo:
                return "stereo";
            case kAudio5_1Channel:
                return "5_1channel";
            case kAudioQuadraphonic:
                return "quadraphonic";
            case kAudioBinaural:
                return "binaural";
            case kAudioAmbisonic:
                return "ambisonic";
            case kAudioM1Spatial:
                return "m1spatial";
        }
        return null;
    }

    /**
     * Inverse of getAudioType(int), ignoring case. For example, "Stereo" gives 2, which maps back
     * to "stereo". Empty, null or unrecognized strings give 0, which maps back to null.
     */
    public static int getAudioTypeInt(String audioTypeString) {
        if (!TextUtils.isEmpty(audioTypeString)) {
            if ("mono".equalsIgnoreCase(audioTypeString)) {
                return kAudioMono;
            } else if ("stereo".equalsIgnoreCase(audioTypeString)) {
                return kAudioStereo;
            } else if ("5_1channel".equalsIgnoreCase(audioTypeString)) {
                return kAudio5_1Channel;
            } else if ("quadraphonic".equalsIgnoreCase(audioTypeString)) {
                return kAudioQuadraphonic;
            } else if ("binaural".equalsIgnoreCase(audioTypeString)) {
                return kAudioBinaural;
            } else if ("ambisonic".equalsIgnoreCase(audioTypeString)) {
                return kAudioAmbisonic;
            } else if ("m1spatial".equalsIgnoreCase(audioTypeString)) {
                return kAudioM1Spatial;
            }
        }
        return kAudioUnknown;
    }

    /**
     * Only the three spatial enum values get codes. OTHER and every other AudioType give 0, so a
     * round trip through this int and getAudioType(int) yields null for them.
     */
    public static int getAudioTypeInt(AudioType audioType) {
        switch (audioType) {
            case QUADRAPHONIC:
                return kAudioQuadraphonic;
            case BINAURAL:
                return kAudioBinaural;
            case M1SPATIAL:
                return kAudioM1Spatial;
        }
        return kAudioUnknown;
    }

    @Deprecated
    public static String getAuthorProfileImageUrl(String authorProfileImageName) {
        // Returns null for an empty or null name. Otherwise the name goes under the user-profile
        // resource path and is resolved against the API base URL.
        if (!TextUtils.isEmpty(authorProfileImageName)) {
            return Video360Application.getApplication().getApiBaseUrl().resolve(AUTHOR_PROFILE_IMAGE_PREFIX + authorProfileImageName).toString();
        }
        return null;
    }

    @Deprecated
    public static String getAuthorProfileImageUrl(String authorProfileImageName, int authorProfileImageRevisionNum) {
        // Adds a revision query to the resolved URL. For example, name "p.jpg" with revision 3
        // ends in "/resource/item/user_profile_light/p.jpg?rev=3". Null passes through when the
        // name is empty.
        final String baseUrl = getAuthorProfileImageUrl(authorProfileImageName);
        if (null != baseUrl) {
            return baseUrl + "?rev=" + authorProfileImageRevisionNum;
        }
        return null;
    }

    /**
     * Keeps only Video2 nodes and delegates, so channels and other node kinds can never be chosen.
     * A null list gives null.
     */
    public static ChannelNode getFirstAvailable(@Nullable List<ChannelNode> nodeList) {
        if (null == nodeList) {
            return null;
        }
        // Only videos are candidates
        final List<Video2> videoList = new ArrayList<>(nodeList.size());
        // instanceof is false for null, so null entries are dropped here along with non-video
        // nodes, and list order is kept.
        for (ChannelNode node : nodeList) {
            if (node instanceof Video2) {
                videoList.add((Video2) node);
            }
        }
        return getFirstAvailable(0, videoList);
    }

    /**
     * Returns first non-null video2 that does not have any error associated and is free or premium-paid.
     *
     * @param startIndex Not used, the search always starts at the first video.
     * @return Null if no video is available, {@link Video2} otherwise.
     */
    public static Video2 getFirstAvailable(int startIndex, @Nullable List<Video2> videoList) {
        // Walks the list once from the front and stops at the first video that has error code 0
        // and is not an unpaid premium video owned by someone else.
        Video2 onDeckVideo2 = null;
        if (null != videoList && !videoList.isEmpty()) {
            final int listSize = videoList.size();
            // The walk starts on the last index so that its first wrap-around step lands on 0.
            // With three videos the checks run on indexes 0, 1, 2.
            final int startIdx = listSize - 1;
            int onDeckVideoIdx = startIdx;

            if (onDeckVideoIdx >= 0 && onDeckVideoIdx < listSize) {
                // The counter bounds the walk to listSize steps, and the loop ends early as soon
                // as a candidate survives the checks.
                for (int idx = listSize; idx > 0 && null == onDeckVideo2; idx--) {
                    if (listSize >= 1 && onDeckVideoIdx == (listSize - 1)) {
                        onDeckVideoIdx = 0;
                    } else if (listSize > 1 && onDeckVideoIdx < (listSize - 1)) {
                        onDeckVideoIdx++;
                    }
                    onDeckVideo2 = videoList.get(onDeckVideoIdx);
                    if (null != onDeckVideo2) {
                        // A non-zero error code means a VideoRight other than PLAYABLE. Premium
                        // content is rejected only when it is unpaid and the user is not the
                        // owner.
                        if (onDeckVideo2.getErrorCode() != 0) {
                            onDeckVideo2 = null;
                        } else if (onDeckVideo2.isPremiumContent() && !onDeckVideo2.isPremiumContentPaid() && !onDeckVideo2.isOwner()) {
                            onDeckVideo2 = null;
                        }
                    }
                }
            }
        }
        return onDeckVideo2;
    }

    /**
     * Returns model viewer url for passed in videoId
     */
    public static String getModelViewUrl(String videoId) {
        // Builds external-base/3d-media-view/<id> for 3D objects. An empty or null id gives null.
        if (!TextUtils.isEmpty(videoId)) {
            return Video360Application.getApplication().getExtBaseUrl().newBuilder()
                    .addPathSegment(MODEL_VIEW_PREFIX)
                    .addPathSegment(videoId)
                    .build()
                    .toString();
        }
        return null;
    }

    /**
     * @param currentVideoId The passed in clip is excluded in determination of next video.
     * @return NULL when there is no video to play next.
     */
    public static VideoPlayData getNextVideo(String currentVideoId, List<VideoPlayData> onDeckList) {
        // The repository is read from the application singleton on every call. It maps each play
        // item back to its Video2 for the premium and 3D checks.
        ServiceVideoRepository serviceVideoRepository = Video360Application.getApplication().getServiceChannelRepository().getServiceVideoRepository();
        VideoPlayData onDeckVideoPlayData = null;
        if (null != onDeckList && !onDeckList.isEmpty()) {
            final int listSize = onDeckList.size();
            // An id that is empty or absent from the list gives -1, which fails the range check
            // below, so null is returned.
            final int currentIndex = getVideoIndex(currentVideoId, onDeckList);
            int onDeckVideoIdx = currentIndex;

            if (onDeckVideoIdx >= 0 && onDeckVideoIdx < listSize) {
                // Walks forward with wrap-around for at most listSize steps. With four items and
                // the current one at index 2, the checks run on 3, 0, 1, then 2. The current item
                // is therefore the last candidate, and with a single-item list it is the only one.
                for (int idx = listSize; idx > 0 && null == onDeckVideoPlayData; idx--) {
                    if (listSize >= 1 && onDeckVideoIdx == (listSize - 1)) {
                        onDeckVideoIdx = 0;
                    } else if (listSize > 1 && onDeckVideoIdx < (listSize - 1)) {
                        onDeckVideoIdx++;
                    }
                    // A null entry leaves the result null, so the loop simply moves on to the next
                    // index.
                    onDeckVideoPlayData = onDeckList.get(onDeckVideoIdx);
                    if (null != onDeckVideoPlayData) {
                        if (onDeckVideoPlayData.getErrorCode() != 0) {
                            onDeckVideoPlayData = null;
                        } else {
                            // When no Video2 is found for the item, only the error-code check
                            // applies and the item is accepted.
                            final Video2 onDeckVideo2 = serviceVideoRepository.getOriginalVideo(onDeckVideoPlayData);
                            if (null != onDeckVideo2) {
                                // An unpaid premium video that the user does not own stays
                                // eligible only when it has a trailer to play instead.
                                if (onDeckVideo2.isPremiumContent() && !onDeckVideo2.isPremiumContentPaid() && !onDeckVideo2.isOwner()) {
                                    // Is trailer present?
                                    final Video2 trailerVideo2 = onDeckVideo2.getTrailerVideo();
                                    if (null == trailerVideo2) {
                                        onDeckVideoPlayData = null;
                                    }
                                }
                                // 3D objects are rejected after the premium check, so a 3D item is
                                // dropped even when it has a trailer.
                                if (onDeckVideo2.is3DObject()) {
                                    onDeckVideoPlayData = null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return onDeckVideoPlayData;
    }

    /**
     * Serializes up to 500 non-null items as JSON objects with fixed snake_case keys. Enum-valued
     * fields are written through getType(), and null items are skipped without counting toward the
     * limit.
     */
    public static JSONArray getPlaylistJsonArray(List<VideoPlayData> playlist) {
        JSONArray jlist = new JSONArray();
        int maxlistLength = 500;
        int listSize = 0;
        for (VideoPlayData data : playlist) {
            if (data != null) {
                // The counter is pre-incremented before the check, so the 501st non-null item
                // triggers the break and exactly 500 entries are written.
                if (++listSize > maxlistLength) {
                    Timber.d("Limiting video playlist size to " + maxlistLength);
                    break;
                }
                JSONObject videoEntry = new JSONObject();

                videoEntry.put("source", data.getMediaSourceType().getType());
                videoEntry.put("video_id", data.getVideoId());
                videoEntry.put("channel_id", data.getChannelId());
                videoEntry.put("video_url", data.getUri());
                videoEntry.put("thumbnail_url", data.getThumbnailUri());
                videoEntry.put("audio_type", data.getAudioType().getType());
                videoEntry.put("video_type", data.getVideoType().getType());
                videoEntry.put("title", data.getName());
                videoEntry.put("duration", data.getDuration());
                videoEntry.put("tags", data.getTags());
                jlist.add(videoEntry);
            }
        }
        return jlist;
    }

    /**
     * @param currentVideoId The passed in clip is excluded in determination of previous video.
     * @return NULL when there is no video to play previous.
     */
    public static VideoPlayData getPreviousVideo(String currentVideoId, List<VideoPlayData> onDeckList) {
        // Mirror of getNextVideo that walks backward with wrap-around and applies the same error,
        // premium-without-trailer and 3D rejections.
        ServiceVideoRepository serviceVideoRepository = Video360Application.getApplication().getServiceChannelRepository().getServiceVideoRepository();
        VideoPlayData onDeckVideoPlayData = null;
        if (null != onDeckList && !onDeckList.isEmpty()) {
            final int listSize = onDeckList.size();
            final int currentIndex = getVideoIndex(currentVideoId, onDeckList);
            int onDeckVideoIdx = currentIndex;

            if (onDeckVideoIdx >= 0 && onDeckVideoIdx < listSize) {
                for (int idx = listSize; idx > 0 && null == onDeckVideoPlayData; idx--) {
                    // With a single item the index stays at 0. The assignment here is replaced by
                    // the fetch just after it, so the current item itself is the only candidate.
                    if (listSize == 1 && onDeckVideoIdx == (listSize - 1)) {
                        onDeckVideoPlayData = onDeckList.get(0);
                    } else if (listSize > 1 && onDeckVideoIdx > 0) {
                        // With four items and the current one at index 1, the steps visit 0, then
                        // wrap to 3, then 2, and finally 1.
                        onDeckVideoIdx--;
                    } else if (listSize > 1 && onDeckVideoIdx == 0) {
                        onDeckVideoIdx = listSize - 1;
                    }
                    onDeckVideoPlayData = onDeckList.get(onDeckVideoIdx);
                    if (null != onDeckVideoPlayData) {
                        if (onDeckVideoPlayData.getErrorCode() != 0) {
                            onDeckVideoPlayData = null;
                        } else {
                            final Video2 onDeckVideo2 = serviceVideoRepository.getOriginalVideo(onDeckVideoPlayData);
                            if (null != onDeckVideo2) {
                                if (onDeckVideo2.isPremiumContent() && !onDeckVideo2.isPremiumContentPaid() && !onDeckVideo2.isOwner()) {
                                    // Is trailer present?
                                    final Video2 trailerVideo2 = onDeckVideo2.getTrailerVideo();
                                    if (null == trailerVideo2) {
                                        onDeckVideoPlayData = null;
                                    }
                                }
                                if (onDeckVideo2.is3DObject()) {
                                    onDeckVideoPlayData = null;
                                }
                            }
                        }
                    }
                }
            }
        }
        return onDeckVideoPlayData;
    }

    /**
     * The public icon is the default. It covers Public, Web Only, VR Only, null and any
     * unrecognized permission, because equalsIgnoreCase returns false for a null argument.
     */
    public static int getPrivacyIconResId(String permission) {
        int resId = R.drawable.vr_ic_thumbnails_public;
        if (VIDEO_PERMISSION_PRIVATE.equalsIgnoreCase(permission)) {
            resId = R.drawable.vr_ic_thumbnails_private;
        } else if (VIDEO_PERMISSION_UNLISTED.equalsIgnoreCase(permission)) {
            resId = R.drawable.vr_ic_thumbnails_unlisted;
        }
        return resId;
    }

    /**
     * Equirectangular 360 types use a sphere and the two octahedron types use an octahedron. Every
     * other type, including cube, cylinder, dome and 180 layouts, falls back to a flat screen.
     */
    public static ScreenMeshType getScreenMeshType(VideoType videoType) {
        ScreenMeshType meshType = ScreenMeshType.FLAT;
        switch (videoType) {
            case MONO_EQUI_360:
            case LR_EQUI_360_1:
            case LR_EQUI_360_2:
            case TB_EQUI_360_1:
            case TB_EQUI_360_2:
                meshType = ScreenMeshType.SPHERE;
                break;
            case MONO_OCTAHEDRON_360:
            case TB_OCTAHEDRON_360:
                meshType = ScreenMeshType.OCTAHEDRON;
                break;
        }
        Timber.d("getScreenMeshType: videoType " + videoType + ", screenMesh " + meshType);
        return meshType;
    }

    /**
     * Both MyVideoItem types share one id-based builder, so a null or empty id gives null.
     */
    public static String getThumbnailUrl(MyVideoItem myVideoItem) {
        return getThumbnailUrl(myVideoItem.getId());
    }

    public static String getThumbnailUrl(com.samsung.android.video360.restapiv2.MyVideoItem myVideoItem) {
        return getThumbnailUrl(myVideoItem.getId());
    }

    /**
     * The id is appended to the JPG thumbnail resource path, which is resolved against the API
     * base URL.
     */
    private static String getThumbnailUrl(String videoId) {
        if (!TextUtils.isEmpty(videoId)) {
            return Video360Application.getApplication().getApiBaseUrl().resolve(THUMBNAIL_PREFIX + videoId).toString();
        }
        return null;
    }

    /**
     * Returns streaming URL for passed in videoId
     */
    @Deprecated
    public static String getStreamingUrl(String videoId) {
        // Builds api-base/cdn/<id>/master_list.m3u8, the HLS master playlist path for the id. An
        // empty or null id gives null.
        if (!TextUtils.isEmpty(videoId)) {
            return Video360Application.getApplication().getApiBaseUrl().newBuilder()
                    .addPathSegment(STREAMING_PREFIX)
                    .addPathSegment(videoId)
                    .addPathSegment(STREAMING_HLS_SUFFIX)
                    .build()
                    .toString();
        }
        return null;
    }

    /**
     * Returns the index of the first item whose id equals videoId exactly. Null entries are
     * skipped. An empty id, an empty or null list, or no match gives -1.
     */
    public static int getVideoIndex(String videoId, List<VideoPlayData> videoList) {
        int videoIndex = -1;

        if (!TextUtils.isEmpty(videoId) && null != videoList && !videoList.isEmpty()) {
            final int listSize = videoList.size();
            VideoPlayData videoPlayData;

            for (int idx = 0; idx < listSize; idx++) {
                videoPlayData = videoList.get(idx);
                if (null != videoPlayData && videoId.equals(videoPlayData.getVideoId())) {
                    videoIndex = idx;
                    break;
                }
            }
        }
        return videoIndex;
    }

    /**
     * Only the three stereoscopic layouts are mapped, each to its equirectangular 360 variant,
     * ignoring case. Any other value, including empty or null, gives UNKNOWN.
     */
    public static VideoType getVideoType(String stereoscopicType) {
        VideoType videoType = VideoType.UNKNOWN;
        if (!TextUtils.isEmpty(stereoscopicType)) {
            if (StereoscopicType.NONE.getType().equalsIgnoreCase(stereoscopicType)) {
                videoType = VideoType.MONO_EQUI_360;
            } else if (StereoscopicType.TOP_BOTTOM.getType().equalsIgnoreCase(stereoscopicType)) {
                videoType = VideoType.TB_EQUI_360_1;
            } else if (StereoscopicType.LEFT_RIGHT.getType().equalsIgnoreCase(stereoscopicType)) {
                videoType = VideoType.LR_EQUI_360_1;
            }
        }
        Timber.d("Video2Util.getVideoType(" + stereoscopicType + ") = " + videoType + " (" + videoType.getType() + ")");
        return videoType;
    }

    /**
     * Returns video viewer url for passed in videoId
     */
    public static String getViewUrl(String videoId) {
        // Builds external-base/view/<id>. An empty or null id gives null.
        if (!TextUtils.isEmpty(videoId)) {
            return Video360Application.getApplication().getExtBaseUrl().newBuilder()
                    .addPathSegment(VIEW_PREFIX)
                    .addPathSegment(videoId)
                    .build()
                    .toString();
        }
        return null;
    }

    /**
     * Returns video viewer url for passed in video (view for video or model view for 3d object)
     *
     * @param video Video2
     */
    public static String getViewUrl(Video2 video) {
        // 3D objects go to the model viewer path and everything else to the video viewer path,
        // both keyed by the video id.
        if (null != video) {
            if (video.is3DObject()) {
                return getModelViewUrl(video.getId());
            } else {
                return getViewUrl(video.getId());
            }
        }

        return null;
    }

    /**
     * Determines if the passed in JSON object is one supported for video 360 playback.
     *
     * @return See descriptions within the code. Null means the JSON is valid.
     */
    public static String isValid2DVideoJSON(JSONObject videoJSON) {

        // A non-null result is a human-readable reason why the JSON cannot be played as a plain
        // video.
        if (null != videoJSON) {
            // The mere presence of a clips key marks the old interactive format, whatever the
            // key's value is.
            if (videoJSON.containsKey("clips")) {
                return "Interactive video (JSON V1)";
            } else if (videoJSON.containsKey("is_interactive")) {
                // When is_interactive is present but parses as false, the method falls through to
                // the null return, so the JSON counts as valid.
                if (JSONParseUtil.parseForBoolean(videoJSON, "is_interactive", true)) {
                    return "Interactive video";
                }
            }
        } else {
            return "Null JSON object";
        }
        return null;
    }

    /**
     * Compact log form. For example, id "a1" and name "Tour" give "Video {id:a1, title:Tour}". A
     * null video gives null.
     */
    public static String miniToString(Video2 video2) {
        if (null != video2) {
            StringBuilder clip = new StringBuilder();
            clip.append("Video {");
            clip.append("id:");
            clip.append(video2.getId());
            clip.append(", ");
            clip.append("title:");
            clip.append(video2.getName());
            clip.append("}");
            return clip.toString();
        }
        return null;
    }

    /**
     * Parses passed in core video data
     * <p>
     * Does not parse (in) purchase info, categories, download info, interactive data -- these
     * are available on a fetch (video details query) basis
     */
    private static Video2 parseCoreVideoData(Video2 video2, CoreVideoData coreVideoData) {
        // The target may be a Video2 reused from the repository. The author, reaction and
        // thumbnail blocks are written only when present, so when one is absent the object keeps
        // the values it already had.
        video2.setAudioType(coreVideoData.audioType());
        CoreVideoData.Author author = coreVideoData.author();
        if (null != author) {
            video2.setAuthorId(author.id());
            video2.setAuthorName(author.name());
            final CoreVideoData.Thumbnails authorThumbnails = author.thumbnails();
            if (null != authorThumbnails) {
                video2.setAuthorProfileImageUrl(authorThumbnails.userProfileLight());
            }
        }
        // Boxed numeric and boolean fields from the fragment may be null. Counts and duration
        // default to 0, flags default to false, and price defaults to 0.0.
        video2.setCommentCount(coreVideoData.commentCount() != null ? coreVideoData.commentCount() : 0);
        video2.setCreatedOnData(coreVideoData.defaultDate());
        video2.setDescription(coreVideoData.description());
        video2.setDuration(coreVideoData.duration() != null ? coreVideoData.duration() : 0);
        video2.setDownloadable(coreVideoData.isDownloadable() != null ? coreVideoData.isDownloadable() : false);
        video2.setEncrypted(coreVideoData.isEncrypted() != null ? coreVideoData.isEncrypted() : false);
        video2.setInteractive(coreVideoData.isInteractive() != null ? coreVideoData.isInteractive() : false);
        // Both live flags are set in one call, each defaulting to false independently.
        video2.setLiveVideoOnAir(coreVideoData.isLiveStream() != null ? coreVideoData.isLiveStream() : false, coreVideoData.isLiveStreamPlaying() != null ? coreVideoData.isLiveStreamPlaying() : false);
        video2.setPremiumContent(coreVideoData.isPremiumContent() != null ? coreVideoData.isPremiumContent() : false);
        video2.setPremiumContentPaid(coreVideoData.isPremiumContentPaid() != null ? coreVideoData.isPremiumContentPaid() : false);
        video2.setName(coreVideoData.name());
        video2.setPermission(coreVideoData.permission());
        video2.setPrice(coreVideoData.premiumContentPrice() != null ? coreVideoData.premiumContentPrice() : 0.0);
        CoreVideoData.Reaction reaction = coreVideoData.reaction();
        if (null != reaction) {
            video2.setLikesCount(reaction.like() != null ? reaction.like() : 0);
            video2.setDislikesCount(reaction.dislike() != null ? reaction.dislike() : 0);
        }
        // A missing stereoscopic type is stored as the NONE type string, which getVideoType maps
        // to MONO_EQUI_360.
        if (null == coreVideoData.stereoscopicType()) {
            video2.setStereoscopicType(StereoscopicType.NONE.getType());
        } else {
            video2.setStereoscopicType(coreVideoData.stereoscopicType());
        }
        final CoreVideoData.Thumbnails1 thumbnails1 = coreVideoData.thumbnails();
        if (null != thumbnails1) {
            video2.setThumbnailUri(thumbnails1.jpgThumbnail1280x720());
        }
        // The total view count becomes the viewer count, defaulting to 0. The HLS URL is copied as
        // given and may be null.
        video2.setNumViewers(coreVideoData.viewCountTotal() != null ? coreVideoData.viewCountTotal() : 0);
        video2.setStreamingUrl(coreVideoData.videoHlsUrl());
        return video2;
    }

    /**
     * To parse passed in string to audio type. The string is matched case-insensitively.
     */
    public static AudioType parseForAudioType(String stringToParse) {
        // Only the input is lower-cased. A match therefore needs the AudioType strings as given to
        // occur within the lowered input.
        AudioType audioType = AudioType.OTHER;

        if (null != stringToParse && !stringToParse.isEmpty()) {
            final String lookInString = stringToParse.toLowerCase();

            // The first contained type wins, so an input naming both binaural and quadraphonic
            // yields BINAURAL.
            if (lookInString.contains(AudioType.BINAURAL.getType())) {
                audioType = AudioType.BINAURAL;
            } else if (lookInString.contains(AudioType.QUADRAPHONIC.getType())) {
                audioType = AudioType.QUADRAPHONIC;
            } else if (lookInString.contains(AudioType.M1SPATIAL.getType())) {
                audioType = AudioType.M1SPATIAL;
            }
        }
        Timber.d("Video2Util.parseForAudioType(" + stringToParse + ") = " + audioType + " (" + audioType.getType() + ")");
        return audioType;
    }

    /**
     * To parse passed in string to video type.
     *
     * @param stringToParse Expected to contain video 2 video type.
     * @return Will return non-null, default is VideoType.MONO_FLAT
     */
    public static VideoType parseForVideoType(String stringToParse) {
        // Substring search over the lower-cased input. The first branch whose type string occurs
        // anywhere in it wins, so branch order decides the result when one type string occurs
        // within another.
        VideoType videoType = VideoType.MONO_FLAT;

        if (null != stringToParse && !stringToParse.isEmpty()) {
            final String lookInString = stringToParse.toLowerCase();

            if (lookInString.contains(VideoType.TB_180.getType())) {
                videoType = VideoType.TB_180;
            } else if (lookInString.contains(VideoType.LR_180.getType())) {
                videoType = VideoType.LR_180;
            } else if (lookInString.contains(VideoType.LR_180_SQUISHED.getType())) {
                videoType = VideoType.LR_180_SQUISHED;
            } else if (lookInString.contains(VideoType.TB_180x160_1.getType()) || lookInString.contains(VideoType.TB_180x160_2.getType())) {
                videoType = VideoType.TB_180x160_1;
            } else if (lookInString.contains(VideoType.TB_CYLINDER_2x25_360_1.getType()) || lookInString.contains(VideoType.TB_CYLINDER_2x25_360_2.getType())) {
                videoType = VideoType.TB_CYLINDER_2x25_360_1;
            } else if (lookInString.contains(VideoType.TB_CYLINDER_16x9_360_1.getType()) || lookInString.contains(VideoType.TB_CYLINDER_16x9_360_2.getType())) {
                videoType = VideoType.TB_CYLINDER_16x9_360_1;
            } else if (lookInString.contains(VideoType.LR_180x101.getType())) {
                videoType = VideoType.LR_180x101;
            } else if (lookInString.contains(VideoType.TB_CUBE_360.getType())) {
                videoType = VideoType.TB_CUBE_360;
            } else if (lookInString.contains(VideoType.LR_CUBE_360.getType())) {
                videoType = VideoType.LR_CUBE_360;
            } else if (lookInString.contains(VideoType.MONO_FLAT.getType())) {
                videoType = VideoType.MONO_FLAT;
            } else if (lookInString.contains(VideoType.TB_FLAT.getType())) {
                videoType = VideoType.TB_FLAT;
            } else if (lookInString.contains(VideoType.LR_FLAT.getType())) {
                videoType = VideoType.LR_FLAT;
            } else if (lookInString.contains(VideoType.MONO_180.getType())) {
                videoType = VideoType.MONO_180;
            } else if (lookInString.contains(VideoType.MONO_180x101.getType())) {
                videoType = VideoType.MONO_180x101;
            } else if (lookInString.contains(VideoType.MONO_EQUI_360.getType())) {
                videoType = VideoType.MONO_EQUI_360;
            } else if (lookInString.contains(VideoType.TB_EQUI_360_1.getType()) || lookInString.contains(VideoType.TB_EQUI_360_2.getType())) {
                videoType = VideoType.TB_EQUI_360_1;
            } else if (lookInString.contains(VideoType.LR_EQUI_360_1.getType()) || lookInString.contains(VideoType.LR_EQUI_360_2.getType())) {
                videoType = VideoType.LR_EQUI_360_1;
            } else if (lookInString.contains(VideoType.MONO_CUBE_360.getType())) {
                videoType = VideoType.MONO_CUBE_360;
            } else if (lookInString.contains(VideoType.TB_OCTAHEDRON_360.getType())) {
                videoType = VideoType.TB_OCTAHEDRON_360;
            } else if (lookInString.contains(VideoType.MONO_OCTAHEDRON_360.getType())) {
                videoType = VideoType.MONO_OCTAHEDRON_360;
            } else if (lookInString.contains(VideoType.MONO_ISOCAHEDRON_360.getType())) {
                videoType = VideoType.MONO_ISOCAHEDRON_360;
            } else if (lookInString.contains(VideoType.MONO_HEMISPHERES_180_1.getType()) || lookInString.contains(VideoType.MONO_HEMISPHERES_180_2.getType())) {
                videoType = VideoType.MONO_HEMISPHERES_180_1;
            } else if (lookInString.contains(VideoType.TB_360_NO_BOTTOM.getType())) {
                videoType = VideoType.TB_360_NO_BOTTOM;
            } else if (lookInString.contains(VideoType.MONO_DOME_180_1.getType()) || lookInString.contains(VideoType.MONO_DOME_180_2.getType())) {
                videoType = VideoType.MONO_DOME_180_1;
            } else if (lookInString.contains(VideoType.MONO_CYLINDER_360_1.getType())) {
                videoType = VideoType.MONO_CYLINDER_360_1;
            } else if (lookInString.contains(VideoType.MONO_CYLINDER_360_2.getType())) {
                videoType = VideoType.MONO_CYLINDER_360_2;
            }
        }
        Timber.d("Video2Util.parseForVideoType(" + stringToParse + ") = " + videoType + " (" + videoType.getType() + ")");
        return videoType;
    }

    /**
     * Parses video existing or not into passed in repository using passed in media on lobby data
     * <p>
     * Use this to retrieve a Video2 object for a 3D media item.
     */
    public static Video2 parseMediaOnLobbyData(ServiceChannelRepository channelRepository, MediaOnLobby mediaOnLobby) {
        // Is video on hand?
        final String mediaOnLobbyId = mediaOnLobby.id();
        // Reuses the repository's instance for this id when one exists, so the fields below update
        // every holder of that object.
        final ServiceVideoRepository serviceVideoRepository = channelRepository.getServiceVideoRepository();
        Video2 parsedVideo2 = serviceVideoRepository.getServiceVideo(mediaOnLobbyId);
        boolean newVideo = false;

        // Start a parsed video2
        if (null == parsedVideo2) {
            parsedVideo2 = ChannelNode.makeVideo2Instance();
            newVideo = true;
        }
        Timber.d("parseMediaOnLobbyData for media with id = " + mediaOnLobbyId);
        parsedVideo2.setId(mediaOnLobbyId);
        parsedVideo2.setCreatedOnData(mediaOnLobby.created());
        parsedVideo2.setDescription(mediaOnLobby.description());
        parsedVideo2.setName(mediaOnLobby.name());
        parsedVideo2.setDownloadUrl(mediaOnLobby.url());
        parsedVideo2.setPermission(mediaOnLobby.permission());
        final float mediaDuration = null != mediaOnLobby.duration() ? mediaOnLobby.duration() : 0;
        parsedVideo2.setDuration(mediaDuration);
        parsedVideo2.setDownloadSizeBytes(null != mediaOnLobby.size() ? mediaOnLobby.size() : 0);
        // The format enum's text is lower-cased, and a missing format is stored as "unknown".
        parsedVideo2.setFormat3D(null != mediaOnLobby.format() ? mediaOnLobby.format().toString().toLowerCase() : "unknown");
        // Lobby media is always marked downloadable, ready to play, fully detailed and a 3D
        // object, whatever the fragment says.
        parsedVideo2.setDownloadable(true);
        parsedVideo2.setProcessingStatus(VideoProcessingStatus.READY_TO_PLAY.ordinal());
        parsedVideo2.setDetailsRetrieved(true);
        parsedVideo2.setIs3DObject(true);
        // Any non-null reported reason counts as reported, even an empty one.
        parsedVideo2.setWasReported(null != mediaOnLobby.reportedReason());
        final List<MediaOnLobby.StreamVariant> streamVariants = mediaOnLobby.streamVariants();
        boolean couldNotSetStreamVariant = true;
        String streamUrl;
        if (null != streamVariants && streamVariants.size() > 0) {
            final int size = streamVariants.size();

            // Takes the URL of the first variant named exactly "streaming". Later variants are not
            // examined.
            for (int index = 0; index < size; index++) {
                final MediaOnLobby.StreamVariant streamVariant = streamVariants.get(index);
                if (streamVariant.name().equals("streaming")) {
                    streamUrl = streamVariant.url();
                    parsedVideo2.setStreamingUrl(streamUrl);
                    couldNotSetStreamVariant = false;
                    break;
                }
            }
        }
        // Clearing the URL here keeps a reused object from holding the URL of an earlier parse
        // when the new data has no streaming variant.
        if (couldNotSetStreamVariant) {
            // Without a streaming variant the media is not streamable
            parsedVideo2.setStreamingUrl(null);
        }
        final MediaOnLobby.Thumbnails1 mediaThumbnails = mediaOnLobby.thumbnails();
        if (null != mediaThumbnails) {
            parsedVideo2.setThumbnailUri(mediaThumbnails.jpgThumbnail1280x720());
        }
        final MediaOnLobby.Author mediaAuthor = mediaOnLobby.author();
        if (null != mediaAuthor) {
            parsedVideo2.setAuthorId(mediaAuthor.id());
            parsedVideo2.setAuthorName(mediaAuthor.name());

            final MediaOnLobby.Thumbnails thumbnails = mediaAuthor.thumbnails();
            if (null != thumbnails) {
                parsedVideo2.setAuthorProfileImageUrl(thumbnails.userProfileLight());
            }
        }
        // A new node is registered only after it is fully populated. Reused nodes are already in
        // the map.
        if (newVideo) {
            serviceVideoRepository.addToVideoMap(parsedVideo2);
        }
        return parsedVideo2;
    }

    /**
     * Parses video details onto the parsed video2 of the passed in video.
     */
    public static Video2 parseVideoDetails(ServiceChannelRepository channelRepository, VideoDetailsQuery.Video videoDetailsVideo) {
        // First parse the small video on lobby stuff
        Video2 parsedVideo2 = parseVideoOnLobbyData(channelRepository, videoDetailsVideo.fragments().videoOnLobby());

        // Details are applied only when the lobby parse left error code 0 (PLAYABLE). The object
        // returned by the lobby parse is the feature video when one is linked, so details for a
        // trailer land on its feature.
        if (parsedVideo2.getErrorCode() == 0) {
            final VideoDetailsQuery.Author videoAuthor = videoDetailsVideo.author();
            if (null != videoAuthor) {
                // Using parsed video2 instead of video on lobby data
                parsedVideo2.setFollowersCount(null != videoAuthor.followersCount() ? videoAuthor.followersCount() : 0);
                parsedVideo2.setIsFollowingAuthor(null != videoAuthor.iAmFollowing() ? videoAuthor.iAmFollowing() : false);
            }
            // Categories missing an id or a name are dropped and the rest are sorted by name. A
            // null category list still replaces the stored list with an empty one.
            final List<CategoryItem> videoCategoryList = new ArrayList<>();
            final List<VideoDetailsQuery.Category> videoCategories = videoDetailsVideo.categories();
            if (null != videoCategories) {
                for (VideoDetailsQuery.Category category : videoCategories) {
                    if (category.id() != null && category.name() != null) {
                        videoCategoryList.add(new CategoryItem(category.id(), category.name()));
                    }
                }
                sortCategoriesList(videoCategoryList);
            }
            parsedVideo2.setCategories(videoCategoryList);

            // Absent download info resets size, resolution and URL, so a reused object does not
            // keep stale values. Resolution reads as "widthxheight", for example "3840x1920".
            final VideoDetailsQuery.DownloadableVideo downloadableVideo = videoDetailsVideo.downloadableVideo();
            if (null != downloadableVideo) {
                parsedVideo2.setDownloadSizeBytes(downloadableVideo.fileSize());
                parsedVideo2.setResolution(downloadableVideo.resolutionHorizontal() + "x" + downloadableVideo.resolutionVertical());
                parsedVideo2.setDownloadUrl(downloadableVideo.url());
            } else {
                parsedVideo2.setDownloadSizeBytes(0);
                parsedVideo2.setResolution(null);
                parsedVideo2.setDownloadUrl(null);
            }
            parsedVideo2.setInteractiveData(videoDetailsVideo.interactiveData());
            final VideoDetailsQuery.Location videoLocation = videoDetailsVideo.location();
            if (null != videoLocation) {
                // Each missing coordinate is stored as 100000.0. A missing location block leaves
                // the stored coordinates untouched.
                parsedVideo2.setLatitude(null != videoLocation.latitude() ? Double.valueOf(videoLocation.latitude()) : 100000.0);
                parsedVideo2.setLongitude(null != videoLocation.longitude() ? Double.valueOf(videoLocation.longitude()) : 100000.0);
                parsedVideo2.setElevation(null != videoLocation.elevation() ? Double.valueOf(videoLocation.elevation()) : 100000.0);
            }
            parsedVideo2.setPlatforms(videoDetailsVideo.platform());
            // What is my reaction?
            final VideoDetailsQuery.Reaction videoReaction = videoDetailsVideo.reaction();
            if (null != videoReaction) {
                parsedVideo2.setMineReaction(videoReaction.mine());
            }
            // Tag names are copied in order, and a null tag list gives an empty list.
            final List<String> videoTags = new ArrayList<>();
            final List<VideoDetailsQuery.Tag> videoTagList = videoDetailsVideo.tags();
            if (null != videoTagList) {
                for (VideoDetailsQuery.Tag tag : videoTagList) {
                    videoTags.add(tag.name());
                }
            }
            parsedVideo2.setTags(videoTags);
            parsedVideo2.setWasReported(null != videoDetailsVideo.wasReported() ? videoDetailsVideo.wasReported() : false);
            // Marks the object as fully populated. This is reached only on the playable path.
            parsedVideo2.setDetailsRetrieved(true);
        }
        return parsedVideo2;
    }

    /**
     * Parses video existing or not into passed in repository using passed in video on lobby data
     * <p>
     * Use this to retrieve a Video2 object, which includes an error code based on availability and rights.
     *
     * @return The given video will have an error code set, see {@link ChannelItemsCache}, based on
     * rights election.
     */
    public static Video2 parseVideoOnLobbyData(ServiceChannelRepository channelRepository, VideoOnLobby videoOnLobby) {
        // Is video on hand?
        final String videoOnLobbyId = videoOnLobby.id();
        final ServiceVideoRepository serviceVideoRepository = channelRepository.getServiceVideoRepository();
        // The same look-up-or-create pattern as the media parse keeps one Video2 per id in the
        // repository.
        Video2 parsedVideo2 = serviceVideoRepository.getServiceVideo(videoOnLobbyId);
        boolean newVideo = false;

        // Start a parsed video2
        if (null == parsedVideo2) {
            parsedVideo2 = ChannelNode.makeVideo2Instance();
            newVideo = true;
        }
        Timber.d("parseVideoOnLobbyData for video with id = " + videoOnLobbyId);
        parsedVideo2.setId(videoOnLobbyId);

        // Set the error code from the video rights
        final VideoRight errorVideoRight = ChannelItemsCache.getVideoErrorStatusByCode(videoOnLobby.errorCodeV2());
        // The rights status is stored as the enum ordinal rather than its status number. The two
        // agree for every constant except UNKNOWN, whose ordinal is 12 while its status is 99.
        final int errorCode = errorVideoRight.ordinal();
        parsedVideo2.setErrorCode(errorCode);
        // Core data, trailer and feature links are parsed only for playable videos. Otherwise only
        // the error string is recorded.
        if (errorCode == VideoRight.PLAYABLE.ordinal()) {
            final VideoOnLobby.Fragments videoFragments = videoOnLobby.fragments();
            final CoreVideoData coreVideoData = videoFragments.coreVideoData();
            parseCoreVideoData(parsedVideo2, coreVideoData);
            // Is there a trailer? Make one if needed
            final VideoOnLobby.Trailer videoTrailer = videoOnLobby.trailer();
            // The trailer node is looked up or created by its own id and carries its own rights
            // code.
            if (null != videoTrailer) {
                final String trailerVideoId = videoTrailer.id();
                Video2 parsedTrailerVideo2 = serviceVideoRepository.getServiceVideo(trailerVideoId);
                boolean needToAddTrailer = false;

                if (null == parsedTrailerVideo2) {
                    parsedTrailerVideo2 = ChannelNode.makeVideo2Instance();
                    needToAddTrailer = true;
                }
                // Overwrite the id and error code setting
                parsedTrailerVideo2.setId(trailerVideoId);
                final VideoRight trailerVideoRight = ChannelItemsCache.getVideoErrorStatusByCode(videoTrailer.errorCodeV2());
                final int trailerErrorCode = trailerVideoRight.ordinal();
                parsedTrailerVideo2.setErrorCode(trailerErrorCode);
                // The two-way trailer/feature link is made only when the trailer is playable. An
                // unplayable trailer is still stored in the repository, with its error string.
                if (trailerErrorCode == VideoRight.PLAYABLE.ordinal()) {
                    parseCoreVideoData(parsedTrailerVideo2, videoTrailer.fragments().coreVideoData());
                    // Link the parent to the trailer
                    parsedTrailerVideo2.setFeatureVideo(parsedVideo2);
                    // In essence, the parsed video is the FEATURE video here.
                    parsedVideo2.setTrailerVideo(parsedTrailerVideo2);
                } else {
                    Timber.d(videoOnLobbyId + " - Trailer video has error information, videoRight = " + trailerVideoRight);
                    parsedTrailerVideo2.setErrorString(videoTrailer.errorString());
                }
                // A trailer is registered whether or not it is playable, so later look-ups by its
                // id return this same node.
                if (needToAddTrailer) {
                    serviceVideoRepository.addToVideoMap(parsedTrailerVideo2);
                }
            }
            // Is there a feature video? Make one if needed
            final VideoOnLobby.Feature videoFeature = videoOnLobby.feature();
            // The reverse case, where the parsed video is itself a trailer. The feature node is
            // looked up or created, and it is linked back only when playable.
            if (null != videoFeature) {
                final String featureVideoId = videoFeature.id();
                Video2 parsedFeatureVideo2 = serviceVideoRepository.getServiceVideo(featureVideoId);
                boolean needToAddFeature = false;

                if (null == parsedFeatureVideo2) {
                    parsedFeatureVideo2 = ChannelNode.makeVideo2Instance();
                    needToAddFeature = true;
                }
                parsedFeatureVideo2.setId(featureVideoId);
                final VideoRight featureVideoRight = ChannelItemsCache.getVideoErrorStatusByCode(videoFeature.errorCodeV2());
                final int featureErrorCode = featureVideoRight.ordinal();
                parsedFeatureVideo2.setErrorCode(featureErrorCode);
                if (featureErrorCode == VideoRight.PLAYABLE.ordinal()) {
                    parseCoreVideoData(parsedFeatureVideo2, videoFeature.fragments().coreVideoData());
                    // Link the feature to the parsed video as its trailer
                    parsedFeatureVideo2.setTrailerVideo(parsedVideo2);
                    // In essence, the parsed video is the TRAILER video here.
                    parsedVideo2.setFeatureVideo(parsedFeatureVideo2);
                } else {
                    Timber.d(videoOnLobbyId + " - Feature video has error information, videoRight = " + featureVideoRight);
                    parsedFeatureVideo2.setErrorString(videoFeature.errorString());
                }
                if (needToAddFeature) {
                    serviceVideoRepository.addToVideoMap(parsedFeatureVideo2);
                }
            }
        } else {
            Timber.d(videoOnLobbyId + " - Video has error information, videoRight = " + errorVideoRight);
            parsedVideo2.setErrorString(videoOnLobby.errorString());
        }
        // The main node is registered after its trailer or feature, and only when it was created
        // by this call.
        if (newVideo) {
            serviceVideoRepository.addToVideoMap(parsedVideo2);
        }
        // Return the feature video when there is one
        final Video2 featureVideo2 = parsedVideo2.getFeatureVideo();
        final Video2 displayVideo2;

        // The feature link is read back from the object itself, so the result is whatever feature
        // the node holds after this parse, or the node itself when it has none.
        if (null != featureVideo2) {
            displayVideo2 = featureVideo2;
        } else {
            displayVideo2 = parsedVideo2;
        }
        return displayVideo2;
    }

    /**
     * Sorts categories by name ascending.
     */
    public static void sortCategoriesList(List<CategoryItem> categoriesList) {
        // SECONDARY strength ignores case differences but keeps accent differences, in the
        // device's default locale. For example, "art" and "Art" compare equal, while "é" and "e"
        // do not.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.SECONDARY);

        // Sorts the caller's list in place. Collections.sort is stable, so names that compare
        // equal keep their incoming order.
        Collections.sort(categoriesList, new Comparator<CategoryItem>() {
            @Override
            public int compare(CategoryItem o1, CategoryItem o2) {
                return collator.compare(o1.getCategoryName(), o2.getCategoryName());
            }
        });
    }

    /**
     * Status codes for creating a VR account, each with a canned message.
     */
    public enum CreateVrAcctStatus {
        UNKNOWN(0, R.string.err_unknown),
        MISSING_NAME_EMAIL_OR_PASSWORD(1, R.string.err_name_email_or_pwd_missing),
        NAME_TOO_SHORT_LESS_THAN_3_CHARS(2, R.string.err_name_too_short),
        PASSWORD_TOO_WEAK(3, R.string.err_weak_password),
        EMAIL_BAD_FORM(4, R.string.err_email_bad_form),
        PASSWORD_CANNOT_CONTAIN_EMAIL(5, R.string.err_password_cannot_contain_email),
        PASSWORD_CANNOT_CONTAIN_USERNAME(6, R.string.err_password_cannot_contain_username),
        USER_WITH_EMAIL_ALREADY_EXISTS(7, R.string.err_email_in_use);

        /**
         * Filled by the static block from every constant's status code. Each status equals that
         * constant's ordinal, 0 to 7.
         */
        private static final SparseArray<CreateVrAcctStatus> statusMap = new SparseArray<>();

        static {
            for (CreateVrAcctStatus entry : CreateVrAcctStatus.values()) {
                statusMap.put(entry.status, entry);
            }
        }

        /**
         * Numeric code received for account creation, used only as the lookup key.
         */
        private int status;
        /**
         * Canned message string resource id.
         *
         * @see CreateVrAcctStatus#getCannedMsgId()
         */
        private int cannedMsgStrId;

        CreateVrAcctStatus(int status, int cannedMessageStrId) {
            this.status = status;
            this.cannedMsgStrId = cannedMessageStrId;
        }

        /**
         * An unmapped status gives UNKNOWN instead of null.
         */
        public static CreateVrAcctStatus getStatus(int status) {
            return statusMap.get(status, UNKNOWN);
        }

        public int getCannedMsgId() {
            return cannedMsgStrId;
        }
    }

    /**
     * Actions on a downloaded or downloading video.
     */
    public enum DownloadItemAction {
        CANCEL,
        DELETE
    }

    public enum AutoPlayAction {
        UNKNOWN,
        PLAY_NEXT,
        PLAY_PREVIOUS,
        REPEAT_CURRENT
    }

    /**
     * Actions that can be taken on a video from its menu.
     */
    public enum VideoMenuAction {
        UNKNOWN,
        EDIT,
        DELETE,
        REPORT,
        SHARE,
        DOWNLOAD,
        GALLERY_DELETE,
        ADD_TO_WATCH_LATER,
        REMOVE_FROM_WATCH_LATER,
        PURCHASE_VIDEO,
        WATCH_PREVIEW
    }

    /**
     * Playback rights status of a video, each with a canned message.
     */
    public enum VideoRight {
        /**
         * Several failure states share the generic rights-check message. parseVideoOnLobbyData
         * stores a constant's ordinal, not its status.
         */
        PLAYABLE(0, R.string.video_rights_ok),
        NOT_AVAILABLE(1, R.string.video_rights_unavailable),
        NOT_AVAILABLE_ON_PLATFORM(2, R.string.video_rights_not_avail_on_platform),
        NOT_AVAILABLE_IN_REGION(3, R.string.video_rights_not_avail_in_region),
        DELETED(4, R.string.video_rights_deleted),
        TAKEN_DOWN(5, R.string.video_rights_taken_down),
        NOT_FOUND(6, R.string.video_rights_res_not_found),
        RIGHTS_CHECK_ERROR(7, R.string.video_rights_check_error),
        ENCRYPTED_NO_LICENSE(8, R.string.video_rights_check_error),
        NO_LONGER_ENCRYPTED(9, R.string.encrypted_to_unencrypted),
        LICENSE_FETCH_ERROR(10, R.string.video_rights_check_error),
        OFF_LINE_VALIDITY_EXPIRED(11, R.string.offline_validity_expired_error),
        UNKNOWN(99, R.string.video_rights_unknown);

        /**
         * Keyed by status code, so UNKNOWN sits under 99. A lookup with UNKNOWN's ordinal 12 finds
         * no key and still falls back to UNKNOWN.
         */
        private static final SparseArray<VideoRight> statusMap = new SparseArray<>();

        static {
            for (VideoRight entry : VideoRight.values()) {
                statusMap.put(entry.status, entry);
            }
        }

        private int status;
        /**
         * Canned message string resource id.
         *
         * @see Video2Util.VideoRight#getCannedMsgId()
         */
        private int cannedMsgStrId;

        VideoRight(int status, int cannedMessageStrId) {
            this.status = status;
            this.cannedMsgStrId = cannedMessageStrId;
        }

        /**
         * Status codes not in the table, such as 12 to 98, give UNKNOWN.
         */
        public static VideoRight getStatus(int status) {
            return statusMap.get(status, UNKNOWN);
        }

        public int getCannedMsgId() {
            return cannedMsgStrId;
        }
    }
}
