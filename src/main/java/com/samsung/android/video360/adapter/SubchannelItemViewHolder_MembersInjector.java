/*
 * Fills the three injectable fields of a SubchannelItemViewHolder from Dagger providers. The
 * providers are captured once at construction, normally through create. Each injectMembers call
 * then asks every provider for a value and writes it straight into the holder's field through the
 * matching static helper. A static helper can also be called alone to set one field without
 * touching the others.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SubchannelItemViewHolder_MembersInjector implements MembersInjector<SubchannelItemViewHolder> {
  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  /**
   * Keeps the providers unresolved; nothing is fetched until injectMembers runs.
   */
  public SubchannelItemViewHolder_MembersInjector(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
  }

  public static MembersInjector<SubchannelItemViewHolder> create(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new SubchannelItemViewHolder_MembersInjector(
        channelRepositoryProvider, video360RestV2ServiceProvider, serviceVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(SubchannelItemViewHolder instance) {
    // get() is called on every injection rather than cached here, so the scope of each provider's
    // binding decides whether holders share one repository or service instance.
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field this helper writes; direct assignment works
   * because the holder's field is reachable from this package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.adapter.SubchannelItemViewHolder.channelRepository")
  public static void injectChannelRepository(
      SubchannelItemViewHolder instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.SubchannelItemViewHolder.video360RestV2Service")
  public static void injectVideo360RestV2Service(SubchannelItemViewHolder instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.adapter.SubchannelItemViewHolder.serviceVideoRepository")
  public static void injectServiceVideoRepository(SubchannelItemViewHolder instance,
      ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }
}
