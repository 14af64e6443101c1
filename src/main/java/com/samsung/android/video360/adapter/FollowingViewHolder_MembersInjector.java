/*
 * Fills the three injected fields of a FollowingViewHolder from providers. injectMembers asks each
 * provider for an instance and assigns the event bus, the REST service and the profile repository
 * in that order, through static setters that can also be called one at a time.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FollowingViewHolder_MembersInjector implements MembersInjector<FollowingViewHolder> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> mMyProfileRepositoryProvider;

  /**
   * Keeps the providers only; nothing is requested until injectMembers runs, so each call gets
   * what its provider returns then.
   */
  public FollowingViewHolder_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider,
      Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
    this.mMyProfileRepositoryProvider = mMyProfileRepositoryProvider;
  }

  /**
   * Factory with the same effect as the constructor.
   */
  public static MembersInjector<FollowingViewHolder> create(Provider<Bus> mEventBusProvider,
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider,
      Provider<MyProfileRepository> mMyProfileRepositoryProvider) {
    return new FollowingViewHolder_MembersInjector(mEventBusProvider, mVideo360RestV2ServiceProvider, mMyProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(FollowingViewHolder instance) {
    injectMEventBus(instance, mEventBusProvider.get());
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
    injectMMyProfileRepository(instance, mMyProfileRepositoryProvider.get());
  }

  /**
   * Each setter writes the holder's field directly from this package, which is why those injected
   * fields cannot be private.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.FollowingViewHolder.mEventBus")
  public static void injectMEventBus(FollowingViewHolder instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.FollowingViewHolder.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(FollowingViewHolder instance,
      Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.FollowingViewHolder.mMyProfileRepository")
  public static void injectMMyProfileRepository(FollowingViewHolder instance,
      MyProfileRepository mMyProfileRepository) {
    instance.mMyProfileRepository = mMyProfileRepository;
  }
}
