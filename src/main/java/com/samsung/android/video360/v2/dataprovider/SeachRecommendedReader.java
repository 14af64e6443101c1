/*
 * Fetches recommended search keywords through the shared Apollo client. The rendered CMS page text
 * of the query result is split on commas and handed to the callback as an array, and network or
 * parsing errors reach the callback's onFailure with the exception message.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.samsung.android.video360.RecommendKeywordQuery;
import com.samsung.android.video360.util.ApolloWrapper;

import javax.annotation.Nonnull;

import timber.log.Timber;

public class SeachRecommendedReader {

    public interface IRecommendedCallback {
        void onResponce(String[] data);
        void onFailure(@Nonnull String mess);
    }

    public static void getSearchRecommended(final IRecommendedCallback cb) {
        RecommendKeywordQuery query = RecommendKeywordQuery.builder().build();

        ApolloWrapper.getInstance().enqueueQuery(query, new ApolloCall.Callback<RecommendKeywordQuery.Data>() {
            @Override
            public void onFailure(@Nonnull ApolloException e) {
                cb.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(@Nonnull Response<RecommendKeywordQuery.Data> response) {
                Timber.i("RecommendKeyword " + response.data());
                // Missing data or cmsPage, or a null rendered string, throws inside the try and is
                // routed to onFailure.
                try {
                    String dat =  response.data().cmsPage().rendered();
                    // Example: "vr,travel" becomes {"vr","travel"}.
                    String data[] = dat.split(",");
                    cb.onResponce(data);
                } catch (Exception e) {
                    cb.onFailure(e.getMessage());
                }
            }
        });
    }

}
