/*
 * Runs Apollo GraphQL queries through one shared client and hands their results back on the main
 * thread. enqueueQuery records the newest call for each query in a synchronized map, so
 * cancelQuery can find and cancel it. When a call ends, its callback removes its own entry, but
 * only if a newer call for the same query has not replaced it. getInstance returns null until
 * createInstance has run.
 */
package com.samsung.android.video360.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

import java.util.HashMap;
import java.util.Map;

public class ApolloWrapper {
    private static ApolloWrapper instance = null;

    private ApolloClient apolloClient;
    private Handler handler;
    /**
     * Keys compare by the Query's equals and hashCode, so enqueueing an equal query again
     * overwrites the earlier call's entry.
     */
    private final Map<Query, ApolloCall> calls = new HashMap<>();

    private ApolloWrapper(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call creates the wrapper; later calls return it and ignore their client
     * argument.
     */
    public static ApolloWrapper createInstance(ApolloClient apolloClient) {
        synchronized (ApolloWrapper.class) {
            if (instance == null) {
                instance = new ApolloWrapper(apolloClient);
            }
        }
        return instance;
    }

    public static ApolloWrapper getInstance() {
        return instance;
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> void enqueueQuery(
        Query<D, T, V> query,
        ApolloCall.Callback<D> callback) {

        ApolloCall<T> call = apolloClient.query(query);
        synchronized (calls) {
            calls.put(query, call);
        }
        call.enqueue(new ApolloWrapperCallback(callback, query, call));
    }

    /**
     * Cancels the call that was last enqueued for this query, if it has not finished.
     */
    public <D extends Operation.Data, T, V extends Operation.Variables> void cancelQuery(
        Query<D, T, V> query) {
        ApolloCall call;
        synchronized (calls) {
            call = calls.remove(query);
        }
        if (call != null) {
            call.cancel();
        }
    }

    private class ApolloWrapperCallback extends ApolloCall.Callback {
        ApolloCall.Callback callback;
        Query query;
        ApolloCall call;

        ApolloWrapperCallback(ApolloCall.Callback callback, Query query, ApolloCall call) {
            this.callback = callback;
            this.query = query;
            this.call = call;
        }

        /**
         * The identity check keeps a finished older call from removing the entry of a newer call
         * made for an equal query.
         */
        private void forget() {
            synchronized (calls) {
                if (calls.get(query) == call) {
                    calls.remove(query);
                }
            }
        }

        @Override
        public void onFailure(@NonNull final ApolloException e) {
            forget();
            // Posting through the main-looper handler runs the caller's callback on the main
            // thread, whatever thread Apollo reports on.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e);
                }
            });
        }

        @Override
        public void onResponse(@NonNull final Response response) {
            forget();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(response);
                }
            });
        }
    }
}
