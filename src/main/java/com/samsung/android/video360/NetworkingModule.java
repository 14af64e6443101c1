package com.samsung.android.video360;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apollographql.apollo.ApolloClient;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RequestInterceptor;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.retrofit.JSONConverterFactory;
import com.squareup.moshi.Moshi;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * HTTP bindings: one OkHttp client with the header interceptor, shared by Retrofit (REST services)
 * and Apollo (GraphQL), both on the API base URL the application reads from its setting.
 */
@Module
public class NetworkingModule {

    /**
     * Root of every request: Retrofit uses it as the base URL and the GraphQL endpoint is resolved
     * against it.
     */
    private final HttpUrl mApiBaseUrl;

    public NetworkingModule(HttpUrl apiBaseUrl) {
        mApiBaseUrl = apiBaseUrl;
    }

    // The platform and version strings are fixed here and sent with every request.
    @Provides @Singleton
    public Video360HeaderConfig provideVideo360HeaderConfig() {
        return new Video360HeaderConfig("Android", "1.076");
    }

    @Provides @Singleton
    public Video360RequestInterceptor provideOkHttpInterceptor(Video360HeaderConfig config) {
        return new Video360RequestInterceptor(config);
    }

    // Responses are cached (5 MiB) in a "responses" folder under the app cache directory.
    @Provides @Singleton
    public OkHttpClient provideOkHttpClient(Video360RequestInterceptor interceptor, Context context) {
        File cacheDirectory = new File(context.getCacheDir(), "responses");
        // The three 15 s limits apply separately to connecting, reading and writing; none of them
        // bounds a whole call.
        return new OkHttpClient.Builder()
                .cache(new Cache(cacheDirectory, 5 * 1024 * 1024))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
    }

    // The JSON factory goes first: it takes only org.json bodies, which Moshi would otherwise claim.
    @Provides @Singleton
    public Retrofit provideRetrofit(OkHttpClient client) {
        // No custom adapters are registered, so only Moshi's built-in handling maps the service
        // types.
        Moshi moshi = new Moshi.Builder().build();
        return new Retrofit.Builder()
                .baseUrl(mApiBaseUrl)
                .addConverterFactory(JSONConverterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .client(client)
                // callbacks update screens: they run on the main thread
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    /**
     * Sharing the OkHttp client means GraphQL requests also get the interceptor's headers, the
     * timeouts and the response cache.
     */
    @Provides @Singleton
    public ApolloClient provideApolloClient(OkHttpClient client) {
        return ApolloClient.builder()
                .serverUrl(mApiBaseUrl.resolve("/graphql"))
                .okHttpClient(client)
                .build();
    }

    /**
     * Both services come from the one Retrofit, so they share its base URL, converters and
     * main-thread callbacks.
     */
    @Provides @Singleton
    public CommentsRestService provideCommentsRestService(Retrofit retrofit) {
        return retrofit.create(CommentsRestService.class);
    }

    @Provides @Singleton
    public Video360RestService provideVideo360RestService(Retrofit retrofit) {
        return retrofit.create(Video360RestService.class);
    }
}
