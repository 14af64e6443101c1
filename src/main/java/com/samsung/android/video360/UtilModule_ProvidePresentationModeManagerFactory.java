/*
 * A Dagger factory that creates a PresentationModeManager by calling
 * UtilModule.providePresentationModeManager with a Context and a Bus taken from their providers.
 * Each get() fetches both dependencies and calls the module again, with no caching in this class.
 * create() only wraps the constructor.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.presentationmode.PresentationModeManager;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvidePresentationModeManagerFactory implements Factory<PresentationModeManager> {
  private final UtilModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Bus> busProvider;

  public UtilModule_ProvidePresentationModeManagerFactory(UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  @Override
  public PresentationModeManager get() {  
    // The Context is fetched before the Bus. Both are requested on every call.
    PresentationModeManager provided = module.providePresentationModeManager(contextProvider.get(), busProvider.get());
    // The module method is not marked @Nullable, so a null result is turned into an immediate
    // NullPointerException instead of reaching injected fields.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * A static entry point that takes the same three arguments as the constructor and returns a new
   * factory.
   */
  public static Factory<PresentationModeManager> create(UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {
    return new UtilModule_ProvidePresentationModeManagerFactory(module, contextProvider, busProvider);
  }
}
