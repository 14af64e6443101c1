/*
 * Wraps UtilModule.provideMediaDownloader for Dagger. The factory keeps the module and a Context
 * provider, and each get() fetches a Context and returns the checked result of the module method.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.util.MediaDownloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for MediaDownloader; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class UtilModule_ProvideMediaDownloaderFactory implements Factory<MediaDownloader> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  public UtilModule_ProvideMediaDownloaderFactory(
      UtilModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaDownloader get() {
    // Each call produces a fresh MediaDownloader from the module unless a scoping provider wraps
    // this factory.
    return provideMediaDownloader(module, contextProvider.get());
  }

  public static UtilModule_ProvideMediaDownloaderFactory create(
      UtilModule module,
      Provider<Context> contextProvider) {
    return new UtilModule_ProvideMediaDownloaderFactory(module, contextProvider);
  }

  /**
   * Static, so the component can build the downloader without creating this factory. A null from
   * the module ends in NullPointerException with the message given.
   */
  public static MediaDownloader provideMediaDownloader(UtilModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideMediaDownloader(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
