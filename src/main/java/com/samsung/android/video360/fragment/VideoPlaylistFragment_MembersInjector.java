/*
 * Fills VideoPlaylistFragment's injected fields from Dagger Provider instances. The fragment calls
 * its component's inject(this) in onCreateView, before any injected field is read. injectMembers
 * first sets the inherited fields, the event bus through BaseSupportFragment_MembersInjector and
 * the repositories and services through BaseChannelFragmentR_MembersInjector. It then sets the
 * four fields declared in the fragment itself. A separate get() call is made for each field on
 * each injection, so whether the two ChannelRepository or the two ServiceVideoRepository fields
 * receive the same object depends on how the component scopes those bindings.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoPlaylistFragment_MembersInjector implements MembersInjector<VideoPlaylistFragment> {
  private final Provider<Bus> eventBusProvider;

  /**
   * Feeds the inherited channelRepository field; mChannelRepositoryProvider below feeds the
   * fragment's own mChannelRepository.
   */
  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  /**
   * Feeds the inherited serviceVideoRepository field; mServiceVideoRepositoryProvider below feeds
   * the fragment's own field.
   */
  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<Picasso> mPicassoProvider;

  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  private final Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  public VideoPlaylistFragment_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.mPicassoProvider = mPicassoProvider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
    this.mServiceChannelRepositoryProvider = mServiceChannelRepositoryProvider;
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;
  }

  /**
   * Parameters are positional, and several share a type (two ChannelRepository, two
   * ServiceVideoRepository). A swapped argument would still compile but fill the wrong field.
   */
  public static MembersInjector<VideoPlaylistFragment> create(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> mChannelRepositoryProvider,
      Provider<ServiceChannelRepository> mServiceChannelRepositoryProvider,
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider) {
    return new VideoPlaylistFragment_MembersInjector(
        eventBusProvider, 
        channelRepositoryProvider, 
        video360RestV2ServiceProvider, 
        userProfileDataProxyProvider, 
        serviceVideoRepositoryProvider, 
        mPicassoProvider, 
        mChannelRepositoryProvider, 
        mServiceChannelRepositoryProvider, 
        mServiceVideoRepositoryProvider);
  }

  /**
   * Inherited fields are set before the fragment's own fields, and each value comes from a fresh
   * get() call.
   */
  @Override
  public void injectMembers(VideoPlaylistFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
    injectMChannelRepository(instance, mChannelRepositoryProvider.get());
    injectMServiceChannelRepository(instance, mServiceChannelRepositoryProvider.get());
    injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
  }

  /**
   * The field must stay non-private, because the value is assigned directly; the annotation names
   * the exact field this method fills.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlaylistFragment.mPicasso")
  public static void injectMPicasso(VideoPlaylistFragment instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlaylistFragment.mChannelRepository")
  public static void injectMChannelRepository(VideoPlaylistFragment instance,
      ChannelRepository mChannelRepository) {
    instance.mChannelRepository = mChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlaylistFragment.mServiceChannelRepository")
  public static void injectMServiceChannelRepository(VideoPlaylistFragment instance,
      ServiceChannelRepository mServiceChannelRepository) {
    instance.mServiceChannelRepository = mServiceChannelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoPlaylistFragment.mServiceVideoRepository")
  public static void injectMServiceVideoRepository(VideoPlaylistFragment instance,
      ServiceVideoRepository mServiceVideoRepository) {
    instance.mServiceVideoRepository = mServiceVideoRepository;
  }
}
