/*
 * Builds a Video360DB for Dagger from a Context pulled from its provider when get() runs. get()
 * passes that context and the held module to the static provide method, which calls
 * UtilModule.provideVideo360DB and rejects a null result.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.database.Video360DB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UtilModule_ProvideVideo360DBFactory implements Factory<Video360DB> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvideVideo360DBFactory(UtilModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Video360DB get() {
    // The context provider is queried on every call; this factory holds no database instance of
    // its own.
    return provideVideo360DB(module, contextProvider.get());
  }

  public static UtilModule_ProvideVideo360DBFactory create(
      UtilModule module, Provider<Context> contextProvider) {
    return new UtilModule_ProvideVideo360DBFactory(module, contextProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below.
   */
  public static Video360DB provideVideo360DB(UtilModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideVideo360DB(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
