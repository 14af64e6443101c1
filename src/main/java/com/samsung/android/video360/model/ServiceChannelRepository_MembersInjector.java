/*
 * Dagger members injector that fills a ServiceChannelRepository's mGraphQLDataSource field with a
 * ChannelItemsCache taken from a provider. injectMembers first rejects a null target, while the
 * static injectMGraphQLDataSource sets the same field without that check.
 */
package com.samsung.android.video360.model;

import com.samsung.android.video360.v2.dataprovider.ChannelItemsCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceChannelRepository_MembersInjector implements MembersInjector<ServiceChannelRepository> {
  private final Provider<ChannelItemsCache> mGraphQLDataSourceProvider;

  public ServiceChannelRepository_MembersInjector(Provider<ChannelItemsCache> mGraphQLDataSourceProvider) {
    assert mGraphQLDataSourceProvider != null;
    this.mGraphQLDataSourceProvider = mGraphQLDataSourceProvider;
  }

  @Override
  public void injectMembers(ServiceChannelRepository instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether repositories share one cache
    // depends on how that provider is scoped.
    instance.mGraphQLDataSource = mGraphQLDataSourceProvider.get();
  }

  public static MembersInjector<ServiceChannelRepository> create(Provider<ChannelItemsCache> mGraphQLDataSourceProvider) {
    return new ServiceChannelRepository_MembersInjector(mGraphQLDataSourceProvider);
  }

  public static void injectMGraphQLDataSource(ServiceChannelRepository instance, Provider<ChannelItemsCache> mGraphQLDataSourceProvider) {
    instance.mGraphQLDataSource = mGraphQLDataSourceProvider.get();
  }
}
