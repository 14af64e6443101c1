/*
 * Fills both Bus fields of a MyDownloadsFragment from two providers. One feeds the base-class
 * field through BaseSupportFragment_MembersInjector, and the other feeds this class's own
 * mEventBus.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyDownloadsFragment_MembersInjector implements MembersInjector<MyDownloadsFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<Bus> mEventBusProvider;

  public MyDownloadsFragment_MembersInjector(Provider<Bus> eventBusProvider, Provider<Bus> mEventBusProvider) {  
    this.eventBusProvider = eventBusProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<MyDownloadsFragment> create(Provider<Bus> eventBusProvider, Provider<Bus> mEventBusProvider) {  
      return new MyDownloadsFragment_MembersInjector(eventBusProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(MyDownloadsFragment instance) {  
    // Sets the base-class field first, then the subclass field. Each provider's get is called once
    // per injection, so whether both fields hold one Bus depends on how the providers are scoped.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.MyDownloadsFragment.mEventBus")
  public static void injectMEventBus(MyDownloadsFragment instance, Bus mEventBus) {  
    instance.mEventBus = mEventBus;
  }
}
