/*
 * Holds one provider for each injected field, four in all: two for fields of the base activity and
 * two declared on this activity. injectMembers takes one value from each provider and writes them,
 * base fields first and then this class's fields. The static inject methods each write a single
 * field and are also used by injectMembers. create is a static factory with the same arguments as
 * the constructor.
 */
package com.samsung.android.video360.profile;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Injects the base activity fields, then the REST service and profile repository of MyProfileFollowingActivity.
 */
public final class MyProfileFollowingActivity_MembersInjector implements MembersInjector<MyProfileFollowingActivity> {
  /**
   * Supplies the base activity's event bus field. Like the other providers, it is only read from
   * inside injectMembers.
   */
  private final Provider<Bus> baseMEventBusProvider;

  private final Provider<UpdateManager> baseMUpdateManagerProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  /**
   * Providers are stored, not called here, so no dependency is created until injectMembers runs.
   */
  public MyProfileFollowingActivity_MembersInjector(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.baseMEventBusProvider = baseMEventBusProvider;
    this.baseMUpdateManagerProvider = baseMUpdateManagerProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  /**
   * Equivalent to calling the constructor; it returns the injector typed as MembersInjector.
   */
  public static MembersInjector<MyProfileFollowingActivity> create(Provider<Bus> baseMEventBusProvider, Provider<UpdateManager> baseMUpdateManagerProvider, Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new MyProfileFollowingActivity_MembersInjector(baseMEventBusProvider, baseMUpdateManagerProvider, video360RestV2ServiceProvider, myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(MyProfileFollowingActivity instance) {
    // Base class fields are written through the base injector's static methods before this class's
    // own fields.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, baseMEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, baseMUpdateManagerProvider.get());
    // Each get() happens per injectMembers call, so whether the same instance is returned depends
    // on the provider's scope.
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
  }

  /**
   * The annotation names the exact field this method writes.
   */
  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFollowingActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(MyProfileFollowingActivity instance, Video360RestV2Service video360RestV2Service) {
    // This is a direct write to a package-visible field, which is why the injector lives in the
    // activity's package.
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.MyProfileFollowingActivity.myProfileRepository")
  public static void injectMyProfileRepository(MyProfileFollowingActivity instance, MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }
}
