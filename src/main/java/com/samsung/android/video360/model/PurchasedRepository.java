/*
 * Holds the signed-in user's purchased videos. It fetches them page by page from
 * UserProfileDataProxy, orders them newest first, and marks the matching ServiceVideoRepository
 * videos as paid. A login event triggers a reload. A logout clears the paid flags and empties the
 * list. Both a completed load and a logout post PurchasedRepositoryUpdatedEvent. refresh(true)
 * also compares the purchase count before and after the reload, and reports an increase through
 * thereAreNewPurchases until seenNewPurchases clears it.
 */
package com.samsung.android.video360.model;

import android.content.Context;

import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.LoggedOutEvent;
import com.samsung.android.video360.event.PurchasedRepositoryUpdatedEvent;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PurchasedRepository {
    // Latest purchases appear first
    private List<ChannelNode> mVideoList = new ArrayList<>();

    /**
     * The purchase count captured by refresh(true), used to detect new purchases once the reload
     * completes.
     */
    private int mPreviousPurchaseCount = 0;
    private boolean mCheckForNewPurchases = false;
    private boolean mThereAreNewPurchases = false;

    @Inject
    Context mContext;

    @Inject
    Bus mBus;

    @Inject
    UserProfileDataProxy userProfileDataProxy;

    /**
     * Fetch state: all pages gathered so far, the total reported by the server (-1 while unknown),
     * how many items have arrived, and the 1-based page to request next.
     */
    private List<PurchasedVideo> mPurchasedVideos;
    private int mPurchasedVideoTotalCount;
    private int mPurchasedVideoFetchedCount;
    private int mPurchasedVideoCurrentPage;

    @Inject
    ServiceVideoRepository serviceVideoRepository;

    /**
     * Injection must come before registering, since the bus handlers use the injected fields.
     */
    public PurchasedRepository() {
        Video360Application.getApplication().getVideo360Component().inject(this);

        mBus.register(this);
    }

    /**
     * Linear scan of the list, matching on node id.
     */
    public synchronized boolean contains(String id) {
        for (ChannelNode node : mVideoList) {
            if (node.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats with the device's locale date pattern and returns null when the id was not
     * purchased. mPurchasedVideos is only assigned by refresh, so a refresh must have run first.
     */
    public synchronized String getPurchaseDate(String videoId) {
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(Video360Application.getApplication().getApplicationContext());
        for (PurchasedVideo purchasedVideo : mPurchasedVideos) {
            if (purchasedVideo.getVideoId().equals(videoId)) {
                return dateFormat.format(purchasedVideo.getPurchaseDate());
            }
        }
        return null;
    }

    public synchronized List<ChannelNode> getVideoList() {
        // A reload assigns a new list, so a reference obtained earlier keeps the old contents.
        return mVideoList;
    }

    @Subscribe
    public void onLoggedIn(LoggedInEvent e) {
        Timber.d("LoggedInEvent");
        // false: a login reload does no new-purchase comparison.
        refresh(false);
    }

    @Subscribe
    public synchronized void onLoggedOut(LoggedOutEvent e) {
        Timber.d("LoggedOutEvent");

        // Clears the paid flag on each purchased video that the service repository knows, before
        // the list is dropped.
        for (int i = 0; i < mVideoList.size(); i++) {
            Video2 realVideo = serviceVideoRepository.getServiceVideo(mVideoList.get(i).id);

            if (realVideo != null) {
                realVideo.setPremiumContentPaid(false);
            }
        }

        mVideoList = new ArrayList<>();

        mBus.post(new PurchasedRepositoryUpdatedEvent());
    }

    public void refresh(boolean checkForNewPurchases) {
        Timber.d("refresh()");

        if (checkForNewPurchases) {
            // Reads the count from the previous load, so an earlier refresh must have run. For
            // example, 3 before and 4 after sets mThereAreNewPurchases.
            mPreviousPurchaseCount = mPurchasedVideos.size();
            mCheckForNewPurchases = true;
            mThereAreNewPurchases = false;
        }

        // Discards any partial results and restarts at page 1.
        resetPurchasesFetchContext();
        updateCurrentUsersPurchases();
    }

    public void seenNewPurchases() {
        mThereAreNewPurchases = false;
    }

    public synchronized int size() {
        return mVideoList.size();
    }

    public boolean thereAreNewPurchases() {
        return mThereAreNewPurchases;
    }

    /**
     * Sorts ascending by purchase date, then reverses the list. For dates d1 < d2 < d3 the order
     * becomes d3, d2, d1.
     */
    private synchronized void processPurchasedVideos() {
        Timber.d("processPurchasedVideos()");

        Collections.sort(mPurchasedVideos, new Comparator<PurchasedVideo>() {
            @Override
            public int compare(PurchasedVideo o1, PurchasedVideo o2) {
                return o1.getPurchaseDate().compareTo(o2.getPurchaseDate());
            }
        });
        Collections.reverse(mPurchasedVideos);

        mVideoList = new ArrayList<>();
        for (int i = 0; i < mPurchasedVideos.size(); i++) {
            // Builds a new list rather than editing the old one in place.
            mVideoList.add(mPurchasedVideos.get(i).getVideoData());
        }

        for (int i = 0; i < mVideoList.size(); i++) {
            Video2 realVideo = serviceVideoRepository.getServiceVideo(mVideoList.get(i).id);

            if (realVideo != null) {
                // Only premium videos get the paid flag. Any other match, or a purchase the
                // service repository does not know, is just logged.
                if (realVideo.isPremiumContent()) {
                    realVideo.setPremiumContentPaid(true);
                } else {
                    Timber.e("Video paid for but not premium content: " + mVideoList.get(i).id);
                }
            } else {
                Timber.e("Purchased video not in video repository: " + mVideoList.get(i).id);
            }
        }

        // The count is compared only when refresh(true) started this load, and the check is then
        // switched off.
        if (mCheckForNewPurchases) {
            if (mPurchasedVideos.size() > mPreviousPurchaseCount) {
                mThereAreNewPurchases = true;
            }

            mCheckForNewPurchases = false;
        }

        mBus.post(new PurchasedRepositoryUpdatedEvent());
    }

    private void resetPurchasesFetchContext() {
        // -1 marks the total as unknown until the first response.
        mPurchasedVideoTotalCount = -1;
        mPurchasedVideoFetchedCount = 0;
        mPurchasedVideoCurrentPage = 1; // start
        mPurchasedVideos = new ArrayList<>();
    }

    private void updateCurrentUsersPurchases() {
        Timber.d("updateCurrentUserPurchases: count " + mPurchasedVideoTotalCount + " fetched " + mPurchasedVideoFetchedCount + " next page " + mPurchasedVideoCurrentPage);

        // Asynchronous and self-repeating: each response either finishes the load or requests the
        // next page. On failure nothing is processed and no event is posted.
        userProfileDataProxy.getMyPurchases(mPurchasedVideoCurrentPage, new UserProfileDataProxy.IMyPurchasesQueryCallback() {
            @Override
            public void onFailure(String msg) {
                Timber.e("getUploadedVideosCount userProfileDataProxy onFailure: msg = " + msg);
            }

            @Override
            public void onResponse(int totalCount, List<PurchasedVideo> listPurchasedVideos) {
                Timber.d("updateCurrentUserPurchases userProfileDataProxy onResponse: totalCount = " + totalCount);

                // Only the first response sets the total, so later pages cannot move the target.
                if (mPurchasedVideoTotalCount == -1) {
                    mPurchasedVideoTotalCount = totalCount;
                }

                if (listPurchasedVideos != null) {
                    mPurchasedVideos.addAll(listPurchasedVideos);
                    mPurchasedVideoFetchedCount += listPurchasedVideos.size();

                    // Finishes when the fetched count reaches the total. For example, a total of
                    // 25 in pages of 10, 10 and 5 finishes after the third page. An empty page
                    // also ends the loop if the count never reaches the total.
                    if (mPurchasedVideoFetchedCount == mPurchasedVideoTotalCount) {
                        processPurchasedVideos();
                    } else {
                        if (listPurchasedVideos.size() == 0) {
                            processPurchasedVideos();
                        } else {
                            mPurchasedVideoCurrentPage++;
                            updateCurrentUsersPurchases();
                        }
                    }
                } else {
                    // A null list stops paging without processing the pages gathered so far.
                    Timber.e("onResponse: null purchases list");
                }
            }
        });
    }
}
