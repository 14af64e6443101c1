/*
 * Fills a MyVideosFragmentR's injectable fields from providers. injectMembers takes one instance
 * from each provider and assigns it, first the base fragment's event bus, then the four base
 * channel-fragment fields, then this class's three repositories. Those three are package-private
 * fields, and the static inject methods in this same package write them one at a time. create is a
 * factory taking the eight providers in the constructor's order.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.model.UploadsRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyVideosFragmentR_MembersInjector implements MembersInjector<MyVideosFragmentR> {
  /**
   * One provider per injected field; each get() runs once per injectMembers call, so whether
   * instances are shared is decided by the provider.
   */
  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<Bus> eventBusProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UploadsRepository> uploadsRepositoryProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  /**
   * All eight parameters have distinct types, so a provider passed in the wrong position fails to
   * compile rather than filling the wrong field.
   */
  public MyVideosFragmentR_MembersInjector(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<UploadsRepository> uploadsRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider) {
    this.eventBusProvider = eventBusProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
    this.uploadsRepositoryProvider = uploadsRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
  }

  /**
   * Same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<MyVideosFragmentR> create(
      Provider<Bus> eventBusProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<UploadsRepository> uploadsRepositoryProvider,
      Provider<DownloadRepository2> downloadRepository2Provider) {
    return new MyVideosFragmentR_MembersInjector(
        eventBusProvider,
        channelRepositoryProvider,
        video360RestV2ServiceProvider,
        userProfileDataProxyProvider,
        serviceVideoRepositoryProvider,
        myProfileRepositoryProvider,
        uploadsRepositoryProvider,
        downloadRepository2Provider);
  }

  @Override
  public void injectMembers(MyVideosFragmentR instance) {
    // Superclass fields are set through their own classes' injector helpers before this class's
    // fields.
    BaseSupportFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseChannelFragmentR_MembersInjector.injectChannelRepository(
        instance, channelRepositoryProvider.get());
    BaseChannelFragmentR_MembersInjector.injectVideo360RestV2Service(
        instance, video360RestV2ServiceProvider.get());
    BaseChannelFragmentR_MembersInjector.injectUserProfileDataProxy(
        instance, userProfileDataProxyProvider.get());
    BaseChannelFragmentR_MembersInjector.injectServiceVideoRepository(
        instance, serviceVideoRepositoryProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
    injectUploadsRepository(instance, uploadsRepositoryProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
  }

  /**
   * The annotation names the field this method writes; the value is assigned as given, with no
   * check.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.MyVideosFragmentR.myProfileRepository")
  public static void injectMyProfileRepository(
      MyVideosFragmentR instance, MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.MyVideosFragmentR.uploadsRepository")
  public static void injectUploadsRepository(
      MyVideosFragmentR instance, UploadsRepository uploadsRepository) {
    instance.uploadsRepository = uploadsRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.MyVideosFragmentR.downloadRepository2")
  public static void injectDownloadRepository2(
      MyVideosFragmentR instance, DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }
}
