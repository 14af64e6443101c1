/*
 * Fills the dialog fragment's one dependency: injectMembers calls the event bus provider's get()
 * and assigns the result to the fragment's eventBus field, and create builds the same injector as
 * the constructor.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OSUpdateDialogFragment_MembersInjector implements MembersInjector<OSUpdateDialogFragment> {
  private final Provider<Bus> eventBusProvider;

  public OSUpdateDialogFragment_MembersInjector(Provider<Bus> eventBusProvider) {  
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<OSUpdateDialogFragment> create(Provider<Bus> eventBusProvider) { 
    return new OSUpdateDialogFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(OSUpdateDialogFragment instance) {
    // A null fragment is rejected before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
