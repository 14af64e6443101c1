/*
 * Builds the HTTP client for the REST and GraphQL calls: get() resolves the request interceptor
 * and the Context, then the static method hands both to the module and rejects a null client. The
 * Retrofit and Apollo factories each take an OkHttpClient provider, which this factory can back.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.restapi.Video360RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for OkHttpClient; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class NetworkingModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkingModule module;

  private final Provider<Video360RequestInterceptor> interceptorProvider;

  /**
   * Only the Context's cache directory is used, as the parent of the "responses" cache folder.
   */
  private final Provider<Context> contextProvider;

  public NetworkingModule_ProvideOkHttpClientFactory(
      NetworkingModule module,
      Provider<Video360RequestInterceptor> interceptorProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The module caps that cache at 5 * 1024 * 1024 = 5,242,880 bytes and sets 15-second connect,
    // read and write timeouts.
    return provideOkHttpClient(module, interceptorProvider.get(), contextProvider.get());
  }

  public static NetworkingModule_ProvideOkHttpClientFactory create(
      NetworkingModule module,
      Provider<Video360RequestInterceptor> interceptorProvider,
      Provider<Context> contextProvider) {
    return new NetworkingModule_ProvideOkHttpClientFactory(module, interceptorProvider, contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkingModule instance, Video360RequestInterceptor interceptor, Context context) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(interceptor, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
