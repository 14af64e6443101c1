/*
 * Keeps the signed-in user's uploaded videos and models in memory, fetching them page by page from
 * the user profile data proxy and sorting them into ready and pending lists. A refresh starts on
 * login, upload, edit or delete events from the bus; it resets both fetch contexts and starts the
 * two paged fetches. Each fetch runs to its own end, and whichever finishes second updates the
 * profile video count, posts an UploadsRepositoryUpdatedEvent and clears the refreshing flag.
 * Logout empties the visible lists at once and posts the same event.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.os.Handler;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.adapter.VideoItemActionCompletedEvent;
import com.samsung.android.video360.adapter.VideoUploadedEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.UploadsRepositoryUpdatedEvent;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UploadsRepository {

    /**
     * Raw accumulators for the paged fetches; they are cleared at the start of each refresh and
     * then filtered into the lists the getters return.
     */
    private List<Video2> mUploadedVideos = new ArrayList<>();
    private List<Video2> mUploadedModels = new ArrayList<>();
    private List<ChannelNode> mMyVideos = new ArrayList<>();
    private List<Video2> mMyPendingVideos = new ArrayList<>();
    private List<ChannelNode> mMyModels = new ArrayList<>();
    private List<Video2> mMyPendingModels = new ArrayList<>();
    /**
     * Fetch state for each kind: the next page to request (starting at 1), the total reported by
     * the server (-1 until the first response) and whether that kind's fetch has finished. Both
     * completion flags start true, so nothing counts as in progress before the first refresh.
     */
    private int mGetVideosPage;
    private int mUploadedVideoCount;
    private boolean mGetVideosCompleted = true;
    /**
     * Set when a refresh is queued and cleared only when both fetches have completed, so refresh
     * requests that arrive in between are dropped rather than queued.
     */
    private boolean mRefreshing = false;

    private int mUploadedModelsCount;
    private int mGetModelsPage;
    private boolean mGetModelsCompleted = true;

    private final Context mContext;
    private final Bus mBus;

    @Inject
    UserProfileDataProxy userProfileDataProxy;

    @Inject
    ChannelRepository channelRepository;

    @Inject
    MyProfileRepository myProfileRepository;

    @Inject
    ServiceVideoRepository serviceVideoRepository;

    /**
     * Injection runs before bus registration because the event handlers call the injected
     * repositories; once registered, this instance receives bus events.
     */
    public UploadsRepository(Context context, Bus bus) {
        Video360Application.getApplication().getVideo360Component().inject(this);
        mContext = context;

        mBus = bus;
        mBus.register(this);

    }

    /**
     * Rebuilds the visible video lists from everything fetched so far. It also runs after a
     * failure or a null page, so a partial fetch still yields partial results.
     */
    private void onGetUploadedVideosFromServerCompleted() {
        Timber.d( "onGetUploadedVideosFromServerSuccess: count " + mUploadedVideoCount
                + " fetched " + mUploadedVideos.size());

        mMyVideos.clear();
        mMyPendingVideos.clear();
        processUploadedVideosFromServer(mUploadedVideos, mMyPendingVideos, mMyVideos);

        mGetVideosCompleted = true;

        // The update is published only once the model fetch has also finished. The size passed to
        // the profile repository is ready videos plus models, with pending videos left out.
        if (mGetModelsCompleted) {
            myProfileRepository.setMyVideoSize(mMyVideos.size() + mMyModels.size());
            mBus.post(new UploadsRepositoryUpdatedEvent());
            mRefreshing = false;
        }
    }

    /**
     * Unlike videos, models are copied across without filtering, so every fetched model counts as
     * ready and the pending models list stays empty.
     */
    private void onGetUploadedModelsFromServerCompleted() {
        Timber.d("onGetUploadedModelsFromServerCompleted: count " + mUploadedModelsCount + " fetched " + mUploadedModels.size());

        mMyModels.clear();
        mMyPendingModels.clear();

        for (int i = 0; i < mUploadedModels.size(); i++) {
            mMyModels.add(mUploadedModels.get(i));
        }

        mGetModelsCompleted = true;

        if (mGetVideosCompleted) {
            myProfileRepository.setMyVideoSize(mMyVideos.size() + mMyModels.size());
            mBus.post(new UploadsRepositoryUpdatedEvent());
            mRefreshing = false;
        }
    }

    /**
     * Called before each new fetch; -1 marks the total as unknown so that the first response can
     * record it.
     */
    private void resetUploadedVideosContext() {
        mUploadedVideoCount = -1;
        mUploadedVideos.clear();
        mGetVideosPage = 1;
        mGetVideosCompleted = false;
    }

    private void resetUploadedVModelsContext() {
        mUploadedModelsCount = -1;
        mUploadedModels.clear();
        mGetModelsPage = 1;
        mGetModelsCompleted = false;
    }

    /**
     * Clears only the visible lists, not the fetch accumulators, and posts the event so listeners
     * redraw with empty lists.
     */
    private void resetMyUploads() {
        Timber.d( "resetMyUploads: ");
        mMyVideos.clear();
        mMyPendingVideos.clear();
        mMyModels.clear();
        mMyPendingModels.clear();
        myProfileRepository.setMyVideoSize(0);
        mBus.post(new UploadsRepositoryUpdatedEvent());
    }

    /**
     * Requests the current page; the callback then either requests the next page by calling this
     * method again or finishes the fetch.
     */
    private void getUploadedVideosFromServer() {
        Timber.d( "getUploadedVideosFromServer: count " + mUploadedVideoCount + " fetched " + mUploadedVideos.size() + " next page " + mGetVideosPage);

        userProfileDataProxy.getMyVideos(mGetVideosPage, new UserProfileDataProxy.IMyVideosQueryCallback() {
            @Override
            public void onResponse(int videosCount, List<Video2> videos) {
                Timber.d( "getUploadedVideosFromServer userProfileDataProxy onResponse: videosCount = " + videosCount);
                // Only the first page's total is kept, so a total that changes between pages does
                // not move the stopping point.
                if (mUploadedVideoCount == -1) {
                    mUploadedVideoCount = videosCount;
                }

                if (videos != null) {
                    for (Video2 video : videos) {
                        mUploadedVideos.add(video);
                    }
                    // Stops once the accumulated count reaches the first reported total. For
                    // example, with a total of 25 and pages of 10, pages 1 and 2 bring 20, page 3
                    // brings 5, and the check 25 >= 25 finishes the fetch.
                    if (mUploadedVideos.size() >= mUploadedVideoCount) {
                        onGetUploadedVideosFromServerCompleted();
                    } else {
                        // An empty page ends the fetch even below the reported total, which keeps
                        // the recursion from requesting pages without end.
                        if (videos.size() == 0) {
                            onGetUploadedVideosFromServerCompleted();
                        } else {
                            mGetVideosPage++;
                            getUploadedVideosFromServer();
                        }
                    }
                } else {
                    Timber.e( "getUploadedVideosFromServer userProfileDataProxy onResponse: null videos list");
                    onGetUploadedVideosFromServerCompleted();
                }
            }

            @Override
            public void onFailure(String reason) {
                Timber.e( "getUploadedVideosFromServer userProfileDataProxy onFailure: Reason " + reason);
                onGetUploadedVideosFromServerCompleted();
            }
        });
    }

    /**
     * Uses the same paging scheme as the video fetch, applied to models with its own page counter,
     * total and completion flag.
     */
    private void getUploadedModelsFromServer() {
        Timber.d("getUploadedModelsFromServer: count " + mUploadedModelsCount + " fetched " + mUploadedModels.size() + " next page " + mGetModelsPage);

        userProfileDataProxy.getMyModels(mGetModelsPage, new UserProfileDataProxy.IMyModelsQueryCallback() {
            @Override
            public void onResponse(int modelsCount, List<Video2> models) {
                Timber.d("getUploadedModelsFromServer userProfileDataProxy onResponse: modelsCount = " + modelsCount);

                if (mUploadedModelsCount == -1) {
                    mUploadedModelsCount = modelsCount;
                }

                if (models != null) {
                    for (Video2 video : models) {
                        mUploadedModels.add(video);
                    }

                    if (mUploadedModels.size() >= mUploadedModelsCount) {
                        onGetUploadedModelsFromServerCompleted();
                    } else {
                        if (models.size() == 0) {
                            onGetUploadedModelsFromServerCompleted();
                        } else {
                            mGetModelsPage++;
                            getUploadedModelsFromServer();
                        }
                    }
                } else {
                    Timber.e("getUploadedModelsFromServer userProfileDataProxy onResponse: null models list");
                    onGetUploadedModelsFromServerCompleted();
                }
            }

            @Override
            public void onFailure(String reason) {
                Timber.e("getUploadedVideosFromServer userProfileDataProxy onFailure: Reason " + reason);
                onGetUploadedModelsFromServerCompleted();
            }
        });
    }


    /**
     * Sorts each fetched item into the ready list, the pending list or neither, by a separate rule
     * for live and non-live items.
     */
    private void processUploadedVideosFromServer(List<Video2> videos,
                                                 List<Video2> pendingVideos,
                                                 List<ChannelNode> myVideos) {
        Timber.d( "processUploadedVideosFromServer: ");
        for (Video2 video : videos) {
            // Non-live items: ready-to-play ones are shown, ones still processing are pending only
            // if their upload has finished, and any other status is dropped.
            if (!video.isLiveVideo()) {
                if (video.getProcessingStatus() == VideoProcessingStatus.READY_TO_PLAY) {
                    myVideos.add(video);
                } else if (video.getProcessingStatus() == VideoProcessingStatus.PROCESSING) {
                    if (video.getUploaded()) {
                        pendingVideos.add(video);
                    }
                }
            } else {
                // Live items never go to pending; they are shown while on air or when they have a
                // positive recorded duration, and are otherwise dropped.
                if (video.isOnAir()) {
                    myVideos.add(video);
                } else if (video.getDuration() > 0f) {
                    myVideos.add(video);
                }
            }
        }
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent event) {
        Timber.d( "onLoggedInEvent:");
        refresh();
    }

    @Subscribe
    public void onLoggedOutEvent(LoggedOutEvent event) {
        Timber.d( "onLoggedOutEvent:");
        resetMyUploads();
    }

    @Subscribe
    public void onVideoItemActionCompleted(VideoItemActionCompletedEvent event) {
        Timber.d( "onVideoItemActionCompleted: " + event.mMenuAction);
        // Menu actions other than edit and delete are ignored.
        if (event.mMenuAction == Video2Util.VideoMenuAction.EDIT) {
            refresh();
        } else if (event.mMenuAction == Video2Util.VideoMenuAction.DELETE) {
            // refresh only queues the fetch, so the service repository entry is removed before the
            // refetch actually starts.
            refresh();
            serviceVideoRepository.removeServiceVideo(event.mVideoId);
        }
    }

    @Subscribe
    public void onVideoUploadedEvent(VideoUploadedEvent event) {
        Timber.d( "onVideoUploadedEvent:");
        refresh();
    }

    /**
     * The getters return the internal lists themselves; these are cleared and refilled in place on
     * each refresh, so a held reference sees the new contents.
     */
    public List<ChannelNode> getMyModels() {
        return mMyModels;
    }

    public List<Video2> getMyPendingModels() {
        return mMyPendingModels;
    }

    public List<Video2> getMyPendingVideos() {
        return mMyPendingVideos;
    }

    public List<ChannelNode> getMyVideos() {
        return mMyVideos;
    }


    /**
     * Must be called on a thread that has a Looper, since the Handler binds to the calling
     * thread's looper. The resets and both fetch starts then run later as one posted task on that
     * thread.
     */
    public void refresh() {
        if (mRefreshing == false) {
            mRefreshing = true;
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Both contexts are reset before either fetch begins, so neither completion
                    // handler can see the other's flag still true from an earlier run.
                    resetUploadedVideosContext();
                    resetUploadedVModelsContext();
                    getUploadedVideosFromServer();
                    getUploadedModelsFromServer();
                }
            });
        } else {
            Timber.d( "Refresh of uploads already running");
        }
    }
}
