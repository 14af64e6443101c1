/*
 * Fills a MyWatchLaterFragment's two Bus fields from two separate providers: the base class's
 * eventBus through BaseSupportFragment's injector, then the fragment's own mEventBus. The two
 * providers may supply the same Bus or different ones; nothing here links them.
 */
package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyWatchLaterFragment_MembersInjector
    implements MembersInjector<MyWatchLaterFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<Bus> mEventBusProvider;

  public MyWatchLaterFragment_MembersInjector(
      Provider<Bus> eventBusProvider, Provider<Bus> mEventBusProvider) {
    this.eventBusProvider = eventBusProvider;
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<MyWatchLaterFragment> create(
      Provider<Bus> eventBusProvider, Provider<Bus> mEventBusProvider) {
    return new MyWatchLaterFragment_MembersInjector(eventBusProvider, mEventBusProvider);
  }

  @Override
  public void injectMembers(MyWatchLaterFragment instance) {
    // The base class's field is set first, then the subclass's.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectMEventBus(instance, mEventBusProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.MyWatchLaterFragment.mEventBus")
  public static void injectMEventBus(MyWatchLaterFragment instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }
}
