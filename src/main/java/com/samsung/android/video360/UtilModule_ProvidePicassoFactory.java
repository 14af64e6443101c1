/*
 * Builds a Picasso instance for Dagger from an OkHttpClient and a Context that are pulled from
 * their providers at the moment get() is called. get() resolves both dependencies and passes them,
 * with the held module, to the static providePicasso, which calls the module and rejects a null
 * result.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class UtilModule_ProvidePicassoFactory implements Factory<Picasso> {
  private final UtilModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvidePicassoFactory(
      UtilModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Picasso get() {
    // Arguments are evaluated left to right, so the client provider is queried before the context
    // provider. Each get() queries both again, and this factory caches no Picasso itself.
    return providePicasso(module, clientProvider.get(), contextProvider.get());
  }

  public static UtilModule_ProvidePicassoFactory create(
      UtilModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Context> contextProvider) {
    return new UtilModule_ProvidePicassoFactory(module, clientProvider, contextProvider);
  }

  /**
   * A null from the module becomes a NullPointerException carrying the message below.
   */
  public static Picasso providePicasso(UtilModule instance, OkHttpClient client, Context context) {
    return Preconditions.checkNotNull(
        instance.providePicasso(client, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
