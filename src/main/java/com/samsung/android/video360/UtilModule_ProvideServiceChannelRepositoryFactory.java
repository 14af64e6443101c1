/*
 * Builds a ServiceChannelRepository for Dagger from an Otto Bus and a ServiceVideoRepository, both
 * taken from providers when get() runs. get() resolves the two dependencies and passes them, with
 * the held module, to the static provide method, which calls
 * UtilModule.provideServiceChannelRepository and rejects a null result. A failure in either
 * provider propagates out of get() before the module is called.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideServiceChannelRepositoryFactory
    implements Factory<ServiceChannelRepository> {
  private final UtilModule module;

  private final Provider<Bus> busProvider;

  private final Provider<ServiceVideoRepository> videoRepositoryProvider;

  public UtilModule_ProvideServiceChannelRepositoryFactory(
      UtilModule module,
      Provider<Bus> busProvider,
      Provider<ServiceVideoRepository> videoRepositoryProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
  }

  @Override
  public ServiceChannelRepository get() {
    // The bus provider is queried before the video repository provider, since Java evaluates
    // arguments left to right. Both are queried again on every get(); this class keeps no instance
    // between calls.
    return provideServiceChannelRepository(module, busProvider.get(), videoRepositoryProvider.get());
  }

  public static UtilModule_ProvideServiceChannelRepositoryFactory create(
      UtilModule module,
      Provider<Bus> busProvider,
      Provider<ServiceVideoRepository> videoRepositoryProvider) {
    return new UtilModule_ProvideServiceChannelRepositoryFactory(
        module, busProvider, videoRepositoryProvider);
  }

  /**
   * Static so callers holding the dependencies can skip the factory. A null from the module turns
   * into a NullPointerException with the message below.
   */
  public static ServiceChannelRepository provideServiceChannelRepository(
      UtilModule instance, Bus bus, ServiceVideoRepository videoRepository) {
    return Preconditions.checkNotNull(
        instance.provideServiceChannelRepository(bus, videoRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
