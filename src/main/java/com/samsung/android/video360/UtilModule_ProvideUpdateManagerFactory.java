/*
 * Builds an UpdateManager for Dagger from a Context pulled from its provider when get() runs.
 * get() passes that context and the held module to the static provide method, which calls
 * UtilModule.provideUpdateManager and rejects a null result.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.update.UpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideUpdateManagerFactory implements Factory<UpdateManager> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvideUpdateManagerFactory(
      UtilModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateManager get() {
    // The context provider is queried on every call; this factory keeps no UpdateManager between
    // calls.
    return provideUpdateManager(module, contextProvider.get());
  }

  public static UtilModule_ProvideUpdateManagerFactory create(
      UtilModule module, Provider<Context> contextProvider) {
    return new UtilModule_ProvideUpdateManagerFactory(module, contextProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below.
   */
  public static UpdateManager provideUpdateManager(UtilModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideUpdateManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
