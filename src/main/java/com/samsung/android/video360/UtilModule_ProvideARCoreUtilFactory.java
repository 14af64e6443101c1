/*
 * Wraps UtilModule.provideARCoreUtil for Dagger. The factory keeps the module and a Context
 * provider, and get() pulls a Context and hands it to the static helper, which turns a null result
 * into an exception.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.util.ARCoreUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ARCoreUtil; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class UtilModule_ProvideARCoreUtilFactory implements Factory<ARCoreUtil> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvideARCoreUtilFactory(
      UtilModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ARCoreUtil get() {
    // Asks the provider for a Context on every call, so a new ARCoreUtil is built each time unless
    // the factory itself is wrapped in a scoping provider.
    return provideARCoreUtil(module, contextProvider.get());
  }

  public static UtilModule_ProvideARCoreUtilFactory create(
      UtilModule module,
      Provider<Context> contextProvider) {
    return new UtilModule_ProvideARCoreUtilFactory(module, contextProvider);
  }

  /**
   * Static, so the component can call the module directly without a factory object.
   * Preconditions.checkNotNull throws NullPointerException with the given message if the module
   * method returns null.
   */
  public static ARCoreUtil provideARCoreUtil(UtilModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideARCoreUtil(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
