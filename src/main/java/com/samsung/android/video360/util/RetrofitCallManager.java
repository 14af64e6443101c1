/*
 * Keeps successful GET response bodies in memory, keyed by URL, for calls routed through here.
 * Every lookup in enqueue, execute and getCachedResponse goes through createOrGetCacheItem, which
 * finds the entry and also invalidates it when it has expired or when the interceptor's headers
 * have changed. Async hits come back through RCGCallback.onCachedResponse, posted on mHandler.
 * Each activity cancels and re-posts a delayed purge, and mAsyncRequestCount keeps that purge from
 * running while enqueued calls are outstanding. A separate map records per-URL reported flags,
 * independent of the body cache.
 */
package com.samsung.android.video360.util;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Caches the bodies of successful GET responses per request URL, together with the request
 * headers in effect at the time.  A cached body is handed out again while it is younger than
 * 30 seconds and the headers still match; otherwise the call is made anew.
 *
 * Stale entries are purged a short while after activity stops, once no async requests are
 * in flight.
 *
 */
public class RetrofitCallManager {
    /**
     * Filled and read only inside createOrGetCacheItem while the mCache lock is held, which is
     * what lets this single map be shared across threads.
     */
    private static final Map<String, String> mHeadersScratchMap = new HashMap<>();

    /**
     * A cache hit in enqueue reports through onCachedResponse, never through onResponse, so
     * implementers must handle both success paths.
     */
    public interface RCGCallback<T> extends Callback<T> {
        void onCachedResponse(Call<T> call, T response);
    }

    /**
     * Posted to mHandler so a cached result arrives after enqueue has returned, and it is dropped
     * if the call was canceled in between.
     */
    private static class ResponseNotifier<T> implements Runnable {
        private final RCGCallback<T> mCallback;
        private final Call<T> mCall;
        private final T mResponse;

        @Override
        public void run() {
            if (!mCall.isCanceled()) {
                mCallback.onCachedResponse(mCall, mResponse);
            }
        }

        private ResponseNotifier(RCGCallback<T> callback, Call<T> call, T response) {
            mCallback = callback;
            mCall = call;
            mResponse = response;
        }
    }

    /**
     * headers holds the toString form of the header map from the last lookup. responseTime is an
     * uptime stamp that stays 0 until set, and body is null when nothing is stored or the entry
     * was invalidated.
     */
    private static class CallResponseContext<T> {
        private String headers;
        private long responseTime;
        private T body;

        // Reported caches data interface
        private boolean isReported = false;
    }

    /**
     * mReportCache only ever receives entries with isReported set to true, and purgeCache never
     * touches it.
     */
    private static final Map<String, Object> mCache = new HashMap<>();
    private static final Map<String, Object> mReportCache = new HashMap<>();
    /**
     * Created during class initialization without a Looper argument, so it binds to the looper of
     * whichever thread first loads this class. Purges and cached notifications run on that thread.
     */
    private static final Handler mHandler = new Handler();

    /**
     * Guards purgeCache so that only one pass runs at a time.
     */
    private static AtomicBoolean mPurging = new AtomicBoolean(false);

    /**
     * How many async requests are currently in-flight.
     */
    private static AtomicInteger mAsyncRequestCount = new AtomicInteger();

    /**
     * Starts at 0, so the first purge pass after uptime passes 60 seconds does real work.
     */
    private static long mLastPurgedTime;

    /**
     * Runnable to assist in purging stale finished calls
     */
    private static final Runnable mPurgerRunnable = new Runnable() {
        @Override
        public void run() {
            purgeCache();
        }
    };

    /**
     * Returns a cached context entry, consulting the interceptor headers cache
     *
     * @param key         cache key, based on call url
     * @param purgeIfHit  true request purge of call context when hit
     * @param <T>         call/return type
     * @return a cache context either matching the given headers, or a fresh one.
     */
    private static <T> CallResponseContext<T> createOrGetCacheItem(String key, boolean purgeIfHit) {
        //noinspection unchecked
        synchronized (mCache) {
            // Rebuilt on every lookup, so the comparison uses the headers the interceptor would
            // add right now.
            mHeadersScratchMap.clear();
            Video360Application.getApplication().getVideo360RequestInterceptor()
                    .appendHeaders(mHeadersScratchMap);

            CallResponseContext<T> output = (CallResponseContext<T>) mCache.get(key);
            boolean isMatch = output != null;

            Timber.d("createOrGetCacheItem: cacheHit " + isMatch +
                    ", createAlways " + purgeIfHit);
            String encodedHeaders = null;

            // Are headers the same?
            if (output != null) {
                if (purgeIfHit) {
                    isMatch = false;
                }
                // Make sure within expiry
                if (isMatch && SystemClock.uptimeMillis() - output.responseTime > 30000) {
                    Timber.d("createOrGetCacheItem: expired cache");
                    isMatch = false;
                }
                if (isMatch) {
                    encodedHeaders = mHeadersScratchMap.toString();
                    // The two header maps are compared by their toString forms.
                    isMatch = TextUtils.equals(encodedHeaders, output.headers);
                    if (!isMatch) {
                        Timber.d("createOrGetCacheItem: mis-matched headers");
                    }
                }
                // A miss keeps the entry in the map but clears its body. The caller then
                // refetches, and the wrapper in enqueue can fill this same entry.
                if (!isMatch) {
                    output.body = null;
                }
            } else {
                // A new entry starts with responseTime 0 and no body, so the caller always treats
                // it as a miss.
                output = new CallResponseContext<>();
                mCache.put(key, output);
            }

            // The stored headers are replaced by the current ones on every lookup, hit or miss, so
            // the next response is judged against them.
            output.headers = encodedHeaders == null ? mHeadersScratchMap.toString() : encodedHeaders;
            return output;
        }
    }

    public static <T> void enqueue(Call<T> call, RCGCallback<T> callback) {
        enqueue(false, call, callback);
    }

    /**
     * This is the blocking path. Any pending purge is held off during the call, only a successful
     * GET response is cached, and the call is not counted in mAsyncRequestCount.
     */
    public static <T> Response<T> execute(Call<T> call) throws IOException {
        mHandler.removeCallbacks(mPurgerRunnable);
        Response<T> response = call.execute();
        if ("get".equalsIgnoreCase(call.request().method())) {
            if (response.isSuccessful()) {
                CallResponseContext<T> context = createOrGetCacheItem(call.request().url().toString(), false);
                context.body = response.body();
                context.responseTime = SystemClock.uptimeMillis();
            }
        }
        postPurgerRunnable();

        return response;
    }

    /**
     * Returns whether setReportCache was called for url, or false when there is no entry. The type
     * parameter plays no part in the result.
     */
    public static <T> boolean findReportCache(String url) {
        synchronized (mReportCache) {
            CallResponseContext<T> context = (CallResponseContext<T>) mReportCache.get(url);
            if (context != null) {
                Timber.i("mReportCache isReported - " + context.isReported);
                return context.isReported;
            } else {
                return false;
            }
        }
    }

    /**
     * Obtains a cached response, if any, for the current headers
     *
     * @param call call to be checked against the cache
     * @param <T>  response type
     * @return cached instance or null if none
     */
    public static <T> T getCachedResponse(Call<T> call) {
        // The lookup has side effects: a missing entry is created empty, and a stale or
        // header-mismatched entry loses its body.
        T cachedResponse = null;
        // A non-GET call returns null without touching the cache, but the purger is still
        // rescheduled.
        if ("get".equalsIgnoreCase(call.request().method())) {
            mHandler.removeCallbacks(mPurgerRunnable);
            CallResponseContext<T> contextCacheItem = createOrGetCacheItem(call.request().url().toString(), false);
            if (contextCacheItem.body != null) {
                cachedResponse = contextCacheItem.body;
            }
        }

        Timber.d("getCachedResponse: found cached response? " + (cachedResponse != null));

        postPurgerRunnable();

        return cachedResponse;
    }

    private static void postPurgerRunnable() {
        // We add a slop to avoid thrashing
        mHandler.removeCallbacks(mPurgerRunnable);
        mHandler.postDelayed(mPurgerRunnable, 3000);
    }

    /**
     * Runs on mHandler's thread. The whole pass is skipped while async requests are in flight or
     * another pass holds mPurging; those requests reschedule it as they finish.
     */
    private static void purgeCache() {
        int currentCount = mAsyncRequestCount.get();
        boolean isPurging = currentCount == 0 && mPurging.compareAndSet(false, true);
        Timber.d("purgeCache: asyncRequestCount:" + currentCount + ", activePurger:" + isPurging);
        if (currentCount == 0 && isPurging) {
            // Determine if sufficient time has lapsed since a purge
            final long now = SystemClock.uptimeMillis();
            // Example: with the last purge at 100,000 ms and now at 130,000 ms the gap is 30,000
            // ms, not over 60,000. Nothing is removed on that pass, but mPurging is still
            // released.
            boolean needsPurge = now - mLastPurgedTime > 60000;

            int count = mCache.size();
            int removalCount = 0;
            if (needsPurge) {
                //noinspection unchecked
                synchronized (mCache) {
                    // Stale keys are gathered first and removed after the loop, because removing
                    // from mCache while iterating its keySet would throw
                    // ConcurrentModificationException.
                    Set<String> urlSet = mCache.keySet();
                    List<String> removeList = new ArrayList<>();
                    for (String url : urlSet) {
                        CallResponseContext<?> context = (CallResponseContext<?>) mCache.get(url);
                        // Uses the same 30-second limit as lookups, so an entry a lookup would
                        // still treat as fresh is never removed. Entries still at responseTime 0
                        // always qualify for removal.
                        if (now - context.responseTime > 30000) {
                            removeList.add(url);
                            ++removalCount;
                        }
                    }
                    //remove from cache map
                    for (String url : removeList) {
                        mCache.remove(url);
                    }
                }
                mLastPurgedTime = now;
            }
            mPurging.set(false);

            Timber.d("purgeCache: Cache size : " + count + ", need to purge? " + needsPurge + (needsPurge ? ", purged item count " + removalCount : ""));
        }
    }

    /**
     * Marks url as reported, creating the entry when none exists. For an existing entry, the
     * remove and put under the same key amount to an in-place update.
     */
    public static <T> void setReportCache(String url) {
        synchronized (mReportCache) {
            CallResponseContext<T> context = (CallResponseContext<T>) mReportCache.get(url);
            if (context != null) {
                mReportCache.remove(url);
                context.isReported = true;
                mReportCache.put(url, context);
                Timber.i("mReportCache context != null");
            } else {
                context = new CallResponseContext<>();
                context.isReported = true;
                mReportCache.put(url, context);
                Timber.i("mReportCache context is null");
            }
            final int reportCount = mReportCache.size();
            Timber.i("mReportCache size : " + reportCount);
        }
    }

    /**
     * Passing purgeCache as true forces a network fetch even when a fresh cached body exists.
     * Non-GET methods bypass the cache and are not counted, so their callback never receives
     * onCachedResponse.
     */
    public static <T> void enqueue(boolean purgeCache, Call<T> call, RCGCallback<T> callback) {
        final String method = call.request().method();
        if ("get".equalsIgnoreCase(method)) {
            mHandler.removeCallbacks(mPurgerRunnable);
            Timber.d("enqueue: forceFetch " + purgeCache + ", " + call.request());
            final CallResponseContext<T> contextCacheItem = createOrGetCacheItem(call.request().url().toString(), purgeCache);
            if (contextCacheItem.body != null) {
                Timber.d("enqueue: using cached response.");
                postPurgerRunnable();
                // On a hit, no network request is made, and the cached body is posted rather than
                // delivered inline.
                mHandler.post(new ResponseNotifier<>(callback, call, contextCacheItem.body));
            } else {
                // The entry's age now counts from the enqueue, and its body stays null until a
                // successful response arrives.
                contextCacheItem.responseTime = SystemClock.uptimeMillis();
                Callback<T> callbackWrapper = new Callback<T>() {
                    @Override
                    public void onFailure(Call<T> call, Throwable t) {
                        mAsyncRequestCount.decrementAndGet();
                        postPurgerRunnable();
                        callback.onFailure(call, t);
                    }

                    @Override
                    public void onResponse(Call<T> call, Response<T> response) {
                        if (response.isSuccessful()) {
                            String url = call.request().url().toString();
                            //noinspection unchecked
                            synchronized (mCache) {
                                // The body is written into whatever entry the URL maps to when the
                                // response lands. If a purge removed that entry in the meantime,
                                // nothing is cached, and a later response for the same URL
                                // overwrites an earlier one.
                                CallResponseContext<T> context = (CallResponseContext<T>) mCache.get(url);
                                if (context != null) {
                                    //the body always wins
                                    context.body = response.body();
                                    context.responseTime = SystemClock.uptimeMillis();
                                }
                            }
                        }
                        // The counter is lowered before postPurgerRunnable so the next purge sees
                        // this request as finished. The failure path does the same and leaves the
                        // entry's body null.
                        mAsyncRequestCount.decrementAndGet();

                        postPurgerRunnable();

                        callback.onResponse(call, response);
                    }
                };
                // Counted before the call is handed to Retrofit, so any purge that runs meanwhile
                // sees this request as in flight.
                int queuedRequestCount = mAsyncRequestCount.incrementAndGet();
                call.enqueue(callbackWrapper);
                Timber.d("enqueue: call.enqueue. AsyncRequest.count:"+queuedRequestCount);
            }
        } else {
            Timber.d("enqueue: '" + method + "' executing right away");
            call.enqueue(callback);
        }
    }
}
