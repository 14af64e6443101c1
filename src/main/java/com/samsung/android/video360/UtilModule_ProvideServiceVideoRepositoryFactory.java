/*
 * Builds a ServiceVideoRepository for Dagger from a Context and an Otto Bus, both pulled from
 * providers when get() runs. get() resolves them and passes them, with the held module, to the
 * static provide method, which calls UtilModule.provideServiceVideoRepository and rejects a null
 * result.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.model.ServiceVideoRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideServiceVideoRepositoryFactory
    implements Factory<ServiceVideoRepository> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  public UtilModule_ProvideServiceVideoRepositoryFactory(
      UtilModule module, Provider<Context> contextProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  @Override
  public ServiceVideoRepository get() {
    // The context is fetched before the bus, in argument order. Both providers are queried on each
    // call, and nothing is cached here.
    return provideServiceVideoRepository(module, contextProvider.get(), busProvider.get());
  }

  public static UtilModule_ProvideServiceVideoRepositoryFactory create(
      UtilModule module, Provider<Context> contextProvider, Provider<Bus> busProvider) {
    return new UtilModule_ProvideServiceVideoRepositoryFactory(module, contextProvider, busProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below, so get() never
   * returns null.
   */
  public static ServiceVideoRepository provideServiceVideoRepository(
      UtilModule instance, Context context, Bus bus) {
    return Preconditions.checkNotNull(
        instance.provideServiceVideoRepository(context, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
