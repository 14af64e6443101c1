/*
 * Supplies the comments REST service: get() fetches a Retrofit from its provider, and the static
 * method has it create the interface proxy, failing at once if the module returns null.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapiv2.CommentsRestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for CommentsRestService; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class NetworkingModule_ProvideCommentsRestServiceFactory implements Factory<CommentsRestService> {
  private final NetworkingModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkingModule_ProvideCommentsRestServiceFactory(
      NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommentsRestService get() {
    // The proxy takes that Retrofit's base URL, converters and main-thread callback executor, so a
    // different Retrofit binding changes all three.
    return provideCommentsRestService(module, retrofitProvider.get());
  }

  public static NetworkingModule_ProvideCommentsRestServiceFactory create(
      NetworkingModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkingModule_ProvideCommentsRestServiceFactory(module, retrofitProvider);
  }

  public static CommentsRestService provideCommentsRestService(NetworkingModule instance, Retrofit retrofit) {
    // checkNotNull throws NullPointerException with this message instead of handing null to the
    // caller.
    return Preconditions.checkNotNull(
        instance.provideCommentsRestService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
