/*
 * Supplies the header config at the root of the networking chain: it needs no providers, so get()
 * only calls the static method on the module and rejects null.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.restapi.Video360HeaderConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for Video360HeaderConfig; it delegates each get() to the module.
 */
public final class NetworkingModule_ProvideVideo360HeaderConfigFactory implements Factory<Video360HeaderConfig> {
  private final NetworkingModule module;

  public NetworkingModule_ProvideVideo360HeaderConfigFactory(
      NetworkingModule module) {
    // The module, which also holds the base URL this binding ignores, is the only state.
    this.module = module;
  }

  @Override
  public Video360HeaderConfig get() {
    // Every call returns a new config holding the same two fixed strings, platform first, then
    // version.
    return provideVideo360HeaderConfig(module);
  }

  public static NetworkingModule_ProvideVideo360HeaderConfigFactory create(
      NetworkingModule module) {
    return new NetworkingModule_ProvideVideo360HeaderConfigFactory(module);
  }

  public static Video360HeaderConfig provideVideo360HeaderConfig(NetworkingModule instance) {
    return Preconditions.checkNotNull(
        instance.provideVideo360HeaderConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
