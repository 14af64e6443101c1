/*
 * Fills both Bus fields of a MyUploadsFragment from two providers. The first goes to the
 * base-class field through BaseSupportFragment_MembersInjector, and the second goes to this
 * class's mEventBus.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyUploadsFragment_MembersInjector implements MembersInjector<MyUploadsFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<Bus> mEventBusProvider;

  public MyUploadsFragment_MembersInjector(Provider<Bus> eventBusProvider, Provider<Bus> mEventBusProvider) {  
    this.eventBusProvider = eventBusProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<MyUploadsFragment> create(Provider<Bus> eventBusProvider, Provider<Bus> mEventBusProvider) {  
      return new MyUploadsFragment_MembersInjector(eventBusProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(MyUploadsFragment instance) {  
    // Base-class field first, then subclass field. get is called once on each provider, so whether
    // the two fields share one Bus depends on the providers' scoping.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.MyUploadsFragment.mEventBus")
  public static void injectMEventBus(MyUploadsFragment instance, Bus mEventBus) {  
    instance.mEventBus = mEventBus;
  }
}
