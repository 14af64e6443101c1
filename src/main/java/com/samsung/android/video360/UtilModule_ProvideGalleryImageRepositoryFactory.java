/*
 * Wraps UtilModule.provideGalleryImageRepository for Dagger. It keeps the module plus Context and
 * Bus providers, resolves both on each get(), and passes them through a static helper that rejects
 * a null repository.
 */
package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.model.GalleryImageRepository;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for GalleryImageRepository; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class UtilModule_ProvideGalleryImageRepositoryFactory implements Factory<GalleryImageRepository> {
  private final UtilModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  public UtilModule_ProvideGalleryImageRepositoryFactory(
      UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
  }

  @Override
  public GalleryImageRepository get() {
    // Resolves the Context and then the Bus, matching the order of the module method's parameters.
    return provideGalleryImageRepository(module, contextProvider.get(), busProvider.get());
  }

  public static UtilModule_ProvideGalleryImageRepositoryFactory create(
      UtilModule module,
      Provider<Context> contextProvider,
      Provider<Bus> busProvider) {
    return new UtilModule_ProvideGalleryImageRepositoryFactory(module, contextProvider, busProvider);
  }

  /**
   * Static entry that the component can use without a factory instance. NullPointerException is
   * raised if the module method returns null.
   */
  public static GalleryImageRepository provideGalleryImageRepository(UtilModule instance, Context context, Bus bus) {
    return Preconditions.checkNotNull(
        instance.provideGalleryImageRepository(context, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
