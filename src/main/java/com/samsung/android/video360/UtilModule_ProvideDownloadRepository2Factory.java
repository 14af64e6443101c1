/*
 * Wraps UtilModule.provideDownloadRepository2 for Dagger. It keeps the module and providers for
 * the Context, the Bus and the ServiceVideoRepository. get() resolves all three in parameter order
 * and hands them to a static helper that checks the result for null.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for DownloadRepository2; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class UtilModule_ProvideDownloadRepository2Factory implements Factory<DownloadRepository2> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  public UtilModule_ProvideDownloadRepository2Factory(
      UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
  }

  @Override
  public DownloadRepository2 get() {
    // The ServiceVideoRepository provider is resolved here, so the repository it hands over is
    // built no later than this call.
    return provideDownloadRepository2(module, contextProvider.get(), busProvider.get(), serviceVideoRepositoryProvider.get());
  }

  public static UtilModule_ProvideDownloadRepository2Factory create(
      UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new UtilModule_ProvideDownloadRepository2Factory(module, contextProvider, busProvider, serviceVideoRepositoryProvider);
  }

  /**
   * Static, so the component can call the module directly. A null return from the module makes
   * Preconditions.checkNotNull throw instead of handing null to injectors.
   */
  public static DownloadRepository2 provideDownloadRepository2(UtilModule instance, Context context, Bus bus, ServiceVideoRepository serviceVideoRepository) {
    return Preconditions.checkNotNull(
        instance.provideDownloadRepository2(context, bus, serviceVideoRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
