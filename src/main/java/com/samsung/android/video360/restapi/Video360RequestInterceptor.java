/*
 * An OkHttp interceptor that copies the shared header config into every outgoing request and then
 * passes the request on down the chain. appendHeaders writes the same header set into a caller's
 * map. Optional headers are added only when their config value is present. Before proceeding, the
 * request's URL may be swapped for the application's API base URL. Two exception types thrown
 * while proceeding are swallowed, and null is returned in their place.
 */
package com.samsung.android.video360.restapi;

import android.text.TextUtils;

import com.samsung.android.video360.Video360Application;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import timber.log.Timber;

public class Video360RequestInterceptor implements Interceptor {

    private final Video360HeaderConfig video360HeaderConfig;

    public Video360RequestInterceptor(Video360HeaderConfig video360HeaderConfig) {
        this.video360HeaderConfig = video360HeaderConfig;
    }

    /**
     * Mirrors the headers that intercept adds, so the two lists must be changed together. Map.put
     * overwrites any key already present. Client, version and GUID are put even when their values
     * are null.
     */
    public void appendHeaders(Map<String, String> headersArrayMap) {
        String cookieValue = video360HeaderConfig.getCookieValue();
        if (cookieValue != null) {
            headersArrayMap.put("Cookie", cookieValue);
        }
        String region = video360HeaderConfig.getRegion();
        if (region != null) {
            headersArrayMap.put("X-360-Region", region);
        }
        String language = video360HeaderConfig.getLanguage();
        // Language is skipped when it is empty as well as when it is null. Cookie and region are
        // skipped only on null, so an empty string for either is still sent.
        if (!TextUtils.isEmpty(language)) {
            headersArrayMap.put("Accept-Language", language);
        }
        headersArrayMap.put("X-360-Client", video360HeaderConfig.getClient());
        headersArrayMap.put("X-360-Version", video360HeaderConfig.getVersion());
        headersArrayMap.put("X-360-GUID", video360HeaderConfig.getGuid());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Headers are added rather than set. If the request already carries a header with one of
        // these names, it keeps that value and gains a second one.
        Request.Builder builder = chain.request().newBuilder();

        String cookieValue = video360HeaderConfig.getCookieValue();
        if (cookieValue != null) {
            builder.addHeader("Cookie", cookieValue);
        }
        String region = video360HeaderConfig.getRegion();
        if (region != null) {
            builder.addHeader("X-360-Region", region);
        }
        String language = video360HeaderConfig.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            builder.addHeader("Accept-Language", language);
        }
        builder.addHeader("X-360-Client", video360HeaderConfig.getClient())
                .addHeader("X-360-Version", video360HeaderConfig.getVersion())
                .addHeader("X-360-GUID", video360HeaderConfig.getGuid());

        Response proceed;
        try {
            // An empty or non-http URL is sent to the API base setting instead. Any https URL also
            // starts with "http", so the second check covers both.
            if (builder.build().url() == null
                    || (!builder.build().url().toString().startsWith("https")
                    && !builder.build().url().toString().startsWith("http"))) {
                // Replaces the request's entire URL, path and query included, with the base URL;
                // the original path is not joined onto it.
                builder.url(Video360Application.getApplication().getApiBaseUrl());
            }
            proceed = chain.proceed(builder.build());
        } catch (NullPointerException | IllegalArgumentException e) {
            // Only NullPointerException and IllegalArgumentException are caught here; in that case
            // the method returns null instead of a response. An IOException from proceed still
            // propagates to the caller.
            proceed = null;
            Timber.e("okhttp3 error was occurred during Proceed routine. Response object will return as null. "
                    + e + ", " + e.getMessage());
        }

        return proceed;
    }

}
