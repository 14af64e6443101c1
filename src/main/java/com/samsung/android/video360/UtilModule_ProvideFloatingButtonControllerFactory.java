/*
 * Dagger factory that produces a FloatingButtonController by passing a Context and the Otto Bus
 * from their providers to UtilModule.provideFloatingButtonController on every get() call.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.ugcfeatures.FloatingButtonController;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideFloatingButtonControllerFactory implements Factory<FloatingButtonController> {
  private final UtilModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;

  public UtilModule_ProvideFloatingButtonControllerFactory(UtilModule module, Provider<Context> contextProvider, Provider<Bus> busProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public FloatingButtonController get() {
    // A null from the module method is rejected with a NullPointerException carrying this message,
    // so consumers never receive null.
    return Preconditions.checkNotNull(
        module.provideFloatingButtonController(contextProvider.get(), busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used in place of the constructor; it adds no caching.
   */
  public static Factory<FloatingButtonController> create(UtilModule module, Provider<Context> contextProvider, Provider<Bus> busProvider) {
    return new UtilModule_ProvideFloatingButtonControllerFactory(module, contextProvider, busProvider);
  }
}
