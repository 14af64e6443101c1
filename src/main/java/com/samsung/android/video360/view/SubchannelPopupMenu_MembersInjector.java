/*
 * Assigns SubchannelPopupMenu's event bus and channel repository fields from two providers, either
 * through injectMembers or through the static per-field setters.
 */
package com.samsung.android.video360.view;

import com.samsung.android.video360.model.ChannelRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SubchannelPopupMenu_MembersInjector implements MembersInjector<SubchannelPopupMenu> {
  private final Provider<Bus> mEventBusProvider;
  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  public SubchannelPopupMenu_MembersInjector(Provider<Bus> mEventBusProvider, Provider<ChannelRepository> mChannelRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<SubchannelPopupMenu> create(Provider<Bus> mEventBusProvider, Provider<ChannelRepository> mChannelRepositoryProvider) {
    return new SubchannelPopupMenu_MembersInjector(mEventBusProvider, mChannelRepositoryProvider);
  }

  @Override
  public void injectMembers(SubchannelPopupMenu instance) {
    // Each injection asks the providers afresh, so whether instances are shared depends on how the
    // providers are scoped.
    injectMEventBus(instance, mEventBusProvider.get());
    injectMChannelRepository(instance, mChannelRepositoryProvider.get());
  }

  /**
   * The annotation records which field this setter fills. The setters write package-private fields
   * directly, so they must stay in the same package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.view.SubchannelPopupMenu.mEventBus")
  public static void injectMEventBus(SubchannelPopupMenu instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.view.SubchannelPopupMenu.mChannelRepository")
  public static void injectMChannelRepository(SubchannelPopupMenu instance,
      ChannelRepository mChannelRepository) {
    instance.mChannelRepository = mChannelRepository;
  }
}
