/*
 * Fills a DownloadFragment's injected fields from seven providers passed to create or the
 * constructor. injectMembers takes one value from each provider and hands it to a setter. The bus
 * goes through the support-fragment base setter, four channel-related services go through the
 * BaseChannelFragmentR setters, and the last two go into fields declared on DownloadFragment
 * itself. Providers are held rather than values, so each injectMembers call asks every provider
 * again and may receive a new object. Base-class fields are always set before the fragment's own
 * fields.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DownloadFragment_MembersInjector implements MembersInjector<DownloadFragment> {
  private final Provider<Bus> eventBusProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  /**
   * Kept apart from channelRepositoryProvider although both yield a ChannelRepository. The other
   * one fills the field written by the BaseChannelFragmentR setter, and this one fills
   * DownloadFragment's own mChannelRepository field. Whether both return the same object depends
   * on the bindings behind them.
   */
  private final Provider<ChannelRepository> mChannelRepositoryProvider;

  /**
   * Two parameters share the ChannelRepository type, so swapping them still compiles but fills
   * each field from the other provider.
   */
  public DownloadFragment_MembersInjector(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<ChannelRepository> mChannelRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.mChannelRepositoryProvider = mChannelRepositoryProvider;
  }

  public static MembersInjector<DownloadFragment> create(Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<ChannelRepository> mChannelRepositoryProvider) {
    return new DownloadFragment_MembersInjector(eventBusProvider, channelRepositoryProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, serviceVideoRepositoryProvider, downloadRepository2Provider, mChannelRepositoryProvider);
  }

  /**
   * Every get() call happens here, at injection time, not when a field is first read. If a
   * provider throws, the fields already set stay set and the later ones stay untouched.
   */
  @Override
  public void injectMembers(DownloadFragment instance) {
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectMChannelRepository(instance, mChannelRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so DownloadFragment.downloadRepository2 must stay non-private and
   * keep the name given in the annotation.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.DownloadFragment.downloadRepository2")
  public static void injectDownloadRepository2(DownloadFragment instance,
      DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.DownloadFragment.mChannelRepository")
  public static void injectMChannelRepository(DownloadFragment instance,
      ChannelRepository mChannelRepository) {
    instance.mChannelRepository = mChannelRepository;
  }
}
