/*
 * Fills a SideloadedFragment's dependencies. Each injectMembers call takes one value from each of
 * the two stored providers. The event bus is set through the base fragment's injector, and the
 * repository is written into the fragment's own field by the static helper. Building the injector,
 * whether through the constructor or create, only stores the providers; nothing is fetched until
 * injection.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.SideloadedRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SideloadedFragment_MembersInjector implements MembersInjector<SideloadedFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<SideloadedRepository> sideloadedRepositoryProvider;

  public SideloadedFragment_MembersInjector(
      Provider<Bus> eventBusProvider, Provider<SideloadedRepository> sideloadedRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.sideloadedRepositoryProvider = sideloadedRepositoryProvider;
  }

  public static MembersInjector<SideloadedFragment> create(
      Provider<Bus> eventBusProvider, Provider<SideloadedRepository> sideloadedRepositoryProvider) {
    return new SideloadedFragment_MembersInjector(eventBusProvider, sideloadedRepositoryProvider);
  }

  @Override
  public void injectMembers(SideloadedFragment instance) {
    // The bus field belongs to the base fragment, so that class's helper sets it. get() runs on
    // every call, so the providers decide whether instances are shared between fragments.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectSideloadedRepository(instance, sideloadedRepositoryProvider.get());
  }

  /**
   * Static, so the single field write can be done without building an injector. The annotation
   * records which field it sets.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.SideloadedFragment.sideloadedRepository")
  public static void injectSideloadedRepository(
      SideloadedFragment instance, SideloadedRepository sideloadedRepository) {
    instance.sideloadedRepository = sideloadedRepository;
  }
}
