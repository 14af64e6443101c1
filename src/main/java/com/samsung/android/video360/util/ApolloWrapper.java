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

/**
 * Process-wide wrapper around one ApolloClient that hands query results back on the main thread.
 */
public class ApolloWrapper {
    private static ApolloWrapper instance = null;

    private ApolloClient apolloClient;
    private Handler handler;

    private ApolloWrapper(ApolloClient apolloClient) {
        this.apolloClient = apolloClient;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the first call builds the instance; later calls ignore their client and return the
     * existing wrapper.
     */
    public static ApolloWrapper createInstance(ApolloClient apolloClient) {
        synchronized (ApolloWrapper.class) {
            if (instance == null) {
                instance = new ApolloWrapper(apolloClient);
            }
        }
        return instance;
    }

    /**
     * Returns null until createInstance has been called.
     */
    public static ApolloWrapper getInstance() {
        return instance;
    }

    public <D extends Operation.Data, T, V extends Operation.Variables> void enqueueQuery(
        Query<D, T, V> query,
        ApolloCall.Callback<D> callback) {

        apolloClient.query(query).enqueue(new ApolloWrapperCallback(callback));
    }

    /**
     * Cancels the call object that query() builds for this query.
     */
    public <D extends Operation.Data, T, V extends Operation.Variables> void cancelQuery(
        Query<D, T, V> query) {
        apolloClient.query(query).cancel();
    }

    /**
     * Reposts both outcomes to the main looper so callers may touch views from their callbacks.
     */
    private class ApolloWrapperCallback extends ApolloCall.Callback {
        ApolloCall.Callback callback;

        ApolloWrapperCallback(ApolloCall.Callback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(@NonNull final ApolloException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(e);
                }
            });
        }

        @Override
        public void onResponse(@NonNull final Response response) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(response);
                }
            });
        }
    }
}
