/*
 * Sets the injected fields of a GalleryImagesFragment from three providers held since
 * construction. Each injectMembers call takes one value from each provider and hands it to a
 * static setter, so an instance gets whatever the providers return at that moment. The static
 * setters assign the fields directly and can also be called on their own.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.GalleryImageRepository;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the injected fields of a GalleryImagesFragment: the event bus that BaseSupportFragment
 * declares, then the image repository and Picasso.
 */
public final class GalleryImagesFragment_MembersInjector implements MembersInjector<GalleryImagesFragment> {
  /**
   * Asked once per injectMembers call; its value goes into the field that the base fragment
   * declares.
   */
  private final Provider<Bus> eventBusProvider;

  private final Provider<GalleryImageRepository> galleryImageRepositoryProvider;

  private final Provider<Picasso> picassoProvider;

  public GalleryImagesFragment_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<GalleryImageRepository> galleryImageRepositoryProvider, Provider<Picasso> picassoProvider) {
    this.eventBusProvider = eventBusProvider;
    this.galleryImageRepositoryProvider = galleryImageRepositoryProvider;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<GalleryImagesFragment> create(Provider<Bus> eventBusProvider,
      Provider<GalleryImageRepository> galleryImageRepositoryProvider, Provider<Picasso> picassoProvider) {
    return new GalleryImagesFragment_MembersInjector(eventBusProvider, galleryImageRepositoryProvider, picassoProvider);
  }

  @Override
  public void injectMembers(GalleryImagesFragment instance) {
    // The base-class bus goes in first, then the subclass fields; if a provider throws, the fields
    // after it stay unset.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectGalleryImageRepository(instance, galleryImageRepositoryProvider.get());
    injectPicasso(instance, picassoProvider.get());
  }

  /**
   * Writes straight to the field, so the fragment must keep that field visible within this
   * package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.GalleryImagesFragment.galleryImageRepository")
  public static void injectGalleryImageRepository(GalleryImagesFragment instance,
      GalleryImageRepository galleryImageRepository) {
    instance.galleryImageRepository = galleryImageRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.GalleryImagesFragment.picasso")
  public static void injectPicasso(GalleryImagesFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
