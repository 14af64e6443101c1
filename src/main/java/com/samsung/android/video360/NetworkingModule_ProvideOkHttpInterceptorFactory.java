/*
 * Supplies the request interceptor that the module adds to the OkHttp client builder: get()
 * resolves the header config, and the static method has the module wrap it in a new
 * Video360RequestInterceptor.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for Video360RequestInterceptor; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class NetworkingModule_ProvideOkHttpInterceptorFactory implements Factory<Video360RequestInterceptor> {
  private final NetworkingModule module;

  /**
   * The config carries the platform and version strings the module fixes, so changing the sent
   * headers means changing that binding, not this factory.
   */
  private final Provider<Video360HeaderConfig> configProvider;

  public NetworkingModule_ProvideOkHttpInterceptorFactory(
      NetworkingModule module,
      Provider<Video360HeaderConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Video360RequestInterceptor get() {
    return provideOkHttpInterceptor(module, configProvider.get());
  }

  public static NetworkingModule_ProvideOkHttpInterceptorFactory create(
      NetworkingModule module,
      Provider<Video360HeaderConfig> configProvider) {
    return new NetworkingModule_ProvideOkHttpInterceptorFactory(module, configProvider);
  }

  public static Video360RequestInterceptor provideOkHttpInterceptor(NetworkingModule instance, Video360HeaderConfig config) {
    // A null from the module stops here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideOkHttpInterceptor(config),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
