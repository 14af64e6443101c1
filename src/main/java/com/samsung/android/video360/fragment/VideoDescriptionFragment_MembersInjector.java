/*
 * Copies eight dependencies into a VideoDescriptionFragment's fields. Each dependency is held as a
 * javax.inject Provider, which the constructor or create stores. injectMembers asks every provider
 * for one value and passes it to a public static setter that assigns the matching fragment field
 * directly. Nothing is cached here, and each injectMembers call calls get() again. Whether two
 * fragments end up sharing, say, one Picasso or one Bus therefore depends only on how the
 * providers themselves are scoped.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Keeps no per-fragment state, so one injector can fill any number of VideoDescriptionFragment
 * instances in turn.
 */
public final class VideoDescriptionFragment_MembersInjector implements MembersInjector<VideoDescriptionFragment> {
  /**
   * Providers are final and set once; none is checked for null, so a null provider only fails when
   * injectMembers calls get() on it.
   */
  private final Provider<Picasso> mPicassoProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider;

  private final Provider<DownloadRepository2> mDownloadRepositoryProvider;

  private final Provider<PurchasedRepository> mPurchasedRepositoryProvider;

  private final Provider<MyProfileRepository> mMyProfileRepositoryProvider;

  /**
   * Only stores the providers and calls get() on none of them, so no dependency is built until
   * injectMembers runs.
   */
  public VideoDescriptionFragment_MembersInjector(
      Provider<Picasso> mPicassoProvider, Provider<Bus> mBusProvider, 
      Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, 
      Provider<UserProfileDataProxy> userProfileDataProxyProvider, 
      Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, 
      Provider<DownloadRepository2> mDownloadRepositoryProvider, 
      Provider<PurchasedRepository> mPurchasedRepositoryProvider, 
      Provider<MyProfileRepository> mMyProfileRepositoryProvider) {  
    this.mPicassoProvider = mPicassoProvider;
    this.mBusProvider = mBusProvider;
    this.mVideo360RestV2ServiceProvider = mVideo360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.mServiceVideoRepositoryProvider = mServiceVideoRepositoryProvider;
    this.mDownloadRepositoryProvider = mDownloadRepositoryProvider;
    this.mPurchasedRepositoryProvider = mPurchasedRepositoryProvider;
    this.mMyProfileRepositoryProvider = mMyProfileRepositoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; every parameter type differs,
   * so a misordered call does not compile.
   */
  public static MembersInjector<VideoDescriptionFragment> create(Provider<Picasso> mPicassoProvider, Provider<Bus> mBusProvider, Provider<Video360RestV2Service> mVideo360RestV2ServiceProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider, Provider<ServiceVideoRepository> mServiceVideoRepositoryProvider, Provider<DownloadRepository2> mDownloadRepositoryProvider, Provider<PurchasedRepository> mPurchasedRepositoryProvider, Provider<MyProfileRepository> mMyProfileRepositoryProvider) {  
    return new VideoDescriptionFragment_MembersInjector(mPicassoProvider, mBusProvider, mVideo360RestV2ServiceProvider, userProfileDataProxyProvider, mServiceVideoRepositoryProvider, mDownloadRepositoryProvider, mPurchasedRepositoryProvider, mMyProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(VideoDescriptionFragment instance) {  
    // Fields are set in declaration order and no setter reads another field, so the order does not
    // change the result; if one provider throws, the fields before it are already set and those
    // after it stay unassigned.
    injectMPicasso(instance, mPicassoProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMVideo360RestV2Service(instance, mVideo360RestV2ServiceProvider.get());
    injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    injectMServiceVideoRepository(instance, mServiceVideoRepositoryProvider.get());
    injectMDownloadRepository(instance, mDownloadRepositoryProvider.get());
    injectMPurchasedRepository(instance, mPurchasedRepositoryProvider.get());
    injectMMyProfileRepository(instance, mMyProfileRepositoryProvider.get());
  }

  /**
   * The annotation names the exact fragment field this method writes; since the assignment is
   * direct, the field must be visible from this package, so making it private breaks this setter.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.mPicasso")
  public static void injectMPicasso(VideoDescriptionFragment instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.mBus")
  public static void injectMBus(VideoDescriptionFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }

  /**
   * Like every setter here, it stores whatever value it is given, null included, and returns
   * nothing, so it can be called on its own to replace one field.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.mVideo360RestV2Service")
  public static void injectMVideo360RestV2Service(VideoDescriptionFragment instance, Video360RestV2Service mVideo360RestV2Service) {
    instance.mVideo360RestV2Service = mVideo360RestV2Service;
  }

  /**
   * Sets the profile proxy field; unlike the other targets its name has no m prefix, and the
   * annotation string must match that name exactly.
   */
  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.userProfileDataProxy")
  public static void injectUserProfileDataProxy(VideoDescriptionFragment instance, UserProfileDataProxy userProfileDataProxy) {
    instance.userProfileDataProxy = userProfileDataProxy;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.mServiceVideoRepository")
  public static void injectMServiceVideoRepository(VideoDescriptionFragment instance, ServiceVideoRepository mServiceVideoRepository) {
    instance.mServiceVideoRepository = mServiceVideoRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.mDownloadRepository")
  public static void injectMDownloadRepository(VideoDescriptionFragment instance, DownloadRepository2 mDownloadRepository) {
    // The parameter type is DownloadRepository2 while the field is named mDownloadRepository; the
    // setter relies only on the type matching.
    instance.mDownloadRepository = mDownloadRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.mPurchasedRepository")
  public static void injectMPurchasedRepository(VideoDescriptionFragment instance, PurchasedRepository mPurchasedRepository) {
    instance.mPurchasedRepository = mPurchasedRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.fragment.VideoDescriptionFragment.mMyProfileRepository")
  public static void injectMMyProfileRepository(VideoDescriptionFragment instance, MyProfileRepository mMyProfileRepository) {
    // Last field in the injectMembers sequence, so it is still unset whenever an earlier provider
    // throws.
    instance.mMyProfileRepository = mMyProfileRepository;
  }
}
