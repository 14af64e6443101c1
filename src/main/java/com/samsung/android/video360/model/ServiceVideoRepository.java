/*
 * Holds the in-memory service videos by id, and every read or write of the map synchronizes on the
 * map object itself. Videos enter through addToVideoMap, through addUpdateDownloadedVideo from
 * JSON, or when getOriginalVideo builds one from play data; removeServiceVideo posts a
 * ServiceVideoDeletedEvent that ServiceChannelRepository uses to prune its channels. reset keeps
 * only videos whose download state is not NONE.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.video360.event.ServiceVideoDeletedEvent;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Keeps service videos in a Map keyed by their video id.
 */
public class ServiceVideoRepository {

    private final Context mAppContext;
    private final Bus mBus;
    private Map<String, Video2> mVideoMap;
    private final boolean mMoreLogs = false;

    public ServiceVideoRepository(Context context, Bus bus) {
        mAppContext = context.getApplicationContext();
        mBus = bus;
        mVideoMap = new HashMap<>();
    }

    /**
     * Adds a freshly created Video object to the map
     *
     */
    public void addToVideoMap(Video2 video) {
        // A null video is ignored; an existing entry with the same id is replaced by the new
        // object and the old instance leaves the map.
        synchronized (mVideoMap) {
            if (video != null) {
                String id = video.getId();
                Video2 v = mVideoMap.get(id);
                if (v == null) {
                    Timber.d("addToVideoMap() Adding - ID: " + video.getId()
                            + "  Title: " + shortTitle(video.getName())
                            + "  Hash: " + System.identityHashCode(video));
                } else {
                    Timber.d("addToVideoMap() Exists, will be replaced - ID: "
                            + video.getId()
                            + "  Title: " + shortTitle(video.getName())
                            + "  Hash: " + System.identityHashCode(video));
                }
                mVideoMap.put(id, video);
            }
        }
    }

    /**
     * Adds a Video object decoded from JSON, or updates the download fields of the one already in the map
     *
     */
    public Video2 addUpdateDownloadedVideo(String videoJSON) {
        // Returns null when decoding yields null. When the id already exists, only local URI,
        // download id, download state and verify time are copied onto the stored instance and that
        // instance is returned, so references already held to it see the new download data.
        Video2 video = Video2.fromJSON(videoJSON);
        if (video != null) {
            synchronized (mVideoMap) {
                String id = video.getId();
                Video2 v = mVideoMap.get(id);
                if (v == null) {
                    Timber.d("addUpdateDownloadedVideo() Adding - ID: " + video.getId()
                            + "  Title: " + shortTitle(video.getName())
                            + "  Hash: " + System.identityHashCode(video));
                    mVideoMap.put(id, video);
                } else { // Exists, update
                    v.setLocalUri(video.getLocalUri());
                    v.setDownloadId(video.getDownloadId());
                    v.setDownloadState(video.getDownloadState());
                    v.setVerifyTime(video.getVerifyTime());
                    Timber.d("addUpdateDownloadedVideo() Updating - ID: " + v.getId()
                            + "  Title: " + shortTitle(v.getName())
                            + "  Hash: " + System.identityHashCode(v));
                    video = v; // Return updated video
                }
            }
        }
        return video;
    }

    public Video2 getOriginalVideo(VideoPlayData videoPlayData) {
        //get original video or create video if needed
        if (videoPlayData != null) {
            // Server-sourced (SAMSUNG_VR) videos come from the map or are built from the play data
            // and cached; GALLERY videos are looked up in GalleryVideosRepository; any other
            // source type, or null play data, gives null.
            MediaSourceType mediaSourceType = videoPlayData.getMediaSourceType();
            //video sourced from samsung xr server
            if (mediaSourceType == MediaSourceType.SAMSUNG_VR) {
                String videoId = videoPlayData.getVideoId();
                //service video
                Video2 originalVideo = getServiceVideo(videoId);
                if (originalVideo != null) {
                    Timber.d("Retrieved ServiceVideo - ID: " + originalVideo.getId()
                            + "  Title: " + originalVideo.getName()
                            + "  Hash: " + System.identityHashCode(originalVideo));
                } else {
                    //create if needed
                    originalVideo = Video2.fromVideoPlayData(videoPlayData);
                    Timber.d("Created ServiceVideo form videoPlayData for  - ID: " + originalVideo.getId()
                            + "  Title: " + originalVideo.getName()
                            + "  Hash: " + System.identityHashCode(originalVideo));
                    addToVideoMap(originalVideo);
                }
                return originalVideo;
                //video source from local device
            } else if (mediaSourceType == MediaSourceType.GALLERY) {
                return GalleryVideosRepository.INSTANCE.findVideo(videoPlayData.getVideoId());
            }
        }
        return null;
    }

    public Video2 getServiceVideo(String videoId) {
        // A null or empty id returns null without taking the lock.
        if (!TextUtils.isEmpty(videoId)) {
            synchronized (mVideoMap) {
                Video2 video = mVideoMap.get(videoId);
                return video;
            }
        }

        return null;
    }

    public boolean removeServiceVideo(String videoId) {
        boolean removed = false;
        if (!TextUtils.isEmpty(videoId)) {
            synchronized (mVideoMap) {
                Video2 video = mVideoMap.get(videoId);
                if (video != null) {
                    String t = video.getName();
                    Timber.d("Removing video - ID: " + videoId
                            + "  Title: " + shortTitle(t));
                    mVideoMap.remove(videoId);
                    removed = true;
                    // The deletion event is posted while the lock is held and only when an entry
                    // was actually removed; the return value reports the same outcome.
                    mBus.post(new ServiceVideoDeletedEvent(videoId));
                }
            }
        }

        return removed;
    }

    public void reset() {
        Timber.d("reset");
        synchronized (mVideoMap) {
            // Videos whose download state is not NONE survive and all others are dropped. The same
            // map is cleared and refilled rather than replaced by newMap, so the object used as
            // the lock stays the same.
            if (!mVideoMap.isEmpty()) {

                // Retain videos that have some indication of download
                Map<String, Video2> newMap = new HashMap<>();
                for (Video2 video : mVideoMap.values()) {
                    DownloadState downloadState = video.getDownloadState();
                    if (video.getDownloadState() != DownloadState.NONE) {
                        newMap.put(video.getId(), video);
                    }
                }

                mVideoMap.clear();
                mVideoMap.putAll(newMap);
            }
        }
    }

    /**
     * Pads with forty spaces and keeps the first 19 characters, so the result is always 19
     * characters wide: "Ocean" becomes "Ocean" plus 14 spaces, and longer titles are cut. Used in
     * the log lines above.
     */
    public String shortTitle(String title) {
        String pad = "                    ";
        String newTitle = title + pad;
        if (newTitle != null) {
            newTitle = newTitle + pad;
            newTitle = newTitle.substring(0, 19);
        } else {
            newTitle = "";
        }
        return newTitle;
    }
}
