/*
 * Sets NetworkMonitor's six @Inject fields for Dagger: it holds one Provider per field, and
 * injectMembers takes a value from each and assigns it through a static per-field helper. The
 * helpers write the package-private fields directly, which works because this class shares the
 * package. NetworkMonitor's constructor needs all of these fields, mBus included, set by its
 * inject call before it registers on the bus.
 */
package com.samsung.android.video360.util;

import com.samsung.android.video360.restapi.Video360HeaderConfig;
import com.samsung.android.video360.restapi.Video360RestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Implements MembersInjector so Dagger can fill the fields of an instance it did not construct
 * itself.
 */
public final class NetworkMonitor_MembersInjector implements MembersInjector<NetworkMonitor> {
  private final Provider<Video360HeaderConfig> mVideo360HeaderConfigProvider;

  private final Provider<Video360RestService> mVideo360RestServiceProvider;

  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  private final Provider<OkHttpClient> mOkHttpClientProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public NetworkMonitor_MembersInjector(
      Provider<Video360HeaderConfig> mVideo360HeaderConfigProvider,
      Provider<Video360RestService> mVideo360RestServiceProvider,
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Bus> mBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    this.mVideo360HeaderConfigProvider = mVideo360HeaderConfigProvider;
    this.mVideo360RestServiceProvider = mVideo360RestServiceProvider;
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
    this.mOkHttpClientProvider = mOkHttpClientProvider;
    this.mBusProvider = mBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
  }

  /**
   * Static factory taking the same providers, in the same order, as the constructor.
   */
  public static MembersInjector<NetworkMonitor> create(
      Provider<Video360HeaderConfig> mVideo360HeaderConfigProvider,
      Provider<Video360RestService> mVideo360RestServiceProvider,
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider,
      Provider<OkHttpClient> mOkHttpClientProvider,
      Provider<Bus> mBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider) {
    return new NetworkMonitor_MembersInjector(
        mVideo360HeaderConfigProvider,
        mVideo360RestServiceProvider,
        mVideo360RestV2ServiceProvider,
        mOkHttpClientProvider,
        mBusProvider,
        mUpdateManagerProvider);
  }

  /**
   * Calls get() on each provider once per injection, in field order; whether that yields a shared
   * or a new object depends on each provider's binding scope.
   */
  @Override
  public void injectMembers(NetworkMonitor instance) {
    injectMVideo360HeaderConfig(instance, mVideo360HeaderConfigProvider.get());
    injectMVideo360RestService(instance, mVideo360RestServiceProvider.get());
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
    injectMOkHttpClient(instance, mOkHttpClientProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMUpdateManager(instance, mUpdateManagerProvider.get());
  }

  /**
   * The annotation names the exact field each helper fills; each public static helper can also set
   * its one field alone, without the other providers.
   */
  @InjectedFieldSignature("com.samsung.android.video360.util.NetworkMonitor.mVideo360HeaderConfig")
  public static void injectMVideo360HeaderConfig(
      NetworkMonitor instance, Video360HeaderConfig mVideo360HeaderConfig) {
    instance.mVideo360HeaderConfig = mVideo360HeaderConfig;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.NetworkMonitor.mVideo360RestService")
  public static void injectMVideo360RestService(
      NetworkMonitor instance, Video360RestService mVideo360RestService) {
    instance.mVideo360RestService = mVideo360RestService;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.NetworkMonitor.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(
      NetworkMonitor instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.NetworkMonitor.mOkHttpClient")
  public static void injectMOkHttpClient(NetworkMonitor instance, OkHttpClient mOkHttpClient) {
    instance.mOkHttpClient = mOkHttpClient;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.NetworkMonitor.mBus")
  public static void injectMBus(NetworkMonitor instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.util.NetworkMonitor.mUpdateManager")
  public static void injectMUpdateManager(NetworkMonitor instance, UpdateManager mUpdateManager) {
    instance.mUpdateManager = mUpdateManager;
  }
}
