/*
 * Fetches recommended search keywords with one GraphQL query and hands them to a callback as an
 * array split on commas. Each call enqueues a new query and keeps no state; the result reaches the
 * caller only through IRecommendedCallback.
 */
package com.samsung.android.video360.v2.dataprovider;

import androidx.annotation.NonNull;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.RecommendKeywordQuery;
import com.samsung.android.video360.util.ApolloWrapper;

import timber.log.Timber;

public class SearchRecommendedReader {
    public static void getSearchRecommended(IRecommendedCallback cb) {
        ApolloWrapper.getInstance().enqueueQuery(RecommendKeywordQuery.builder().build(),
                new ApolloCall.Callback<RecommendKeywordQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<RecommendKeywordQuery.Data> response) {
                        // Logs the whole data object, which may be null; that case fails just
                        // below.
                        Timber.i("RecommendKeyword " + response.data());
                        String[] recommended;
                        try {
                            // Example: rendered "a,b,c" gives {"a","b","c"}. A null anywhere in
                            // the chain throws, and the throw is reported through onFailure. The
                            // catch also covers exceptions thrown inside cb.onResponse, which then
                            // reach onFailure too.
                            recommended = response.data().cmsPage().rendered().split(",");
                            cb.onResponse(recommended);
                        } catch (Exception e) {
                            cb.onFailure(e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        // Network and parsing errors from the client reach the caller as the
                        // exception's message.
                        cb.onFailure(e.getMessage());
                    }
                });
    }

    /**
     * Exactly one of the two methods is called per request.
     */
    public interface IRecommendedCallback {
        void onResponse(String[] recommend);

        void onFailure(@NonNull String error);
    }
}
