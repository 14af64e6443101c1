/*
 * Builds the Permission binding by taking a Bus from its provider and passing it to
 * AppModule.providePermission.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.Permission;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for Permission; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class AppModule_ProvidePermissionFactory implements Factory<Permission> {
  private final AppModule module;

  private final Provider<Bus> busProvider;

  public AppModule_ProvidePermissionFactory(
      AppModule module,
      Provider<Bus> busProvider) {
    this.module = module;
    this.busProvider = busProvider;
  }

  @Override
  public Permission get() {
    // The Bus is obtained first, so the Permission is built around whichever bus the graph binds.
    return providePermission(module, busProvider.get());
  }

  public static AppModule_ProvidePermissionFactory create(
      AppModule module,
      Provider<Bus> busProvider) {
    return new AppModule_ProvidePermissionFactory(module, busProvider);
  }

  public static Permission providePermission(AppModule instance, Bus bus) {
    // A null Permission from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(
        instance.providePermission(bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
