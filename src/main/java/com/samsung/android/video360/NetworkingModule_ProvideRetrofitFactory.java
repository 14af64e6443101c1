/*
 * Supplies the Retrofit instance the REST service factories take: get() resolves the OkHttpClient,
 * and the static method passes it to the module, rejecting null.
 */
package com.samsung.android.video360;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Dagger factory for Retrofit; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class NetworkingModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkingModule module;

  /**
   * The client brings the interceptor, cache and timeouts to every REST call.
   */
  private final Provider<OkHttpClient> clientProvider;

  public NetworkingModule_ProvideRetrofitFactory(
      NetworkingModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Each module call builds a new Moshi, registers the org.json converter before Moshi, and
    // posts callbacks to the main looper through a Handler.
    return provideRetrofit(module, clientProvider.get());
  }

  public static NetworkingModule_ProvideRetrofitFactory create(
      NetworkingModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkingModule_ProvideRetrofitFactory(module, clientProvider);
  }

  public static Retrofit provideRetrofit(NetworkingModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
