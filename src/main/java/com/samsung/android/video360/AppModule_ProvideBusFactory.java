/*
 * Supplies the graph's Bus by calling AppModule.provideBus through a static method shared by get()
 * and direct callers.
 */
package com.samsung.android.video360;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for Bus; it delegates each get() to the module.
 */
public final class AppModule_ProvideBusFactory implements Factory<Bus> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(
      AppModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return provideBus(module);
  }

  public static AppModule_ProvideBusFactory create(
      AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }

  public static Bus provideBus(AppModule instance) {
    // Rejects a null result with a NullPointerException carrying this message, since the module
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.provideBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
