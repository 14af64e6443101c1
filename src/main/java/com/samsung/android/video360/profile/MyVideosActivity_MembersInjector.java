/*
 * Fills the dependency fields of a MyVideosActivity: two that belong to its BaseActionBarActivity
 * superclass and seven declared on the activity itself. create stores the nine providers, and
 * injectMembers calls get on each once and writes the result. The two superclass fields are set
 * through BaseActionBarActivity_MembersInjector's static setters, and they are written before the
 * activity's own fields. Whether activities share instances depends on each provider's scoping,
 * not on this class.
 */
package com.samsung.android.video360.profile;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.model.ChannelRepository;
import com.samsung.android.video360.model.DownloadRepository2;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.model.PurchasedRepository;
import com.samsung.android.video360.model.SideloadedRepository;
import com.samsung.android.video360.model.WatchLaterRepository;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MyVideosActivity_MembersInjector implements MembersInjector<MyVideosActivity> {
  /**
   * This provider and the next feed superclass fields, which is why this class has no inject
   * method for them.
   */
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<DownloadRepository2> downloadRepository2Provider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  private final Provider<ChannelRepository> channelRepositoryProvider;

  private final Provider<WatchLaterRepository> watchLaterRepositoryProvider;

  private final Provider<PurchasedRepository> purchasedRepositoryProvider;

  private final Provider<SideloadedRepository> sideloadedRepositoryProvider;

  /**
   * Parameters come in the order create passes them and injectMembers uses them. All nine types
   * differ, so a misplaced argument fails to compile.
   */
  public MyVideosActivity_MembersInjector(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> picassoProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider,
      Provider<PurchasedRepository> purchasedRepositoryProvider,
      Provider<SideloadedRepository> sideloadedRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.picassoProvider = picassoProvider;
    this.downloadRepository2Provider = downloadRepository2Provider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
    this.channelRepositoryProvider = channelRepositoryProvider;
    this.watchLaterRepositoryProvider = watchLaterRepositoryProvider;
    this.purchasedRepositoryProvider = purchasedRepositoryProvider;
    this.sideloadedRepositoryProvider = sideloadedRepositoryProvider;
  }

  public static MembersInjector<MyVideosActivity> create(
      Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<Picasso> picassoProvider,
      Provider<DownloadRepository2> downloadRepository2Provider,
      Provider<MyProfileRepository> myProfileRepositoryProvider,
      Provider<ChannelRepository> channelRepositoryProvider,
      Provider<WatchLaterRepository> watchLaterRepositoryProvider,
      Provider<PurchasedRepository> purchasedRepositoryProvider,
      Provider<SideloadedRepository> sideloadedRepositoryProvider) {
    return new MyVideosActivity_MembersInjector(
        mEventBusProvider,
        mUpdateManagerProvider,
        picassoProvider,
        downloadRepository2Provider,
        myProfileRepositoryProvider,
        channelRepositoryProvider,
        watchLaterRepositoryProvider,
        purchasedRepositoryProvider,
        sideloadedRepositoryProvider);
  }

  /**
   * Every call resolves each provider again, so re-injecting the same activity replaces all nine
   * fields. An exception from one provider stops the assignments that follow it.
   */
  @Override
  public void injectMembers(MyVideosActivity instance) {
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectDownloadRepository2(instance, downloadRepository2Provider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
    injectChannelRepository(instance, channelRepositoryProvider.get());
    injectWatchLaterRepository(instance, watchLaterRepositoryProvider.get());
    injectPurchasedRepository(instance, purchasedRepositoryProvider.get());
    injectSideloadedRepository(instance, sideloadedRepositoryProvider.get());
  }

  /**
   * Static and unchecked: writes the given value, even null, straight into the field, so that
   * field cannot be private.
   */
  @InjectedFieldSignature("com.samsung.android.video360.profile.MyVideosActivity.picasso")
  public static void injectPicasso(MyVideosActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyVideosActivity.downloadRepository2")
  public static void injectDownloadRepository2(MyVideosActivity instance,
      DownloadRepository2 downloadRepository2) {
    instance.downloadRepository2 = downloadRepository2;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyVideosActivity.myProfileRepository")
  public static void injectMyProfileRepository(MyVideosActivity instance,
      MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyVideosActivity.channelRepository")
  public static void injectChannelRepository(MyVideosActivity instance,
      ChannelRepository channelRepository) {
    instance.channelRepository = channelRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyVideosActivity.watchLaterRepository")
  public static void injectWatchLaterRepository(MyVideosActivity instance,
      WatchLaterRepository watchLaterRepository) {
    instance.watchLaterRepository = watchLaterRepository;
  }

  /**
   * The target field here is purchasedRepository, whereas MyProfileFragment's field of the same
   * type is purchaseRepository; each annotation has to name its own class's field.
   */
  @InjectedFieldSignature("com.samsung.android.video360.profile.MyVideosActivity.purchasedRepository")
  public static void injectPurchasedRepository(MyVideosActivity instance,
      PurchasedRepository purchasedRepository) {
    instance.purchasedRepository = purchasedRepository;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyVideosActivity.sideloadedRepository")
  public static void injectSideloadedRepository(MyVideosActivity instance,
      SideloadedRepository sideloadedRepository) {
    instance.sideloadedRepository = sideloadedRepository;
  }
}
