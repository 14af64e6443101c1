/*
 * Dagger members injector that fills an ARAppsFragment's injected fields: the event bus through
 * BaseSupportFragment's injector, then Picasso, then the channel repository. Each provider is
 * asked once per injectMembers call, in that order. The static inject methods assign the fields
 * directly, which is why those fields cannot be private.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ARAppsFragment_MembersInjector implements MembersInjector<ARAppsFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<ChannelRepository> mChannelRepoProvider;

  public ARAppsFragment_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepoProvider) {
    this.eventBusProvider = eventBusProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mChannelRepoProvider = mChannelRepoProvider;
  }

  /**
   * Static factory that wraps the three providers; a provider is asked only when injectMembers
   * runs, not here.
   */
  public static MembersInjector<ARAppsFragment> create(
      Provider<Bus> eventBusProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepoProvider) {
    return new ARAppsFragment_MembersInjector(
        eventBusProvider, mPicassoProvider, mChannelRepoProvider);
  }

  /**
   * The base-class field is injected first, then this class's own fields.
   */
  @Override
  public void injectMembers(ARAppsFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
    injectMChannelRepo(instance, mChannelRepoProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this method assigns.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.ARAppsFragment.mPicasso")
  public static void injectMPicasso(ARAppsFragment instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.ARAppsFragment.mChannelRepo")
  public static void injectMChannelRepo(
      ARAppsFragment instance, ChannelRepository mChannelRepo) {
    instance.mChannelRepo = mChannelRepo;
  }
}
