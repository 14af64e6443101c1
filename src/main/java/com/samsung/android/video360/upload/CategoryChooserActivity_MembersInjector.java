/*
 * Dagger members injector for CategoryChooserActivity. injectMembers takes a value from each
 * provider and assigns it to the activity's serviceChannelRepository and mBus fields. The static
 * inject methods write those fields directly, so the fields must stay visible from this package.
 */
package com.samsung.android.video360.upload;

import com.samsung.android.video360.model.ServiceChannelRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CategoryChooserActivity_MembersInjector
    implements MembersInjector<CategoryChooserActivity> {
  /**
   * One provider per injected field, kept for every later injectMembers call.
   */
  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  private final Provider<Bus> mBusProvider;

  public CategoryChooserActivity_MembersInjector(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Bus> mBusProvider) {
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
    this.mBusProvider = mBusProvider;
  }

  public static MembersInjector<CategoryChooserActivity> create(
      Provider<ServiceChannelRepository> serviceChannelRepositoryProvider,
      Provider<Bus> mBusProvider) {
    return new CategoryChooserActivity_MembersInjector(serviceChannelRepositoryProvider, mBusProvider);
  }

  @Override
  public void injectMembers(CategoryChooserActivity instance) {
    // The providers are read again on every call; whether the same instance comes back depends on
    // how each provider is scoped.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  /**
   * The annotation string records the fully qualified field this method sets.
   */
  @InjectedFieldSignature("com.samsung.android.video360.upload.CategoryChooserActivity.serviceChannelRepository")
  public static void injectServiceChannelRepository(
      CategoryChooserActivity instance, ServiceChannelRepository serviceChannelRepository) {
    instance.serviceChannelRepository = serviceChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.upload.CategoryChooserActivity.mBus")
  public static void injectMBus(CategoryChooserActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
