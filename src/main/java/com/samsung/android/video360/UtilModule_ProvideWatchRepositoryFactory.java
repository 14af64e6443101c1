/*
 * Supplies a WatchLaterRepository to Dagger by calling UtilModule.provideWatchRepository on the
 * held module. get() and the static create() both route through the static provide method, which
 * makes the call and rejects a null result.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.WatchLaterRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideWatchRepositoryFactory
    implements Factory<WatchLaterRepository> {
  private final UtilModule module;

  public UtilModule_ProvideWatchRepositoryFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public WatchLaterRepository get() {
    return provideWatchRepository(module);
  }

  public static UtilModule_ProvideWatchRepositoryFactory create(UtilModule module) {
    return new UtilModule_ProvideWatchRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so get() never
   * hands out null.
   */
  public static WatchLaterRepository provideWatchRepository(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.provideWatchRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
