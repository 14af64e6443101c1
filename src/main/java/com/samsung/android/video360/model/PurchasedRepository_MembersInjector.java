/*
 * Fills PurchasedRepository's four @Inject fields from Providers. injectMembers calls get() once
 * per field and assigns the values in a fixed order: the data proxy, the service repository, the
 * bus, then the context. Each static inject method writes a single field and can also be called on
 * its own. The repository's constructor relies on this running before it registers with the bus.
 */
package com.samsung.android.video360.model;

import android.content.Context;

import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PurchasedRepository_MembersInjector
    implements MembersInjector<PurchasedRepository> {
  /**
   * One provider per injected field.
   */
  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;
  private final Provider<ServiceVideoRepository> serviceVideoRepositoryProvider;
  private final Provider<Bus> mBusProvider;
  private final Provider<Context> mContextProvider;

  public PurchasedRepository_MembersInjector(
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Bus> mBusProvider,
      Provider<Context> mContextProvider) {
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.serviceVideoRepositoryProvider = serviceVideoRepositoryProvider;
    this.mBusProvider = mBusProvider;
    this.mContextProvider = mContextProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<PurchasedRepository> create(
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<ServiceVideoRepository> serviceVideoRepositoryProvider,
      Provider<Bus> mBusProvider,
      Provider<Context> mContextProvider) {
    return new PurchasedRepository_MembersInjector(
        userProfileDataProxyProvider,
        serviceVideoRepositoryProvider,
        mBusProvider,
        mContextProvider);
  }

  @Override
  public void injectMembers(PurchasedRepository instance) {
    // get() runs on each injection. Whether it hands back a shared instance depends on how the
    // provider is bound.
    injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    injectServiceVideoRepository(instance, serviceVideoRepositoryProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMContext(instance, mContextProvider.get());
  }

  /**
   * Records the fully qualified field that this method writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.model.PurchasedRepository.userProfileDataProxy")
  public static void injectUserProfileDataProxy(
      PurchasedRepository instance, UserProfileDataProxy userProfileDataProxy) {
    // The direct assignment works because the field is package-private and this class is in the
    // same package.
    instance.userProfileDataProxy = userProfileDataProxy;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.PurchasedRepository.serviceVideoRepository")
  public static void injectServiceVideoRepository(
      PurchasedRepository instance, ServiceVideoRepository serviceVideoRepository) {
    instance.serviceVideoRepository = serviceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.PurchasedRepository.mBus")
  public static void injectMBus(PurchasedRepository instance, Bus mBus) {
    instance.mBus = mBus;
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.PurchasedRepository.mContext")
  public static void injectMContext(PurchasedRepository instance, Context mContext) {
    instance.mContext = mContext;
  }
}
