/*
 * Dagger member injector for ProfileActivity: it keeps one provider per injected field.
 * injectMembers takes a value from each provider, writes the two fields declared in
 * BaseActionBarActivity through that class's injector, and then sets myProfileRepository directly.
 */
package com.samsung.android.video360;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.update.UpdateManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<Bus> mEventBusProvider;

  private final Provider<UpdateManager> mUpdateManagerProvider;

  private final Provider<MyProfileRepository> myProfileRepositoryProvider;

  public ProfileActivity_MembersInjector(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    this.mEventBusProvider = mEventBusProvider;
    this.mUpdateManagerProvider = mUpdateManagerProvider;
    this.myProfileRepositoryProvider = myProfileRepositoryProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<Bus> mEventBusProvider,
      Provider<UpdateManager> mUpdateManagerProvider,
      Provider<MyProfileRepository> myProfileRepositoryProvider) {
    return new ProfileActivity_MembersInjector(
        mEventBusProvider, mUpdateManagerProvider, myProfileRepositoryProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // The base-class fields are written through BaseActionBarActivity's injector helpers, so their
    // declarations stay inside that class.
    BaseActionBarActivity_MembersInjector.injectMEventBus(instance, mEventBusProvider.get());
    BaseActionBarActivity_MembersInjector.injectMUpdateManager(
        instance, mUpdateManagerProvider.get());
    injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
  }

  /**
   * Writes the package-private field directly, which works because this class is in the same
   * package as ProfileActivity.
   */
  @InjectedFieldSignature("com.samsung.android.video360.ProfileActivity.myProfileRepository")
  public static void injectMyProfileRepository(
      ProfileActivity instance, MyProfileRepository myProfileRepository) {
    instance.myProfileRepository = myProfileRepository;
  }
}
