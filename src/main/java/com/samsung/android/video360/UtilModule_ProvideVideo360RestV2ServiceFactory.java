/*
 * Builds a Video360RestV2Service for Dagger from a Retrofit instance pulled from its provider when
 * get() runs. get() passes that Retrofit and the held module to the static provide method, which
 * calls UtilModule.provideVideo360RestV2Service and rejects a null result.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UtilModule_ProvideVideo360RestV2ServiceFactory
    implements Factory<Video360RestV2Service> {
  private final UtilModule module;

  private final Provider<Retrofit> retrofitProvider;

  public UtilModule_ProvideVideo360RestV2ServiceFactory(
      UtilModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Video360RestV2Service get() {
    // The Retrofit provider is queried on every call. Any failure there propagates before the
    // module is reached, and nothing is cached in this factory.
    return provideVideo360RestV2Service(module, retrofitProvider.get());
  }

  public static UtilModule_ProvideVideo360RestV2ServiceFactory create(
      UtilModule module, Provider<Retrofit> retrofitProvider) {
    return new UtilModule_ProvideVideo360RestV2ServiceFactory(module, retrofitProvider);
  }

  /**
   * Static so callers that already hold a Retrofit can skip the factory. A null from the module
   * becomes a NullPointerException with the message below.
   */
  public static Video360RestV2Service provideVideo360RestV2Service(
      UtilModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideVideo360RestV2Service(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
