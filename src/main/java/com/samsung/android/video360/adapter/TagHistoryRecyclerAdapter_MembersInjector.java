/*
 * Sets the adapter's eventBus field from a Dagger provider. create wraps the provider, and each
 * injectMembers call fetches a bus and passes it to the static helper, which can also be used
 * alone.
 */
package com.samsung.android.video360.adapter;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TagHistoryRecyclerAdapter_MembersInjector implements MembersInjector<TagHistoryRecyclerAdapter> {
  private final Provider<Bus> eventBusProvider;

  public TagHistoryRecyclerAdapter_MembersInjector(Provider<Bus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<TagHistoryRecyclerAdapter> create(Provider<Bus> eventBusProvider) {
    return new TagHistoryRecyclerAdapter_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(TagHistoryRecyclerAdapter instance) {
    // The provider is queried on every injection, so the scope of its binding decides whether
    // adapters share one bus.
    injectEventBus(instance, eventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.TagHistoryRecyclerAdapter.eventBus")
  public static void injectEventBus(TagHistoryRecyclerAdapter instance, Bus eventBus) {
    instance.eventBus = eventBus;
  }
}
