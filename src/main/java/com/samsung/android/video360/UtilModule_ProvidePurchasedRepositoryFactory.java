/*
 * Supplies a PurchasedRepository to Dagger by calling UtilModule.providePurchasedRepository on the
 * held module. get() and the static create() both route through the static provide method, which
 * makes the call and rejects a null result.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.PurchasedRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvidePurchasedRepositoryFactory
    implements Factory<PurchasedRepository> {
  private final UtilModule module;

  public UtilModule_ProvidePurchasedRepositoryFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public PurchasedRepository get() {
    return providePurchasedRepository(module);
  }

  public static UtilModule_ProvidePurchasedRepositoryFactory create(UtilModule module) {
    return new UtilModule_ProvidePurchasedRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so get() never
   * hands out null.
   */
  public static PurchasedRepository providePurchasedRepository(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.providePurchasedRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
