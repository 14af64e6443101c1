/*
 * Fills the injected fields of a MediaServerFragment from three providers. injectMembers takes one
 * value from each provider per call. It assigns the event bus through
 * BaseSupportFragment_MembersInjector, then sets picasso and channelRepository through this
 * class's own static setters. create is a factory that does the same work as the constructor.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MediaServerFragment_MembersInjector implements MembersInjector<MediaServerFragment> {
  private final Provider<Bus> eventBusProvider;
  private final Provider<Picasso> picassoProvider;
  private final Provider<ChannelRepository> channelRepositoryProvider;

  public MediaServerFragment_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<Picasso> picassoProvider, Provider<ChannelRepository> channelRepositoryProvider) {  
    this.eventBusProvider = eventBusProvider;  
    this.picassoProvider = picassoProvider;  
    this.channelRepositoryProvider = channelRepositoryProvider;
  }

  public static MembersInjector<MediaServerFragment> create(Provider<Bus> eventBusProvider,
      Provider<Picasso> picassoProvider, Provider<ChannelRepository> channelRepositoryProvider) {  
      return new MediaServerFragment_MembersInjector(eventBusProvider, picassoProvider, channelRepositoryProvider);
  }

  /**
   * The base-class field is filled first, then the fragment's own fields. Each provider's get()
   * runs on every injection, so whether instances are shared depends on the provider.
   */
  @Override
  public void injectMembers(MediaServerFragment instance) {  
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
  }

  /**
   * The setter assigns the field directly, so MediaServerFragment.picasso must stay accessible
   * from this package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.MediaServerFragment.picasso")
  public static void injectPicasso(MediaServerFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * Like injectPicasso, this can be called on its own to set only channelRepository, for example
   * when building a fragment by hand.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.MediaServerFragment.channelRepository")
  public static void injectChannelRepository(MediaServerFragment instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }
}
