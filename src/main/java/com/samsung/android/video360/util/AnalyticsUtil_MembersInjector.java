/*
 * Fills the four service and repository fields of an AnalyticsUtil from providers. create and the
 * constructor take one provider per field. injectMembers then pulls a value from each provider and
 * writes it straight into the instance's fields, so those fields must be visible from this
 * package. The static inject methods set a single field from a value already in hand, and each
 * annotation names the field it writes.
 */
package com.samsung.android.video360.util;

import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AnalyticsUtil_MembersInjector
    implements MembersInjector<AnalyticsUtil> {
  /**
   * Providers are held rather than values, so nothing is fetched until injectMembers runs.
   */
  private final Provider<Video360RestService> video360RestServiceProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<Video360HeaderConfig> mVideo360HeaderConfigProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  public AnalyticsUtil_MembersInjector(
      Provider<Video360RestService> video360RestServiceProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<Video360HeaderConfig> mVideo360HeaderConfigProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    this.video360RestServiceProvider = video360RestServiceProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.mVideo360HeaderConfigProvider = mVideo360HeaderConfigProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
  }

  /**
   * Same as calling the constructor, but returned as the MembersInjector interface.
   */
  public static MembersInjector<AnalyticsUtil> create(
      Provider<Video360RestService> video360RestServiceProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<Video360HeaderConfig> mVideo360HeaderConfigProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new AnalyticsUtil_MembersInjector(
        video360RestServiceProvider,
        video360RestV2ServiceProvider,
        mVideo360HeaderConfigProvider,
        serviceVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(AnalyticsUtil instance) {
    instance.video360RestService = video360RestServiceProvider.get();
    instance.video360RestV2Service = video360RestV2ServiceProvider.get();
    instance.mVideo360HeaderConfig = mVideo360HeaderConfigProvider.get();
    instance.serviceVideoRepository = serviceVideoRepositoryProvider.get();
  }

  /**
   * Writes only this field and leaves the other three as they are.
   */
  @InjectedFieldSignature("com.samsung.android.video360.util.AnalyticsUtil.video360RestService")
  public static void injectVideo360RestService(
      AnalyticsUtil instance, Video360RestService video360RestService) {
    instance.video360RestService = video360RestService;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.AnalyticsUtil.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      AnalyticsUtil instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  /**
   * Same pattern for the header config field; the method name keeps the field's leading m.
   */
  @InjectedFieldSignature("com.samsung.android.video360.util.AnalyticsUtil.mVideo360HeaderConfig")
  public static void injectMVideo360HeaderConfig(AnalyticsUtil instance, Video360HeaderConfig mVideo360HeaderConfig) {
    instance.mVideo360HeaderConfig = mVideo360HeaderConfig;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.AnalyticsUtil.serviceVideoRepository")
  public static void injectServiceVideoRepository(
      AnalyticsUtil instance, ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }
}
