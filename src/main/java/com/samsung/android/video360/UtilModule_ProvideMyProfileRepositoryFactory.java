/*
 * Supplies a MyProfileRepository to Dagger by calling UtilModule.provideMyProfileRepository on the
 * held module. get() and the static create() both route through the static provide method, which
 * makes the call and rejects a null result.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.MyProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideMyProfileRepositoryFactory
    implements Factory<MyProfileRepository> {
  private final UtilModule module;

  public UtilModule_ProvideMyProfileRepositoryFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public MyProfileRepository get() {
    return provideMyProfileRepository(module);
  }

  public static UtilModule_ProvideMyProfileRepositoryFactory create(UtilModule module) {
    return new UtilModule_ProvideMyProfileRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so get() never
   * hands out null.
   */
  public static MyProfileRepository provideMyProfileRepository(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.provideMyProfileRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
