/*
 * Supplies the main REST service: get() fetches a Retrofit from its provider, and the static
 * method has it create the Video360RestService proxy, throwing on null.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360RestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for Video360RestService; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class NetworkingModule_ProvideVideo360RestServiceFactory implements Factory<Video360RestService> {
  private final NetworkingModule module;

  /**
   * When this provider is the one the comments service also gets, both services reach the same
   * base URL through the same client.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvideVideo360RestServiceFactory(
      NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Video360RestService get() {
    return provideVideo360RestService(module, retrofitProvider.get());
  }

  public static NetworkingModule_ProvideVideo360RestServiceFactory create(
      NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideVideo360RestServiceFactory(module, retrofitProvider);
  }

  public static Video360RestService provideVideo360RestService(NetworkingModule instance, Retrofit retrofit) {
    // retrofit.create checks that the type is an interface and returns a proxy whose methods make
    // the HTTP calls; a null result would raise NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideVideo360RestService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
