/*
 * Builds an UploadsRepository for Dagger from a Context and an Otto Bus, both pulled from
 * providers when get() runs. get() resolves them and passes them, with the held module, to the
 * static provide method, which calls UtilModule.provideUploadsRepository and rejects a null
 * result.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.model.UploadsRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideUploadsRepositoryFactory
    implements Factory<UploadsRepository> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  public UtilModule_ProvideUploadsRepositoryFactory(
      UtilModule module, Provider<Context> contextProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  @Override
  public UploadsRepository get() {
    // The context is fetched before the bus, in argument order. Both providers are queried on each
    // call, and nothing is cached here.
    return provideUploadsRepository(module, contextProvider.get(), busProvider.get());
  }

  public static UtilModule_ProvideUploadsRepositoryFactory create(
      UtilModule module, Provider<Context> contextProvider, Provider<Bus> busProvider) {
    return new UtilModule_ProvideUploadsRepositoryFactory(module, contextProvider, busProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below, so get() never
   * returns null.
   */
  public static UploadsRepository provideUploadsRepository(
      UtilModule instance, Context context, Bus bus) {
    return Preconditions.checkNotNull(
        instance.provideUploadsRepository(context, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
