/*
 * Supplies a SearchUtil to Dagger by calling UtilModule.provideSearchUtil on the held module. The
 * module takes no arguments, so get() only delegates to the static provide method.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.util.SearchUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideSearchUtilFactory implements Factory<SearchUtil> {
  private final UtilModule module;

  public UtilModule_ProvideSearchUtilFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public SearchUtil get() {
    return provideSearchUtil(module);
  }

  public static UtilModule_ProvideSearchUtilFactory create(UtilModule module) {
    return new UtilModule_ProvideSearchUtilFactory(module);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below instead of being
   * returned.
   */
  public static SearchUtil provideSearchUtil(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSearchUtil(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
