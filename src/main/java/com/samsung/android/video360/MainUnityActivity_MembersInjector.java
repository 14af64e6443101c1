/*
 * A Dagger members injector that fills MainUnityActivity's ServiceVideoRepository field. create
 * wraps a provider, and injectMembers takes a value from that provider at each call and passes it
 * to the static injectMServiceVideoRepository.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.ServiceVideoRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainUnityActivity_MembersInjector implements MembersInjector<MainUnityActivity> {
  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  public MainUnityActivity_MembersInjector(Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider) {  
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;
  }

  public static MembersInjector<MainUnityActivity> create(Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider) {
    return new MainUnityActivity_MembersInjector(mServiceVideoRepositoryProvider);
  }

  @Override
  public void injectMembers(MainUnityActivity instance) {
    injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
  }

  /**
   * Records the target field; the direct assignment below needs that field to stay non-private.
   */
  @InjectedFieldSignature("com.samsung.android.video360.MainUnityActivity.mServiceVideoRepository")
  public static void injectMServiceVideoRepository(
      MainUnityActivity instance, ServiceVideoRepository mServiceVideoRepository) {
    instance.mServiceVideoRepository = mServiceVideoRepository;
  }
}
