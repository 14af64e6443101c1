/*
 * Supplies a UserProfileDataProxy to Dagger by calling UtilModule.provideUserProfileDataProxy on
 * the held module. get() and the static create() both route through the static provide method,
 * which makes the call and rejects a null result.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_ProvideUserProfileDataProxyFactory
    implements Factory<UserProfileDataProxy> {
  private final UtilModule module;

  public UtilModule_ProvideUserProfileDataProxyFactory(UtilModule module) {
    this.module = module;
  }

  @Override
  public UserProfileDataProxy get() {
    return provideUserProfileDataProxy(module);
  }

  public static UtilModule_ProvideUserProfileDataProxyFactory create(UtilModule module) {
    return new UtilModule_ProvideUserProfileDataProxyFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null, so get() never
   * hands out null.
   */
  public static UserProfileDataProxy provideUserProfileDataProxy(UtilModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserProfileDataProxy(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
