/*
 * Fills a PremiumContentActivity's injected fields from eight providers. injectMembers first sets
 * the two fields declared on BaseActionBarActivity through that class's own injector. It then sets
 * the six fields the activity declares itself, calling get() on each provider once per injection.
 * The static inject methods each write one field and are the steps injectMembers is made of. The
 * activity asks the application component for injection in onCreate before calling super.onCreate,
 * so the base-class fields are set before the base onCreate runs.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the base activity fields, then the fields of PremiumContentActivity, each from its own provider.
 */
public final class PremiumContentActivity_MembersInjector implements MembersInjector<PremiumContentActivity> {
  /**
   * Supplies the bus for the field declared on BaseActionBarActivity. The activity declares its
   * own mEventBus, which hides that one, so each of the two fields gets its own provider.
   */
  private final Provider<Bus> baseMEventBusProvider;

  /**
   * Supplies the UpdateManager for the BaseActionBarActivity field of that type.
   */
  private final Provider<UpdateManager> baseMUpdateManagerProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  /**
   * Supplies the bus for the activity's own mEventBus field, not the base-class field of the same
   * name.
   */
  private final Provider<Bus> mEventBusProvider;

  /**
   * Only keeps the providers, without calling them. Nothing is fetched until injectMembers runs,
   * so one injector can fill any number of activity instances.
   */
  public PremiumContentActivity_MembersInjector(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Picasso> picassoProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<Bus> mEventBusProvider) {
    this.baseMEventBusProvider = baseMEventBusProvider;
    this.baseMUpdateManagerProvider = baseMUpdateManagerProvider;
    this.picassoProvider = picassoProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.mEventBusProvider = mEventBusProvider;
  }

  /**
   * Takes the same parameter order as the constructor: the two base-class providers first, then
   * the activity's six in field order. The two Bus providers share a type, so swapping them still
   * compiles but fills the other field.
   */
  public static MembersInjector<PremiumContentActivity> create(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Picasso> picassoProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<ServiceVideoRepository> serviceVideoRepositoryProvider, Provider<ChannelRepository> channelRepositoryProvider, Provider<DownloadRepository2> downloadRepository2Provider, Provider<Bus> mEventBusProvider) {
    return new PremiumContentActivity_MembersInjector(baseMEventBusProvider, baseMUpdateManagerProvider, picassoProvider, video360RestV2ServiceProvider, serviceVideoRepositoryProvider, channelRepositoryProvider, downloadRepository2Provider, mEventBusProvider);
  }

  /**
   * Base fields are written before the activity's own. If a provider's get() throws, the fields
   * already written stay set and the remaining ones keep their previous values.
   */
  @Override
  public void injectMembers(PremiumContentActivity instance) {
    // Goes through BaseActionBarActivity's injector, so the superclass fields are reached by that
    // class's own static setters.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, baseMEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, baseMUpdateManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    // Sets the activity's own bus; the base-class field of the same name was set earlier from
    // baseMEventBusProvider.
    injectMEventBus(instance, mEventBusProvider.get());
  }

  /**
   * Each static setter writes its field directly, which needs the package access the activity's
   * unmodified fields give. The annotation names the exact field being set.
   */
  @InjectedFieldSignature("com.samsung.android.video360.PremiumContentActivity.picasso")
  public static void injectPicasso(PremiumContentActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.PremiumContentActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(PremiumContentActivity instance, Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.PremiumContentActivity.serviceVideoRepository")
  public static void injectServiceVideoRepository(PremiumContentActivity instance, ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.PremiumContentActivity.channelRepository")
  public static void injectChannelRepository(PremiumContentActivity instance, ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.PremiumContentActivity.downloadRepository2")
  public static void injectDownloadRepository2(PremiumContentActivity instance, DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  /**
   * Here instance.mEventBus resolves to PremiumContentActivity's field, because the parameter's
   * static type is PremiumContentActivity. The hidden base-class field is left alone.
   */
  @InjectedFieldSignature("com.samsung.android.video360.PremiumContentActivity.mEventBus")
  public static void injectMEventBus(PremiumContentActivity instance, Bus mEventBus) {
    instance.mEventBus = mEventBus;
  }
}
