/*
 * Fills the mPicasso and channelRepository fields of an AutoPlayHelper2 for Dagger. injectMembers
 * takes one value from each Provider and passes it to a public static setter, which other
 * injectors can also call. The setters assign the fields directly, so those fields must stay
 * visible to this package.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AutoPlayHelper2_MembersInjector implements MembersInjector<AutoPlayHelper2> {
  private final Provider<Picasso> mPicassoProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  public AutoPlayHelper2_MembersInjector(Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> channelRepositoryProvider) {
    this.mPicassoProvider = mPicassoProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
  }

  public static MembersInjector<AutoPlayHelper2> create(Provider<Picasso> mPicassoProvider,
      Provider<ChannelRepository> channelRepositoryProvider) {
    return new AutoPlayHelper2_MembersInjector(mPicassoProvider, channelRepositoryProvider);
  }

  @Override
  public void injectMembers(AutoPlayHelper2 instance) {
    // Each injection calls get() again, so whether instances are shared depends on the Provider's
    // scope.
    injectMPicasso(instance, mPicassoProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.AutoPlayHelper2.mPicasso")
  public static void injectMPicasso(AutoPlayHelper2 instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.AutoPlayHelper2.channelRepository")
  public static void injectChannelRepository(AutoPlayHelper2 instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }
}
