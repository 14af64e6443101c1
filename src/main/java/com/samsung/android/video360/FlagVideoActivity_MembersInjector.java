/*
 * Fills FlagVideoActivity's injected fields from four providers. The event bus and update manager
 * go through the base class's injector first, then the REST service and video repository are set
 * directly. Each injectMembers call asks every provider for a value again; whether that value is a
 * shared instance depends on how the provider is scoped. Each static inject method sets one field
 * and can be used on its own.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FlagVideoActivity_MembersInjector
    implements MembersInjector<FlagVideoActivity> {
  private final Provider<Bus> mEventBusProvider;
  private final Provider<UpdateManager> mUpdateManagerProvider;
  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  public FlagVideoActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
  }

  /**
   * Factory with the same effect as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<FlagVideoActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider) {
    return new FlagVideoActivity_MembersInjector(
        mEventBusProvider,
        mUpdateManagerProvider,
        video360RestV2ServiceProvider,
        serviceVideoRepositoryProvider);
  }

  /**
   * Base-class fields are set before this class's own; each field gets exactly one provider call.
   */
  @Override
  public void injectMembers(FlagVideoActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field this method writes. A direct assignment works because the
   * field is package-private and this class is in the same package.
   */
  @InjectedFieldSignature("com.samsung.android.video360.FlagVideoActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(
      FlagVideoActivity instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.FlagVideoActivity.serviceVideoRepository")
  public static void injectServiceVideoRepository(
      FlagVideoActivity instance, ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }
}
