/*
 * Fills VideoGatekeeper's five injected fields from providers. The constructor or create stores
 * one provider per dependency, and injectMembers later takes one value from each provider and
 * hands it to the matching static setter. The setters write the fields directly, which works
 * because the target fields are package-private and this class is in the same package. Every
 * injectMembers call asks each provider again, so whether instances are shared depends on how the
 * providers behave.
 */
package com.samsung.android.video360.service;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.Permission;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class VideoGatekeeper_MembersInjector implements MembersInjector<VideoGatekeeper> {
  private final Provider<ChannelRepository> channelRepositoryProvider;
  private final Provider<DownloadRepository2> downloadRepository2Provider;
  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;
  private final Provider<Bus> mBusProvider;
  private final Provider<Permission> mPermissionProvider;

  /**
   * Only keeps the providers; no dependency is resolved until injectMembers runs.
   */
  public VideoGatekeeper_MembersInjector(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Bus> mBusProvider,
      Provider<Permission> mPermissionProvider) {
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.mBusProvider = mBusProvider;
    this.mPermissionProvider = mPermissionProvider;
  }

  /**
   * Same as calling the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<VideoGatekeeper> create(
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Bus> mBusProvider,
      Provider<Permission> mPermissionProvider) {
    return new VideoGatekeeper_MembersInjector(
        channelRepositoryProvider,
        downloadRepository2Provider,
        serviceVideoRepositoryProvider,
        mBusProvider,
        mPermissionProvider);
  }

  /**
   * Resolves the dependencies in a fixed order: channel repository, download repository, service
   * video repository, bus, then permission. A provider that throws leaves the fields after it
   * unset.
   */
  @Override
  public void injectMembers(VideoGatekeeper instance) {
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMPermission(instance, mPermissionProvider.get());
  }

  /**
   * The annotation names the fully qualified field that this setter writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.service.VideoGatekeeper.channelRepository")
  public static void injectChannelRepository(VideoGatekeeper instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.service.VideoGatekeeper.downloadRepository2")
  public static void injectDownloadRepository2(VideoGatekeeper instance, DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.service.VideoGatekeeper.serviceVideoRepository")
  public static void injectServiceVideoRepository(VideoGatekeeper instance, ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.service.VideoGatekeeper.mBus")
  public static void injectMBus(VideoGatekeeper instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.service.VideoGatekeeper.mPermission")
  public static void injectMPermission(VideoGatekeeper instance, Permission mPermission) {
    instance.mPermission = mPermission;
  }
}
