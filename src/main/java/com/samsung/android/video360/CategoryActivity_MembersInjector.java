/*
 * Fills CategoryActivity's injected fields from three providers. The two base fields go through
 * BaseActionBarActivity_MembersInjector's static setters, and the repository goes through this
 * class's own setter. Every injectMembers call takes a fresh get() from each provider, so whether
 * instances are shared depends on each provider's scope.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the base activity fields, then the service channel repository of CategoryActivity.
 */
public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  private final Provider<Bus> baseMEventBusProvider;

  private final Provider<UpdateManager> baseMUpdateManagerProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public CategoryActivity_MembersInjector(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.baseMEventBusProvider = baseMEventBusProvider;
    this.baseMUpdateManagerProvider = baseMUpdateManagerProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  /**
   * Factory over the constructor that returns the MembersInjector type, with the same three
   * providers in the same order.
   */
  public static MembersInjector<CategoryActivity> create(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new CategoryActivity_MembersInjector(baseMEventBusProvider, baseMUpdateManagerProvider, serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    // The base class fields are filled first, then this class's field, in superclass-then-subclass
    // order.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, baseMEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, baseMUpdateManagerProvider.get());
    // If this get() throws, the two base fields are already set and the repository field is not.
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.CategoryActivity.serviceChannelRepository")
  public static void injectServiceChannelRepository(CategoryActivity instance, ServiceChannelRepository serviceChannelRepository) {
    // Direct field write with no null check, so the field must be visible in this package.
    instance.serviceChannelRepository = serviceChannelRepository;
  }
}
