/*
 * Fills an InitialFragment's three injected fields. The event bus goes through
 * BaseSupportFragment's setter. The REST service and the service channel repository are fields of
 * InitialFragment itself, so this class defines their static setters, which assign directly and
 * therefore need the fields to be non-private. Providers are held from construction and resolved
 * once per injectMembers call, with the base class's field set first.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class InitialFragment_MembersInjector implements MembersInjector<InitialFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceChannelRepository> serviceChannelRepositoryProvider;

  public InitialFragment_MembersInjector(Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceChannelRepositoryProvider = serviceChannelRepositoryProvider;
  }

  public static MembersInjector<InitialFragment> create(Provider<Bus> eventBusProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceChannelRepository> serviceChannelRepositoryProvider) {
    return new InitialFragment_MembersInjector(eventBusProvider, video360RestV2ServiceProvider, serviceChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(InitialFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    // The setters for InitialFragment's own fields are public static, so other injectors can call
    // them the same way this class calls BaseSupportFragment_MembersInjector.injectEventBus.
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectServiceChannelRepository(instance, serviceChannelRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.InitialFragment.serviceChannelRepository")
  public static void injectServiceChannelRepository(InitialFragment instance, ServiceChannelRepository serviceChannelRepository) {
    // Direct assignment compiles only because the field is not private; making it private would
    // break this setter.
    instance.serviceChannelRepository = serviceChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.InitialFragment.video360RestV2Service")
  public static void injectVideo360RestV2Service(InitialFragment instance, Video360RestV2Service video360RestV2Service) {
    // Writes the field with no null check, so a provider that returns null leaves the fragment
    // without a REST service.
    instance.video360RestV2Service = video360RestV2Service;
  }
}
