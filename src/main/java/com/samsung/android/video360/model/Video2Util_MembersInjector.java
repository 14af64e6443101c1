/*
 * Supplies the purchased repository to a Video2Util instance. injectMembers takes one instance
 * from the provider and assigns it through the static setter, which writes the package-visible
 * mPurchasedRepository field directly.
 */
package com.samsung.android.video360.model;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class Video2Util_MembersInjector implements MembersInjector<Video2Util> {
  private final Provider<PurchasedRepository> mPurchasedRepositoryProvider;

  public Video2Util_MembersInjector(Provider<PurchasedRepository> mPurchasedRepositoryProvider) {
    this.mPurchasedRepositoryProvider = mPurchasedRepositoryProvider;
  }

  public static MembersInjector<Video2Util> create(
      Provider<PurchasedRepository> mPurchasedRepositoryProvider) {
    return new Video2Util_MembersInjector(mPurchasedRepositoryProvider);
  }

  /**
   * A new get call is made for every instance injected, so the binding's scoping decides whether
   * instances share one repository.
   */
  @Override
  public void injectMembers(Video2Util instance) {
    injectMPurchasedRepository(instance, mPurchasedRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.model.Video2Util.mPurchasedRepository")
  public static void injectMPurchasedRepository(Video2Util instance,
      PurchasedRepository mPurchasedRepository) {
    instance.mPurchasedRepository = mPurchasedRepository;
  }
}
