/*
 * Keeps one process-wide cached list of app banners, fetched through a GraphQL query, and hands it
 * to callers and to a single listener. getAppBannerItems returns the cached list straight away.
 * When nothing is cached, or the last fetch started 15 minutes or more ago, it also starts an
 * asynchronous fetch whose callback replaces the cache and notifies the listener. mFetchInProgress
 * stops fetches from overlapping, and reset clears the cache so the next read fetches again.
 */
package com.samsung.android.video360.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.BannerAppsQuery;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.util.ApolloWrapper;
import com.samsung.android.video360.util.PackageManagerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum AppBannerRepo {
    INSTANCE;

    private static final String TAG = "AppBannerRepo";

    /**
     * Application context, captured when the enum constant is initialised.
     */
    private final Context mAppContext;
    /**
     * Null until the first response or failure; after that it is an empty or unmodifiable list
     * that is replaced as a whole rather than changed in place, until reset sets it back to null.
     */
    private List<AppBannerItem> mAppBannerItems;
    private long mLastFetchTime;
    private boolean mFetchInProgress;
    private Listener mListener;

    /**
     * 15 minutes in milliseconds: 1000 × 60 × 15 = 900000.
     */
    private static final long REFRESH_INTERVAL = 1000L * 60L * 15L;

    private AppBannerRepo() {
        mAppContext = Video360Application.getApplication().getApplicationContext();
    }

    /**
     * A fetch already in flight is not cancelled, so its callback will still fill the cache and
     * notify the new listener.
     */
    public void reset(Listener listener) {
        mAppBannerItems = null;
        mListener = listener;
    }

    public interface Listener {
        void onAppBannerUpdated(List<AppBannerItem> items);
    }

    private void fetchItemsFromServer() {
        Log.d(TAG, "Initiate fetch from server");
        mFetchInProgress = true;
        // The timestamp marks when the request started, not when it finished, so a fetch sent at
        // t=0 that answers at t=2000 ms becomes stale at t=900000 ms.
        mLastFetchTime = SystemClock.elapsedRealtime();
        ApolloWrapper.getInstance().enqueueQuery(
                BannerAppsQuery.builder().build(),
                new ApolloCall.Callback<BannerAppsQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<BannerAppsQuery.Data> response) {
                        BannerAppsQuery.Data data = response.data();
                        // A missing payload is treated as an empty result: the cache becomes an
                        // empty list and the listener is still notified.
                        if (data == null || data.topBanner() == null) {
                            Log.e(TAG, "fetchItemsFromServer: onResponse data = null");
                            mAppBannerItems = Collections.emptyList();
                        } else {
                            List<BannerAppsQuery.TopBanner> queryItems = data.topBanner();
                            List<AppBannerItem> items = new ArrayList<>(queryItems.size());
                            for (int i = 0, count = queryItems.size(); i < count; i++) {
                                BannerAppsQuery.TopBanner item = queryItems.get(i);
                                String packageName = item.packageName();
                                String name = item.name();
                                BannerAppsQuery.Thumbnails thumbnails = item.thumbnails();
                                String imageLocation = thumbnails == null ? null : thumbnails.jpgThumbnailLow();
                                String infoLocation = item.infoURL();
                                String installLocation = item.installURL();
                                // A banner is kept only if it has a package name, a name, a
                                // low-resolution thumbnail and at least one of the info or install
                                // URLs; a banner with only an install URL is kept with a null info
                                // URI.
                                if (!TextUtils.isEmpty(packageName)
                                        && !TextUtils.isEmpty(name)
                                        && !TextUtils.isEmpty(imageLocation)
                                        && (!TextUtils.isEmpty(infoLocation) || !TextUtils.isEmpty(installLocation))) {
                                    Uri infoUri = TextUtils.isEmpty(infoLocation) ? null : Uri.parse(infoLocation);
                                    Uri installUri = TextUtils.isEmpty(installLocation) ? null : Uri.parse(installLocation);
                                    AppBannerItem bannerItem = new AppBannerItem(packageName, name, Uri.parse(imageLocation), infoUri, installUri);
                                    // This intent gets no launch flags; the flagged version
                                    // replaces it on the next getAppBannerItems call.
                                    bannerItem.setOpenIntent(PackageManagerUtil.getAppLaunchIntent(mAppContext, bannerItem.mPackageName));
                                    items.add(bannerItem);
                                }
                            }
                            mAppBannerItems = Collections.unmodifiableList(items);
                        }

                        Log.d(TAG, "fetchItemsFromServer; count: " + mAppBannerItems.size());
                        if (mListener != null) {
                            mListener.onAppBannerUpdated(mAppBannerItems);
                        }

                        mFetchInProgress = false;
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        Log.e(TAG, "fetchItemsFromServer failed: " + e.getMessage());
                        // When a refresh fails, an earlier list is kept unchanged and the listener
                        // is not called; only a failure with nothing cached posts an empty list.
                        if (mAppBannerItems == null) {
                            // Post an empty list so the listener still gets a result
                            mAppBannerItems = Collections.emptyList();
                            Log.d(TAG, "Empty list posted due to first-fetch error; listener: " + mListener);
                            if (mListener != null) {
                                mListener.onAppBannerUpdated(mAppBannerItems);
                            }
                        }
                        // Clearing the flag allows another fetch once the cache is null or stale
                        // again; after a first failure the empty list counts as cached, so the
                        // next attempt waits out the full interval.
                        mFetchInProgress = false;
                    }
                }
        );
    }

    public List<AppBannerItem> getAppBannerItems() {
        // The returned list is whatever is cached at this moment; a fetch started here only
        // affects later calls and the listener, so this can return null on the first call.
        if (!mFetchInProgress && (mAppBannerItems == null || SystemClock.elapsedRealtime() - mLastFetchTime >= REFRESH_INTERVAL)) {
            fetchItemsFromServer();
        }

        // Always rectify the openIntent
        if (mAppBannerItems != null) {
            // Launch intents are resolved again, with flags, on every read, so each returned item
            // reflects whether its package can be launched now.
            for (int i = 0, count = mAppBannerItems.size(); i < count; i++) {
                setOpenIntent(mAppBannerItems.get(i));
            }
        }
        return mAppBannerItems;
    }

    private void setOpenIntent(AppBannerItem item) {
        Intent intent = PackageManagerUtil.getAppLaunchIntent(mAppContext, item.mPackageName);
        if (intent != null) {
            // A package with no launch intent gets null, which clears any intent set earlier.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        item.setOpenIntent(intent);
    }
}
