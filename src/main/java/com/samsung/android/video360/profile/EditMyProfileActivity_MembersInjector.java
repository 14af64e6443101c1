/*
 * Fills the injected fields of an EditMyProfileActivity from six providers. The bus and update
 * manager declared by BaseActionBarActivity go through that class's injector. Picasso, the REST
 * service, the user profile data proxy and the profile repository are written by the static
 * methods here. injectMembers reads each provider once per call and assigns the base-class fields
 * first. The static methods write the package-visible fields directly, so one field can be set
 * without the others.
 */
package com.samsung.android.video360.profile;

import com.samsung.android.video360.BaseActionBarActivity_MembersInjector;
import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.update.UpdateManager;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class EditMyProfileActivity_MembersInjector implements MembersInjector<EditMyProfileActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

  private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  public EditMyProfileActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    // Only stores the providers; no value is requested until injectMembers.
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.picassoProvider = picassoProvider;
    this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
    this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  public static MembersInjector<EditMyProfileActivity> create(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider, Provider<Picasso> picassoProvider,
      Provider<Video360RestV2Service> video360RestV2ServiceProvider,
      Provider<UserProfileDataProxy> userProfileDataProxyProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    // Static factory taking the providers in the same order as the constructor.
    return new EditMyProfileActivity_MembersInjector(mEventBusProvider, mUpdateManagerProvider, picassoProvider, video360RestV2ServiceProvider, userProfileDataProxyProvider, myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(EditMyProfileActivity instance) {
    // Each call takes a value from every provider, so whether the activity shares its REST service
    // or repository with other objects depends on how those providers are scoped.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(instance, mUpdateManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
    injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
  }

  /**
   * Each annotation names the activity field its method writes, as the qualified class name plus
   * the field name.
   */
  @InjectedFieldSignature("com.samsung.android.video360.profile.EditMyProfileActivity.picasso")
  public static void injectPicasso(EditMyProfileActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.EditMyProfileActivity.video360RestV2Service")
  public static void injectVideo360RestV2Service(EditMyProfileActivity instance,
      Video360RestV2Service video360RestV2Service) {
    instance.video360RestV2Service = video360RestV2Service;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.EditMyProfileActivity.userProfileDataProxy")
  public static void injectUserProfileDataProxy(EditMyProfileActivity instance,
      UserProfileDataProxy userProfileDataProxy) {
    instance.userProfileDataProxy = userProfileDataProxy;
  }

  @InjectedFieldSignature("com.samsung.android.video360.profile.EditMyProfileActivity.myProfileRepository")
  public static void injectMyProfileRepository(EditMyProfileActivity instance,
      MyProfileRepository myProfileRepository) {
    // Sets only myProfileRepository and leaves the other fields as they are.
    instance.myProfileRepository = myProfileRepository;
  }
}
